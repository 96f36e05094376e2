/*
 * Relays two requests for the stock side of the screen to LinehunterManager: a stock model list
 * query with the caller's paging, sort and filter values, and a query of the user's remaining
 * usage count. Each request has its own pair of view callbacks, so the two results never mix.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.view.ILinehunterStkMainView;

public class LinehunterStkMainPresent {

    private ILinehunterStkMainView view;
    private Context context;

    public LinehunterStkMainPresent(ILinehunterStkMainView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void getStockFormList(int count, int market, String stkCode,
                                 int col, int page, int sort, int filterVog, int filterVol) {
        // Every argument is passed on in the same order, together with the Context given to the
        // constructor; results go to the Stk callbacks.
        LinehunterManager
                .getInstance()
                .getStockFormList(context, count, market, stkCode, col,
                        page, sort, filterVog, filterVol,
                        new HttpResponseListener<String>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                view.loadFailedStk(e.getCode(), e.getDisplayMessage());
                            }

                            @Override
                            public void onSuccess(String result) {
                                view.onSuccessStk(result);
                            }
                        });
    }

    /**
     * 查询用户可用余量
     */
    public void getUserSurplusCount() {
        // Needs only the Context; results go to the Count callbacks.
        LinehunterManager.getInstance().getUserSurplusCount(context,
                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailedCount(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onSuccessCount(result);
                    }
                });
    }
}
