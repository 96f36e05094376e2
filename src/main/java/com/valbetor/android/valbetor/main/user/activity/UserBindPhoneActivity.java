/*
 * Lets the user enter a phone number and an SMS captcha, then submits them to UserManager and
 * reacts to the results that come back as UserEvent objects in onEventMainThread. A successful
 * captcha fetch starts a 60-second resend countdown on the send button. The send time is stored in
 * SharedPreferences, so onPause can drop the timer and onResume can rebuild it with the remaining
 * seconds. The registration-check result either registers straight away using the phone plus the
 * cached WeChat open id, or opens UserBindPhoneSettingInfoActivity. That screen's OK result closes
 * this one.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserBindPhoneActivity extends BaseNaviBarActivity {
    private EditText accountEdit = null;
    private EditText codeEdit = null;
    private TextView nextButton = null;
    private TextView sendCodeButton = null;
    private String loginAccount = "";
    /**
     * Holds extraOne from a successful captcha event and is reset to empty on a failed one; it is
     * sent with validRegister and later parsed as a long for userRegister.
     */
    private String captchaEventId = "";
    private String navTitle = "";
    private CountDownTimer countDownTimer = null;
    private LinearLayout checkLayout = null;
    private CheckBox agreeCheckBox = null;
    private TextView protocolView = null;
    private TextView alertTextView = null;
    private String registAlertText = "";
    private ImageView deleteButton = null;
    /**
     * Set only by timer ticks and cleared on finish or stop, so that typing in the account field
     * cannot re-enable the send button while a countdown is running.
     */
    private boolean isCountingDown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_bind_phone;
    }


    @Override
    protected void initViews() {
        loginAccount = getStringExtraOrDefault("login_account", "");
        navTitle = getStringExtraOrDefault("nav_title", "");
        registAlertText = getStringExtraOrDefault("regist_alert_text","");
        headNaviBar.setTvCenterText(navTitle);
        deleteButton = (ImageView) findViewById(R.id.user_bind_edit_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the account watcher below, which disables both the send
                // and next buttons.
                accountEdit.setText("");
            }
        });
        accountEdit = (EditText) findViewById(R.id.user_bind_phone_edit_account);
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        accountEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // For example, with a non-empty account and an empty code, only the send button is
                // enabled (unless a countdown runs); next also needs a non-empty code.
                if (s.length() >= 1) {
                    if(!isCountingDown){
                        sendCodeButton.setEnabled(true);
                    }
                    if (codeEdit.length() > 0) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    sendCodeButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }
        });
        codeEdit = (EditText) findViewById(R.id.user_bind_phone_edit_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() >= 1) {
                    if (accountEdit.length() > 0) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
                // Hides the keyboard only when the code reaches exactly four characters; longer
                // input is not blocked.
                if (s.length() == 4) {
                    hideSoftInput(codeEdit);
                }
            }
        });
        nextButton = (TextView) findViewById(R.id.user_bind_phone_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes first, so an unticked box shows the agreement toast
                // even when the fields are empty.
                if(isAgreementChecked()){
                    //校验是否登录手机号和验证码都输入了
                    if(isPhoneAndCodeFilled()){
                        // The wait dialog stays open until one of the event branches in
                        // onEventMainThread dismisses it.
                        showWaitDialog();
                        UserManager.getInstance(UserBindPhoneActivity.this).
                                validRegister(accountEdit.getText().toString(), codeEdit.getText().toString(),captchaEventId);
                    }else{
                        CommonUtils.showToast(UserBindPhoneActivity.this,getString(R.string.has_empty_input));
                    }
                }else{
                    CommonUtils.showToast(UserBindPhoneActivity.this,getString(R.string.please_agree)+getString(R.string.jf_user_agreement));
                }

            }
        });

        sendCodeButton = (TextView) findViewById(R.id.user_bind_phone_btn_sendcode);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果账户号为空提示用户输入手机号
                if(TextUtils.isEmpty(accountEdit.getText().toString())){
                    CommonUtils.showToast(UserBindPhoneActivity.this,getString(R.string.input_phone_num_hint));
                }else{
                    UserManager.getInstance(UserBindPhoneActivity.this).fetchCaptcha(0, accountEdit.getText().toString());
                    // The button stays disabled until the captcha event arrives; the success
                    // branch then hands it to the countdown and the failure branch re-enables it.
                    sendCodeButton.setEnabled(false);
                    codeEdit.requestFocus();
                    showWaitDialog();
                }
            }
        });

        checkLayout = (LinearLayout) findViewById(R.id.user_bind_phone_checklayout);

        agreeCheckBox = (CheckBox) findViewById(R.id.user_bind_phone_checkbox);
        // Starts ticked, so the agreement check passes unless the user unticks it.
        agreeCheckBox.setChecked(true);

        protocolView = (TextView) findViewById(R.id.user_bind_phone_protocol);
        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserBindPhoneActivity.this,WebViewActivity.class);
                intent.putExtra("web_url", APIConfig.buildNewsUrl("/webstatic/page/user_agreement.html"));
                intent.putExtra("nav_title", getString(R.string.title_user_agreement));
                startActivity(intent);
            }
        });

        alertTextView = (TextView) findViewById(R.id.user_bind_phone_alerttext);
        if(registAlertText != null){
            alertTextView.setText(registAlertText);
        }else{
            alertTextView.setText("");
        }
    }

    /**
     * 开始倒计时
     * @param seconds 倒计时秒数
     */
    private void showStep(int seconds) {
        // Cancelling the old timer first stops two timers from writing to the same button text.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // The countdown runs for seconds × 1000 ms and ticks each second; the label shows whole
        // seconds truncated, so 42,500 ms left shows "(42)".
        countDownTimer = new CountDownTimer(1000 * seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                isCountingDown = false;
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.btn_send_captcha));
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown(){
        // Does nothing when no timer exists, which is why the captcha failure branch re-enables
        // the send button itself.
        if(countDownTimer != null){
            isCountingDown = false;
            countDownTimer.cancel();
            countDownTimer = null;
            // Writing -1 matches the default in getSavedSendTime, so isInCountDown treats the send
            // as never having happened and onResume will not restore the countdown.
            saveCountDownMillis(-1);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.btn_send_captcha));
        }
    }

    /**
     * 保存发送验证码时的时间,保存在SP文件中
     */
    private void saveSendTime() {
        SharedPreferences preferences = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        // Stores wall-clock milliseconds; isInCountDown and onResume measure the elapsed time
        // against this value.
        preferences.edit().putLong("bind_phone_millis", System.currentTimeMillis()).apply();
    }

    /**
     * 保存指定的时间值,-1 表示清除
     */
    private void saveCountDownMillis(int millis){
        SharedPreferences preferences = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        preferences.edit().putLong("bind_phone_millis", millis).apply();
    }

    /**
     * 得到发送验证码时的时间
     */
    private long getSavedSendTime() {
        SharedPreferences preferences = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        return preferences.getLong("bind_phone_millis", -1);
    }

    /**
     * 判断是否在倒计时时间范围内
     */
    private boolean isInCountDown(){
        long currentMillis = System.currentTimeMillis();
        long inSpMillis = getSavedSendTime();
        if(inSpMillis != -1){
            // Fewer than 60 whole seconds since the saved send counts as still counting down.
            int seconds = secondsBetween(currentMillis, inSpMillis);
            return seconds < 60;
        }
        return false;
    }

    /**
     * 两个时间点所间隔的秒数
     */
    private int secondsBetween(long timestampA, long timestampB) {
        // Each timestamp is truncated to whole seconds before subtracting: 10,999 ms and 10,001 ms
        // give 10 − 10 = 0.
        return (int) ((timestampA / 1000) - (timestampB / 1000));
    }

    @Override
    protected void onContentReady() {
        accountEdit.setText(loginAccount);
        // Puts the cursor after the prefilled account. setText also fires the account watcher,
        // which enables the send button when the account is non-empty.
        Selection.setSelection(accountEdit.getText(), loginAccount.length());
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            //拉取验证码之后的结果
            case 260:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // Sub-type 0 means success here. The id is kept, the 60-second countdown
                    // starts, and the send time is saved so the countdown survives pause and
                    // resume.
                    captchaEventId = "" + event.extraOne;
                    showStep(60);
                    saveSendTime();
                } else {
                    captchaEventId = "";
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    stopCountDown();
                    // Needed because stopCountDown leaves the button alone when no timer is
                    // running.
                    sendCodeButton.setEnabled(true);
                }
                break;
            case 262:
                if (event.eventSubType == 0) {
                    // On success every other activity is closed and MainActivity is opened. The
                    // cached wx_ entries used by the registration branch below are removed, and
                    // then this screen finishes.
                    ActivityManagerUtil.getInstance().finishActivitiesExceptOne(UserBindPhoneActivity.class);
                    startActivity(new Intent(this, MainActivity.class));
                    dismissWaitDialog();
                    CacheUtils.getInstance().remove("wx_nickname").remove("wx_token")
                            .remove("wx_open_id").remove("wx_user_icon").remove("wx_user_sex");
                    finish();
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    dismissWaitDialog();
                }
                break;
            //校验手机号是否已注册
            case 304:
                if (event.eventSubType == 0) {
                    String isRegisted = (String)event.extraOne;
                    if("Y".equalsIgnoreCase(isRegisted)){ //已注册
                        //微信openid
                        List<CertVo> certVoList = new ArrayList<>();
                        String openid = CacheUtils.getInstance().getStringOrDefault("wx_open_id","");
                        String wxToken = CacheUtils.getInstance().getStringOrDefault("wx_token","");
                        String sex = CacheUtils.getInstance().getString("wx_user_sex");
                        certVoList.add(new CertVo(CertVo.CertType.PHONE,accountEdit.getText().toString()));
                        certVoList.add(new CertVo(CertVo.CertType.APPOPENID,openid));
                        // Long.parseLong needs captchaEventId to hold the digits stored by a
                        // successful captcha event.
                        UserManager.getInstance(this).userRegister(certVoList, wxToken, "", "", Long.parseLong(captchaEventId), "", sex,JFUtils.getDeviceId((Context) this));
                    }else if("N".equalsIgnoreCase(isRegisted)){//未注册跳转到下一页
                        dismissWaitDialog();
                        Intent intent = new Intent(this, UserBindPhoneSettingInfoActivity.class);
                        intent.putExtra("nav_title", getString(R.string.setting_info));
                        intent.putExtra("captcha_eventid", captchaEventId);
                        intent.putExtra("login_account", accountEdit.getText().toString());
                        // Request code 0 is the one onActivityResult checks to close this screen
                        // when the next screen returns RESULT_OK.
                        startActivityForResult(intent, 0);
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    dismissWaitDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the setting-info screen's OK result closes this screen; a cancel leaves the user
        // here to retry.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 是否已经同意协议
     */
    private boolean isAgreementChecked(){
        return agreeCheckBox.isChecked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, if the captcha was sent 15 seconds ago, the timer restarts with 60 − 15 =
        // 45 seconds.
        if(isInCountDown()){
            long currentMillis = System.currentTimeMillis();
            long spMillis = getSavedSendTime();
            int seconds = 60 - secondsBetween(currentMillis, spMillis);
            showStep(seconds);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is rebuilt in onResume from the saved send time.
        if(countDownTimer != null){
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here by hand to clear
            // isCountingDown and restore the send label before the timer is dropped.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    /**
     * 校验用户是否输入手机号和验证码
     */
    private boolean isPhoneAndCodeFilled(){
        // Checks both fields again on submit, separately from the watchers that enable the next
        // button.
        return !TextUtils.isEmpty(accountEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString());
    }
}
