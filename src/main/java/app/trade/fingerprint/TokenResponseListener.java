/*
 * Delivers the bind reply to BiometricPresenter's view: it hides the loading first, then reports
 * either a usable token or onTokenEmpty.
 */
package app.trade.fingerprint;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TokenVo;

public class TokenResponseListener extends HttpResponseListener<TokenVo> {
    public final BiometricPresenter presenter;

    public TokenResponseListener(BiometricPresenter presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(TokenVo tokenVo) {
        // Any exception from the release or from a view call is caught and dropped here.
        try {
            BiometricPresenter.releaseOnBindSuccess(this.presenter);
            // A null reply or a null or empty token counts as empty; the view is called only while
            // viewRef still holds it.
            if (tokenVo == null || TextUtils.isEmpty(tokenVo.getToken())) {
                if (this.presenter.viewRef.get() != null) {
                    this.presenter.viewRef.get().onTokenEmpty();
                    return;
                }
                return;
            }

            if (this.presenter.viewRef.get() != null) {
                this.presenter.viewRef.get().onTokenReceived(tokenVo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failed request also ends in onTokenEmpty, so the view gets the same call for both cases.
     */
    public void onErrorCode(ApiException exception) {
        BiometricPresenter.releaseOnBindError(this.presenter);
        if (this.presenter.viewRef.get() != null) {
            this.presenter.viewRef.get().onTokenEmpty();
        }
    }
}
