/*
 * Callback for an AccountSecurityPresenter trade-password request, built on TradeResultListener.
 * It hides loading, shows a toast on errors, and on a result encrypts and stores the password. It
 * also updates the view's controls from flag and records a feature-result event under a fixed
 * label.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import app.sign.handler.SignManager;
import app.stats.EventTracker;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.usercenter.callback.TradeResultListener;

import com.valbetor.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradePwdRequest extends TradeResultListener<String> {
    public final AccountSecurityPresenter controller;
    public final Context context;
    public final boolean flag;
    /**
     * Despite its name, this value is passed to SignManager.encrypt in onResult.
     */
    public final String encryptedPwd;

    public TradePwdRequest(AccountSecurityPresenter controller, Context context, boolean flag, String encryptedPwd) {
        this.controller = controller;
        this.context = context;
        this.flag = flag;
        this.encryptedPwd = encryptedPwd;
    }

    @Override
    public void onErrorCode(ApiException e) {
        this.controller.hideLoading();
        ToastHelper.showToastText(this.context, e.getMessage());
        // On error, the view's message control is set from flag.
        if (controller.viewRef != null && controller.viewRef.get() != null) {
            controller.viewRef.get().setMessageEnabled(flag);
        }
        EventTracker.getInstance().trackFeatureResult(EventTracker.tokenSetting, false, e.getMessage(), "\u661f\u5149\u4ee4\u724c");

    }

    @Override
    public void onSuccess(String s) {
        this.controller.hideLoading();
        // handleResult is inherited from TradeResultListener.
        handleResult(context, s);
        EventTracker.getInstance().trackFeatureResult(EventTracker.tokenSetting, true, null, "\u661f\u5149\u4ee4\u724c");
    }

    @Override
    public void onResult(JSONObject json) {
        Map keyMap = new HashMap();
        // An empty encryptedPwd skips encryption and leaves keyMap empty.
        if (!TextUtils.isEmpty(this.encryptedPwd)) {
            keyMap = SignManager.getInstance(this.context).encrypt(this.encryptedPwd, true);
        }

        // Only encryptStr is kept, under key_trade_pwd in sp_data; the returned key is not stored.
        SpHelper.putString2(this.context, "sp_data", "key_trade_pwd", (String)keyMap.get("encryptStr"));
        if (this.controller.viewRef != null && this.controller.viewRef.get() != null) {
            this.controller.viewRef.get().setVisitEnabled(this.flag);
        }
        EventTracker.getInstance().trackFeatureResult(EventTracker.tokenSetting, true, null, "\u661f\u5149\u4ee4\u724c");

    }

}
