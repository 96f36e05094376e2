/*
 * Shows an entry screen with its navigation bar hidden and two buttons. One opens the login screen
 * (UserLoginActivity), and the other opens UserRegistActivity with an empty account and the
 * register label.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.view.View;

import com.valbetor.android.valbetor.R;

/**
 * 登录
 */
public class UserLoginFirstActivity extends BaseThirpartActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.login;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The bar is hidden after super.initViews, which runs before this line.
        headNaviBar.setVisibility(View.GONE);
        bindViews();
        bindListeners();
    }

    /**
     * 登录
     */
    private View loginButton = null;

    /**
     * 免费注册
     */
    private View registFreeButton = null;

    private void bindViews() {
        loginButton = findViewById(R.id.login_btn);
        registFreeButton = findViewById(R.id.register_free_btn);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserLoginFirstActivity.this,UserLoginActivity.class));
            }
        });

        registFreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty account and false match the call that the full login screen makes,
                // apart from the account it passes in.
                UserRegistActivity.start(mActivity, "", getString(R.string.register_label), false);

            }
        });
    }

    @Override
    protected boolean canNotificationShown() {
        return false;
    }
}
