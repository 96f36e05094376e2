package app.trade.callback;

import com.valbetor.userlib.bean.TokenVo;

import f.x.c.f.mvp.MvpView;

/**
 * View side of biometric binding: empty token, error text, or a received token; and unbinding done.
 */
public interface TokenCallback extends MvpView {
    void onTokenEmpty();

    void onTokenError(String str);

    void onTokenReceived(TokenVo tokenVo);

    void onFingerprintUnbindSuccess();
}
