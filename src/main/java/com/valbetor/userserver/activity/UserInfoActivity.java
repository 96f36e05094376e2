package com.valbetor.userserver.activity;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.router.RouteConfig;

/**
 * Entry to the user's own information after a log-in or a password reset. The screen itself is
 * the user centre's personal information page, reached by its route.
 */
public final class UserInfoActivity {

    private UserInfoActivity() {
    }

    public static void start(Context context) {
        ARouter.getInstance().build(RouteConfig.USER_CENTER_PERSONAL_INFO_ROUTER).navigation(context);
    }
}
