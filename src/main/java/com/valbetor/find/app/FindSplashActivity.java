/*
 * Entry activity for the find module that shows no screen of its own: during onCreate it reads the
 * login state from UserSession and hands off either directly by Intent or through ARouter to the
 * user module.
 */
package com.valbetor.find.app;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;

import app.user.UserSession;

/**
 * 发现模块启动页
 * <p>
 * 负责校验登录态并决定后续去向：
 * <ul>
 *     <li>已登录：直接跳转发现主页 {@link FindMainActivity}</li>
 *     <li>未登录：跳转统一登录页，登录成功后自动中转到发现主页</li>
 * </ul>
 * 跳转完成后立即 {@link #finish()}，不在本页面保留任何内容。
 */
@SuppressWarnings("ALL")
public class FindSplashActivity extends BaseTitleActivity {

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login check runs before the base class's onCreate, so the redirect and finish() are
        // issued before any base setup happens.
        checkLoginAndNavigate();
        super.onCreate(savedInstanceState);
    }

    public final void checkLoginAndNavigate() {
        if (UserSession.isLoggedIn(this)) {
            Intent intent = new Intent(this, FindMainActivity.class);
            startActivity(intent);
        } else {
            // The target route is passed under "login_register_success_router" as a plain path
            // string.
            ARouter.getInstance().build("/user/UserMainActivity")
                    .withString(
                            "login_register_success_router",
                            "/find/FindMainActivity")
                    .navigation();
        }
        finish();
    }

}
