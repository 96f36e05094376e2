/*
 * Forwards event-model list queries and follow requests to LinehunterManager and passes the raw
 * response string, without parsing it, to the view. Every call uses the Context given to the
 * constructor, and every ApiException goes to view.loadFailed.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.view.ILineFormView;

/**
 * Description:建模列表页Present
 */
public class LineFormListPresent {

    private ILineFormView view;
    private Context context;

    public LineFormListPresent(ILineFormView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Same as the two-argument overload with sortDir 0.
     */
    public void getHotFormList(int packageId) {
        getHotFormList(packageId, 0);
    }

    /**
     * 事件建模热门列表
     * @param sortDir 排序类型
     */

    public void getHotFormList(int packageId, int sortDir) {
        // Unlike the seven-argument overload, this one sends sortDir in the argument slot where
        // that overload sends rankType. It also fixes the keyword to "", filterHour to -1,
        // sortField to 1, and sortDir and filterOption to -1.
        LinehunterManager.getInstance().getLinehunterFormList(context, packageId, "", -1, sortDir, "HK", 1, -1, -1, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String result) {
                view.onSuccess(result);
            }
        });
    }

    /**
     * 事件建模列表
     * @param packageId 事包id
     * @param filterHour 最近n小时
     * @param rankType 热搜和最新排序
     * @param sortField 排序字段
     * @param sortDir 排序
     */
    public void getHotFormList(int packageId, String keyword, int filterHour, int rankType, int sortField, int sortDir, int filterOption) {
        // Every caller value is passed through in order; only the market-like argument "HK" is
        // fixed.
        LinehunterManager.getInstance().getLinehunterFormList(context, packageId, keyword, filterHour, rankType, "HK", sortField, sortDir, filterOption, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String result) {
                view.onSuccess(result);
            }
        });
    }

    /**
     * 关注或取消关注
     * @param eventType 事件id
     * @param position 在项目中的位置
     */
    public void saveFollowEventType(String eventType, final int position) {
        // position is kept by the listener and returned with the result, so the view can update
        // that row once the follow call finishes.
        LinehunterManager.getInstance().saveFollowEventType(context,eventType, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String result) {
                view.onAttention(result,position);
            }
        });
    }
}
