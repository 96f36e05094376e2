/*
 * Pages through the wallet bill list for a view, 30 records per request. refreshBills loads the
 * first page, and loadMoreBills continues after lastTransId, the transId of the last record in the
 * previous successful page. Both go through loadBills, which calls showBills or appendBills
 * depending on whether a locate id was sent. Before the records are handed over, each one is
 * tagged with the matching month summary that the server sends alongside the list. detachView
 * clears the view and cancels the requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.view.IBillListView;
import com.valbetor.android.valbetor.main.user.vo.WalletBill;
import com.valbetor.android.valbetor.utils.NoProguard;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账单列表
 *
 */
public class BillListPresenter {
    private Context context;
    private IBillListView view;
    /**
     * Stays 0 until a page arrives, so a loadMoreBills call before any success sends no locateId
     * and is handled as a refresh.
     */
    private long lastTransId;

    public BillListPresenter(Context context, IBillListView view) {
        this.context = context;
        this.view = view;
    }

    public void detachView() {
        view = null;

        HttpUtils.cancelRequests(this);
    }

    public void refreshBills() {
        // -1 fails the locateId > 0 test, so no locateId is sent and the request asks for the
        // first page.
        loadBills(-1);
    }

    public void loadMoreBills() {
        loadBills(lastTransId);
    }

    /**
     * 查询账单列表
     *
     * @param locateId 大于0时从该账单之后继续加载
     */
    private void loadBills(final long locateId) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 30);
        // Example: a locateId of 0 or -1 omits the field, while a locateId of 5 sends it.
        if (locateId > 0) {
            ReqParamUtils.putLong(params, "locateId", locateId);
        }
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildPaymentUrl("/cash_app/flow_list"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    // In the load-more branch a null or empty page only hides loading and leaves
                    // the shown list as it is. In the refresh branch below, the same case shows
                    // the empty state.
                    if (locateId > 0) {
                        if (response == null) {
                            view.hideLoading();
                        } else {
                            // flowList is read as a string from the response and parsed with Gson
                            // into a list of WalletBill.
                            List<WalletBill> billList = new Gson().fromJson(response.optString("flowList"), new TypeToken<List<WalletBill>>(){}.getType());

                            if (billList == null || billList.size() == 0) {
                                view.hideLoading();
                            } else {
                                List<MonthValue> monthList = new Gson().fromJson(response.optString("monthList"), new TypeToken<List<MonthValue>>() {
                                }.getType());
                                // A missing monthList means no summaries, so the bills keep their
                                // month fields unset.
                                if (monthList == null) monthList = new ArrayList<MonthValue>();

                                // For each bill, the first month entry whose time formats to the
                                // same year-month text supplies monthTime and monthAmount. A bill
                                // with no matching entry is left unchanged. The work grows with
                                // the number of bills times the number of months.
                                for (WalletBill wallerBill : billList) {

                                    for (MonthValue monthValue : monthList) {
                                        String billTime = CommonUtils.formatDate(wallerBill.time, "yyyy年MM月");
                                        String value = CommonUtils.formatDate(monthValue.month, "yyyy年MM月");

                                        if (TextUtils.equals(billTime, value)) {
                                            wallerBill.monthTime = value;
                                            wallerBill.monthAmount = monthValue.monthIncome;
                                            break;
                                        }
                                    }
                                }
                                // Set only after a non-empty page, so the next loadMoreBills
                                // continues from the last record the view received.
                                lastTransId = billList.get(billList.size()-1).transId;
                                view.appendBills(billList);
                            }
                        }

                    } else {
                        if (response == null) {
                            view.showEmpty();
                        } else {
                            List<WalletBill> billList = new Gson().fromJson(response.optString("flowList"), new TypeToken<List<WalletBill>>() {
                            }.getType());

                            if (billList == null || billList.size() == 0) {
                                view.showEmpty();
                            } else {
                                List<MonthValue> monthList = new Gson().fromJson(response.optString("monthList"), new TypeToken<List<MonthValue>>() {
                                }.getType());
                                if (monthList == null) monthList = new ArrayList<MonthValue>();

                                for (WalletBill wallerBill : billList) {

                                    for (MonthValue monthValue : monthList) {
                                        String billTime = CommonUtils.formatDate(wallerBill.time, "yyyy年MM月");
                                        String value = CommonUtils.formatDate(monthValue.month, "yyyy年MM月");

                                        if (TextUtils.equals(billTime, value)) {
                                            wallerBill.monthTime = value;
                                            wallerBill.monthAmount = monthValue.monthIncome;
                                            break;
                                        }
                                    }
                                }
                                lastTransId = billList.get(billList.size()-1).transId;
                                // A refresh replaces the list, while the load-more branch appends
                                // to it; both move lastTransId forward in the same way.
                                view.showBills(billList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                // Failures in either branch go to showError, and lastTransId is left unchanged, so
                // a later load-more asks for the same position again.
                if (view != null) {
                    view.showError(code, msg);
                }
            }
        }, this);
    }

    @NoProguard
    private class MonthValue implements Serializable{
        public long month;

        public double monthIncome;
    }
}
