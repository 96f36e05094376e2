/*
 * Drives the buy screen for a financing product. queryPrecheck loads the user's limits, profit
 * rate and account status into fields that the later calls read. submitBuy checks the entered
 * amount against minAmount and remainingAmount, then sends the user to real-name verification, to
 * trade-password setup, or on to placing the order. Those screens report back through
 * onActivityResult, which places the order once both flags are true. placeOrder posts the amount,
 * hands the returned payment info to a MelneTec payable, and keeps orderDesc and outOrderId so
 * onEventMainThread can show them when the pay result arrives over EventBus; release must be
 * called to drop the view, cancel requests and unregister.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.SetTransPasswordActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.market.financing.activity.RealNameVerifyActivity;
import com.valbetor.android.valbetor.main.market.financing.view.IBuyFinancingView;
import com.valbetor.android.valbetor.pay.IPayable;
import com.valbetor.android.valbetor.pay.PayFactory;
import com.valbetor.android.valbetor.pay.melnetec.MelneTecEvent;
import com.valbetor.android.valbetor.pay.melnetec.MelneTecInfo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买理财
 */
public class BuyFinancingPresenter implements IBasePresenter {

    /**
     * One request code serves both the real-name screen and the trade-password screen;
     * onActivityResult tells them apart only by the extras they return.
     */
    private final int REQ_CODE_COMPLETE_AUTH = 1;

    // 是否已设过交易密码
    private boolean hasTradePassword = false;
    // 是否已实名认证
    private boolean hasAuthentication = false;
    /**
     * Set by queryPrecheck only when the server reports neither a trade password nor
     * authentication; submitBuy reads it to set firstBuyAttempt.
     */
    private boolean precheckDone = false;
    /**
     * Becomes true on the first submitBuy after precheckDone is set, and nothing resets it.
     */
    private boolean firstBuyAttempt = false;

    private Context context;
    /**
     * Holds the session id, filled by queryPrecheck under the same condition as precheckDone.
     */
    private Map<String, String> sessionParams = new HashMap<String, String>();
    private IBuyFinancingView view;

    /**
     * Filled by queryPrecheck. Until it answers they stay at 0.0 and null, so validateAmount
     * rejects any amount above zero as over the remaining limit. A missing minAmount field gives
     * NaN, which Double.compare ranks above every value, so every amount then fails the minimum
     * check.
     */
    private double remainingAmount;
    private String profitRate;
    private double minAmount;

    // 订单描述
    private String orderDesc;
    // 外部订单ID
    private String outOrderId;

    /**
     * Keeps the dialog built for status 11001 so setQuotaNotice can set its showing flag back
     * after the notice request succeeds.
     */
    private AlertDialog dialog;

