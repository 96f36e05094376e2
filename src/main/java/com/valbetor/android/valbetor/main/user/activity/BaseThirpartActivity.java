/*
 * Base activity for screens that sign in or bind through a third-party account, handing the work
 * to a ThirdLoginPresenter built over the third_login_layout view. initViews finds two optional
 * views and creates the presenter. If a close button exists, it also hides the navigation bar and
 * sends taps to closeListener, or to finish when no listener is set. WxEvent and UserEvent bus
 * events and activity results are forwarded to the presenter. The presenter's error toasts are
 * suppressed from onPause until the next onResume. A result for request 1001 either completes the
 * sign-in and opens MainActivity, or resets the application.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.presenter.ThirdLoginPresenter;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.PreferencesUtils;

/**
 * 第三方绑定基础类
 */
public class BaseThirpartActivity extends BaseNaviBarActivity {
    /**
     * This is null until initViews runs. startLogin, both event handlers and onActivityResult use
     * it without a null check, so they rely on initViews having run first.
     */
    public ThirdLoginPresenter presenter;

    /**
     * These hold the last account and type passed to startLogin; the presenter receives the same
     * pair.
     */
    private String loginAccount;
    private int loginType;

    private View thirdLoginLayout = null;

    private View closeButton = null;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        // Either lookup returns null when the layout has no such id. The presenter is given
        // thirdLoginLayout as found, while closeButton is null-checked below.
        thirdLoginLayout = findViewById(R.id.third_login_layout);
        closeButton = findViewById(R.id.close);

        presenter = new ThirdLoginPresenter(thirdLoginLayout, this);

        // When a close button exists it replaces the navigation bar. The bar is hidden, and a tap
        // calls the registered closeListener, or finishes the activity when none is set.
        if (closeButton != null) {
            headNaviBar.setVisibility(View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (closeListener == null)
                        finish();
                    else
                        closeListener.onClose();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Error toasts are switched back on only while the activity is in the foreground. This is
        // the counterpart of onPause, which switches them off.
        if (presenter != null) {
            presenter.setSuppressErrorToast(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.setSuppressErrorToast(true);
        }
    }

    public void startLogin(String account, int type) {
        this.loginAccount = account;
        this.loginType = type;

        presenter.setAccountInfo(account, type);
    }

    public void onEventMainThread(WxEvent event) {
        presenter.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        presenter.handleUserEvent(event, mProgressDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SsoHandler, when the presenter has one, is given every result whatever the request
        // code, so a pending authorisation can complete. This happens before the 1001 check.
        SsoHandler mSsoHandler = presenter.getSsoHandler();
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }


        // On RESULT_OK for 1001, the user code is saved under "user_account_key" in "sp_data".
        // Every activity except UserLoginFirstActivity is then finished, and MainActivity is
        // started with CLEAR_TOP and NEW_TASK.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {

                String userName = JFApplication.getApplication().getMyInfo().getUserCode();

                PreferencesUtils.putString2(mActivity, "sp_data", "user_account_key", userName);

                // The other activities are finished before MainActivity starts, so the sign-in
                // screens left on the stack are gone when the main screen opens.
                ActivityManagerUtil.getInstance().finishActivitiesExceptOne(UserLoginFirstActivity.class);

                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                finish();

            } else {
                // Any result code other than RESULT_OK for 1001 comes here, including the user
                // backing out of that screen.
                mApplication.reset();
            }
        }
    }

    /**
     * This listener is optional. When it is null, the close button simply finishes the activity.
     */
    public CloseBtnListener closeListener;

    /**
     * Lets a host replace the close button's default finish with its own handling.
     */
    public interface CloseBtnListener {
        void onClose();
    }
}
