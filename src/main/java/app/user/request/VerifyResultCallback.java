/*
 * Handles the reply to a TradePasswordPresenter request. Both callbacks hide loading first, then
 * pick a ProfileView method by result code.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

import java.lang.ref.WeakReference;

import app.ui.GsonHolder;
import app.usercenter.view.ProfileView;

public class VerifyResultCallback extends HttpResponseListener<String> {
    public final TradePasswordPresenter presenter;

    public VerifyResultCallback(TradePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {

        // hideLoading runs before the view check, so it happens even when the view is gone.
        presenter.hideLoading();
        WeakReference<ProfileView> viewRef = presenter.viewRef;
        if (viewRef != null && viewRef.get() != null) {
            presenter.viewRef.get().onError(e.getMessage());
        }


    }

    @Override
    public void onSuccess(String response) {
        try {
            presenter.hideLoading();
            ResultDesc descVal = GsonHolder.getGson().fromJson(response, ResultDesc.class);
            // There are three outcomes by code: 0 calls showPhoneError, 2012 passes the server
            // message to showPhone, and any other code sends the message to onError. Example: code
            // 2012 with message "m" calls showPhone("m").
            if (descVal.getCode() == 0) {
                WeakReference<ProfileView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    // The views open the password reset page here; the argument is unused.
                    presenter.viewRef.get().showPhoneError("");
                }
            } else if (descVal.getCode() == 2012) {
                WeakReference<ProfileView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    presenter.viewRef.get().showPhone(descVal.getMessage());
                }
            } else {
                WeakReference<ProfileView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    presenter.viewRef.get().onError(descVal.getMessage());
                }
            }
        } catch (Exception e) {
            // A parse failure or a null Gson result is reported through onError with the exception
            // message.
            WeakReference<ProfileView> viewRef = presenter.viewRef;
            if (viewRef != null && viewRef.get() != null) {
                presenter.viewRef.get().onError(e.getMessage());
            }
        }
    }
}