    /**
     * The check is needed because greenrobot EventBus throws when the same subscriber registers
     * twice. The pay result reaches this presenter as a MelneTecEvent.
     */
    public BuyFinancingPresenter(Context context, IBuyFinancingView view) {
        // context must be able to host dialogs and start activities, because AlertDialog.Builder
        // and the verification and password screens use it directly; it is kept as given, not
        // swapped for the application context.
        this.context = context;
        this.view = view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Call when the screen goes away. Clearing view turns every pending callback into a no-op,
     * requests tagged with this presenter are cancelled, and unregistering stops pay events from
     * reaching it.
     */
    public void release() {
        view = null;
        HttpUtils.cancelRequests(BuyFinancingPresenter.this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 查询购买前置信息
     */
    public void queryPrecheck() {
        if (view == null) {
            return;
        }

        view.showLoading(false);
        // The precheck sends no fields of its own; the body is an empty object passed through
        // wrapParams, as every request here is.
        JSONObject params = ReqParamUtils.wrapParams(new JSONObject());
        HttpUtils.post(context, APIConfig.getApiUrl("/financial_api/order_precheck"), params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The view may have been released while the request was in flight, so each
                // callback checks it first.
                if (view == null) {
                    return;
                }

                view.hideLoading();
                if (response != null) {
                    // Only the literal "Y" counts as true; a missing field, "N" or any other value
                    // leaves the user treated as lacking the password or the authentication.
                    hasTradePassword = TextUtils.equals(response.optString("hasSetTradePassword"), "Y");
                    hasAuthentication = TextUtils.equals(response.optString("hasAuthentication"), "Y");
                    // optDouble yields NaN when the key is absent or not numeric, and that NaN
                    // then flows into validateAmount.
                    remainingAmount = response.optDouble("remainingAmount");
                    profitRate = response.optString("profitRate");
                    minAmount = response.optDouble("minAmount");

                    view.showTip(UIUtil.getString(R.string.financing_buy_min_amount_tip, JFDataManager.formatAmount(minAmount, false)));
                    String leftAmountTxt = UIUtil.getString(R.string.financing_buy_left_amount_with_value,
                            JFDataManager.formatAmount(remainingAmount, false));
                    view.showBalanceText(response.optString("quotaDesc"));// 购买上限说明
                    // The quota description goes to the balance line, while the remaining-amount
                    // message is shown through showAmountError, so the limit appears in the error
                    // slot even when there is no error.
                    view.showAmountError(leftAmountTxt);// 购买上限值

                    if (!hasTradePassword && !hasAuthentication) {
                        precheckDone = true;
                        sessionParams.put("sessionId", JFApplication.getApplication().getSessionId());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject response) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                view.showError(statusCode, errorMsg);
            }
        }, this);
    }

    /**
     * 填入剩余可投金额
     */
    public void showRemainingAmount() {
        // Fills the amount field with the full remaining limit, formatted like the hints; before
        // queryPrecheck answers, this is the formatted 0.0.
        if (view != null) {
            view.setAmount(JFDataManager.formatAmount(remainingAmount, false));
        }
    }

    /**
     * 计算预期收益
     */
    public void updateExpectedIncome() {
        if (view == null) {
            return;
        }
        String principle = view.getAmountText();
        String incomeStr;
        try {
            // The entered text, the server's profitRate and a scale of 4 go to
            // multiplyStringsToScale. Any exception it throws is caught, and the view is put in
            // its loading state instead of showing an income line.
            incomeStr = ArithmeticUtil.multiplyStringsToScale(principle, profitRate, 4);
        } catch (Exception e) {
            view.showLoading();
            return;
        }

        // An empty result is handled the same way as a thrown exception.
        if (TextUtils.isEmpty(incomeStr)) {
            view.showLoading();
        } else {
            double income = Double.valueOf(incomeStr);
            String formatIncome = JFDataManager.formatAmount(income, false);
            String incomeTxt = UIUtil.getString(R.string.financing_buy_expected_income_with_value, formatIncome);
            // 计算预期收益字体颜色
            int end = incomeTxt.length();
            // Colors the formatted income plus the one character after it, so the string resource
            // must end with the value and exactly one more character. For example, a 20-character
            // text with income "12.34" gives start 14 and end 20.
            int start = end - 1 - formatIncome.length();
            SpannableString span = new SpannableString(incomeTxt);
            span.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.btn_orange)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.showFeeText(span);
        }
    }

    /**
     * 查看[征集服务协议]
     */
    public void openLoaAgreement() {
        // Opens a static agreement page in the in-app web view; nothing in this presenter waits on
        // it.
        WebViewActivity.start(context, APIConfig.getWebUrl("/webstatic/page/loa_financial.html"));
    }

    /**
     * 提交购买
     */
    public void submitBuy() {
        // firstBuyAttempt flips to true at most once, on the first submit after precheckDone was
        // set.
        if (precheckDone && !firstBuyAttempt) {
            firstBuyAttempt = true;
        }
        // A failed validateAmount shows its own toast or dialog, so nothing more happens here.
        // Authentication is checked before the trade password, so a user lacking both sees only
        // the verification prompt first.
        if (view != null && validateAmount(view.getAmountText())) {
            if (!hasAuthentication) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.financing_buy_need_real_name_verify)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.financing_buy_verify_now, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // 实名认证
                                RealNameVerifyActivity.start(context, !hasTradePassword, REQ_CODE_COMPLETE_AUTH);
                            }
                        }).show();
            } else if (!hasTradePassword) {
                // Back press and outside touch cannot cancel this dialog; only its two buttons
                // close it.
                new AlertDialog.Builder(context).setCancelable(false)
                        .setMessage(R.string.set_trans_password_guide_msg)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.set_trans_password_activity_title, new DialogInterface.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // 设置交易密码
                                SetTransPasswordActivity.startForResult(context, REQ_CODE_COMPLETE_AUTH);
                            }
                        }).show();
            } else {
                // 下单流程
                placeOrder();
            }
        }
    }

    /**
     * The host Activity must forward its results here. Anything other than RESULT_OK with
     * REQ_CODE_COMPLETE_AUTH and non-null data is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQ_CODE_COMPLETE_AUTH) {
                if (data == null) {
                    return;
                }

                // 已实名认证
                if (!hasAuthentication) {
                    // Flags only move from false to true: an extra reporting false, or a missing
                    // extra, never clears a flag that is already true.
                    hasAuthentication = data.getBooleanExtra("extra_finish_verify", false);
                }

                // 已设置交易密码
                if (!hasTradePassword) {
                    hasTradePassword = data.getBooleanExtra("extra_finish_set_pwd", false);
                }
                // The order goes out only when both flags are true after the merge. For example,
                // returning from verification with extra_finish_verify true but no password extra
                // leaves hasTradePassword false, so no order is placed and the user must submit
                // again.
                if (hasAuthentication && hasTradePassword) {
                    // 下单流程
                    placeOrder();
                }
            }
        }
    }

    /**
     * 下单
     */
    private void placeOrder() {
        if (view == null) {
            return;
        }

        // The progress state hidden here is shown again on failure, or when payment setup throws.
        view.hideProgress();
        view.showLoading(false);
        JSONObject p = new JSONObject();
        // The amount is re-read from the view at this point, so after returning from verification
        // or password setup it is whatever the field holds then, and it is not validated again.
        ReqParamUtils.putParam(p, "amount", view.getAmountText());
        JSONObject params = ReqParamUtils.wrapParams(p);
        HttpUtils.post(context, APIConfig.getApiUrl("/financial_api/place_order"), params, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) {
                    return;
                }

                if (response != null) {
                    // 解析支付信息
                    MelneTecInfo model = new Gson().fromJson(response.toString(), MelneTecInfo.class);
                    if (model != null) {
                        orderDesc = model.orderDesc;
                        outOrderId = model.outOrderId;
                    }

                    try {
                        // Any exception while creating, initializing or starting the payment
                        // restores the progress state; loading is hidden afterwards either way.
                        IPayable payable = PayFactory.createPayable(PayFactory.PayType.MelneTec);
                        payable.init(context);
                        payable.pay(model);
                    } catch (Exception e) {
                        view.showProgress();
                    }
                }
                // Runs both for a null response and for a parsed one.
                view.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject response) {
                if (view == null) {
                    return;
                }

                view.showProgress();
                view.hideLoading();

                // Status 11001 gets its own dialog. Its negative button closes the host Activity
                // when context is one, and its positive button turns on a quota notice. Any other
                // status goes to showTradeError.
                if (statusCode == 11001) {
                    dialog = new AlertDialog.Builder(context)
                            .setMessage(errorMsg)
                            .setNegativeButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                }
                            })
                            .setPositiveButton(R.string.financing_buy_notify_me, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    setQuotaNotice("Y");
                                    // Marking the dialog as not showing before the builder's
                                    // automatic dismiss runs keeps it on screen while
                                    // setQuotaNotice is in flight.
                                    setDialogShowing(dialog, false);
                                }
                            }).show();
                } else {
                    view.showTradeError(statusCode, errorMsg);
                }
            }
        }, this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted MelneTecEvent while the
     * presenter is registered. A code of 0 shows the order description and external id saved by
     * placeOrder; any other code only restores the progress state.
     */
    public void onEventMainThread(MelneTecEvent event) {
        view.showProgress();
        if (event.code == 0) {
            if (view != null) {
                view.showTwoPartTip(orderDesc, outOrderId);
            }
        }
    }

    /**
     * 验证购买金额
     */
    private boolean validateAmount(String amountStr) {
        // Empty input gets a toast; text that cannot be parsed fails with only a printed stack
        // trace.
        if (TextUtils.isEmpty(amountStr)) {
            CommonUtils.showToast(context, R.string.financing_buy_no_buy_amount_tips);
            return false;
        }

        double amount;
        try {
            amount = Double.valueOf(amountStr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Double.compare returns exactly -1, 0 or 1, so amounts equal to either bound pass. For
        // example, with minAmount 100 and remainingAmount 5000, both 100 and 5000 are accepted,
        // while 99.99 and 5000.01 are not.
        if (Double.compare(amount, minAmount) == -1) {
            new AlertDialog.Builder(context)
                    .setMessage(UIUtil.getString(R.string.financing_buy_min_amount_tip, minAmount))
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
            return false;
        }
        if (Double.compare(amount, remainingAmount) == 1) {
            new AlertDialog.Builder(context).setMessage(
                    UIUtil.getString(R.string.financing_buy_max_amount_tip, remainingAmount))
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 额度提醒开关
     */
    private void setQuotaNotice(String noticeSwitch) {
        if (view != null) {
            view.showLoading(true);
            JSONObject p = new JSONObject();
            // Sends the switch value given by the caller; the only caller passes "Y".
            ReqParamUtils.putParam(p, "noticeSwitch", noticeSwitch);
            JSONObject params = ReqParamUtils.wrapParams(p);
            HttpUtils.post(context, APIConfig.getApiUrl("/financial_api/set_quota_notice"), params,
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            if (view != null) {
                                view.hideLoading();
                                // Restores the quota dialog's showing flag, then shows a
                                // confirmation that cannot be cancelled and whose button closes
                                // the host Activity.
                                setDialogShowing(dialog, true);

                                new AlertDialog.Builder(context)
                                        .setCancelable(false)
                                        .setTitle(R.string.dialog_quota_title)
                                        .setMessage(R.string.dialog_quota_msg)
                                        .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialog, int which) {
                                                VdsAgent.onClick(this, dialog, which);
                                                // 退出征集页
                                                if (context instanceof Activity) {
                                                    ((Activity) context).finish();
                                                }
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, JSONObject data) {
                            if (view != null) {
                                view.hideLoading();
                                // On failure the quota dialog stays marked as not showing, and
                                // JFUtils.handleError reports the status and message.
                                JFUtils.handleError(context, statusCode, errorMsg);
                            }
                        }

                    }, this);
        }
    }

    /**
     * Uses reflection to write the private mShowing field, declared two classes above the dialog's
     * runtime class. Dialog.dismiss returns early when that flag is false, which is how the quota
     * dialog survives its button click. Any reflection failure, such as a hierarchy without that
     * field, is only printed, and the dialog then closes normally.
     */
    private void setDialogShowing(DialogInterface dialog, boolean showing) {
        try {
            if (dialog != null && dialog instanceof AlertDialog) {
                AlertDialog ad = (AlertDialog) dialog;
                Field _mShowing = ad.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                _mShowing.setAccessible(true);
                _mShowing.set(ad, showing);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
