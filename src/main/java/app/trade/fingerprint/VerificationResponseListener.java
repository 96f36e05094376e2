/*
 * Acts on a verification status reply. Status 0 opens the attestation page in a web view activity
 * through ARouter and reports onWeb. Status 1 unlocks trading for the activity and reports
 * onSuccess. A null reply or any other status reports nothing. Every error reports onFail, and
 * code 1006 first shows a fail dialog.
 */
package app.trade.fingerprint;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.VerificationVo;

import app.user.UserSession;
import app.api.UrlBuilder;
import app.trade.callback.BindResultCallback;

public class VerificationResponseListener extends HttpResponseListener<VerificationVo> {
    public final Activity activity;
    public final BindResultCallback callback;
    public final TradeFingerprintManager owner;

    public VerificationResponseListener(TradeFingerprintManager owner, BindResultCallback bindResultCallback,
                                 Activity activity) {
        this.owner = owner;
        this.callback = bindResultCallback;
        this.activity = activity;
    }

    public void onSuccess(VerificationVo verificationVo) {
        if (verificationVo != null) {
            if (verificationVo.getStatus() == 0) {
                String str;
                // The test environment uses the oversea page; remindType is appended as is, so
                // remindType 2 gives attest.html?remindType=2.
                if (UserSession.isTestEnv()) {
                    str = UrlBuilder.buildWebUrl("/webstatic/attest/attest-oversea.html?remindType=")
                                    + verificationVo.getRemindType();
                } else {
                    str = UrlBuilder.buildWebUrl("/webstatic/attest/attest.html?remindType=")
                                    + verificationVo.getRemindType();
                }
                // The web view opens with a header, close button and back header, and not full
                // screen.
                ARouter.getInstance().build("/oa/JFWebViewActivity").withString(
                        "webUrl", str).withBoolean("isNeedHeader", true).withBoolean(
                        "isCloseBtn", true).withBoolean(
                        "backHeader", true).withBoolean("isFullScreen", false).navigation();
                this.callback.onWeb();
            } else if (verificationVo.getStatus() == 1) {
                UserSession.unlockTrade(this.activity);
                this.callback.onSuccess();
            }
        }
    }

    public void onErrorCode(ApiException exception) {
        // Only 1006 shows the dialog; every error still calls onFail.
        if (exception.getCode() == 1006) {
            TradeFingerprintManager.callShowFailDialog(this.owner, this.activity,
                    exception.getCode(), this.activity.getString(R.string.com_reminder),
                    this.activity.getString(R.string.tra_ok), exception.getMessage());
        }
        this.callback.onFail();
    }
}
