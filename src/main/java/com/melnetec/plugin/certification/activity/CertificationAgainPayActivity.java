/*
 * Repeat-payment screen for a card already on file. onCreate reads a PayGateModel and a
 * ResultReceiver from the launching intent. With no model it reports code -2 and a give-up message
 * through the receiver and finishes, so initViews runs only when a model exists. initViews fills
 * the order, amount, bank and masked card fields and wires the button. The button posts the
 * standardPreparePay request and, on status "00", opens CertificationAgainPayAndCaptchaActivity
 * with the updated model and the same receiver. Both the back key and the title's left button go
 * through confirmCancel, which sends a cancel result and finishes once the user confirms.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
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
import com.melnetec.plugin.certification.views.UcfTitleView;

/**
 * 再次支付界面
 */
public class CertificationAgainPayActivity extends BaseActivity {
    /**
     * Prefix for the debug log messages.
     */
    private static final String TAG = CertificationAgainPayActivity.class.getSimpleName();
    private UcfTitleView titleView;
    private TextView orderIdView;
    private TextView amountView;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView bankCardView;
    private Button nextButton;


    /**
     * Set to this activity in onCreate and used as the Context for resources and dialogs.
     */
    Context context;//上下文对象

    /**
     * outOrderId and amount first hold raw model values from readIntentData; initViews then
     * overwrites them with formatted display text.
     */
    private String outOrderId;//商户订单号
    private String amount;//金额
    private String bankName;//银行名称

    /**
     * Caller's ResultReceiver; it gets the give-up and cancel results and is forwarded to the
     * captcha screen.
     */
    ResultReceiver receiver2;//结果接收器
    PayGateModel payGateModel;

    /**
     * Copied from the model only when non-empty, so each stays null otherwise.
     */
    String reserveMobileNo;//预留手机号
    String merchantId;//商户ID
    String memberUserId;//会员用户ID
    String bankCardNo;//银行卡号
    String bankCardType;//银行卡类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = CertificationAgainPayActivity.this;
        // The layout is resolved by name at runtime.
        setContentView(ResourceHelper.getLayoutId(context, "vp_certification_againpay_activity"));

