/*
 * Shows the outcome of a verified payment and reports it to the caller through the ResultReceiver
 * passed in the intent. parseIntent reads the payment model, receiver, origin code and message; if
 * no model arrived, it tells the receiver the user gave up and closes the screen. initViews then
 * renders the origin code through showResult. The "from" code picks both what is shown and the
 * code FinishClickListener later sends: "00" is failure, "01" and "02" are in progress, and "03"
 * is success. The back key is swallowed, and the refresh listener can re-render the screen from a
 * trade query.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger2;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.melnetec.plugin.certification.views.UcfTitleView;

public class CertificationPayResultActivity extends BaseActivity {

    private static final String TAG = CertificationPayResultActivity.class.getSimpleName();

    /**
     * Set to this in onCreate and read by showResult and by the nested listeners, so it must be
     * assigned before parseIntent and initViews run.
     */
    Context context;

    /**
     * 标题控件
     */
    private UcfTitleView titleView;
    /**
     * 详细信息
     */
    private TextView messageView;
    /**
     * 更多信息
     */
    private TextView subMessageView;
    /**
     * 图片
     */
    private ImageView imageView;
    /**
     * 完成按钮
     */
    private Button finishButton;

    /**
     * 支付所需实体类
     */
    private PayGateModel payGate;

    /**
     * 回调
     */
    private ResultReceiver callback;

    /**
     * 来源标识
     */
    String from;

    /**
     * 返回消息
     */
    private String message;

    /**
     * 商户号
     */
    String merchantId;

    /**
     * 订单号
     */
    String outOrderId;

    /**
     * 发送结果码
     */
    private void sendResultCode(int resultCode) {
        // With no receiver, nothing is reported beyond a log line.
        if (callback != null) {
            Bundle resultData = new Bundle();
            // Each listed code sends a respMsg string resource; an unlisted code sends nothing at
            // all.
            switch (resultCode) {
                case -5:

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_recharge_processing"));
                    callback.send(-5, resultData);
                    break;
                case -4:

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_verify_result_failure"));
                    callback.send(-4, resultData);
                    break;
                case -3:

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_verify_processing"));
                    callback.send(-3, resultData);
                    break;
                case -2:

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_error"));
                    callback.send(-2, resultData);
                    break;
                // -1 reaches the receiver as -2, sharing that code with the error case but
                // carrying the give-up message instead.
                case -1:// 放弃支付

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
                    callback.send(-2, resultData);
                    break;
                case 0:

                    resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_succeed"));
                    callback.send(0, resultData);
                    break;

                default:
                    break;
            }
        } else {
            Logger2.log("certpay", TAG + "mCallback is  null");
        }
    }

    /**
     * 供同包的监听类发送结果码
     */
    static void dispatchResultCode(CertificationPayResultActivity activity, int resultCode) {
        // Lets the static nested listeners reach the private sendResultCode.
        activity.sendResultCode(resultCode);
    }

    /**
     * 展示充值支付的结果
     *
     * @param states 与对应的状态码
     * @param msg    对应的响应信息
     */
    final void showResult(String states, String msg) {
        // For any states value other than the four handled below, including null, both strings
        // stay null, so the texts are cleared and the image keeps its previous picture.
        String showMsg = null;
        SpannableStringBuilder showSubMsg = null;

        Logger2.log("certpay", "states:" + states + "    " + msg);

        if ("00".equals(states)) {// 检单失败
            imageView.setImageResource(ResourceHelper.getDrawableId(context, "vp_failure"));
            showMsg = ResourceHelper.getString(context, "vp_verify_pay_failed");

            String upmpMsg = "";
            // The literal text "null" is treated like an absent message.
            if (!CommonUtils2.isEmpty(msg) && !msg.equals("null")) {// 设置返回的银联信息
                // Example: msg "X" becomes "X" plus a full-width comma, followed by the failure
                // tip and then the phone-number string.
                upmpMsg = msg + "\uff0c";
            }

            // Built as a spannable so its tail can be clickable: the span set below always covers
            // the final ten characters, which lie inside the phone-number string only if that
            // string is at least ten characters long.
            showSubMsg = new SpannableStringBuilder(upmpMsg
                    + ResourceHelper.getString(context, "vp_verify_pay_failed_tip")
                    + ResourceHelper.getString(context, "vp_tips_melnetec_phone_num"));

            Logger2.log("certpay", "msg:" + showMsg + "    \n" + showSubMsg);

            // 添加点击事件，设置已链接的效果
            showSubMsg.setSpan(new ClickSpan(new FailurePhoneSpanListener(this)),
                    showSubMsg.length() - 10, showSubMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("01".equals(states)
                || "02".equals(states)) {
            // 设置右上角“刷新”隐藏
            titleView.setRightButtonVisible(false);
            titleView.setRightButtonEnable(false);

            // "01" and "02" render the same in-progress screen and differ only in the code sent on
            // finish.
            imageView.setImageResource(ResourceHelper.getDrawableId(context, "vp_success"));
            showMsg = ResourceHelper.getString(context, "vp_verify_pay_process");
            // Same ten-character span rule as the failure branch.
            showSubMsg = new SpannableStringBuilder(ResourceHelper.getString(context, "vp_verify_pay_process_tip")
                    + ResourceHelper.getString(context, "vp_tips_melnetec_phone_num"));
            // 添加点击事件，设置已链接的效果
            showSubMsg.setSpan(new ClickSpan(new ProcessingPhoneSpanListener(this)),
                    showSubMsg.length() - 10, showSubMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("03".equals(states)) {// 检单成功
            imageView.setImageResource(ResourceHelper.getDrawableId(context, "vp_success"));
            showMsg = ResourceHelper.getString(context, "vp_verify_pay_success");

            // 检单成功不显示银联返回的提示信息
            String upmpMsg = "";

            // upmpMsg is always empty here, so the resource's format argument is filled with an
            // empty string.
            showSubMsg = new SpannableStringBuilder(
                    String.format(ResourceHelper.getString(context, "vp_first_verify_pay_success"), upmpMsg));
        }

        // 设置文本信息
        messageView.setText(showMsg);
        // LinkMovementMethod is what lets the ClickSpan receive taps; without it the phone number
        // would render but not respond.
        subMessageView.setMovementMethod(LinkMovementMethod.getInstance());// 有链接的文本处理
        subMessageView.setText(showSubMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceHelper.getLayoutId(context, "vp_certification_pay_result_activity"));

        parseIntent();
        initViews();
    }

    private void parseIntent() {
        // 接收实体类
        Intent intent = getIntent();
        if (intent != null) {
            payGate = (PayGateModel) intent.getSerializableExtra("data");
            // callback获取结果
            callback = (ResultReceiver) intent.getParcelableExtra("key_receiver");
            from = intent.getStringExtra("from");
            // message stays null unless this extra is non-empty.
            if (!CommonUtils2.isEmpty(intent.getStringExtra("msg"))) {
                // 返回的结果消息
                message = intent.getStringExtra("msg");
            }
        } else {
            Logger2.log("certpay", TAG + "--intent is null!");
        }
        // 支付所需实体
        if (payGate != null) {
            if (!CommonUtils2.isEmpty(payGate.merchantId)) {// 商户号
                this.merchantId = payGate.merchantId;
            } else {
                Logger2.log("certpay", TAG + "--mPayGate.merchantId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGate.outOrderId)) {// 订单号
                this.outOrderId = payGate.outOrderId;
            } else {
                Logger2.log("certpay", TAG + "--mPayGate.outOrderId is null or empty!");
            }
            // 从哪里转入
            if (from != null) {
                if (from.equals("03")) {// 成功

                } else if (from.equals("01")) {// 支付中

                } else if (from.equals("00")) {// 失败

                }
            } else {
                Logger2.log("certpay", TAG + "--from is null!");
            }
        } else {
            Logger2.log("certpay", TAG + "--payGateModel is null!");

            // Without a payment model, the caller is told the user gave up, with code -2.
            if (callback != null) {
                Bundle resultData = new Bundle();
                resultData.putString("respMsg", ResourceHelper.getString(CertificationPayResultActivity.this,
                        "vp_callback_user_giveup_pay"));
                callback.send(-2, resultData);
            }
            // finish only schedules the close, so onCreate still goes on to run initViews after
            // this.
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleView = (UcfTitleView) findViewById(ResourceHelper.getViewId(this, "title"));
        // 四个控件
        messageView = (TextView) findViewById(ResourceHelper.getViewId(context, "message"));
        subMessageView = (TextView) findViewById(ResourceHelper.getViewId(context, "sub_message"));
        imageView = (ImageView) findViewById(ResourceHelper.getViewId(context, "image"));
        finishButton = (Button) findViewById(ResourceHelper.getViewId(context, "finish_button"));

        titleView.setTitle(ResourceHelper.getString(this, "vp_title_verify_result"));
        titleView.setLeftButtonVisible(false);
        // The refresh button starts hidden and disabled, although its click listener is still
        // attached below.
        titleView.setRightButtonVisible(false);
        titleView.setRightButtonEnable(false);
        titleView.setRightButtonText(ResourceHelper.getString(this, "vp_refresh"));// 刷新
        titleView.setRightClickListener(new RefreshClickListener(this));

        // Empty and null messages both reach showResult as null.
        if (!CommonUtils2.isEmpty(message)) {
            showResult(from, message);
        } else {
            showResult(from, null);
        }

        finishButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Back does nothing, so the user leaves through the finish button, which is what sends the
     * result code.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回
    }


    static class RefreshClickListener
      implements View.OnClickListener
    {
      final CertificationPayResultActivity activity;

      RefreshClickListener(CertificationPayResultActivity activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View view)
      {
        VdsAgent.onClick(this, view);
        // merchantId and outOrderId come from the payment model and are appended unencoded; either
        // is still null if the model lacked it, which produces the text "null".
        StringBuffer url = new StringBuffer();
        url.append(Constants.getBaseUrl()).append("/certpay/order/standardTradeQuery").append("?");
        url.append("merchantId=").append(this.activity.merchantId);
        url.append("&outOrderId=").append(this.activity.outOrderId);
        this.activity.request(url.toString(), true, new RefreshCallback(this), BaseModel.class, true);
      }

      static class RefreshCallback extends ResponseCallback
      {
        final RefreshClickListener listener;

        RefreshCallback(RefreshClickListener listener)
        {
          super();
          this.listener = listener;
        }

        @Override
        public void onError(BaseModel baseModel)
        {
          // Both outcomes re-enable the activity and dismiss the dialog before anything else.
          this.listener.activity.setEnabled(true);
          this.listener.activity.dismissProgressDialog();
        }

        @Override
        public <T> void onSuccess(T result)
        {
          this.listener.activity.setEnabled(true);
          this.listener.activity.dismissProgressDialog();
          BaseModel baseModel = (BaseModel)result;
          String status = baseModel.getStatus();
          String respMsg = baseModel.getRespMsg();
          // Server status maps to a screen code: "00" shows success ("03"), "01" with a message
          // shows failure ("00"), and "02" shows in progress ("01"). Other statuses, and "01"
          // without a message, leave the screen as it is. The from field is not changed, so the
          // finish button still reports the original origin code.
          if ("00".equals(status))
          {
            this.listener.activity.showResult("03", null);
          }
          else if ("01".equals(status))
          {
            if (!CommonUtils2.isEmpty(respMsg))
            {
              this.listener.activity.showResult("00", respMsg);
            }
          }
          else if ("02".equals(status))
          {
            this.listener.activity.showResult("01", null);
          }
        }
      }
    }

    static class FinishClickListener
      implements View.OnClickListener
    {
      final CertificationPayResultActivity activity;

      FinishClickListener(CertificationPayResultActivity activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View view)
      {
        VdsAgent.onClick(this, view);
        // Each origin code sends its own result: "00" gives -4, "01" gives -3, "02" gives -5 and
        // "03" gives 0, and sendResultCode attaches the matching message. Any other code,
        // including null, makes the button do nothing.
        if ("00".equals(this.activity.from))
        {
          CertificationPayResultActivity.dispatchResultCode(this.activity, -4);
          CommonUtils2.clearActivities(this.activity.context);
          this.activity.finish();
          return;
        }
        if ("01".equals(this.activity.from))
        {
          CertificationPayResultActivity.dispatchResultCode(this.activity, -3);
          CommonUtils2.clearActivities(this.activity.context);
          this.activity.finish();
          return;
        }
        if ("02".equals(this.activity.from))
        {
          CertificationPayResultActivity.dispatchResultCode(this.activity, -5);
          CommonUtils2.clearActivities(this.activity.context);
          this.activity.finish();
          return;
        }
        if ("03".equals(this.activity.from))
        {
          CertificationPayResultActivity.dispatchResultCode(this.activity, 0);
          CommonUtils2.clearActivities(this.activity.context);
          this.activity.finish();
        }
      }
    }

    static class FailurePhoneSpanListener
      implements ClickSpan.onSpanClickListener
    {
      final CertificationPayResultActivity activity;

      FailurePhoneSpanListener(CertificationPayResultActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onSpanClick()
      {
        // Dials the same phone-number string resource the span was placed over; ACTION_DIAL only
        // opens the dialer with the number filled in and does not place the call.
        Uri uri = Uri.parse("tel:" + ResourceHelper.getString(this.activity.context, "vp_tips_melnetec_phone_num"));
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        this.activity.context.startActivity(intent);
      }
    }

    static class ProcessingPhoneSpanListener
      implements ClickSpan.onSpanClickListener
    {
      final CertificationPayResultActivity activity;

      ProcessingPhoneSpanListener(CertificationPayResultActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onSpanClick()
      {
        // Same behaviour as FailurePhoneSpanListener, attached to the in-progress text instead.
        Uri uri = Uri.parse("tel:" + ResourceHelper.getString(this.activity.context, "vp_tips_melnetec_phone_num"));
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        this.activity.context.startActivity(intent);
      }
    }
}
