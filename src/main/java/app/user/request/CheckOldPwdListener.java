/*
 * Handles the old-password check response for PhoneBindRequest. Transport errors and non-zero
 * result codes become toasts, while code 0 passes the raw response string to the request's view.
 */
package app.user.request;

import android.content.Context;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class CheckOldPwdListener extends HttpResponseListener<String> {
    public final PhoneBindRequest owner;
    public final Context context;

    public CheckOldPwdListener(PhoneBindRequest owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(this.context, e.getMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            ResultDesc desc = GsonHolder.getGson().fromJson(s, ResultDesc.class);
            // Only code 0 reaches the view. Both the weak reference and its target are checked,
            // since the view may already be gone.
            if (desc.getCode() == 0) {
                if (PhoneBindRequest.getViewRef(this.owner) != null && PhoneBindRequest.getViewRef(this.owner).get() != null) {
                    PhoneBindRequest.getViewRef(this.owner).get().onSendFailed(s);
                }
            } else {
                ToastHelper.showToastText(this.context, desc.getMessage());
            }
        } catch (Exception e) {
            // Parse failures are only logged, so the user sees no message.
            e.printStackTrace();
        }
    }
}