        // readIntentData may already have called finish; finish does not stop onCreate, so the
        // null check below keeps initViews from dereferencing a missing model.
        readIntentData();
        // 没有支付数据时界面已关闭
        if (payGateModel == null) {
            return;
        }
        initViews();
    }

    /**
     * 读取上个界面传递过来的数据
     */
    private void readIntentData() {
        // Fields stay null when the model value is empty. The request URL then carries them as
        // empty values.
        Intent intent = getIntent();
        if (intent != null) {
            // 从意图中获得数据
            payGateModel = (PayGateModel) intent.getSerializableExtra("data");
            // The receiver is stored under keyReceiver, the same key used when forwarding it.
            receiver2 = intent.getParcelableExtra(keyReceiver);

        } else {
            Logger2.debug("tao", TAG + "--intent is null!");
        }
        if (payGateModel != null) {
            if (!CommonUtils2.isEmpty(payGateModel.reserveMobileNo)) {
                reserveMobileNo = payGateModel.reserveMobileNo;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.reserveMobileNo is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.merchantId)) {
                merchantId = payGateModel.merchantId;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.merchantId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.amount)) {
                amount = payGateModel.amount;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.amount is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.memberUserId)) {
                memberUserId = payGateModel.memberUserId;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.memberUserId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.bankCardNo)) {
                bankCardNo = payGateModel.bankCardNo;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.bankCardNo is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.bankCardType)) {
                bankCardType = payGateModel.bankCardType;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.bankCardType is null or empty!");
            }
            if (!CommonUtils2.isEmpty(payGateModel.outOrderId)) {
                outOrderId = payGateModel.outOrderId;
            } else {
                Logger2.debug("tao", TAG + "--mPayGate.outOrderId is null or empty!");
            }
            Logger2.debug("ouou", "22payGateModel.bankCode:" + payGateModel.bankCode);
        } else {
            Logger2.debug("tao", TAG + "--payGateModel is null!");

            //用户中途退出----------------------------------------
            if (receiver2 != null) {
                Bundle bundle = new Bundle();
                bundle.putString("respMsg", ResourceHelper.getString(CertificationAgainPayActivity.this, "vp_callback_user_giveup_pay"));

                receiver2.send(-2, bundle);
            }

            finish();
        }
    }

    private void initViews() {
        titleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
        orderIdView = (TextView) findViewById(ResourceHelper.getId(context, "outOrderid"));// 商户订单号
        amountView = (TextView) findViewById(ResourceHelper.getId(context, "amount"));// 金额
        bankNameView = (TextView) findViewById(ResourceHelper.getId(context, "bankName"));//银行名
        bankCardView = (TextView) findViewById(ResourceHelper.getId(context, "bankCard"));//银行卡号

        bankLogoView = (ImageView) findViewById(ResourceHelper.getId(context, "bankLogo"));//银行Logo

        nextButton = (Button) findViewById(ResourceHelper.getId(context, "next_button"));


        titleView.setTitle(ResourceHelper.getString(context, "vp_certificationpay_title"));
        // The left title button behaves like the back key.
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmCancel();
            }
        });

        // The resource string is a format template; when the model has no order id the view keeps
        // its layout text and outOrderId keeps the unformatted template.
        outOrderId = ResourceHelper.getString(this, "vp_out_order_id");
        if (!CommonUtils2.isEmpty(payGateModel.outOrderId)) {
            outOrderId = String.format(outOrderId, payGateModel.outOrderId);
            orderIdView.setText(outOrderId);
        }

        amount = ResourceHelper.getString(this, "vp_amount");
        if (!CommonUtils2.isEmpty(payGateModel.amount)) {
            // The raw amount is formatted by CommonUtils2.formatAmount before being substituted
            // into the template.
            String amount2 = CommonUtils2.formatAmount(payGateModel.amount, 0);
            amount = String.format(amount, amount2);
            amountView.setText(amount);
        }


        if (!CommonUtils2.isEmpty(payGateModel.bankCode)) {
            // The logo resource is chosen from the bank code.
            bankLogoView.setImageResource(CommonUtils2.getBankLogoResId(context, payGateModel.bankCode));//加载图标
        }
        if (!CommonUtils2.isEmpty(payGateModel.bankName)) {
            bankName = payGateModel.bankName;
            bankNameView.setText(bankName);
        }
        if (!CommonUtils2.isEmpty(payGateModel.bankCardNo)) {
            bankCardNo = payGateModel.bankCardNo;
            // Keeps the first and last four characters and replaces the middle. For example,
            // 6222020000001234 gives the middle 02000000, which is shown as 6222 plus the vp_hide
            // text plus 1234. A number shorter than eight characters makes subSequence throw.
            String cardNo = bankCardNo.subSequence(4, bankCardNo.length() - 4).toString();
            bankCardView.setText(bankCardNo.replace(cardNo, ResourceHelper.getString(this, "vp_hide")));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Logger2.debug("ouou", "111payGateModel.bankCode:" + payGateModel.bankCode);
                // Without a bank code an alert is shown and no request is sent.
                if (CommonUtils2.isEmpty(payGateModel.bankCode)) {
                    CommonUtils2.showAlertDialog(context, "银行卡信息有误", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, false, null);
                } else {
                    // amount and outOrderId come from payGateModel, because the fields of the same
                    // name now hold formatted display text. The values are appended URL-encoded,
                    // with null as an empty value.
                    StringBuffer requestUrl = new StringBuffer();
                    // Parameters are built as a query string even though request is called with
                    // isPost true.
                    requestUrl.append(Constants.getBaseUrl()).append("/certpay/pay/standardPreparePay").append("?");
                    requestUrl.append("reserveMobileNo=").append(CertificationFirstPayActivity.encodeParam(reserveMobileNo));
                    requestUrl.append("&merchantId=").append(CertificationFirstPayActivity.encodeParam(merchantId));
                    requestUrl.append("&amount=").append(CertificationFirstPayActivity.encodeParam(payGateModel.amount));
                    requestUrl.append("&memberUserId=").append(CertificationFirstPayActivity.encodeParam(memberUserId));
                    requestUrl.append("&bankCode=").append(CertificationFirstPayActivity.encodeParam(payGateModel.bankCode));
                    requestUrl.append("&bankCardNo=").append(CertificationFirstPayActivity.encodeParam(bankCardNo));
                    requestUrl.append("&bankCardType=").append(CertificationFirstPayActivity.encodeParam(bankCardType));
                    requestUrl.append("&outOrderId=").append(CertificationFirstPayActivity.encodeParam(payGateModel.outOrderId));

                    // needSave is true here; request shows the dialog, and both callbacks dismiss
                    // it.
                    request(requestUrl.toString(), true, new ResponseCallback() {
                        @Override
                        public void onError(BaseModel errDetail) {
                            dismissProgressDialog();
                        }

                        @Override
                        public <T> void onSuccess(T respDetail) {
                            dismissProgressDialog();
                            PayGateModel data = (PayGateModel) respDetail;
                            if (data != null) {
                                data.getRespCode();
                                String respMsg = data.getRespMsg();
                                String status = data.getStatus();

                                // Response values replace model fields only when non-empty, so
                                // earlier values survive a sparse response.
                                if (!CommonUtils2.isEmpty(data.reserveMobileNo)) {
                                    payGateModel.reserveMobileNo = data.reserveMobileNo;
                                }
                                if (!CommonUtils2.isEmpty(data.payChannel)) {
                                    payGateModel.payChannel = data.payChannel;
                                }
                                // "00" moves on to the captcha screen with from set to "1", and
                                // "4001" shows respMsg. Any other status only dismisses the
                                // dialog. This activity is not finished, so it stays in the back
                                // stack.
                                if ("00".equals(status)) {
                                    Intent intent = new Intent(context, CertificationAgainPayAndCaptchaActivity.class);//跳转到输入验证码界面
                                    intent.putExtra("data", payGateModel);
                                    intent.putExtra(keyReceiver, receiver2);
                                    intent.putExtra("from", "1");
                                    startActivity(intent);
                                } else if ("4001".equals(status)) {
                                    CommonUtils2.showAlertDialog(context, respMsg, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, false, null);
                                }
                            }
                        }
                    }, PayGateModel.class, true);
                }
            }
        });

    }

    /**
     * 确认取消
     */
    final void confirmCancel() {
        // The confirm listener reports cancellation and finishes; the cancel listener does
        // nothing, so the dialog simply closes.
        CommonUtils2.showConfirmDialog(context, ResourceHelper.getString(context, "vp_cancel_withdrawal"), null, null,
                new View.OnClickListener() {// 确认
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // 退出---------------------
                        CommonUtils2.sendCancelResult(receiver2, context);
                        CertificationAgainPayActivity.this.finish();
                    }
                }, new View.OnClickListener() {// 取消
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it always asks for confirmation first.
        confirmCancel();
    }
}
