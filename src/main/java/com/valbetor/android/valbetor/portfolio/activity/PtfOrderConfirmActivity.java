/*
 * Lets a user confirm and pay for a portfolio subscription order. The order details either arrive
 * in the starting Intent or are fetched from the quote server in onContentReady, and showOrderInfo
 * renders them and keeps them in orderInfo. Tapping pay sends them to apply_subscribe_order,
 * stores the returned orderId and hands the returned pay info to the Weixin pay handler. The
 * outcome comes back as a WxPayEvent on the main thread, and a code of 0 triggers
 * confirm_ptf_subscribe_pay with that orderId. The payUnknown flag is set while a payment is
 * launched and cleared once an outcome is known, and it makes onResume ask the user about a
 * payment whose result never arrived.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.WxPayEvent;
import com.valbetor.android.valbetor.pay.IPayable;
import com.valbetor.android.valbetor.pay.PayFactory;
import com.valbetor.android.valbetor.pay.vo.JFWxPayInfoVo;
import com.valbetor.android.valbetor.portfolio.model.JFPtfOrderConfirmVo;
import com.valbetor.android.valbetor.portfolio.model.JFPtfOrderInfoVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PtfOrderConfirmActivity extends BaseNaviBarActivity {
    /**
     * Filled by the generated injector when initViews calls ButterKnife.inject; these ten views
     * are the ones its reset clears.
     */
    @InjectView(R.id.ptf_name)
    TextView ptfName;
    @InjectView(R.id.ptf_order_desc)
    TextView ptfOrderDesc;
    @InjectView(R.id.ptf_order_time)
    TextView ptfOrderTime;
    @InjectView(R.id.ptf_order_time_desc)
    TextView ptfOrderTimeDesc;
    @InjectView(R.id.ptf_order_target_yield)
    TextView ptfOrderTargetYield;
    @InjectView(R.id.ptf_order_price)
    TextView ptfOrderPrice;
    @InjectView(R.id.ptf_order_sales_label)
    TextView ptfOrderSalesLabel;
    @InjectView(R.id.ptf_order_original_price)
    TextView ptfOrderOriginalPrice;
    @InjectView(R.id.ptf_order_pay)
    TextView ptfOrderPay;
    @InjectView(R.id.ptf_order_price_title)
    TextView ptfOrderPriceTitle;

    /**
     * Read from the "ptf_id" extra, or -1 when that extra is absent; it is sent as ptfId in both
     * the details fetch and the subscribe request.
     */
    private long ptfId;
    /**
     * Set from the subscribe response and read by the confirm call in onEventMainThread, so a
     * confirmation always refers to the most recent subscribe request.
     */
    private long orderId;
    /**
     * Stays null until showOrderInfo receives non-null details; while it is null, onClickPay does
     * nothing.
     */
    private JFPtfOrderInfoVo orderInfo;
    /**
     * True from a successful subscribe response until an outcome is known: a "false" pay launch,
     * any WxPayEvent, or the user choosing fail in the onResume dialog.
     */
    private boolean payUnknown = false;
    /**
     * Kept so onResume can tell whether the question is already on screen, and so
     * onEventMainThread can close it.
     */
    private AlertDialog unknownPayDialog;

    /**
     * Passing no order info makes onContentReady load the details from the server instead.
     */
    public static void start(Context context, long ptfId) {
        startWithOrderInfo(context, ptfId, null);
    }

    /**
     * The order info goes in as a Serializable extra and may be null.
     */
    public static void startWithOrderInfo(Context context, long ptfId, JFPtfOrderInfoVo orderInfo) {
        Intent i = new Intent(context, PtfOrderConfirmActivity.class);
        i.putExtra("ptf_id", ptfId);
        i.putExtra("ptf_order_info", orderInfo);
        context.startActivity(i);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ptf_order_confirm;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.confirm_order);
        // ORing in the strike-through flag keeps the view's other paint flags, so the original
        // price shows crossed out next to the discounted one.
        ptfOrderOriginalPrice.setPaintFlags(ptfOrderOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        isKeepEventBusInBackground = true;
        isKeepDialogBackground = true;

        ptfId = getIntent().getLongExtra("ptf_id", -1);
        // This local variable shadows the orderInfo field; only showOrderInfo assigns the field.
        JFPtfOrderInfoVo orderInfo = (JFPtfOrderInfoVo) getIntent().getSerializableExtra("ptf_order_info");
        if (orderInfo == null) { //重新获取订单界面的信息
            showWaitDialog();
            JSONObject param = new JSONObject();
            ReqParamUtils.putLong(param, "ptfId", ptfId);

            String url = APIConfig.buildQuoteServerUrl("/ptf_api/get_order_generate_info");
            HttpUtils.request(mApplication,
                    url,
                    ReqParamUtils.buildRequestWithDefaultId(param),
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            dismissWaitDialog();
                            JFPtfOrderInfoVo orderInfo = GsonManager.getGson().fromJson(result.toString(), JFPtfOrderInfoVo.class);
                            showOrderInfo(orderInfo);
                            // The AdviserEvent is posted only on this fetched path, not when the
                            // details came with the Intent.
                            EventBus.getDefault().post(new AdviserEvent(13, 0));
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, JSONObject result) {
                            dismissWaitDialog();
                            // When handleCommonError returns false, the server message appears in
                            // a non-cancelable dialog whose OK closes the screen, because without
                            // order details there is nothing to pay for.
                            if (!JFUtils.handleCommonError(mActivity, errorNo, strMsg)) {
                                new AlertDialog.Builder(mActivity)
                                        .setCancelable(false)
                                        .setMessage(strMsg)
                                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                finish();
                                            }
                                        }).show();
                            }
                        }
                    });
        } else {
            showOrderInfo(orderInfo);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return after a payment was launched; the
        // isShowing check keeps a second question dialog from stacking on one already shown.
        if (payUnknown && (unknownPayDialog == null || !unknownPayDialog.isShowing())) {
            dismissWaitDialog();
            unknownPayDialog = new AlertDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.unknown_pay_status_dialog_msg)
                    .setNegativeButton(R.string.unknown_pay_status_dialog_btn_fail, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Choosing fail only clears the flag; the user can then tap pay again.
                            payUnknown = false;
                        }
                    })
                    .setPositiveButton(R.string.unknown_pay_status_dialog_btn_success, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Choosing success posts a code-0 WxPayEvent, the event type
                            // onEventMainThread handles, so the payment is checked with the server
                            // just as after a reported success.
                            EventBus.getDefault().post(new WxPayEvent(0, ""));
                        }
                    }).show();
        }
    }

    @OnClick(R.id.ptf_order_pay)
    public void onClickPay(View view) {
        // Without loaded details the click is ignored.
        if (orderInfo != null) {
            showWaitDialog(false);
            JSONObject param = new JSONObject();
            ReqParamUtils.putLong(param, "ptfId", ptfId);
            ReqParamUtils.putString(param, "ptfName", orderInfo.getPtfName());
            ReqParamUtils.putString(param, "targetTimeDesc", orderInfo.getTargetTimeDesc());
            ReqParamUtils.putString(param, "saleDesc", orderInfo.getSaleDesc());
            ReqParamUtils.putString(param, "priceType", orderInfo.getPriceType());
            ReqParamUtils.putDouble(param, "price", orderInfo.getPrice());
            ReqParamUtils.putDouble(param, "salePrice", orderInfo.getSalePrice());
            ReqParamUtils.putDouble(param, "vipPrice", orderInfo.getVipPrice());
            ReqParamUtils.putDouble(param, "targetYield", orderInfo.getTargetYield());
            ReqParamUtils.putLong(param, "beginDate", orderInfo.getBeginDate());
            ReqParamUtils.putLong(param, "endDate", orderInfo.getEndDate());
            // "B" is the same payChannel value the confirm call in onEventMainThread sends.
            ReqParamUtils.putString(param, "payChannel", "B");

            String url = APIConfig.buildQuoteServerUrl("/ptf_api/apply_subscribe_order");
            HttpUtils.request(mActivity,
                    url,
                    ReqParamUtils.buildRequestWithDefaultId(param),
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            JFWxPayInfoVo wxPayInfoVo = GsonManager.getGson().fromJson(result.toString(), JFWxPayInfoVo.class);
                            orderId = wxPayInfoVo.getOrderId();
                            // Set before pay starts so that, if the user comes back and no
                            // WxPayEvent has arrived, onResume asks what happened.
                            payUnknown = true;
                            IPayable wxPay = PayFactory.createPayable(PayFactory.PayType.WeixinPay);
                            wxPay.init(mActivity, "YOUR_WX_APP_ID");
                            String payResult = wxPay.pay(wxPayInfoVo.getPayInfo());
                            // A "false" result means the payment did not start, so the wait dialog
                            // is closed and the flag cleared here. Otherwise the wait dialog stays
                            // up until a WxPayEvent or the onResume question dismisses it.
                            if (TextUtils.equals(payResult, "false")) {
                                dismissWaitDialog();
                                payUnknown = false;
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, JSONObject result) {
                            // The error is shown and the screen stays open, so the user can tap
                            // pay again.
                            dismissWaitDialog();
                            JFUtils.showErrorMessage(mActivity, errorNo, strMsg);
                        }
                    });
        }
    }

    private void showOrderInfo(JFPtfOrderInfoVo orderInfo) {
        // A null argument leaves both the screen and the orderInfo field unchanged.
        if (orderInfo != null) {
            this.orderInfo = orderInfo;
            ptfName.setText(getString(R.string.ptf_order_ptf_name, orderInfo.getPtfName()));
            ptfOrderDesc.setText(orderInfo.getSaleDesc());
            ptfOrderTime.setText(orderInfo.getTargetTimeDesc());
            // The begin and end dates are each formatted as yyyy-MM-dd and placed into the
            // time-description string.
            ptfOrderTimeDesc.setText(getString(R.string.ptf_order_confirm_time_desc,
                    CommonUtils.formatDate(orderInfo.getBeginDate(), "yyyy-MM-dd"),
                    CommonUtils.formatDate(orderInfo.getEndDate(), "yyyy-MM-dd")));
            ptfOrderTargetYield.setText(JFDataManager.formatByPattern(orderInfo.getTargetYield(), "0", true));

            // The price type selects which price is shown as charged. "N" shows the plain price
            // with no sales label and no crossed-out original. "S" shows the sale price under an
            // orange title, with the original price crossed out. "V" does the same with the VIP
            // price and also shows the sales label. Any other value leaves the price views as the
            // layout set them.
            switch (orderInfo.getPriceType()) {
                case "N":
                    ptfOrderPriceTitle.setText(R.string.ptf_order_price);
                    ptfOrderPriceTitle.setTextColor(UIUtil.getColor(R.color.title_black));
                    ptfOrderSalesLabel.setVisibility(View.GONE);
                    ptfOrderOriginalPrice.setVisibility(View.GONE);
                    ptfOrderPrice.setText(getResources().getString(R.string.rmb_money_with_value,orderInfo.getPrice()));
                    break;
                case "S":
                    ptfOrderPriceTitle.setText(R.string.ptf_order_price_for_sales);
                    ptfOrderPriceTitle.setTextColor(UIUtil.getColor(R.color.btn_orange));
                    ptfOrderPrice.setText(getResources().getString(R.string.rmb_money_with_value,orderInfo.getSalePrice()));
                    ptfOrderSalesLabel.setVisibility(View.GONE);
                    ptfOrderOriginalPrice.setVisibility(View.VISIBLE);
                    ptfOrderOriginalPrice.setText(getResources().getString(R.string.ptf_order_original_price,orderInfo.getPrice()));
                    break;
                case "V":
                    ptfOrderPriceTitle.setText(R.string.ptf_order_price_for_sales);
                    ptfOrderPriceTitle.setTextColor(UIUtil.getColor(R.color.btn_orange));
                    ptfOrderPrice.setText(getResources().getString(R.string.rmb_money_with_value,orderInfo.getVipPrice()));
                    ptfOrderSalesLabel.setVisibility(View.VISIBLE);
                    ptfOrderOriginalPrice.setVisibility(View.VISIBLE);
                    ptfOrderOriginalPrice.setText(getResources().getString(R.string.ptf_order_original_price,orderInfo.getPrice()));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handles pay outcomes by payCode: 0 leads to a server check, -1 shows the failure message
     * with a retry option, and -2 only closes the wait dialog. Any other code changes nothing
     * beyond the steps before the switch.
     */
    public void onEventMainThread(WxPayEvent event) {
        // Clearing the flag and closing the question dialog first stops onResume from asking about
        // a payment whose result is now known.
        payUnknown = false;
        if (unknownPayDialog != null && unknownPayDialog.isShowing()) {
            unknownPayDialog.dismiss();
        }
        switch (event.getPayCode()) {
            case 0:
                showWaitDialog(false);
                JSONObject data = new JSONObject();
                ReqParamUtils.putString(data, "payChannel", "B");
                ReqParamUtils.putLong(data, "orderId", orderId);
                HttpUtils.request(this,
                        APIConfig.buildQuoteServerUrl("/ptf_api/confirm_ptf_subscribe_pay"),
                        ReqParamUtils.buildRequestWithDefaultId(data),
                        new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                dismissWaitDialog();
                                JFPtfOrderConfirmVo orderConfirm = new Gson().fromJson(result.toString(), JFPtfOrderConfirmVo.class);
                                // The server's display message is rendered as HTML, and OK always
                                // closes the screen. The success title and icon are added only
                                // when businessStatus is "Y".
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(mActivity)
                                                .setCancelable(false)
                                                .setMessage(Html.fromHtml(orderConfirm.getDisplayMessage())).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                finish();
                                            }
                                        });
                                if (TextUtils.equals(orderConfirm.getBusinessStatus(), "Y")) {
                                    builder.setTitle(R.string.pay_success)
                                            .setIcon(R.drawable.ord_success);
                                }
                                builder.show();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, JSONObject result) {
                                // Any failure of the check shows the check_order_timeout message,
                                // and its OK closes the screen.
                                dismissWaitDialog();
                                new AlertDialog.Builder(mActivity)
                                        .setCancelable(false)
                                        .setMessage(R.string.check_order_timeout)
                                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                finish();
                                            }
                                        }).show();
                            }
                        });
                break;

            case -1:
                dismissWaitDialog();
                // Cancel just closes the dialog. Pay again reruns onClickPay, which sends a new
                // apply_subscribe_order request and replaces orderId.
                new AlertDialog.Builder(mActivity)
                        .setMessage(event.getPayMessage())
                        .setCancelable(false)
                        .setTitle(R.string.pay_fail)
                        .setIcon(R.drawable.ord_warning)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_pay_again, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                onClickPay(ptfOrderPay);
                            }
                        }).show();
                break;
            case -2:
                // Only the wait dialog is closed; the screen stays open for another attempt.
                dismissWaitDialog();
                break;
        }
    }
}
