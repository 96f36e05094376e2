/*
 * Forwards a stock's related event-model history queries and follow requests to LinehunterManager
 * and gives the raw response strings to the view. The two history queries report to separate view
 * callbacks, onSuccess/loadFailed and onSuccessAll/loadFailedAll, so the view can tell which
 * result came back. Follow results go to onAttention or loadFailedAttention, together with the
 * list position.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.view.ILinehunterStkHisFormView;

public class LinehunterStkHisFormPresent {

    private ILinehunterStkHisFormView view;
    private Context context;

    public LinehunterStkHisFormPresent(ILinehunterStkHisFormView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 关联个股的相关建模列表查询
     */
    public void getStockHistoryFormList(String stkCode, int count, int dateHis,
                                        String strDateTo) {
        // count, dateHis and strDateTo are passed through unchanged, which limits the history that
        // is returned.
        LinehunterManager
                .getInstance()
                .getStockHistoryFormList(context, stkCode, count, dateHis,
                        strDateTo, new HttpResponseListener<String>() {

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
     * 关联个股的相关建模列表查询
     */
    public void getStockHistoryFormListAll(String stkCode) {
        // Sends -1 for count and dateHis and "" for the end date in place of caller limits, and
        // reports through the "All" callbacks.
        LinehunterManager
                .getInstance()
                .getStockHistoryFormList(context, stkCode, -1, -1,
                        "", new HttpResponseListener<String>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                view.loadFailedAll(e.getCode(), e.getDisplayMessage());
                            }

                            @Override
                            public void onSuccess(String result) {
                                view.onSuccessAll(result);
                            }
                        });
    }

    /**
     * 提交关注事件Id
     *
     * @param eventId 事件Id
     */
    public void saveFollowEventType(String eventId, final int position) {
        // position is kept by the listener so the view can update the matching row when the result
        // arrives.
        LinehunterManager.getInstance().saveFollowEventType(context, eventId,
                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailedAttention(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onAttention(result, position);
                    }
                });
    }
}
