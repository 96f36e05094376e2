/*
 * Screen that binds or unbinds the token for the logged-in user's trade account, chosen by the
 * "type" extra: "on" binds and any other value unbinds. It shows the account and a masked trade
 * phone, requests an SMS code through AccountSecurityPresenter, and submits the typed code
 * together with the verify token that arrives through the showError callback. A 60-second resend
 * countdown is tied to a send time kept in SharedPreferences, so onResume can restart it with the
 * remaining seconds after the screen is left or recreated. A successful onSettingsSaved callback
 * shows a toast and closes the screen.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.ToastHelper;
import app.user.UserSession;
import app.user.request.AccountSecurityPresenter;
import app.usercenter.view.SettingsView;

public class ETokenBindAndUnbindActivity extends BaseTitleActivity implements View.OnClickListener, SettingsView{
    public TextView accountText;
    public TextView phoneText;
    public EditText authCodeEdit;
    public TextView getAuthCodeBtn;
    public TextView bindBtn;
    public CountDownTimer countDownTimer = null;
    public String verifyToken = "";
    public JFUserInfoVo userInfo;
    public AccountSecurityPresenter presenter;
    public View rootView12;//背景
    public View accountLayout;
    public View mobileLayout;
    public View codeLayout;
    public TextView label1;
    public TextView label2;
    public TextView label3;

    //on 绑定，off解绑
    public String bindType = "on";

    /**
     * Starts this screen. The type is read back in initView, where it decides the title and button
     * text, and onClick uses it to pick the value for submitBind, so callers pass "on" to bind and
     * "off" to unbind.
     */
    public static void start2(Context context,String type){
        Intent intent = new Intent(context,ETokenBindAndUnbindActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_etoken_bind_and_unbind_activity;
    }

    @Override
    public void initView() {
        accountText = findViewById(R.id.e_token_edit_account);
        phoneText = findViewById(R.id.e_token_edit_phone);
        authCodeEdit = findViewById(R.id.e_token_edit_auth_code);
        getAuthCodeBtn = findViewById(R.id.e_token_get_auth_code);
        bindBtn = findViewById(R.id.e_token_bind_btn);

        // Only the code field is watched, so the bind button's enabled state is recomputed only
        // when the code text changes; account and phone are set once below.
        authCodeEdit.addTextChangedListener(textWatcher);

        getAuthCodeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);



        //初始化输入框
        userInfo = UserSession.getUserInfo(this);

            // userInfo is dereferenced without a null check, so a session user must exist before
            // this screen opens.
            accountText.setText(userInfo.getTrdAccount());
            String mobile = userInfo.getTradePhone();
            // Phones of 7 or more characters get indices 3 to 6 masked, e.g. "13812345678" becomes
            // "138****5678"; shorter or empty phones skip setText entirely.
            if(!TextUtils.isEmpty(mobile) && mobile.length() > 6){
                //第4到第7位用*号代替
                StringBuilder builder = new StringBuilder();
                char mobileC;
                for (int i = 0; i < mobile.length();i++){
                    mobileC = mobile.charAt(i);
                    if (i >= 3 && i <=6){
                        builder.append('*');
                    }else {
                        builder.append(mobileC);
                    }
                }

                phoneText.setText(builder);
            }

            //判断类型
            bindType = getIntent().getStringExtra("type");
            // A missing extra gives null, which fails this check and falls to the unbind texts,
            // matching how onClick and onSettingsSaved treat it.
            if ("on".equals(bindType)){
                titleBar.setTitleTxt(R.string.uc_e_token_bind_device);
                bindBtn.setText(R.string.uc_bang_tel_num);
            }else {
                titleBar.setTitleTxt(R.string.uc_e_token_unbind);
                bindBtn.setText(R.string.uc_e_token_unbind);
            }

        // These views are used only by updateTheme, which dereferences them and so must run after
        // initView.
        rootView12 = findViewById(R.id.root_view);
        accountLayout = findViewById(R.id.llAccount);
        mobileLayout = findViewById(R.id.rlMobile);
        codeLayout = findViewById(R.id.llCode);
        label1 =  findViewById(R.id.tvLabel1);
        label2 =  findViewById(R.id.tvLabel2);
        label3 =  findViewById(R.id.tvLabel3);

    }

    /**
     * verifyToken stays empty until showError has delivered one after a code request, so pressing
     * bind before requesting a code only shows a toast.
     */
    public final void submitBind(String type){
        if(TextUtils.isEmpty(verifyToken)){
            ToastHelper.showToastText(this,getString(R.string.uc_etoken_error));
            return;
        }

        // Surrounding whitespace is trimmed before sending; the code's length and content are not
        // checked here.
        String authCode = authCodeEdit.getText().toString().trim();
        presenter.toggleBindToken(this,authCode,verifyToken,type);

    }


    /**
     * 返回两个时间相隔多少秒
     *
     * @param currentMilliSeconds 当前时间戳(ms)
     * @param oldMilliSeconds 旧的时间戳(ms)
     */
    public final int secondsBetween(long currentMilliSeconds, long oldMilliSeconds){
        // Each timestamp is truncated to whole seconds before subtracting, so 1999 ms and 1001 ms
        // give 0, while 2000 ms and 1999 ms give 1; the long difference is then cast to int.
        long currentSeconds = currentMilliSeconds / 1000;
        long oldSeconds = oldMilliSeconds / 1000;
        return (int) (currentSeconds - oldSeconds);
    }

    public final boolean isCodeCounting(){
        long nowMilliSeconds = System.currentTimeMillis();
        long oldMilliSeconds = getLastSendMillis();

        // -1 is the default returned when no send time has ever been saved, meaning no countdown
        // is running.
        if(oldMilliSeconds == -1){
            return false;
        }

        // Counting means fewer than 60 whole seconds since the saved send; e.g. saved at 100000 ms
        // with now at 130500 ms gives 30, so true.
        return secondsBetween(nowMilliSeconds, oldMilliSeconds) < 60;
    }

    public final long getLastSendMillis(){
        // The send time lives in the app-private "count_down_sp" file under "regist_millis", so it
        // survives this activity being finished and reopened.
        SharedPreferences sp = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        return sp.getLong("regist_millis",-1);
    }


    /**
     * 验证码倒计时
     * @param countSeconds 倒计时秒数
     */
    public final void startCountDown(int countSeconds){

        // Cancelling the previous timer keeps two timers from writing to the same button, e.g.
        // when onResume restarts a countdown that is already running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getAuthCodeBtn.setEnabled(false);
                // The whole seconds left are shown on the button, which stays disabled until
                // onFinish restores the label.
                getAuthCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getAuthCodeBtn.setEnabled(true);
                getAuthCodeBtn.setText(getString(R.string.uc_get_auth_code));
            }
        }.start();

    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate getLastSendMillis already sees the new value.
     */
    public final void saveSendMillis(long millis){
        SharedPreferences sharedPreferences = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("regist_millis",millis).apply();
    }

    @Override
    public void showError(String msg) {
        // This callback carries the verify token rather than an error text. The token is stored
        // for submitBind, and the send time is saved before the countdown starts so onResume can
        // compute what remains.
        verifyToken = msg;

        //开始倒计时
        saveSendMillis(System.currentTimeMillis());
        startCountDown(60);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only when the account, the masked phone and the code are all
            // non-empty.
            if (!TextUtils.isEmpty(accountText.getText().toString()) &&
                    !TextUtils.isEmpty(phoneText.getText().toString()) &&
                    !TextUtils.isEmpty(authCodeEdit.getText().toString())){
                bindBtn.setEnabled(true);
            }else {
                bindBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void initData() {
        // The presenter is created once and reused; onClick and submitBind dereference it, so
        // initData must have run before any click.
        if (presenter == null){
            presenter = new AccountSecurityPresenter(this);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // The colour fields are inherited from BaseTitleActivity and read after
        // super.updateTheme().
        rootView12.setBackgroundColor(bgColor);
        accountLayout.setBackgroundColor(foregroundColor);
        mobileLayout.setBackgroundColor(foregroundColor);
        codeLayout.setBackgroundColor(foregroundColor);

        accountText.setTextColor(subColor);
        phoneText.setTextColor(subColor);
        authCodeEdit.setHintTextColor(subColor);
        authCodeEdit.setTextColor(titleColor);

        label1.setTextColor(titleColor);
        label2.setTextColor(titleColor);
        label3.setTextColor(titleColor);
    }

    @Override
    public void onSettingsSaved() {
        // This is the same "on" test as in initView, so a null or other type reports unbind
        // success.
        if ("on".equals(bindType)){
            ToastHelper.showToast(this,R.string.uc_e_token_bind_success);
        }else {
            ToastHelper.showToast(this,R.string.uc_e_token_unbind_success);
        }

        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void setMessageEnabled(boolean messageEnabled) {

    }

    @Override
    public void setVisitEnabled(boolean visitEnabled) {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // 验证码
        if(vid == R.id.e_token_get_auth_code){
            // An empty trade phone is reported to the presenter with a "false" result and shown as
            // a toast instead of requesting a code.
            if(TextUtils.isEmpty(userInfo.getTradePhone())){
                presenter.reportPageResult("","false",getString(R.string.uc_wrong_phone_num));
                ToastHelper.showToastText(this, getString(R.string.uc_wrong_phone_num));
            }else{
                // The button is disabled before the request so it cannot be pressed twice; only
                // the countdown's onFinish enables it again, and the countdown starts when
                // showError delivers the token.
                getAuthCodeBtn.setEnabled(false);
                authCodeEdit.requestFocus();
                // The code goes to the unmasked trade phone from userInfo, not the masked text on
                // screen.
                presenter.fetchCaptcha(this, 0, userInfo.getTradePhone(), "令牌绑定与解绑");
            }
        }else if(vid == R.id.e_token_bind_btn){
            // When bindType is "on" the value "on" is submitted; any other value, including null,
            // submits "off".
            if ("on".equals(bindType)){
                //判断验证码
                submitBind("on");
            }else {
                submitBind("off");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops later onTick calls from touching this activity's button after it is
        // destroyed. The saved send time stays, so a new instance resumes the countdown.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the countdown from the saved send time, e.g. a code sent 30 s ago gives a
        // 30-second timer; once 60 s have passed, nothing starts.
        if(isCodeCounting()){
            int seconds = 60 - secondsBetween(System.currentTimeMillis(),getLastSendMillis());
            startCountDown(seconds);
        }
    }
}
