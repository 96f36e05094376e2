/*
 * Handles the verification response in a bind flow. An API error reports failure to
 * BindResultCallback, and error 1006 first shows an error dialog through FingerprintLockHelper.
 * Status 0 opens the attestation web page with the response's remind type and reports failure.
 * Status 1 unlocks trading in UserSession and reports success. A null response or any other status
 * triggers no callback.
 */
package app.account.ui;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.VerificationVo;

import app.api.UrlBuilder;
import app.trade.callback.BindResultCallback;
import app.user.UserSession;

public class VerificationListener extends HttpResponseListener<VerificationVo> {
    public final FingerprintLockHelper manager;
    public final BindResultCallback callback;

    public final Activity activity;

    public VerificationListener(FingerprintLockHelper manager, BindResultCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Only code 1006 gets a dialog, but every error still ends in onFail below.
        if (e.getCode() == 1006) {
            FingerprintLockHelper.showErrorDialog(manager, activity, e.getCode(),
                    activity.getString(R.string.lite_com_reminder),
                    activity.getString(R.string.pub_confirm),
                    e.getMessage());
        }
        callback.onFail();
    }

    @Override
    public void onSuccess(VerificationVo response) {
        if (response == null) return;
        if (response.getStatus() == 0) {
            // The remind type is appended as the query value, e.g. remindType=2 when getRemindType
            // returns 2.
            String url = UrlBuilder.buildWebUrl("/webstatic/attest/attest.html?remindType=")
                    + response.getRemindType();
            ARouter.getInstance()
                    .build("/oa/JFWebViewActivity")
                    .withString("webUrl", url)
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .withBoolean("isFullScreen", false)
                    .navigation();
            // Opening the page still counts as a failure for the caller, since binding waits on
            // the attestation.
            callback.onFail();
        } else if (response.getStatus() == 1) {
            // unlockTrade runs before onSuccess, so whatever it records is in place when the
            // callback runs.
            UserSession.unlockTrade(activity);
            callback.onSuccess();
        }
    }
}
