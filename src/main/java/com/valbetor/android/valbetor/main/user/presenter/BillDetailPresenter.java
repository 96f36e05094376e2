/*
 * Loads one payment record, chosen by the transId given at construction, and pushes its fields to
 * the view. loadBillDetail shows loading and posts the id to the flow detail endpoint. On success
 * it turns the response into a label, a formatted amount, a transaction id, a description and a
 * time. On failure it passes the code and message to the view's error display.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.view.IBillDetailView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import org.json.JSONObject;

public class BillDetailPresenter {

    private Context context;

    private IBillDetailView view;

    private long transId;

    public BillDetailPresenter(Context context, IBillDetailView view, long transId) {
        this.context = context;
        this.view = view;
        this.transId = transId;
    }

    public void loadBillDetail() {
        if (view != null) {
            view.showLoading();
        }

        JSONObject params = new JSONObject();
        ReqParamUtils.putLong(params, "transId", transId);

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildPaymentUrl("/cash_app/flow_detail"), request, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                }

                if (response != null && view != null) {
                    // optString returns "" when type is missing, and "" falls through to the
                    // default branch.
                    String type = response.optString("type");
                    String billName = "";
                    // Four type codes each pick a label resource; any other code leaves billName
                    // empty, so showBillInfo receives "".
                    switch (type) {
                    case "A":
                        billName = UIUtil.getString(R.string.bill_detail_income_amount);
                        break;
                    case "B":
                        billName = UIUtil.getString(R.string.bill_detail_pay_amount);
                        break;
                    case "C":
                        billName = UIUtil.getString(R.string.bill_detail_charge_amount);
                        break;
                    case "D":
                        billName = UIUtil.getString(R.string.bill_detail_withdraw_amount);
                        break;

                    default:
                        break;
                    }
                    view.showBillInfo(billName);
                    // A missing amount shows as "--" inside the currency-formatted resource
                    // string.
                    view.showAmount(UIUtil.getFormattedString(R.string.rmb_money_with_value, new Object[]{response.optString("amount", "--")}));
                    view.showTransactionId(response.optString("trxId", ""));
                    view.showMessage(response.optString("desc", ""));
                    // optLong returns 0 when time is missing, so formatDate receives 0 instead of
                    // the field being skipped.
                    view.showTime(CommonUtils.formatDate(response.optLong("time"), "yyyy-MM-dd HH:mm:ss"));
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                }

                view.showError(code, msg);
            }
        });
    }
}
