/*
 * Handles a PhoneBindPresenter request answered with raw JSON. Transport errors, non-zero codes
 * and unparsable bodies all go to PhoneBindPresenter.handleErrorCode, and only code 0 dismisses
 * the captcha on the view.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;

import org.json.JSONObject;

public class TradePwdListener extends HttpResponseListener<String> {
    public final PhoneBindPresenter controller;
    public final Context context;

    public TradePwdListener(PhoneBindPresenter controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        PhoneBindPresenter.handleErrorCode(this.controller, this.context, e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // optInt yields 0 when code is missing, so a body without a code takes the success
            // branch.
            int code = json.optInt("code");
            if (code != 0) {
                PhoneBindPresenter.handleErrorCode(this.controller, this.context, code, json.optString("message"));
            } else if (this.controller.viewRef.get() != null) {
                this.controller.viewRef.get().onCaptchaDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are reported with code -1 and a localized failure string.
            PhoneBindPresenter.handleErrorCode(this.controller, this.context, -1, this.context.getString(R.string.uc_trade_password_failed));
        }
    }
}
