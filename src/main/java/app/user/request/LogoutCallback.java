/*
 * Handles the adjunct_logout reply and, on code 0, starts the main logout through
 * AccountLogoutPresenter.logout.
 */
package app.user.request;

import android.app.Activity;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutCallback extends HttpResponseListener<String> {
    public final AccountLogoutPresenter presenter;
    public final Activity mContext;

    public LogoutCallback(AccountLogoutPresenter presenter, Activity presentReq) {

        this.presenter = presenter;
        this.mContext = presentReq;

    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject j = new JSONObject(response);
            // optInt returns 0 when code is missing, so a JSON reply without code also triggers
            // logout. A non-JSON reply only prints the stack trace.
            int code = j.optInt("code");
            if (code == 0) {
                presenter.logout(mContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
