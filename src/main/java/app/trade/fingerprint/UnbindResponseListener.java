/*
 * Delivers the unbind reply to BiometricPresenter's view: loading is hidden first, then the body
 * is parsed as a BaseModel, and only a successful model reaches onFingerprintUnbindSuccess.
 */
package app.trade.fingerprint;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;
import f.x.c.f.base.BaseModel;

public class UnbindResponseListener extends HttpResponseListener<String> {
    public final BiometricPresenter presenter;

    public UnbindResponseListener(BiometricPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String value) {
        try {
            BiometricPresenter.releaseOnUnbindSuccess(this.presenter);
            BaseModel response = GsonHolder.getGson().fromJson(value, BaseModel.class);
            // An unsuccessful model reports nothing to the view; parse and view exceptions are
            // caught and dropped.
            if (response.isSuccess() && this.presenter.viewRef.get() != null) {
                this.presenter.viewRef.get().onFingerprintUnbindSuccess();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorCode(ApiException exception) {
        BiometricPresenter.releaseOnUnbindError(this.presenter);
        if (this.presenter.viewRef.get() != null) {
            // Transport errors go to onTokenError with the exception message.
            this.presenter.viewRef.get().onTokenError(exception.getMessage());
        }
    }
}
