/*
 * Shows a spinning loading screen while it turns the payment parameters from its launching intent
 * into a pay-gate request, then routes the user on according to the reply. parseIntent fills the
 * fields that requestPayGate puts in the URL. The reply's PayGateModel is kept in payGateModel and
 * later read by handler2 and requestPrepay, whose messages are sent only after a successful reply.
 * The reply leads to CertificationFirstPayActivity, to a prepare-pay request that opens
 * CertificationAgainPayAndCaptchaActivity, or to UPPayAssistEx.a. Outcomes go back to the caller's
 * ResultReceiver as 0 for success, -1 for a user exit and -2 for give-up or failure.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger2;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity {

	private FrameLayout animationView;
	private ImageView loadingImage;
	private Animation loadingAnimation;
	/** data passed in by the caller */
	private Bundle bundle;
	/**
	 * Gate reply stored by requestPayGate's onSuccess. handler2 and requestPrepay read it without
	 * a null check, and requestPrepay also writes the prepare-pay reply's phone number and channel
	 * back into it before passing it on.
	 */
	PayGateModel payGateModel;
	final static String TAG = LoadingActivity.class.getSimpleName();
	private Intent intent;
	Context context;
	/** entry type; "pay" starts the pay gate request */
	private String enterFrom;
	String merchantId;
	private String outOrderId;
	private String userId;
	private String merchantBankCardNo;
	/**
	 * Holds "1" when the intent carried a non-empty merchantBankCardNo and "0" otherwise; it is
	 * set only when a bundle was present.
	 */
	private String hasBankCard;
	private String sign;

	/** callback for caller */
	ResultReceiver callback;
	final int MSG_FIRST_PAY = 1001,MSG_PAY=1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
        setContentView(ResourceHelper.getLayoutId(this, "vp_loading_activity"));
		animationView = (FrameLayout) findViewById(ResourceHelper.getViewId(this, "animation_view"));

		// With no network, the spinner is hidden and a dialog is shown; its button reports a -2
		// give-up through sendCancelResult and closes the screen.
		if (!CommonUtils2.isNetworkAvailable(this)) {
			animationView.setVisibility(View.GONE);
            CommonUtils2.showDialog(context, ResourceHelper.getString(this, "vp_no_connection"),
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            sendCancelResult();
                            finish();
                        }
                    }, false, null);
		}

		// Order matters here: parseIntent fills the fields and the bundle that requestPayGate
		// checks and puts in the URL, and initViews needs the layout set above.
		parseIntent();
		initViews();
		requestPayGate();
	}

    private void parseIntent() {
        intent = getIntent();
        if (intent != null) {
            bundle = intent.getBundleExtra("data");
            callback = intent.getParcelableExtra("key_receiver");
            enterFrom = intent.getStringExtra("enter_from");
        } else {
            Logger2.log("tao", TAG + "--intent is null!");
        }
        // Each value is copied only when non-empty, so an empty string leaves its field null. A
        // missing bundle instead reports -2 with the give-up message and finishes, and
        // requestPayGate then sends nothing because it checks the bundle too.
        if (bundle != null) {
            if (!CommonUtils2.isEmpty(bundle.getString("merchantId"))) {
                merchantId = bundle.getString("merchantId");
            } else {
                Logger2.log("tao", TAG + "--mMerchantId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(bundle.getString("outOrderId"))) {
                outOrderId = bundle.getString("outOrderId");
            } else {
                Logger2.log("tao", TAG + "--mOutOrderId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(bundle.getString("userId"))) {
                userId = bundle.getString("userId");
            } else {
                Logger2.log("tao", TAG + "--mUserId is null or empty!");
            }
            if (!CommonUtils2.isEmpty(bundle.getString("merchantBankCardNo"))) {
                merchantBankCardNo = bundle.getString("merchantBankCardNo");
                hasBankCard = "1";
            } else {
                hasBankCard = "0";
                Logger2.log("tao", TAG + "--mMerchantBankCardNo is null or empty!");
            }
            if (!CommonUtils2.isEmpty(bundle.getString("sign"))) {
                sign = bundle.getString("sign");
            } else {
                Logger2.log("tao", TAG + "--mSign is null or empty!");
            }
        } else {
            Logger2.log("tao", TAG + "--mBundle is null!");
            if (callback != null) {
                Bundle b = new Bundle();
                b.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
                callback.send(-2, b);
            }
            finish();
        }
        if (enterFrom == null) {
            Logger2.log("tao", TAG + "--from is null!");
        }
    }

    private void initViews() {
		loadingImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "circle"));
		loadingAnimation = AnimationUtils.loadAnimation(this,
				ResourceHelper.getAnimId(this, "vp_loading_anim"));
		LinearInterpolator lir = new LinearInterpolator();
		loadingAnimation.setInterpolator(lir);
		loadingImage.startAnimation(loadingAnimation);
		setTheme(ResourceHelper.getStyleId(this, "vp_dialog_activity"));
	}

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread; onSuccess reaches the screen-changing steps through it.
     */
    protected Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FIRST_PAY:
				Intent intent = new Intent(context,
						CertificationFirstPayActivity.class);
				intent.putExtra("data", payGateModel);
				intent.putExtra("key_receiver", callback);
				// key_is_cardnum tells the next screen whether the gate reply already holds a card
				// number: "0" for an empty or null bankCardNo, "1" otherwise.
				if (CommonUtils2.isEmpty(payGateModel.bankCardNo)) {
					intent.putExtra("key_is_cardnum", "0");
				} else {
					intent.putExtra("key_is_cardnum", "1");
				}
				startActivity(intent);
				finish();
				break;
            case MSG_PAY:
                requestPrepay();
                break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null || data.getExtras() == null) {
			// The pay screen was left without a result, as when the user backs out: a cancel.
			data = new Intent().putExtra("pay_result", "cancel");
		}
		// Only the pay_result extra decides the outcome, and the comparison ignores case.
		// "success" sends 0, and "cancel", including the substituted cancel above, sends -1 with a
		// user-exit message; both then finish the screen.
		if (!CommonUtils2.isEmpty(data.getExtras().getString("pay_result"))) {
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				if (callback != null) {
					Logger2.log("tao", "mCallback is not null");
					Bundle b = new Bundle();
					b.putString("respMsg", "成功");
					callback.send(0, b);
				} else {
					Logger2.log("tao", "mCallback is  null");
				}
				finish();
			} else if (result.equalsIgnoreCase("fail")) {

			} else if (result.equalsIgnoreCase("cancel")) {
				if (callback != null) {
					Logger2.log("tao", "mCallback is not null");
					Bundle b = new Bundle();
					b.putString("respMsg", "用户退出");
					callback.send(-1, b);
				} else {
					Logger2.log("tao", "mCallback is  null");
				}
				finish();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // 屏蔽点击事件
		return true;
	}

	/**
	 * With back ignored and touches consumed, the screen closes through the finish() calls in this
	 * class.
	 */
	@Override
	public void onBackPressed() {
        // 屏蔽返回键
	}

	/**
	 * Runs only for the "pay" entry with a bundle present. Example URL: base +
	 * /certpay/pay/standardPayGate?merchantId=M&userId=U&outOrderId=O&sign=S, with
	 * &merchantBankCardNo=C inserted before sign only when a card number came in. Values are
	 * appended as stored, so a field parseIntent left null appears as the text null.
	 */
	private void requestPayGate() {
		Bundle bundle = this.bundle;
		if ("pay".equals(enterFrom) && bundle != null) {
			StringBuffer url = new StringBuffer();
			url.append(Constants.getBaseUrl()).append(
					"/certpay/pay/standardPayGate").append("?");
			url.append("merchantId=").append(merchantId);
            url.append("&userId=").append(userId);
            url.append("&outOrderId=").append(outOrderId);
            if (!CommonUtils2.isEmpty(merchantBankCardNo)) {
                url.append("&merchantBankCardNo=").append(merchantBankCardNo);
            }
            url.append("&sign=").append(sign);

			// Any request error is reported to the caller as a -2 give-up, and the screen closes.
			request(url.toString(), true, new ResponseCallback() {

				@Override
				public void onError(BaseModel baseModel) {
                    sendCancelResult();
					finish();
				}

				@Override
				@SuppressWarnings("unchecked")
				public <T> void onSuccess(T data) {
					payGateModel = (PayGateModel) data;
					if (payGateModel != null) {
						// A non-empty merchantId from the intent replaces the one in the reply, so
						// later requests and screens carry the caller's id.
						if(!CommonUtils2.isEmpty(merchantId)){
							payGateModel.merchantId = merchantId;
						} 
						// Routing by the reply: isFirstPay "1" goes to the first-pay screen. "0"
						// with channelWay "0" goes to requestPrepay, and "0" with channelWay "1"
						// passes bankTn to UPPayAssistEx.a. Any other value, or a null reply, ends
						// with -2.
						if ("1".equals(payGateModel.isFirstPay)) {

							handler2.sendEmptyMessage(MSG_FIRST_PAY);

                        } else if ("0".equals(payGateModel.isFirstPay)) {

                            if ("0".equals(payGateModel.channelWay)) {
                                handler2.sendEmptyMessage(MSG_PAY);
                            } else if ("1".equals(payGateModel.channelWay)) {
                                UPPayAssistEx.a(LoadingActivity.this,
                                        PayActivity.class, null, null, payGateModel.bankTn, "00");
                            } else {
                                sendCancelResult();
                                finish();
                            }

						} else {

                            Logger2.log("tao", TAG
                                    + "网关数据有误");
                            sendCancelResult();
                            finish();
                        }
					} else {
						sendCancelResult();
						finish();
					}
				}
			}, PayGateModel.class);
		}
	}

    /**
     * Shared give-up path: sends code -2 with the vp_callback_user_giveup_pay string, the same
     * result parseIntent sends for a missing bundle. It only logs when no receiver was passed in.
     */
    final void sendCancelResult() {
        if (callback != null) {
            Bundle b = new Bundle();
            b.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
            callback.send(-2, b);
        } else {
            Logger2.log("tao", TAG + "mCallback is  null");
        }
    }

	/**
	 * Needs payGateModel from a successful gate reply. With no bankCode it stops at a dialog that
	 * then reports -2. Otherwise it passes each model field through
	 * CertificationFirstPayActivity.encodeParam and sends them to standardPreparePay:
	 * reserveMobileNo, merchantId, amount, memberUserId, bankCode, bankCardNo, bankCardType and
	 * outOrderId.
	 */
	final void requestPrepay() {
		Logger2.log("tao", "payGateModel.bankCode:" + payGateModel.bankCode);
		if (CommonUtils2.isEmpty(payGateModel.bankCode)) {
			CommonUtils2.showDialog(context, "银行卡信息有误",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            sendCancelResult();
							finish();
						}
					}, false, null);
		} else {
			StringBuffer url = new StringBuffer();
			url.append(Constants.getBaseUrl()).append(
					"/certpay/pay/standardPreparePay").append("?");
			url.append("reserveMobileNo=").append(CertificationFirstPayActivity.encodeParam(payGateModel.reserveMobileNo));
			url.append("&merchantId=").append(CertificationFirstPayActivity.encodeParam(payGateModel.merchantId));
			url.append("&amount=").append(CertificationFirstPayActivity.encodeParam(payGateModel.amount));
			url.append("&memberUserId=").append(CertificationFirstPayActivity.encodeParam(payGateModel.memberUserId));
			url.append("&bankCode=").append(CertificationFirstPayActivity.encodeParam(payGateModel.bankCode));
			url.append("&bankCardNo=").append(CertificationFirstPayActivity.encodeParam(payGateModel.bankCardNo));
			url.append("&bankCardType=").append(CertificationFirstPayActivity.encodeParam(payGateModel.bankCardType));
			url.append("&outOrderId=").append(CertificationFirstPayActivity.encodeParam(payGateModel.outOrderId));
			request(url.toString(), true, new ResponseCallback() {

				@Override
				public void onError(BaseModel baseModel) {
					// The progress dialog is dismissed first on both outcomes, before any result
					// is sent or screen opened.
					dismissProgressDialog();
					sendCancelResult();
					finish();
				}

				@Override
				@SuppressWarnings("unchecked")
				public <T> void onSuccess(T data) {
					dismissProgressDialog();
					PayGateModel preparePayModel = (PayGateModel) data;
					if (preparePayModel != null) {
						preparePayModel.getRespCode();
						final String respMsg = preparePayModel.getRespMsg();
						String status = preparePayModel.getStatus();
						// A non-empty phone number and pay channel in this reply replace those in
						// payGateModel, so the captcha screen gets the values the server just
						// returned.
						if (!CommonUtils2.isEmpty(preparePayModel.reserveMobileNo)) {
							payGateModel.reserveMobileNo = preparePayModel.reserveMobileNo;
						}
						if (!CommonUtils2.isEmpty(preparePayModel.payChannel)) {
							payGateModel.payChannel = preparePayModel.payChannel;
						}
						// Status "00" continues to CertificationAgainPayAndCaptchaActivity with
						// the updated model and the same receiver. "4001" shows the server's
						// respMsg and reports -2 only once the dialog is tapped, and any other
						// status reports -2 at once.
						if ("00".equals(status)) {
							Intent intent = new Intent(context,
									CertificationAgainPayAndCaptchaActivity.class);
							intent.putExtra("data", payGateModel);
							intent.putExtra("key_receiver", callback);
							startActivity(intent);
							finish();
						} else if ("4001".equals(status)) {
                            CommonUtils2.showDialog(context, respMsg,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            sendCancelResult();
											finish();
										}
									}, false, null);
						} else {
							sendCancelResult();
							finish();
						}
					}
				}
			}, PayGateModel.class, true);
		}
	}
}
