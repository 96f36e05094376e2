/*
 * Acts only as a launch router: logged-in users are sent to the user-center activity, everyone
 * else to the routed login screen, and the splash then closes itself.
 */
package com.valbetor.usercenter.application;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import app.user.UserSession;

public class UserCenterSplashActivity extends BaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routing is chosen before the base onCreate runs, and finish() inside it takes the splash
        // off the back stack so pressing back never returns here.
        navigateToNext();
        super.onCreate(savedInstanceState);
    }

    public final void navigateToNext() {
        if (UserSession.isLoggedIn(this)) {
            Intent intent = new Intent(this, UserCenterActivity.class);
            startActivity(intent);
        } else {
            // The user-center route is passed under the success-route key, so the login screen is
            // told which route to open after login or registration.
            ARouter.getInstance().build("/user/UserMainActivity")
                    .withString("login_register_success_router", "/userCenter/UserCenterActivity")
                    .navigation();
        }
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_splash_layout;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(getString(R.string.uc_main_title));
    }

    @Override
    public void initData() {
    }
}
