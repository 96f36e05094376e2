/*
 * Screen for creating a live room: the user enters a name, a description and an access mode (join
 * verification, or charging with prices), confirms a phone number by SMS code through YZBSdk, then
 * registers with that SDK and asks ImManager to create the room. initViews wires the widgets, the
 * mutual exclusion of the two switches and the input limits; initData reads the phone number extra
 * and sets up the SDK with its error and info listeners. onClick requests a code, the verification
 * field's watcher sends the check, and onCenterClick validates the form and registers. The outcome
 * arrives as an ImEvent on the main thread; on success the activity merges the server's IM group
 * changes into the local database, stores the new version tag, finishes and opens JFLiveActivity.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telmebex.yzbsdk.IYZBSdk;
import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.ImGroupDao;
import com.valbetor.android.valbetor.dbGenerator.VersionTag;
import com.valbetor.android.valbetor.dbGenerator.VersionTagDao;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupListVo;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.main.live.utils.Preferences;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.live.utils.TimeButton;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLiveActivity extends BaseNaviBarActivity implements View.OnClickListener {

    /**
     * Log tag used when the room is created and the group list is refreshed.
     */
    private static final String TAG = CreateLiveActivity.class.getSimpleName();

    /**
     * Phone number input, injected by ButterKnife and fetched again in initData, where it is
     * filled and disabled when the launching intent supplies a number.
     */
    @InjectView(R.id.edit_phones)
    EditText mPhoneNumberEt;
    /**
     * Countdown button that requests an SMS code; it is looked up by hand in initViews, and the
     * SDK listeners stop it and restore its label on some result codes.
     */
    TimeButton timeButton;
    @InjectView(R.id.create_live_set_name)
    JFEditText mSetName;
    @InjectView(R.id.create_live_set_desc)
    JFEditText mSetDesc;
    @InjectView(R.id.create_live_verify_switch)
    ToggleButton mVerifySwitch;
    @InjectView(R.id.create_live_charge_switch)
    ToggleButton mChargeSwitch;
    @InjectView(R.id.create_live_price_input)
    EditText mPriceInput;
    @InjectView(R.id.create_live_sales_price_input)
    EditText mSalesPriceInput;
    @InjectView(R.id.create_live_vip_price_input)
    EditText mVipPriceInput;
    @InjectView(R.id.create_live_charge_container)
    LinearLayout mChargeContainer;
    @InjectView(R.id.create_live_vip_manage)
    TextView mVipManage;
    /**
     * Field where the user types the received SMS code; looked up by hand in initViews and watched
     * so the code is checked while it is typed.
     */
    EditText verifyEditText;
    /**
     * Created in initData and used by every SMS request, SMS check and registration call, so those
     * paths need initData to have run first.
     */
    private YZBSdk yzbSdk;

    /**
     * 获取验证码的号码
     */
    private String phoneNumber;

    /**
     * 请求验证码时的token值
     */
    private String requestToken;
    /**
     * 验证码
     */
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_live;
    }

    /**
     * Wires the widgets, input limits and listeners; the injected fields are only used after
     * ButterKnife.inject below.
     */
    @Override
    protected void initViews() {
        timeButton = (TimeButton) findViewById(R.id.bp_time_btn);
        timeButton.setOnClickListener(this);
        verifyEditText = (EditText) findViewById(R.id.bp_verification_et);
        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                // With phoneNumber set, typing 1, 2 and 3 sends nothing; the fourth character
                // makes verifyCode four long and sends a check, and each later character sends
                // another check with the longer text.
                if (verifyCode.length() >= 4 && !TextUtils.isEmpty(phoneNumber)) { //验证码在4位以上
                    // 验证短信验证码
                    verifySmsCode();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        headNaviBar.setTvCenterText(R.string.title_create_live);
        headNaviBar.setTvRightText(R.string.btn_ok);
        // Injection must come before every use of the annotated fields that follows; the filters,
        // spans and listeners below would otherwise hit null fields.
        ButterKnife.inject(this);
        // Caps the name at 20 and the description at 100, both measured by
        // ChineseCharacterLengthFilter.
        mSetName.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(20)});
        mSetDesc.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(100)});

        // The clickable, coloured part is the last 7 characters of this string, so the string must
        // be at least 7 characters long or setSpan gets a negative start; for a 20-character text
        // the span covers indices 13 to 20.
        String text = UIUtil.getString5(R.string.ptf_set_charge_vip_price_desc);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                // Opens the fan list filtered by the flags "Y" and "A".
                MyFansListActivity.startWithFilter(mActivity, "Y", "A");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the span's link styling but drops the underline; the colour comes from the
                // ForegroundColorSpan set just below on the same range.
                ds.setUnderlineText(false);
            }
        }, text.length() - 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                UIUtil.getColor(R.color.clickable_text)),
                text.length() - 7,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVipManage.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text shows
        // but clicks do nothing.
        mVipManage.setMovementMethod(LinkMovementMethod.getInstance());

        // Verification and charging cannot both be on: switching this one on turns charging off,
        // while both off is allowed.
        mVerifySwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View v, boolean isToggle) {
                if (isToggle) {
                    mChargeSwitch.setToggle(false);
                }
                hideSoftInput(getWindow().getDecorView());
            }
        });

        mChargeSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View v, boolean isToggle) {
                // The price container is shown only while charging is on, so the three price
                // fields can be edited only in that mode.
                mChargeContainer.setVisibility(isToggle ? View.VISIBLE : View.GONE);
                if (isToggle) {
                    mVerifySwitch.setToggle(false);
                }
                hideSoftInput(getWindow().getDecorView());
            }
        });

        // Clamps the price to 1..3000 and strips leading zeros: "0" becomes "1", "5000" becomes
        // "3000" and "007" becomes "7". Text that fails to parse, such as an empty field or a
        // value beyond the int range, throws NumberFormatException and is left as typed, so the
        // field can be cleared. setText fires this watcher again, but the new text is in range
        // with no leading zero, so the second pass changes nothing.
        mPriceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String strValue = s.toString();
                    int value = Integer.parseInt(s.toString());
                    if (value < 1) {
                        mPriceInput.setText(String.format("%d", 1));
                        // Moves the cursor to the end, because replacing the text would otherwise
                        // leave it at the start.
                        mPriceInput.setSelection(mPriceInput.length());
                    } else if (value > 3000) {
                        mPriceInput.setText(String.format("%d", 3000));
                        mPriceInput.setSelection(mPriceInput.length());
                    } else if (strValue.startsWith("0")) {
                        mPriceInput.setText(String.format("%d", value));
                        mPriceInput.setSelection(mPriceInput.length());
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        // Same 1..3000 clamp and leading-zero rule for the sales price.
        mSalesPriceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String strValue = s.toString();
                    int value = Integer.parseInt(s.toString());
                    if (value < 1) {
                        mSalesPriceInput.setText(String.format("%d", 1));
                        mSalesPriceInput.setSelection(mSalesPriceInput.length());
                    } else if (value > 3000) {
                        mSalesPriceInput.setText(String.format("%d", 3000));
                        mSalesPriceInput.setSelection(mSalesPriceInput.length());
                    } else if (strValue.startsWith("0")) {
                        mSalesPriceInput.setText(String.format("%d", value));
                        mSalesPriceInput.setSelection(mSalesPriceInput.length());
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        // Same 1..3000 clamp and leading-zero rule for the VIP price.
        mVipPriceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String strValue = s.toString();
                    int value = Integer.parseInt(s.toString());
                    if (value < 1) {
                        mVipPriceInput.setText(String.format("%d", 1));
                        mVipPriceInput.setSelection(mVipPriceInput.length());
                    } else if (value > 3000) {
                        mVipPriceInput.setText(String.format("%d", 3000));
                        mVipPriceInput.setSelection(mVipPriceInput.length());
                    } else if (strValue.startsWith("0")) {
                        mVipPriceInput.setText(String.format("%d", value));
                        mVipPriceInput.setSelection(mVipPriceInput.length());
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        verifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                if (verifyCode.length() >= 4 && !TextUtils.isEmpty(phoneNumber)) { //验证码在4位以上
                    // 验证短信验证码
                    verifySmsCode();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads the launching intent and prepares the SDK instance that the SMS and registration calls
     * use.
     */
    @Override
    protected void initData() {
        super.initData();
        isKeepEventBusInBackground = true;

        // When the extra holds a non-empty number, it is shown and locked, so the later code
        // request reads this same number back from the field.
        phoneNumber = getIntent().getStringExtra("extra_phone_number");
        mPhoneNumberEt = (EditText) findViewById(R.id.edit_phones);

        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            mPhoneNumberEt.setText(phoneNumber);
            mPhoneNumberEt.setEnabled(false);
        }

        //初始化YZB相关
        String appKey = "YOUR_YZB_APP_KEY";
        String appSecret = "YOUR_YZB_APP_SECRET";
        // errorListener and infoListener are assigned by field initializers when the activity is
        // constructed, so they are already non-null here even though they are declared further
        // down.
        yzbSdk = YZBSdkFactory.getInstance().getYZBSdkInstance(this, appKey);
        yzbSdk.registerApp(appKey, appSecret);
        yzbSdk.setOnErrorListener(errorListener);
        yzbSdk.setOnInfoListener(infoListener);
    }

    /**
     * Only the countdown button is handled; phoneNumber is overwritten with the trimmed field text
     * on each press, and that value is what register later uses.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bp_time_btn:

                phoneNumber = VdsAgent.trackEditTextSilent(mPhoneNumberEt).toString().trim();

                if (!TextUtils.isEmpty(phoneNumber)) { // 如果手机号不为空
                    if (isValidPhone(phoneNumber)) { // 是合法手机号

                        // 请求短信验证码
                        requestSmsCode();
                        // The countdown starts as soon as the request is sent, not when it
                        // succeeds; error code 1 in errorListener is what stops it and restores
                        // the label.
                        timeButton.startCountdown();

                    } else {
                        SingleToast.show(this, R.string.msg_phone_number_invalid);
                    }
                } else { // 手机号为空
                    SingleToast.show(this, R.string.msg_phone_number_empty);
                }

                break;
        }
    }

    /**
     * 是否是合法手机号
     */
    private boolean isValidPhone(String phoneNum) {
        // Accepts exactly 11 digits that start with 1 whose second digit is 3, 4, 5, 7 or 8; a
        // number starting 12, or one with 10 digits, is rejected.
        String regExp = "^1[34578]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }


    /**
     * 请求发送短信验证码
     */
    private void requestSmsCode() {
        // On success the payload is cast to String and kept as requestToken, which verifySmsCode
        // sends with the code; error and failure messages are shown as toasts as received.
        yzbSdk.requestSms(phoneNumber, new YZBSdk.ApiRequestCallBack() {
            @Override
            public void onSuccess(Object s) {
                handleSuccess((String) s);
            }

            public void handleSuccess(String s) {
                requestToken = s;
            }

            @Override
            public void onError(String message) {
                SingleToast.show(getApplicationContext(), message);
            }

            @Override
            public void onFailure(String message) {
                SingleToast.show(getApplicationContext(), message);
            }

        });
    }


    /**
     * 验证短信验证码
     */
    private void verifySmsCode() {
        // Sends the token from the last successful requestSms together with the typed code;
        // requestToken is still null if no request has succeeded yet. A successful check changes
        // no state here.
        yzbSdk.verifySms(requestToken, verifyCode, new YZBSdk.ApiRequestCallBack() {
            @Override
            public void onSuccess(Object s) {
                handleSuccess((String) s);
            }

            public void handleSuccess(String s) {
            }

            @Override
            public void onError(String message) {
                SingleToast.show(getApplicationContext(), message);
            }

            @Override
            public void onFailure(String message) {
                SingleToast.show(getApplicationContext(), message);
            }

        });
    }

    // 请求错误
    private IYZBSdk.OnErrorListener errorListener = new IYZBSdk.OnErrorListener() {
        // Maps SDK error codes to toasts; codes not listed here are ignored.
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case 1:
                    // Code 1 is the only error that resets the countdown button, letting the user
                    // request a code again.
                    timeButton.stopTimer();
                    timeButton.setText(R.string.get_verification);
                    break;
                case 3:
                    SingleToast.show(getApplicationContext(), R.string.msg_phone_have_registered);
                    break;
                case 4:
                    SingleToast.show(getApplicationContext(), R.string.msg_verify_failed);
                    break;
                case 5:
                    SingleToast.show(getApplicationContext(), R.string.msg_registered_errer);
                    break;
                case 6:
                    SingleToast.show(getApplicationContext(), R.string.msg_network_bad_check_retry);
                    break;
                case 8:
                    SingleToast.show(getApplicationContext(), R.string.msg_appkey_invalid);
                    break;
                case 9:
                    SingleToast.show(getApplicationContext(), R.string.msg_register_sms_verify);
                    break;
                case 10:
                    SingleToast.show(getApplicationContext(), R.string.msg_invalid_phone);
                    break;
            }

            return false;
        }
    };
    // 请求成功
    private IYZBSdk.OnInfoListener infoListener = new IYZBSdk.OnInfoListener() {
        // Handles SDK info codes 2 and 3; any other code does nothing.
        @Override
        public boolean onInfo(int infoCode) {

            switch (infoCode) {
                case 2:
                    // Code 2 shows the already-registered message and resets the countdown so
                    // another number can be tried.
                    SingleToast.show(getApplicationContext(), R.string.msg_phone_have_registered);
                    timeButton.stopTimer();
                    timeButton.setText(R.string.get_verification);
                    break;
                case 3:
                    // Code 3 saves the SDK session id and user number, plus the name currently
                    // typed in mSetName, into Preferences under "sessionid", "name" and
                    // "nickname".
                    if (yzbSdk != null) {
                        // 存储全局变量方便使用时读取
                        Preferences.getInstance(getApplicationContext()).putString("sessionid", yzbSdk.getSessionId());
                        Preferences.getInstance(getApplicationContext()).putString("name", yzbSdk.getUserNumber());
                        Preferences.getInstance(getApplicationContext()).putString("nickname", mSetName.getText().toString());
                    }
                    break;

            }
            return false;
        }
    };

    /**
     * Checks run in order and the first failure shows a toast and returns: non-blank name,
     * non-blank description, then, only when charging, a parsable price, and sales and VIP prices
     * no higher than the price. A blank sales or VIP price counts as 0; for example price 100 with
     * sales 120 is rejected, while price 100 with an empty VIP price passes.
     */
    @Override
    protected void onCenterClick(View v) {
        final String setName = mSetName.getText().toString();
        if (TextUtils.getTrimmedLength(setName) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_group_name);
            return;
        }
        final String setDesc = mSetDesc.getText().toString();
        if (TextUtils.getTrimmedLength(setDesc) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_group_desc);
            return;
        }

        boolean charge = mChargeSwitch.isToggleOn();
        // Each price is read through VdsAgent and turned into an empty string when the field text
        // is null; the strings are sent as they are even when charging is off.
        final String price = VdsAgent.trackEditTextSilent(mPriceInput) == null ? "" : VdsAgent.trackEditTextSilent(mPriceInput).toString();
        final String salesPrice = VdsAgent.trackEditTextSilent(mSalesPriceInput) == null ? "" : VdsAgent.trackEditTextSilent(mSalesPriceInput).toString();
        final String vipPrice = VdsAgent.trackEditTextSilent(mVipPriceInput) == null ? "" : VdsAgent.trackEditTextSilent(mVipPriceInput).toString();
        if (charge) {
            if (TextUtils.getTrimmedLength(price) == 0) {
                CommonUtils.showToast(this, R.string.error_empty_price);
                return;
            }
            int priceInt;
            int salesPriceInt;
            int vipPriceInt;
            try {
                priceInt = Integer.parseInt(price);
                salesPriceInt = TextUtils.isEmpty(salesPrice) ? 0 : Integer.parseInt(salesPrice);
                vipPriceInt = TextUtils.isEmpty(vipPrice) ? 0 : Integer.parseInt(vipPrice);
            } catch (NumberFormatException e) {
                // A price that does not parse, such as "-", gets the same message as an empty
                // price.
                CommonUtils.showToast(this, R.string.error_empty_price);
                return;
            }
            if (salesPriceInt > priceInt) {
                CommonUtils.showToast(this, R.string.error_sales_price_larger_than_price);
                return;
            }

            if (vipPriceInt > priceInt) {
                CommonUtils.showToast(this, R.string.error_vip_price_larger_than_price);
                return;
            }
        }

        // The wait dialog is closed on a register error or failure below, or when the ImEvent
        // arrives in onEventMainThread; on register success it stays up until then.
        showWaitDialog();

        // 注册
        yzbSdk.register(phoneNumber, setName, new YZBSdk.ApiRequestCallBack() {
            @Override
            public void onSuccess(Object s) {
                handleSuccess((String) s);
            }

            // Builds the createLive request from the SDK user number, phone number, session, IM
            // owner id, trimmed name and description, the two switch states as "Y"/"N", the raw
            // price strings and the live-room group type. The result comes back as an ImEvent
            // rather than as a return value.
            public void handleSuccess(String s) {
                SingleToast.show(getApplicationContext(), R.string.msg_registered_success);

                JSONObject params = new JSONObject();

                ReqParamUtils.putString(params, "liveUserId", yzbSdk.getUserNumber());
                ReqParamUtils.putString(params, "cellPhone", phoneNumber);
                ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
                ReqParamUtils.put(params, "ownerId", mApplication.getMyInfo().getImId());
                ReqParamUtils.putString(params, "groupName", setName.trim());
                ReqParamUtils.putString(params, "description", setDesc.trim());
                ReqParamUtils.putString(params, "needVerify", mVerifySwitch.isToggleOn() ? "Y" : "N");
                ReqParamUtils.putString(params, "isCharge", charge ? "Y" : "N");
                ReqParamUtils.putString(params, "price", price);
                ReqParamUtils.putString(params, "salesPrice", salesPrice);
                ReqParamUtils.putString(params, "vipPrice", vipPrice);
                ReqParamUtils.put(params, "groupType", EGroupType.LIVEROOM.getTypeValue());
                ImManager.getInstance(mActivity).createLive(params);
            }

            @Override
            public void onError(String message) {
                dismissWaitDialog();
                SingleToast.show(getApplicationContext(), R.string.msg_registered_errer);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                SingleToast.show(getApplicationContext(), R.string.msg_registered_errer);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each ImEvent; only type 21 is handled, where
     * subtype 0 means the room was created and any other subtype is shown as an error using the
     * event's text.
     */
    public void onEventMainThread(ImEvent imEvent) {
        switch (imEvent.eventType) {
            case 21:
                dismissWaitDialog();
                if (imEvent.eventSubType == 0) {

                    Logger.info(TAG, "Create live succeed, update im live list");
                    JSONObject param = new JSONObject();
                    try {
                        param.put("sessionId", JFApplication.getApplication().getSessionId());
                        // Sends the locally stored group version; the response carries add, update
                        // and delete lists and a max version, which are applied below.
                        param.put("clientVersion", PrivateDBHelper.getInstance(JFApplication.getApplication()).getImGroupVersion());
                        param.put("groupType", EGroupType.LIVEROOM.getTypeValue());
                        param = CommonRequestParam.withCommonParams(param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HttpUtils.request(this, APIConfig.buildAccountUrl(
                            "/im_api/fetch_imgroup_list"), param, new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            ImGroupListVo vo = GsonManager.getGson().fromJson(obj.toString(), ImGroupListVo.class);
                            if (vo != null) {
                                // Added and updated groups are merged into one list and written in
                                // a single insertOrReplace transaction, which is skipped when the
                                // list is empty.
                                List<ImGroup> newGroups = new LinkedList<>();
                                if (vo.getAdd() != null) {
                                    for (ImGroup group : vo.getAdd()
                                            ) {
                                        newGroups.add(group);
                                    }
                                }
                                if (vo.getUpdate() != null) {
                                    for (ImGroup group : vo.getUpdate()
                                            ) {
                                        newGroups.add(group);
                                    }
                                }
                                ImGroupDao imGroupDao = PrivateDBHelper.getInstance(mApplication).getImGroupDao();
                                if (newGroups.size() > 0) {
                                    imGroupDao.insertOrReplaceInTx(newGroups);
                                }
                                List<String> delIds = vo.getDelete();
                                if (delIds != null && delIds.size() > 0) {
                                    // Deleted groups are removed by key in one transaction, then
                                    // each id gets a QuitImGroupEvent, has its chat conversation
                                    // deleted when the IM client is logged in, and is passed to
                                    // HXUtil.removeCraftString.
                                    imGroupDao.deleteByKeyInTx(delIds);
                                    for (String id : delIds
                                            ) {
                                        EventBus.getDefault().post(new QuitImGroupEvent(id));
                                        if (HXSDKHelper.getInstance().isLoggedIn()) {
                                            EMClient.getInstance().chatManager().deleteConversation(id, true);
                                        }
                                        HXUtil.removeCraftString(mApplication, id);
                                    }
                                }
                                // The version tag under "local_im_group_version" is deleted and
                                // then inserted again with the response's max version, so the next
                                // fetch sends the new version.
                                VersionTag versionTag = new VersionTag("local_im_group_version", vo.getMaxVersion());
                                VersionTagDao versionTagDao = PrivateDBHelper.getInstance(mApplication).getVersionTagDao();
                                versionTagDao.deleteByKey(versionTag.getModule());
                                versionTagDao.insertOrReplace(versionTag);

                                // The result is set and the activity finishes before
                                // JFLiveActivity starts; if the response cannot be parsed, none of
                                // this happens and the screen stays open with the dialog already
                                // closed.
                                setResult(RESULT_OK);
                                finish();
                                // extraOne must hold a LiveRoomInfoVO, or this cast throws; its
                                // fields fill the extras, with the cell phone sent as "user_token"
                                // and the source marked as 7.
                                LiveRoomInfoVO roomInfo = (LiveRoomInfoVO) imEvent.extraOne;
                                Intent intent = new Intent(mActivity, JFLiveActivity.class);
                                intent.putExtra("user_id", roomInfo.getLiveUserId());
                                intent.putExtra("user_token", roomInfo.getCellPhone());
                                intent.putExtra("nick_name", roomInfo.getName());
                                intent.putExtra("live_room_id", String.valueOf(roomInfo.getLiveRoomId()));
                                intent.putExtra("extra_from", 7);
                                intent.putExtra("extra_user", roomInfo.getGroupId());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, String message, JSONObject obj) {
                            // A failed group-list refresh only shows the error; the activity stays
                            // open and the local group table is left as it was.
                            JFUtils.showErrorMessage(CreateLiveActivity.this, errorType, message);
                        }
                    });


                } else {
                    JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                }
                break;
        }
    }
}
