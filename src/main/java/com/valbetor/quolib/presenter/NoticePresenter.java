/*
 * Fetches and closes notice boards for a screen, reporting to an INoticeView held through a
 * WeakReference so the presenter does not keep the view alive. requestNotice asks for the notices
 * at one position code, and closeNotice tells the server that a board was closed. Both show the
 * returned NoticeVO on success and hide the notice on error. detach clears the reference, after
 * which every callback finds null and does nothing.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.view.INoticeView;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: NoticePresenter
 * @Description: 维护停牌公告
 */
public class NoticePresenter {
    private static final String TAG = "NoticePresenter";
    /**
     * Each callback reads get() again and skips the view when it has been collected or detached.
     */
    public WeakReference<INoticeView> mView;

    public NoticePresenter(INoticeView view) {
        mView = new WeakReference<INoticeView>(view);
    }

    /**
     * Title: requestNotice
     * Description: 获取指定操作位置的公告
     */
    public void requestNotice(Context context, int posCode) {
        JSONObject parms = new JSONObject();
        //设置数组
        JSONArray arr = new JSONArray();
        // The single position code is sent as a one-element array under posCodes.
        arr.put(posCode);
        ReqParamUtils.putValue(parms, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(parms, "posCodes", arr);
        JSONObject params = ReqParamUtils.getReqParam(parms);
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/find_board_info"), params, new HttpResponseListener<NoticeVO>() {
            @Override
            public void onSuccess(NoticeVO noticeVO) {
                // Exceptions thrown by the view are swallowed, so a failing showNotice does not
                // propagate into the HTTP callback.
                try {
                    if (mView.get() != null)
                        mView.get().showNotice(noticeVO);
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                try {
                    if (mView.get() != null)
                        mView.get().dismissNotice();// 隐藏公告
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Title: closeNotice
     * Description: 关闭公告 传入boardID
     */
    public void closeNotice(Context context, int boardId) {
        JSONObject parms = new JSONObject();
        ReqParamUtils.putValue(parms, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(parms, "boardId", boardId);
        JSONObject params = ReqParamUtils.getReqParam(parms);

        // A successful close also passes the returned NoticeVO to showNotice, so the view updates
        // from the server's reply.
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl("/common_api/close_board"), params, new HttpResponseListener<NoticeVO>() {
            @Override
            public void onSuccess(NoticeVO noticeVO) {
                try {
                    if (mView.get() != null)
                        mView.get().showNotice(noticeVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                if (mView.get() != null) {
                    mView.get().dismissNotice(); // 隐藏公告
                }


            }
        });
    }

    /**
     * Call this when the view goes away; requests still in flight then complete without touching
     * it.
     */
    public void detach() {
        mView.clear();
    }
}
