/*
 * Binds or unbinds the e-token for the signed-in user, chosen by the "type" extra given to start:
 * "on" binds and any other value, including a missing one, unbinds. The screen shows the trading
 * account and a masked trade phone, and the bind button is enabled only while account, phone and
 * typed code are all non-empty. Requesting a code starts a 60-second countdown whose start time is
 * saved under "count_down_sp"/"regist_millis", so a recreated screen resumes it in onResume.
 * Server results arrive as UserEvent objects in onEventMainThread. The captcha event sets or
 * clears authToken, and a bind call is followed by a user-info refetch whose event stores the new
 * info and closes the screen.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.ETokenPresenter;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class ETokenBindAndUnbindActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private TextView accountText; //交易账号
    private TextView phoneText;//交易手机号码
    private EditText authCodeEdit;  //验证码
    private TextView getAuthCodeButton; //获取验证码
    private TextView bindButton; //绑定 解绑
    private JFUserInfoVo userInfo;
    private ETokenPresenter presenter;
    /**
     * Non-null only while a countdown runs; onResume uses null to decide whether to restart from
     * the saved start time.
     */
    private CountDownTimer countDownTimer = null;
    private boolean isCounting = false;
    /**
     * Filled from the captcha event on success and sent with the bind request; it stays empty
     * until a code has been fetched successfully.
     */
    private String authToken = "";
    /**
     * Replaced in initViews by the intent extra; a missing extra makes it null, which takes the
     * unbind branches everywhere.
     */
    private String bindType = "on";//on:打开   off:关闭

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ETokenBindAndUnbindActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etoken_bind_and_unbind;
    }

    @Override
    protected void initViews() {
        accountText = (TextView) findViewById(R.id.e_token_edit_account);
        phoneText = (TextView) findViewById(R.id.e_token_edit_phone);
        authCodeEdit = (EditText) findViewById(R.id.e_token_edit_auth_code);
        getAuthCodeButton = (TextView) findViewById(R.id.e_token_get_auth_code);
        bindButton = (TextView) findViewById(R.id.e_token_bind_btn);

        authCodeEdit.addTextChangedListener(textWatcher);

        getAuthCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        accountText.setText(JFApplication.getApplication().getMyInfo().getTrdAccount());
        userInfo = JFApplication.getApplication().getMyInfo();
        //获取手机号码，并隐藏其中四位
        String tradePhone = userInfo.getTradePhone();
        // Only numbers longer than six characters are shown, with indices 3 to 6 masked, e.g.
        // "12345678901" becomes "123****8901". A shorter or empty number leaves the phone view
        // unchanged.
        if (!TextUtils.isEmpty(tradePhone) && tradePhone.length() > 6) {

            StringBuilder tradePhoneBuilder = new StringBuilder();
            for (int i = 0; i < tradePhone.length(); i++) {
                char a = tradePhone.charAt(i);
                if (i >= 3 && i <= 6) {
                    tradePhoneBuilder.append('*');
                } else {
                    tradePhoneBuilder.append(a);
                }
            }
            phoneText.setText(tradePhoneBuilder);
        }

        bindType = getIntent().getStringExtra("type");
        if ("on".equals(bindType)) {
            titleBar.setTitleTxt(R.string.e_token_bind_device);
            bindButton.setText(R.string.bang_tel_num);
        } else {
            titleBar.setTitleTxt(R.string.e_token_unbind);
            bindButton.setText(R.string.e_token_unbind);
        }
    }


    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new ETokenPresenter(mActivity);
        }
    }

    /**
     * Only the code field is watched; account and phone text are set once in initViews, so typing
     * in the code field is what enables or disables the bind button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = accountText.getText().toString();
            String phone = phoneText.getText().toString();
            String code = VdsAgent.trackEditTextSilent(authCodeEdit).toString();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                bindButton.setEnabled(true);
            } else {
                bindButton.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.e_token_get_auth_code: {  //e动获取验证码
                // A blank trade phone only shows a toast; no request is sent and no countdown
                // starts.
                if (TextUtils.isEmpty(userInfo.getTradePhone())) {
                    CommonUtils.showToast(this, getString(R.string.wrong_phone_num));
                    return;
                }
                // Disabled at once so a second tap cannot send another request before the timer's
                // first tick.
                getAuthCodeButton.setEnabled(false);
                authCodeEdit.requestFocus();

                UserManager.getInstance(this).fetchCaptcha(0, userInfo.getTradePhone());
                // This saved start time is what isCountingDown and onResume measure against; it
                // must use the same file and key as saveCountDownMillis.
                getSharedPreferences("count_down_sp", MODE_PRIVATE).edit()
                        .putLong("regist_millis", System.currentTimeMillis()).apply();
                // The 60 here must match the 60-second window in isCountingDown and onResume.
                startCountDown(60);
                break;
            }

            case R.id.e_token_bind_btn: { //绑定 解绑
                // A null bindType fails this check and submits "off".
                if ("on".equals(bindType)) {
                    submitBind("on");
                } else {
                    submitBind("off");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * count is in seconds. Each tick shows whole seconds left by integer division of the remaining
     * milliseconds, and onFinish re-enables the button and restores its label.
     */
    private void startCountDown(int count) {
        countDownTimer = new CountDownTimer(count * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                isCounting = true;
                getAuthCodeButton.setEnabled(false);
                getAuthCodeButton.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                isCounting = false;
                getAuthCodeButton.setEnabled(true);
                getAuthCodeButton.setText(getString(R.string.get_auth_code));
            }
        };
        countDownTimer.start();
    }

    /**
     * Despite its name this stops a running countdown: it cancels the timer, writes -1 so onResume
     * will not restart it, and re-enables the button. With no timer running it does nothing, and
     * the saved start time is not cleared.
     */
    private void showLoading() {
        if (countDownTimer != null) {
            isCounting = false;
            countDownTimer.cancel();
            countDownTimer = null;
            saveCountDownMillis(-1);
            getAuthCodeButton.setEnabled(true);
            getAuthCodeButton.setText(getString(R.string.get_auth_code));
        }
    }

    /**
     * 记录开始倒计时的时间
     */
    private void saveCountDownMillis(int millis) {
        getSharedPreferences("count_down_sp", MODE_PRIVATE).edit()
                .putLong("regist_millis", millis).apply();
    }

    /**
     * -1 means no countdown was recorded or the last one was cancelled.
     */
    private long getSavedCountDownMillis() {
        return getSharedPreferences("count_down_sp", MODE_PRIVATE).getLong("regist_millis", -1);
    }

    /**
     * Each time is truncated to whole seconds before subtracting, e.g. 10999 ms and 10001 ms give
     * 10 - 10 = 0.
     */
    private int diffSeconds(long timeMillis1, long timeMillis2) {
        return (int) ((timeMillis1 / 1000) - (timeMillis2 / 1000));
    }

    /**
     * True only when a start time is saved and fewer than 60 whole seconds have passed since it.
     */
    private boolean isCountingDown() {
        long currentTimeMillis = System.currentTimeMillis();
        long savedCountDownMillis = getSavedCountDownMillis();
        return savedCountDownMillis != -1 && diffSeconds(currentTimeMillis, savedCountDownMillis) < 60;
    }


    /**
     * Handles type 260 for the code request and type 259 for the refreshed user info after a bind
     * call; any other type shows the failed-captcha toast.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 260: { //获取验证码
                if (event.eventSubType == 0) {
                    authToken = "" + event.extraOne;
                    break;
                } else {
                    // On a failed code request the token is cleared, the error is reported and the
                    // countdown is stopped so the user can ask again at once.
                    authToken = "";
                    JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                    showLoading();
                    break;
                }
            }

            case 259: { //绑定 解绑 返回之后，得到最新用户信息
                // This closes the wait dialog opened in submitBind, whose onSuccess leaves it
                // showing until this event arrives.
                dismissWaitDialog();
                switch (event.eventSubType) {
                    case 0:
                        // A success event without user info leaves the screen open and shows no
                        // toast.
                        if (event.extraOne != null) {
                            userInfo = (JFUserInfoVo) event.extraOne;
                            JFApplication.getApplication().setMyInfo(userInfo);
                            if ("on".equals(bindType)) {
                                CommonUtils.showToast(mActivity, R.string.e_token_bind_success);
                            } else {
                                CommonUtils.showToast(mActivity, R.string.e_token_unbind_success);
                            }
                            finish();
                        }
                        break;
                    default:
                        JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                        break;
                }
                break;
            }

            default:
                CommonUtils.showToast(mActivity, mActivity.getString(R.string.fail_get_captcha));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen without a running countdown (a recreated one) resumes it with the seconds left,
        // e.g. a marker saved 20 s ago restarts it at 40.
        if (countDownTimer == null && isCountingDown()) {
            startCountDown(60 - diffSeconds(System.currentTimeMillis(), getSavedCountDownMillis()));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so no tick touches the views afterwards.
        // The saved start time remains, so a new instance opened within 60 seconds resumes the
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * action is "on" or "off". On success the user info is fetched again and the server's message
     * is shown if it is non-empty, and the dialog stays up until event 259 arrives. On failure the
     * dialog closes and a verification-code error toast is shown whatever error_code was returned.
     */
    private void submitBind(final String action) {
        String authCode = VdsAgent.trackEditTextSilent(authCodeEdit).toString().trim();
        showWaitDialog();
        presenter.switchTokenBind(authCode, authToken, action, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // 重新获取用户信息
                UserManager.getInstance(mActivity).fetchUserInfoByFlag(userInfo.getUserId(), 446676566015L);

                if (response != null && response.has("message") && !TextUtils.isEmpty(response.optString("message"))) {
                    CommonUtils.showToast(mActivity, response.optString("message"));
                }
            }

            @Override
            public void onFailure(int error_code, String msg, JSONObject response) {
                dismissWaitDialog();
                CommonUtils.showToast(mActivity, R.string.verify_code_error);
            }
        });
    }
}
