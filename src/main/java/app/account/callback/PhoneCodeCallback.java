/*
 * Handles the phone verification code request made for UserLoginController. On success it tracks a
 * true event and hands the returned eventId to the controller's view, if one is still held. On
 * failure it shows the error, reloads the image code and tracks a false event.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.CaptChaVo;

import app.ui.ToastHelper;

public class PhoneCodeCallback extends HttpResponseListener<CaptChaVo> {

    public final UserLoginController view;
    public final String phoneNumber;
    public final Context context;

    public PhoneCodeCallback(UserLoginController view, String phoneNumber, Context context) {
        this.view = view;
        this.phoneNumber = phoneNumber;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(context, e.getMessage());
        // A new image code is fetched after each failure.
        view.fetchImageCode(context);
        view.trackLoginEvent(phoneNumber, "false", e.getMessage());
    }

    @Override
    public void onSuccess(CaptChaVo result) {
        // phoneNumber is passed in the place where the tracker takes its source page, with an
        // empty fail reason.
        view.trackLoginEvent(phoneNumber, "true", "");
        if (view.getViewRef() != null && view.getViewRef().get() != null) {
            view.getViewRef().get().onEventIdReceived(result.getEventId());
        }
    }
}
