/*
 * Gatekeeper run before a trade action. With no session, it opens the user main screen, set to
 * return to the app main activity after login, and finishes the current activity. With no trade
 * account, it opens the account-opening page. With a recent unlock it runs the action at once;
 * otherwise UserSession shows the trade password dialog carrying the action.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;

import app.api.UrlBuilder;
import app.data.WebViewNavigator;
import app.trade.callback.SimpleSuccessCallback;
import app.ui.SpHelper;
import app.user.UserSession;

public abstract class TradePasswordGuard {

    public static void checkTradeLogin(Context currentContext, String message, SimpleSuccessCallback action) {
        boolean hasSession = !TextUtils.isEmpty(UserSession.getSessionId(currentContext));

        if (!hasSession) {
            ARouter.getInstance()
                    .build("/user/UserMainActivity")
                    .withString("login_register_success_router", "/app/MainActivity")
                    .navigation();
            ((BaseActivity) currentContext).finish();
            return;
        }

        boolean noAccount = !UserSession.hasTradeAccount(currentContext);
        if (noAccount) {
            WebViewNavigator.openWebView(
                    UrlBuilder.buildOpenAccountUrl(false, message)
            );
            return;
        }
        boolean tradePwdValid = isTradePwdValid(currentContext);
        if (tradePwdValid) {
            action.onSuccess();
            return;
        }
        UserSession.showTradePwdDialog(currentContext, message, action);
    }

    public static boolean isTradePwdValid(Context currentContext) {
        // The cycle is stored in minutes with a default of 60, so 60 gives 3,600,000 ms.
        long interval = SpHelper.getIntOrDefault(
                currentContext,
                "sp_config",
                "security_settings_trade_pwd_cycle",
                60
        ) * 60000L;

        long lastInputTime = UserSession.getLastTradeUnlockTime();
        // Valid only if an unlock was recorded (-1 means none), falls inside the cycle and a trade
        // password is cached; e.g. an unlock 30 minutes ago under a 60-minute cycle passes.
        return -1L != lastInputTime
                && System.currentTimeMillis() - lastInputTime < interval
                && !TextUtils.isEmpty(UserSession.getTradePassword());
    }

}
