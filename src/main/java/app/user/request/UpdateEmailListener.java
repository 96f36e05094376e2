/*
 * Turns the update_open_email reply into either onEmailUpdated on the view or a call to
 * EmailBindPresenter.handleErrorCode, which chooses between a toast and onBindError by code.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;

import org.json.JSONObject;

public class UpdateEmailListener extends HttpResponseListener<String> {
    public final Context context;
    public final EmailBindPresenter presenter;

    public UpdateEmailListener(EmailBindPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The ApiException's code and display message go through the same routing as codes from
        // the server.
        EmailBindPresenter.handleErrorCode(presenter, context, e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String res) {

        try {
            JSONObject jsonObject = new JSONObject(res);
            // optInt gives 0 when code is missing, so such a reply counts as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                EmailBindPresenter.handleErrorCode(presenter, context, code, jsonObject.optString("message"));
            } else {
                if (presenter.viewRef.get() != null) {
                    presenter.viewRef.get().onEmailUpdated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fixed code -1 makes showError always show this failure string as a toast rather
            // than call onBindError.
            EmailBindPresenter.handleErrorCode(presenter, context, -1, context.getString(R.string.uc_trade_password_failed));
        }

    }
}
