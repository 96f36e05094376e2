/*
 * Collects the SMS verification code for a quick-pay order, submits the payment and reports the
 * outcome. onCreate reads a PayGateModel and a ResultReceiver from the intent, then fills the
 * screen with the amount, the masked phone number and the card suffix. Entering six digits
 * triggers submitPay, which builds a signed request URL and branches on the returned status. The
 * resend button asks for a new SMS and starts a 60-second countdown driven by timerHandler
 * messages 0 (tick), 1 (reset) and 2 (redraw); onStop and onResume freeze the countdown and then
 * catch it up using stopTimeMillis. The caller hears back through the ResultReceiver: 0 on
 * success, -2 when the data is missing, or the cancel helper's result.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageButton;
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
import com.melnetec.plugin.certification.utils.SignUtils;
import com.melnetec.plugin.certification.views.GridPasswordView;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.PaySuccessDialog;

/**
 * 快捷支付发送短信
 */
public class CertificationAgainPayAndCaptchaActivity extends BaseActivity
		implements View.OnClickListener {

	private static final String simpleName = CertificationAgainPayAndCaptchaActivity.class.getSimpleName();

	private View rootView;
	private TextView moneyView;
	private TextView phoneView;
	TextView resendButton;
	private TextView bankInfoView;
	private ImageButton closeButton;
	GridPasswordView passwordView;
	/**
	 * Set to false only when onPasswordComplete sees exactly six digits and submits; otherwise
	 * true.
	 */
	boolean passwordIncomplete = true;
	private MyKeyboardWindow keyboardWindow;

	/**
	 * Incremented before every submitPay, so each attempt signs a different checkNo.
	 */
	private int payAttemptCount = 0;

	/**
	 * Seconds left before the code may be resent; case 1 of the handler restores it to 60.
	 */
	int countdownSeconds = 60;
	/**
	 * Starts true, so the first onResume sends a tick and the countdown begins as soon as the
	 * screen shows.
	 */
	boolean countingDown = true;
	Handler timerHandler;

	/**
	 * Wall-clock time when onStop froze the countdown; 0 means no pause is pending.
	 */
	long stopTimeMillis = 0;
	/**
	 * Whole seconds spent stopped, computed in onResume and passed to the handler as arg1.
	 */
	int lockSeconds;

	PayGateModel payGateModel;
	Context context;

	ResultReceiver callback;

	private String merchantId;
	private String memberUserId;
	private String outOrderId;
	private String bankCardType;
	private String bankCardNo;
	private String bankName;
	private String bankCode;
	private String reserveMobileNo;
	private String realName;
	private String cardType;
	private String cardNo;
	private String paymentId;
	private String tradeNo;
	private String amount;
	private String payChannel;

	public CertificationAgainPayAndCaptchaActivity() {
		// Created in the constructor without an explicit Looper, so it posts to the thread that
		// builds the activity. Message 0 ticks, 1 resets the button, and 2 only redraws the
		// current value.
		timerHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					countingDown = true;
					// A non-zero arg1 carries the seconds missed while stopped. For example, 45
					// left after a 20 s stop gives 25; after a 50 s stop it gives -5, which is
					// clamped to 0 below.
					if (msg.arg1 != 0) {
						countdownSeconds = countdownSeconds - msg.arg1;
					} else {
						countdownSeconds--;
					}
					// Only a negative result clears countingDown here. A plain tick from 1 reaches
					// 0, still shows "(0…)", and the line below schedules message 1.
					if (countdownSeconds < 0) {
						countdownSeconds = 0;
						countingDown = false;
					}
					Logger2.log("kai", "countDownSecond:" + countdownSeconds);

					StringBuilder sb = new StringBuilder();
					sb.append("(");
					sb.append(countdownSeconds);
					sb.append(ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second"));
					sb.append(")");
					resendButton.setText(sb.toString());

					// 倒计时结束时发送 1 恢复按钮，否则每秒继续倒计时
					sendEmptyMessageDelayed(countdownSeconds <= 0 ? 1 : 0,
							1000L);

					break;
				case 1:
					// Ends the countdown, restores the "get code" label and re-enables resending.
					countingDown = false;
					countdownSeconds = 60;
					resendButton.setText(ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_get_msg_code"));
					resendButton.setEnabled(true);
					break;

				case 2:
					// Redraws the frozen value without scheduling another tick; onStop sends this
					// after removing pending ticks.
					StringBuilder sb2 = new StringBuilder();
					sb2.append("(");
					sb2.append(countdownSeconds);
					sb2.append(ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second"));
					sb2.append(")");
					resendButton.setText(sb2.toString());
					break;

				default:
					break;
				}
			};
		};
	}

	@SuppressWarnings("unchecked")
	private void initIntentData() {
		// A null intent leaves payGateModel null, which falls through to the give-up branch below.
		Intent intent = getIntent();
		if (intent != null) {
			payGateModel = (PayGateModel) intent.getSerializableExtra("data");
			callback = intent.getParcelableExtra("key_receiver");

		} else {
			Logger2.log("kai", simpleName + "--intent is null!");
		}
		if (payGateModel != null) {
			Logger2.log("kai", "bankName:" + payGateModel.bankName);
			Logger2.log("kai", "bankCardNo:" + payGateModel.bankCardNo);
			Logger2.log("kai", "bankCardType:" + payGateModel.bankCardType);
			Logger2.log("kai", "cardNo:" + payGateModel.cardNo);
			Logger2.log("kai", "cardType:" + payGateModel.cardType);
			// Each field is copied only when non-empty; an empty value leaves the matching field
			// null and is only logged. Those nulls then appear as the text "null" in the request
			// URLs built later.
			if (!CommonUtils2.isEmpty(payGateModel.reserveMobileNo)) {
				reserveMobileNo = payGateModel.reserveMobileNo;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.reserveMobileNo is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.merchantId)) {
				merchantId = payGateModel.merchantId;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.merchantId is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.amount)) {
				amount = payGateModel.amount;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.amount is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.memberUserId)) {
				memberUserId = payGateModel.memberUserId;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.memberUserId is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.bankCardNo)) {
				bankCardNo = payGateModel.bankCardNo;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.bankCardNo is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.bankCardType)) {
				bankCardType = payGateModel.bankCardType;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.bankCardType is null or empty!");
			}
			Logger2.log("kai", "mBankCardType:" + bankCardType);
			if (!CommonUtils2.isEmpty(payGateModel.outOrderId)) {
				outOrderId = payGateModel.outOrderId;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.outOrderId is null or empty!");
			}
			Logger2.log("kai", "mOutOrderId:" + outOrderId);
			if (!CommonUtils2.isEmpty(payGateModel.bankCode)) {
				bankCode = payGateModel.bankCode;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.bankCode is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.paymentId)) {
				paymentId = payGateModel.paymentId;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.paymentId is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.tradeNo)) {
				tradeNo = payGateModel.tradeNo;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.tradeNo is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.realName)) {
				realName = payGateModel.realName;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.realName is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.cardType)) {
				cardType = payGateModel.cardType;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.cardType is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.cardNo)) {
				cardNo = payGateModel.cardNo;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.cardNo is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.bankName)) {
				bankName = payGateModel.bankName;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.bankName is null or empty!");
			}
			if (!CommonUtils2.isEmpty(payGateModel.payChannel)) {
				payChannel = payGateModel.payChannel;
			} else {
				Logger2.log("kai", simpleName + "--mPayGate.payChannel is null or empty!");
			}
		} else {
			Logger2.log("kai", simpleName + "--payGateModel is null!");
			// 通知调用方用户放弃支付
			if (callback != null) {
				Bundle resultData = new Bundle();
				resultData.putString("respMsg",
						ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this,
										"vp_callback_user_giveup_pay"));
				callback.send(-2, resultData);
			}
			finish();
		}
	}

	/**
	 * 初始化view
	 */
	private void initViews() {

		rootView = findViewById(ResourceHelper.getId(
				context, "root_layout"));
		moneyView = (TextView) findViewById(ResourceHelper.getId(context,
				"vp_againpay_money"));
		phoneView = (TextView) findViewById(ResourceHelper.getId(context,
				"vp_againpay_phone"));
		resendButton = (TextView) findViewById(ResourceHelper.getId(context,
				"vp_againpay_again"));
		bankInfoView = (TextView) findViewById(ResourceHelper.getId(
				context, "vp_againpay_bank_info"));
		passwordView = (GridPasswordView) findViewById(ResourceHelper.getId(
				context, "vp_againpay_passwordType"));
		closeButton = (ImageButton) findViewById(ResourceHelper.getId(
				context, "vp_againpay_close_btn"));
		keyboardWindow = (MyKeyboardWindow) findViewById(ResourceHelper.getId(
				context, "custom_keyboard"));

		// fill data
		String moneys =CommonUtils2.formatAmount(amount, 0);
		moneyView.setText("￥" + moneys);

		String phones = reserveMobileNo;
		// Numbers of 11 or more characters keep their first three and last four characters. For
		// example, "12345678901" becomes "123****8901"; shorter numbers leave the label unset.
		if (phones != null && phones.length() > 10) {
			StringBuilder ss = new StringBuilder();
			ss.append("短信已发送至");
			String replace = phones.replace(
					phones.subSequence(3, phones.length() - 4), "****");
			ss.append(replace);
			phoneView.setText(ss.toString());
		}

		StringBuilder sb = new StringBuilder();
		sb.append("支付方式：");
		sb.append(bankName);
		sb.append("（");
		// Shows only the last four card digits, which requires bankCardNo to hold at least four
		// characters.
		sb.append(bankCardNo.substring(bankCardNo.length() - 4,
				bankCardNo.length()));
		sb.append("）");
		bankInfoView.setText(sb.toString());

		passwordView.requestInputFocus();

		passwordView
				.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
					@Override
					public void onPasswordChange(String psw) {

					}

					// 密码完全输入后，开始支付交易
					@Override
					public void onPasswordComplete(String psw) {
						// Re-checks the length from the view itself, so only a full six-digit code
						// starts a payment.
						if (passwordView.getPassWord().length() == 6) {
							// 调用支付
							passwordIncomplete = false;
							submitPay();
						} else {
							passwordIncomplete = true;
						}
					}
				});

		// The custom keyboard is given the root view, and the password grid is given the keyboard,
		// before the click listeners are wired.
		keyboardWindow.setView(rootView);
		passwordView.setKeyboard(keyboardWindow);

		// 关闭按钮
		closeButton.setOnClickListener(this);
		passwordView.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	/**
	 * 发送支付请求
	 */
	final void submitPay() {
		// Counting first means the first attempt signs seq=1.
		payAttemptCount++;

		StringBuffer url = new StringBuffer();
		url.append(Constants.getBaseUrl());
		url.append("/certpay/pay/standardImmediatePay");
		url.append("?");
		url.append("merchantId=" + merchantId);
		url.append("&memberUserId=" + memberUserId);
		url.append("&outOrderId=" + outOrderId);
		url.append("&bankCardType=" + bankCardType);
		url.append("&bankCardNo=" + bankCardNo);
		url.append("&bankName=" + bankName);
		url.append("&bankCode=" + bankCode);
		url.append("&reserveMobileNo=" + reserveMobileNo);
		url.append("&realName=" + realName);
		url.append("&cardNo=" + cardNo);
		url.append("&paymentId=" + paymentId);
		url.append("&tradeNo=" + tradeNo);
		url.append("&amount=" + amount);
		// The six digits typed into the grid are sent as smsCode.
		url.append("&smsCode=" + passwordView.getPassWord());
		url.append("&payChannel=" + payChannel);
		
		// The checkNo covers the whole URL so far plus a seq parameter holding the attempt count;
		// seq goes into the signed text but is not added to the URL.
		String checkNoRawStr = url.toString()+"&seq=" + payAttemptCount;
		String checkNo = SignUtils.sign(checkNoRawStr);
		url.append("&checkNo=" + checkNo);
		
		// The sign covers six fields in a fixed, alphabetical key order: amount, memberUserId,
		// merchantId, outOrderId, paymentId, tradeNo.
		StringBuffer signstr = new StringBuffer();
		signstr.append("amount=");
		signstr.append(amount);
		signstr.append("&memberUserId=");
		signstr.append(memberUserId);
		signstr.append("&merchantId=");
		signstr.append(merchantId);
		signstr.append("&outOrderId=");
		signstr.append(outOrderId);
		signstr.append("&paymentId=");
		signstr.append(paymentId);
		signstr.append("&tradeNo=");
		signstr.append(tradeNo);
		String sign = SignUtils.sign(signstr.toString());
		url.append("&sign="+sign);
		
		request(url.toString(), true, new ResponseCallback() {

			@Override
			public <T> void onSuccess(T response) {
				// Both callbacks restore the screen and remove the progress dialog before any
				// result handling.
				setEnabled(true);
				dismissProgressDialog();
				BaseModel mBaseModel = (BaseModel) response;
				String respCode = mBaseModel.getRespCode();
				String msg = mBaseModel.getRespMsg();
				String status = mBaseModel.getStatus();

				// "00" shows the success dialog; notifySuccess and finish run only when that
				// dialog is dismissed, including by a touch outside it.
				if ("00".equals(status)) {
					PaySuccessDialog dialog = new PaySuccessDialog(context, ResourceHelper.getStyle( CertificationAgainPayAndCaptchaActivity.this, "vp_transparent_dialog"));
					dialog.setCanceledOnTouchOutside(true);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							notifySuccess();
							finish();
						}
					});
					dialog.show();

				} else if ("01".equals(status)) {

					Intent intent = new Intent(context,
							CertificationPayResultActivity.class);
					intent.putExtra("data", payGateModel);
					intent.putExtra("key_receiver", callback);
					intent.putExtra("from", "00");
					intent.putExtra("msg", msg);
					startActivity(intent);
					finish();

				} else if ("02".equals(status)) {

					Intent intent = new Intent(context,
							CertificationPayResultActivity.class);
					intent.putExtra("data", payGateModel);
					intent.putExtra("key_receiver", callback);
					intent.putExtra("from", "02");
					startActivity(intent);

					finish();
				} else if ("30003".equals(status)) {
					CommonUtils2.showAlertDialog(context, msg, new View.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(View view) {
							VdsAgent.onClick(this, view);
							passwordView.clearPassword();

						}
					}, false, null);
				} else if ("30030".equals(status)) {
					CommonUtils2.showAlertDialog(context, msg, new View.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(View view) {
							VdsAgent.onClick(this, view);
							passwordView.clearPassword();
							timerHandler.removeMessages(0);
							timerHandler.sendEmptyMessage(1);

						}
					}, false, null);
				} else {
					// Any other status only shows the message; the entered code stays in place.
					CommonUtils2.showAlertDialog(context, msg, new View.OnClickListener() {

						@Override
						public void onClick(View view) {

						}
					}, false, null);
				}
			}

			@Override
			public void onError(BaseModel baseModel) {
				setEnabled(true);
				dismissProgressDialog();
			}

		}, BaseModel.class, true);
	}

	/**
	 * 支付成功返回
	 */
	final void notifySuccess() {
		// The global success hook runs whether or not a receiver exists; the receiver gets code 0
		// and the success text.
		CommonUtils2.onPaySuccess(context);
		if (callback != null) {
			Bundle resultData = new Bundle();
			resultData.putString("respMsg",
					ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_callback_succeed"));
			callback.send(0, resultData);
		} else {
			Logger2.log("kai", simpleName + "mCallback is  null");
		}
	}

	/**
	 * 显示取消弹窗
	 */
	private void showCancelDialog() {
		// Confirming reports the cancel through CommonUtils2.sendCancelResult and closes the
		// screen; the second button does nothing, so the dialog just closes.
		CommonUtils2.showConfirmDialog(context, ResourceHelper.getString(context, "vp_cancel_withdrawal"),
				null, null, new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						CommonUtils2.sendCancelResult(callback, context);
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the cancel confirmation.
		showCancelDialog();

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		// View ids are looked up by resource name on every click.
		if (id == ResourceHelper.getId(this, "vp_againpay_close_btn")) {
			showCancelDialog();
		} else if (id == ResourceHelper.getId(this,
				"vp_againpay_passwordType")) {
			// Tapping the code grid brings back the custom keyboard if it was hidden.
			if (keyboardWindow.getVisibility() == View.GONE) {
				keyboardWindow.setVisibility(View.VISIBLE);
			}
		} else if (id == ResourceHelper.getId(this, "vp_againpay_again")) {

			// The old code is cleared and the button disabled before the new SMS is requested;
			// case 1 of the handler is the only place it is re-enabled.
			passwordView.clearPassword();
			resendButton.setEnabled(false);
			timerHandler.sendEmptyMessage(0);

			StringBuffer url = new StringBuffer();
			url.append(Constants.getBaseUrl());
			url.append("/certpay/sms/standardSendSmsCode");
			url.append("?merchantId=" + merchantId);
			url.append("&reserveMobileNo=" + reserveMobileNo);
			// The response content is ignored; both callbacks only dismiss the progress dialog.
			request(url.toString(),
					true,
					new ResponseCallback() {

						@Override
						public void onError(BaseModel baseModel) {
							dismissProgressDialog();
						}

						@Override
						public <T> void onSuccess(T response) {
							dismissProgressDialog();
						}
					}, BaseModel.class);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before setContentView, because the layout id is looked up through
		// it.
		context = this;
		setContentView(ResourceHelper.getLayout(context,
				"vp_certification_againpay_and_captcha_activity"));

		initIntentData();
		if (isFinishing()) {
			return;
		}
		initViews();

	}

	@Override
	protected void onResume() {

		if (countingDown) {
			if (stopTimeMillis != 0) {
				// The elapsed milliseconds become whole seconds. For example, 20 500 ms gives 20.
				lockSeconds = (int) (System.currentTimeMillis() - stopTimeMillis) / 1000;
				Logger2.log("kai", "locktime:" + lockSeconds);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = lockSeconds;
				timerHandler.sendMessage(msg);
			} else {
				lockSeconds = 0;
				timerHandler.sendEmptyMessage(0);
			}

			// Clearing the stamp makes sure the same pause is not subtracted again on a later
			// resume.
			stopTimeMillis = 0;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Freezes the countdown only while it is running and the resend button is not selected,
		// then sends message 2 to redraw the frozen value.
		if (countingDown && !resendButton.isSelected()) {
			stopTimeMillis = System.currentTimeMillis();
			timerHandler.removeMessages(0);
			timerHandler.sendEmptyMessage(2);
		}
		super.onStop();
	}

}
