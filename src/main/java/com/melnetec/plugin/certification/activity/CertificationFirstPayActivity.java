/*
 * Runs the first screen of a certified bank-card payment. It reads a PayGateModel, a
 * ResultReceiver and a stored-card flag from the launching Intent, then shows either a stored card
 * or a card input with a bank chooser, and shows name and ID either as editable fields or as
 * masked text. Text watchers on each input, onActivityResult and onResume each re-check a set of
 * field rules and toggle the Next button through setNextEnabled. Typed values flow into the
 * activity's fields and the shared payGateModel, and the Next handler turns them into a
 * URL-encoded query for the standardPreCertificationPay endpoint. The response's channelWay picks
 * the next step, and outcomes reach the caller through the ResultReceiver.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.http.ResponseCallback;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.BankDataLoader;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger2;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.IDCardEditText;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.PhoneEditText;
import com.melnetec.plugin.certification.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.certification.views.UserNameEditText;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class CertificationFirstPayActivity extends BaseActivity{
	private static final String TAG = CertificationFirstPayActivity.class.getSimpleName();
	/**
	 * Assigned to this in onCreate before initViews runs; the bank-icon lookups, dialogs and
	 * toasts all read it, so that order matters.
	 */
	Context context;
	private Button nextButton;
	NumberEditText cardNumberEdit;
	PhoneEditText phoneNumberEdit;
	UserNameEditText userNameEdit;
	IDCardEditText idCardEdit;
	private TextView selectBankView;
	private TextView bankIconView;
	private TextView userNameView;
	private TextView idNumberView;
	private TextView hasCardBankIcon;
	private TextView hasCardBankName;
	private TextView cardNumberView;
	private View dividingLine;

	private UcfTitleView titleView;
	/**
	 * Tags the bank-chooser launch so onActivityResult treats only that reply as a bank selection.
	 */
	private final int requestCode = 10022;
	private Intent intent;
	PayGateModel payGateModel;
	/**
	 * ResultReceiver from the launching Intent. This screen sends 0 on a successful payment, -1 on
	 * a cancelled one and -2 when no model arrived, and it passes the same receiver on to the
	 * captcha screen.
	 */
	ResultReceiver callback;
	
	/**
	 * Hold String.format patterns loaded from resources; once a value is shown they are
	 * overwritten by the formatted label text.
	 */
	private String userNameFormat;
	private String idCardFormat;
	
	String realName;
	String idCardNo;
	String bankCardNo;
	String bankName;
	private String bankCode;
	private LinearLayout noCardLayout;

	/**
	 * Raw "key_is_cardnum" extra. The value "1" selects the stored-card layout and the stored-card
	 * enable rules everywhere; any other value selects the new-card layout.
	 */
	String isCardNum;
	protected JSONArray bankJsonArray;
	
	private LinearLayout hasCardLayout;
	private LinearLayout selectBankLayout;
	
	/**
	 * Bank list returned by the chooser, handed back to it on the next launch when it is
	 * non-empty.
	 */
	ArrayList<BankModel> bankList;

	/**
	 * Sets enabled and clickable together so a disabled button also ignores taps. The null check
	 * covers calls made before initViews has found the button.
	 */
	final void setNextEnabled(boolean enabled){
		if(nextButton != null){
			nextButton.setEnabled(enabled);
			nextButton.setClickable(enabled);
		}
	}
	
	/**
	 * Reads the three extras, then copies the model's non-empty card number, bank name and bank
	 * code into fields. Each missing value is only logged; the fields keep their previous values.
	 */
	private void initIntentData() {
		intent = getIntent();
		if(intent != null){
			payGateModel = (PayGateModel) intent.getSerializableExtra("data");
			callback = intent.getParcelableExtra("key_receiver");
			isCardNum = intent.getStringExtra("key_is_cardnum");
		}else{
			Logger2.log("tao", TAG +"--intent is null!");
		}
		if(payGateModel != null){
			if(CommonUtils2.isEmpty(payGateModel.realName)){
				Logger2.log("tao", TAG +"--mPayGate.realName is null or empty!");
			}
			if(CommonUtils2.isEmpty(payGateModel.cardNo)){
				Logger2.log("tao", TAG +"--mPayGate.cardNo is null or empty!");
			}
			if(!CommonUtils2.isEmpty(payGateModel.cardNo)){
				bankCardNo = payGateModel.cardNo;
			}else{
				Logger2.log("tao", TAG +"--mPayGate.cardNo is null or empty!");
			}
			if(!CommonUtils2.isEmpty(payGateModel.bankName)){
				bankName = payGateModel.bankName;
			}else{
				Logger2.log("tao", TAG +"--mPayGate.bankName is null or empty!");
			}
			if(!CommonUtils2.isEmpty(payGateModel.bankCode)){
				bankCode = payGateModel.bankCode;
			}else{
				Logger2.log("tao", TAG +"--mPayGate.bankCode is null or empty!");
			}
		}else{
			Logger2.log("tao", TAG +"--payGateModel is null!");
			
			// Without a model nothing on the screen can be built. The caller gets code -2 with the
			// user-gave-up message, then the activity finishes, and onCreate checks payGateModel
			// again so that it skips initViews.
			if(callback != null){
				Bundle resultData = new Bundle();
				resultData.putString(
						"respMsg", 
						ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
				callback.send(-2, resultData);
			}
			finish();
		}
	}

	/**
	 * Finds the views, picks the name/ID mode and the card layout, and wires every watcher and the
	 * Next handler. It dereferences payGateModel throughout, so it must run only after
	 * initIntentData has found a model.
	 */
	private void initViews() {
		titleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
		nextButton = (Button) findViewById(ResourceHelper.getId(this, "next"));
		cardNumberEdit = (NumberEditText) findViewById(ResourceHelper.getId(this, "card_number_edittext"));
		phoneNumberEdit = (PhoneEditText) findViewById(ResourceHelper.getId(this, "phone_number_edittext"));
		userNameView = (TextView) findViewById(ResourceHelper.getId(this, "user_name"));
		idNumberView = (TextView) findViewById(ResourceHelper.getId(this, "user_id_number"));
		userNameEdit = (UserNameEditText) findViewById(ResourceHelper.getId(this, "user_name_edittext"));
		idCardEdit = (IDCardEditText) findViewById(ResourceHelper.getId(this, "id_card_no_edittext"));
		dividingLine = findViewById(ResourceHelper.getId(this, "dividing_line"));
		hasCardLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "has_card_layout"));
		noCardLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "no_card_layout"));
		BankDataLoader bankLoader = new BankDataLoader();
		bankJsonArray = bankLoader.bankArray;
		
		titleView.setLeftButtonVisible(true);
		titleView.setTitle(ResourceHelper.getString(this, "vp_certificationpay_title"));

		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});

		//是否支持获取姓名，身份证
		if (!CommonUtils2.isEmpty(payGateModel.isUcfGetName)) {
			// Only the exact value "1" shows editable name and ID inputs; an empty value or any
			// other value shows the model's values as read-only text.
			if ("1".equals(payGateModel.isUcfGetName)) {
				showNameAndIdInputs();
			}else {
				showNameAndIdText();
			}
		}else {
			showNameAndIdText();
		}
			
		//是否存储卡已经存在
		if(isCardNum.equals("1")){
			// Stored-card mode. The card comes from the model's bankCardNo, replacing the value
			// initIntentData set, and bankName is read back from the label just filled.
			hasCardLayout.setVisibility(View.VISIBLE);
			hasCardBankIcon = (TextView) findViewById(ResourceHelper.getId(this, "has_card_tv_bank_icon"));
			hasCardBankName = (TextView) findViewById(ResourceHelper.getId(this, "has_card_tv_bank_name"));
			bankCardNo = payGateModel.bankCardNo;
			
			cardNumberView = (TextView) findViewById(ResourceHelper.getId(this, "tv_card_number"));
			cardNumberView.setCompoundDrawablePadding(38);
			//只显示前4位和后4位，中间用隐藏符代替
			if(!CommonUtils2.isEmpty(bankCardNo) && bankCardNo.length() > 4){
				// Keeps the first and last four digits. For example, a 16-digit number has its
				// characters 4 to 11 replaced by the vp_hide text, so the shown value is the first
				// 4 digits, the hide text, then the last 4.
				cardNumberView.setText(bankCardNo.replace(bankCardNo.subSequence(4, bankCardNo.length() - 4), 
						ResourceHelper.getString(this, "vp_hide")));
			}
			
			// A zero resource id means there is no icon for this bank code, and the icon view's
			// background is left unchanged.
			int drawableid = CommonUtils2.getBankIconRes(context, payGateModel.bankCode);
			Logger2.log("tao", TAG + "drawableid:" + drawableid);
			if(drawableid != 0){
				Drawable bankLogoDrawable = context.getResources().getDrawable(drawableid);
				Logger2.log("tao", TAG + "bankLogoDrawable:" + bankLogoDrawable);
				hasCardBankIcon.setBackgroundDrawable(bankLogoDrawable);
			}
			
			hasCardBankName.setText(payGateModel.bankName);
			bankName = hasCardBankName.getText().toString();
		}else{
			// New-card mode: the user types a card number and picks a bank from the chooser
			// screen.
			noCardLayout.setVisibility(View.VISIBLE);
			selectBankLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "ly_select_bank"));
			selectBankView = (TextView) findViewById(ResourceHelper.getId(this, "tv_select_bank"));
			bankIconView = (TextView) findViewById(ResourceHelper.getId(this, "tv_bank_icon"));
			selectBankLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CertificationChooseBankActivity.class);
					intent.putExtra("merchantId", payGateModel.merchantId);
					// The list is attached only after the chooser has returned a non-empty one;
					// the first launch sends only merchantId.
					if(bankList != null && bankList.size() > 0)
					intent.putParcelableArrayListExtra("bankList", bankList);//bankList是一个list
					startActivityForResult(intent, requestCode);
				}
			});
			
			//实现输入银行卡监听
			cardNumberEdit.setCompoundDrawablePadding(32);
			cardNumberEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The rule here is: phone at least 11 characters, card at least 12, and a bank
					// chosen. With name/ID inputs, it also needs a non-empty name and an ID of at
					// least 18 characters without spaces. So an 11-digit phone, a 16-digit card
					// and a chosen bank enable Next when isUcfGetName is not "1".
					String cardnumber = cardNumberEdit.getData().toString(); 
					String phonenumber = phoneNumberEdit.getData().toString(); 
					String userName = getTextNoSpaces(userNameEdit);
					String idCard = getTextNoSpaces(idCardEdit);
					
					if (!CommonUtils2.isEmpty(payGateModel.isUcfGetName)) {
						if ("1".equals(payGateModel.isUcfGetName)) {
							if (phonenumber.length() > 0 && cardnumber.length() > 0 
									&& bankName != null && bankName.length() > 0
									&& phonenumber.length() >=  11
									&& cardnumber.length() > 11
									&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
									&& userName.length() > 0 && idCard.length() > 17) {
								setNextEnabled(true);
							}else {
								setNextEnabled(false);
							}
						}else {
							if (phonenumber.length() > 0 && cardnumber.length() > 0 
									&& bankName != null && bankName.length() > 0
									&& phonenumber.length() >=  11
									&& cardnumber.length() > 11) {
								setNextEnabled(true);
							}else {
								setNextEnabled(false);
							}
						}
					}else {
						if (phonenumber.length() > 0 && cardnumber.length() > 0 
								&& bankName != null && bankName.length() > 0
								&& phonenumber.length() >=  11
								&& cardnumber.length() > 11) {
							setNextEnabled(true);
						}else {
							setNextEnabled(false);
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Copies the card number into the model only when it is non-empty. Clearing
					// the field therefore leaves the last typed number in payGateModel.bankCardNo,
					// which the Next request sends.
					String cardnumber = cardNumberEdit.getData();
					if(!CommonUtils2.isEmpty(cardnumber)){
						payGateModel.bankCardNo = cardnumber;
					}
				}
			});
		}
		
		phoneNumberEdit.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_phone_icon"));
		phoneNumberEdit.setCompoundDrawablePadding(45);
		// The phone watcher applies the rule for whichever mode is active: stored card or new
		// card, crossed with name/ID inputs or text.
		phoneNumberEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String cardnumber = cardNumberEdit.getData();	
				String phonenumber = phoneNumberEdit.getData(); 
				String userName = getTextNoSpaces(userNameEdit);
				String idCard = getTextNoSpaces(idCardEdit);
				
				// A phone number must begin with 1. Any non-empty text whose data does not start
				// with "1" is wiped, and in that case no enable check runs on this change.
				if (!phonenumber.startsWith("1") && !CommonUtils2.isEmpty(s + "")) {
					phoneNumberEdit.setText("");
				}else {
					if (!CommonUtils2.isEmpty(payGateModel.isUcfGetName)) {
						if ("1".equals(payGateModel.isUcfGetName)) {
							//有存储卡时
							if (isCardNum.equals("1")) {
								// Stored-card rules check the bankCardNo field instead of the card
								// input. Every phone rule in this watcher needs at least 11
								// characters (length > 10).
								if (phonenumber.length() > 10 
										&& bankName != null && bankName.length() > 0
										&& bankCardNo != null && bankCardNo.length() > 0
										&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
										&& userName.length() > 0 && idCard.length() > 17) {
									setNextEnabled(true);
								}else {
									setNextEnabled(false);
								}
							}else{
								if (phonenumber.length() > 10 && cardnumber.length() > 0 
										&& bankName != null && bankName.length() > 0
										&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
										&& userName.length() > 0 &&  idCard.length() > 17) {
									setNextEnabled(true);
								}else {
									setNextEnabled(false);
								}
							}
						}else {
							//有存储卡时，获取存储卡号，否则，获取银行卡号
							if (isCardNum.equals("1")) {
								if (phonenumber.length() > 10 
										&& bankName != null && bankName.length() > 0
										&& bankCardNo != null && bankCardNo.length() > 0) {
									setNextEnabled(true);
								}else {
									setNextEnabled(false);
								}
							}else{
								if (phonenumber.length() > 10 && cardnumber.length() > 0 
										&& bankName != null && bankName.length() > 0) {
									setNextEnabled(true);
								}else {
									setNextEnabled(false);
								}
							}
						}
					}else {
						//有存储卡时，获取存储卡号，否则，获取银行卡号
						if (isCardNum.equals("1")) {
							if (phonenumber.length() > 10 
									&& bankName != null && bankName.length() > 0
									&& bankCardNo != null && bankCardNo.length() > 0) {
								setNextEnabled(true);
							}else {
								setNextEnabled(false);
							}
						}else{
							if (phonenumber.length() > 10 && cardnumber.length() > 0 
									&& bankName != null && bankName.length() > 0) {
								setNextEnabled(true);
							}else {
								setNextEnabled(false);
							}
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// As with the card, an emptied phone field leaves the last value in
				// reserveMobileNo.
				String phonenumber = phoneNumberEdit.getData();
				if(!CommonUtils2.isEmpty(phonenumber)){
					payGateModel.reserveMobileNo = phonenumber;
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(isEnabled()){
					String pnumber = phoneNumberEdit.getData();
					// This check is stricter than the watchers: exactly 11 characters starting
					// with "1". A 12-character number can enable the button, but it is stopped
					// here with a toast and no request is made.
					if(pnumber.length() != 11 || !pnumber.startsWith("1")){
						UcfToast.makeText(context, ResourceHelper.getString(context, "vp_validate_valid_phone")).show();
						return;
					}
					// Every value passes through encodeParam. Name and ID come from the realName
					// and idCardNo fields, while card, bank, phone, order and amount come from
					// payGateModel.
					final StringBuffer urlBuilder = new StringBuffer();
					urlBuilder.append(Constants.getBaseUrl()).append("/certpay/pay/standardPreCertificationPay");
					urlBuilder.append("?").append("merchantId")
							  .append("=").append(encodeParam(payGateModel.merchantId));
					urlBuilder.append("&").append("bankCardNo")//卡号
							  .append("=").append(encodeParam(payGateModel.bankCardNo));
					urlBuilder.append("&").append("selectBankName")
							  .append("=").append(encodeParam(payGateModel.bankName));
					urlBuilder.append("&").append("selectBankCode")
							  .append("=").append(encodeParam(payGateModel.bankCode));
					urlBuilder.append("&").append("reserveMobileNo")
					  		  .append("=").append(encodeParam(payGateModel.reserveMobileNo));
					urlBuilder.append("&").append("memberUserId")
							  .append("=").append(encodeParam(payGateModel.memberUserId));
					
					urlBuilder.append("&").append("realName")
							  .append("=").append(encodeParam(realName));
					urlBuilder.append("&").append("cardNo")
							  .append("=").append(encodeParam(idCardNo));
					urlBuilder.append("&").append("outOrderId")
					  		  .append("=").append(encodeParam(payGateModel.outOrderId));
					urlBuilder.append("&").append("amount")
					  		  .append("=").append(encodeParam(payGateModel.amount));
					
					// Both branches send a paymentId parameter; it is empty when the model has
					// none.
					if (!CommonUtils2.isEmpty(payGateModel.paymentId)) {
						urlBuilder.append("&").append("paymentId")
								  .append("=").append(encodeParam(payGateModel.paymentId));
					}else {
						urlBuilder.append("&").append("paymentId")
								  .append("=").append("");
					}

					// onSuccess casts the result to PayGateModel, matching the class passed as the
					// last argument. Both callbacks dismiss the progress dialog, and an error
					// leaves the user on this screen.
					request(urlBuilder.toString(), true, new ResponseCallback() {
						@Override
						public <T> void onSuccess(T result) {
							dismissProgressDialog();
							// This local response model shadows the field. Only its
							// reserveMobileNo, channelWay and bankTn are read; the field model is
							// what travels on. A channelWay other than "0" or "1" leads nowhere
							// further.
							PayGateModel payGateModel = (PayGateModel) result;
							if(payGateModel != null){
								if (!CommonUtils2.isEmpty(payGateModel.reserveMobileNo)) {
									CertificationFirstPayActivity.this.payGateModel.reserveMobileNo = payGateModel.reserveMobileNo;
								}
								
								// Name and ID typed on this screen replace the model's values
								// before the model goes to CertificationAgainPayAndCaptchaActivity. Empty ones leave the
								// model's values in place.
								if (!CommonUtils2.isEmpty(realName)) {
									CertificationFirstPayActivity.this.payGateModel.realName = realName;
								}
								
								if (!CommonUtils2.isEmpty(idCardNo)) {
									CertificationFirstPayActivity.this.payGateModel.cardNo = idCardNo;
								}
								//获取通道方式
								if("0".equals(payGateModel.channelWay)){
									// channelWay "0" opens the captcha screen with the updated
									// field model, the same ResultReceiver and from set to "0";
									// this activity stays open behind it.
									Intent intent = new Intent(context, CertificationAgainPayAndCaptchaActivity.class);
									intent.putExtra("data", CertificationFirstPayActivity.this.payGateModel);
									intent.putExtra("key_receiver", callback);
									intent.putExtra("from", "0");
									startActivity(intent);

								} else if("1".equals(payGateModel.channelWay)){
									
									//调用银联支付
									UPPayAssistEx.a(CertificationFirstPayActivity.this,PayActivity.class,
											null,null, payGateModel.bankTn,"00");
								}
							}
						}

						@Override
						public void onError(BaseModel error) {
							dismissProgressDialog();
						}
					}, PayGateModel.class);
				}
			}
		});
		
		setNextEnabled(false);
	}
	
	/**
	 * Back and the title's left button both end here, so leaving the screen goes through this
	 * confirmation. Confirming reports a cancel through CommonUtils2.sendCancelResult and
	 * finishes; the second listener adds no action.
	 */
	final void showCancelDialog() {
		CommonUtils2.showConfirmDialog(context,
				ResourceHelper.getString(context, "vp_cancel_withdrawal"), null, null,
				 new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils2.sendCancelResult(callback, context);
				finish();
			}
		}, 
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
	
	/**
	 * Shows the editable name and ID fields and hides the read-only labels. Each field gets a
	 * watcher that applies the same rule as the phone watcher's name/ID branch.
	 */
	private void showNameAndIdInputs() {
		idCardEdit.setVisibility(View.VISIBLE);
		userNameEdit.setVisibility(View.VISIBLE);
		userNameView.setVisibility(View.GONE);
		idNumberView.setVisibility(View.GONE);
		dividingLine.setVisibility(View.VISIBLE);
		userNameEdit.setVisibility(View.VISIBLE);
		userNameEdit.setCompoundDrawablePadding(30);
		userNameEdit.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_name_icon"));

		userNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String userName = getTextNoSpaces(userNameEdit);
				String idCard = getTextNoSpaces(idCardEdit);
				String cardnumber = cardNumberEdit.getData();
				String phonenumber = phoneNumberEdit.getData(); 

				//有存储卡时
				if (isCardNum.equals("1")) {
					// Needs at least 11 phone characters, a bank, a non-empty name and an ID of 18
					// or more characters. Stored-card mode checks the bankCardNo field, and
					// new-card mode checks the card input.
					if (phonenumber.length() > 10 
							&& bankName != null && bankName.length() > 0
							&& bankCardNo != null && bankCardNo.length() > 0
							&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
							&& userName.length() > 0 && idCard.length() > 17) {
						setNextEnabled(true);
					}else {
						setNextEnabled(false);
					}
				}else {
					if (phonenumber.length() > 10 && cardnumber.length() > 0 
							&& bankName != null && bankName.length() > 0
							&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
							&& userName.length() > 0 && idCard.length() > 17) {
						setNextEnabled(true);
					}else {
						setNextEnabled(false);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// realName keeps the raw text with its spaces, while the enable check strips them.
				// An emptied field leaves realName at its last non-empty value.
				String username = userNameEdit.getText().toString();
				
				if(!CommonUtils2.isEmpty(username)){
					realName = username;
				}
			}
			
		});
		
		idCardEdit.setVisibility(View.VISIBLE);
		idCardEdit.setCompoundDrawablePadding(30);
		idCardEdit.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_id_number_icon"));
		idCardEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String userName = getTextNoSpaces(userNameEdit);
				String idCard = getTextNoSpaces(idCardEdit);
				String cardnumber = cardNumberEdit.getData();
				String phonenumber = phoneNumberEdit.getData(); 

				//有存储卡时
				if (isCardNum.equals("1")) {
					if (phonenumber.length() > 10 
							&& bankName != null && bankName.length() > 0
							&& bankCardNo != null && bankCardNo.length() > 0
							&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
							&& userName.length() > 0 && idCard.length() > 17) {
						setNextEnabled(true);
					}else {
						setNextEnabled(false);
					}
				}else {
					if (phonenumber.length() > 10 && cardnumber.length() > 0 
							&& bankName != null && bankName.length() > 0
							&& !CommonUtils2.isEmpty(userName) && !CommonUtils2.isEmpty(idCard)
							&& userName.length() > 0 && idCard.length() > 17) {
						setNextEnabled(true);
					}else {
						setNextEnabled(false);
					}
				}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// idCardNo takes getData() rather than the space-stripped text used for the check, and
			// like realName it keeps its last non-empty value.
			String id_card_no = idCardEdit.getData();
			if(!CommonUtils2.isEmpty(id_card_no)){
				idCardNo = id_card_no;
			}
		}
	});
}
	
	/**
	 * Read-only mode. The model's name and ID fill realName and idCardNo so the Next request still
	 * carries them, and they are shown through the format strings.
	 */
	private void showNameAndIdText() {
		userNameEdit.setVisibility(View.GONE);
		idCardEdit.setVisibility(View.GONE);
		
		userNameView.setVisibility(View.VISIBLE);
		idNumberView.setVisibility(View.VISIBLE);
		dividingLine.setVisibility(View.GONE);

		userNameFormat = ResourceHelper.getString(this, "vp_card_user_name");
		if(!CommonUtils2.isEmpty(payGateModel.realName)){
			realName = payGateModel.realName;
			userNameFormat = String.format(userNameFormat, payGateModel.realName);
			userNameView.setText(userNameFormat);
		}else{
			// With no name, only the first four characters of the format string are shown.
			userNameView.setText(userNameFormat.subSequence(0, 4));
		}
		idCardFormat = ResourceHelper.getString(this, "vp_id_card_number");
		if(!CommonUtils2.isEmpty(payGateModel.cardNo)){
			String cardNo = payGateModel.cardNo;
			idCardNo = cardNo;
			
			// IDs longer than 10 characters keep their first 3 and last 2 characters. An
			// 18-character ID has 13 characters replaced by 13 stars, so the shown length stays
			// 18.
			if(cardNo.length() > 10){
				cardNo = cardNo.replace(cardNo.subSequence(3, cardNo.length() - 2), "*************");
				//保留前3位和后2位，中间用*号代替
			}
			idCardFormat = String.format(idCardFormat, cardNo);
			idNumberView.setText(idCardFormat);
		}else{
			idNumberView.setText(idCardFormat.subSequence(0, 4));
		}
	}
	
	/**
	 * Strips only space characters, so "6222 0212" becomes "62220212" and the length checks ignore
	 * spaces.
	 */
	public String getTextNoSpaces(EditText editText) {
		return editText.getText().toString().replaceAll(" ", "");
	}
	
	/**
	 * null is sent as an empty value. Every Java platform must support UTF-8, so the fallback to
	 * raw text is not expected to run. The other pay screens of this package encode with it too.
	 */
	static String encodeParam(Object value) {
		String text = value == null ? "" : String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles a bank-chooser reply, which needs this request code, result code 1121 and a
		// non-null Intent. A non-empty name or code replaces the field and the model value. The
		// returned list is stored even when the extra is absent, which sets bankList to null.
		if (requestCode == this.requestCode && resultCode == 1121 && data != null) {
			if (!CommonUtils2.isEmpty(data.getStringExtra("bankName"))) {
				bankName = data.getStringExtra("bankName");
			}
			if (!CommonUtils2.isEmpty(data.getStringExtra("bankCode"))) {
				bankCode = data.getStringExtra("bankCode");
			}
			
			bankList = data.getParcelableArrayListExtra("bankList");

			if (!CommonUtils2.isEmpty(bankName)) {
				selectBankView.setText(bankName);
				selectBankView.setTextColor(ResourceHelper.getColor(this, "vp_black"));
				payGateModel.bankName = bankName;
			}
			if (!CommonUtils2.isEmpty(bankCode)) {
				payGateModel.bankCode = bankCode;
				int drawableid = CommonUtils2.getBankIconRes(context, bankCode);
				Logger2.log("tao", TAG + "drawableid:" + drawableid);
				if(drawableid != 0){
					Drawable bankLogoDrawable = context.getResources().getDrawable(drawableid);
					Logger2.log("tao", TAG + "bankLogoDrawable:" + bankLogoDrawable);
					bankIconView.setBackgroundDrawable(bankLogoDrawable);
				}
			}
			
			// This re-check uses only phone, card and bank, not the name/ID rule; onResume runs
			// afterwards and applies the full rule.
			if(phoneNumberEdit.getData().toString().length() > 10 
					&& cardNumberEdit.getData().toString().length() > 0
					&& bankName != null && bankName.length() > 0){
				setNextEnabled(true);
			}else{
				setNextEnabled(false);
			}
		}
		
		// Handled for any request code. "success" reports 0 and finishes, and "cancel" reports -1
		// and finishes; both matches ignore case.
		if (data != null && data.getExtras() != null
				&& !CommonUtils2.isEmpty(data.getExtras().getString("pay_result"))){
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase("success")){
				if(callback != null){
					Logger2.log("tao", "mCallback is not null");
					Bundle resultData = new Bundle();
					resultData.putString("respMsg", "成功");
					callback.send(0, resultData);
				}else{
					Logger2.log("tao", "mCallback is  null");
				}
				finish();
			}else if(str.equalsIgnoreCase("fail")){
				
			}else if(str.equalsIgnoreCase("cancel")){
				if(callback != null){
					Logger2.log("tao", "mCallback is not null");
					Bundle resultData = new Bundle();
					resultData.putString("respMsg", "用户退出");
					callback.send(-1, resultData);
				}else{
					Logger2.log("tao", "mCallback is  null");
				}
				finish();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes directly; it opens the cancel confirmation instead.
		showCancelDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews, which reads context for icons, dialogs and toasts.
		context = this;
		setContentView(ResourceHelper.getLayout(this, "vp_certification_firstpay_activity"));
		
		initIntentData();
		// initIntentData has already called finish() in this case; returning skips initViews,
		// which needs the model.
		if(payGateModel == null){
			return;
		}
		initViews();
	}
	
	@Override
	protected void onResume() {
		// Recomputes the Next state on each resume, for example after the chooser returns. The
		// name/ID rule here reads the realName and idCardNo fields rather than the inputs.
		// Stored-card mode checks no card number, and new-card mode needs a non-empty card input.
		super.onResume();
		
		if (isCardNum.equals("1")) {
			if (!CommonUtils2.isEmpty(payGateModel.isUcfGetName)) {
				if ("1".equals(payGateModel.isUcfGetName)) {
					if(phoneNumberEdit.getData().toString().length() > 10
							&& bankName != null && bankName.length() > 0
							&& realName != null && realName.length() > 0
							&& idCardNo != null && idCardNo.length() > 17){
						setNextEnabled(true);
					}else{
						setNextEnabled(false);
					}
				}else{
					if(phoneNumberEdit.getData().toString().length() > 10
							&& bankName != null && bankName.length() > 0){
						setNextEnabled(true);
					}else{
						setNextEnabled(false);
					}
				}
			}else{
				if(phoneNumberEdit.getData().toString().length() > 10
						&& bankName != null && bankName.length() > 0){
					setNextEnabled(true);
				}else{
					setNextEnabled(false);
				}
			}
		}else {
			if (!CommonUtils2.isEmpty(payGateModel.isUcfGetName)) {
				if ("1".equals(payGateModel.isUcfGetName)) {
					if(phoneNumberEdit.getData().toString().length() > 10
							&& cardNumberEdit.getData().toString().length() > 0
							&& bankName != null && bankName.length() > 0
							&& realName != null && realName.length() > 0
							&& idCardNo != null && idCardNo.length() > 17){
						setNextEnabled(true);
					}else{
						setNextEnabled(false);
					}
				}else{
					if(phoneNumberEdit.getData().toString().length() > 10
							&& cardNumberEdit.getData().toString().length() > 0
							&& bankName != null && bankName.length() > 0){
						setNextEnabled(true);
					}else{
						setNextEnabled(false);
					}
				}
			}else{
				if(phoneNumberEdit.getData().toString().length() > 10
						&& cardNumberEdit.getData().toString().length() > 0
						&& bankName != null && bankName.length() > 0){
					setNextEnabled(true);
				}else{
					setNextEnabled(false);
				}
			}
		}
	}
}
