/*
 * Receives the result of the captcha request sent by LoginPresenter.fetchCaptcha and updates the
 * presenter's eventId, which loginWithPassword later sends with the login request. Both outcomes
 * hide the loading indicator first.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.CaptChaVo;

/**
 * 验证码请求回调处理器
 */
public class CaptchaCallback extends HttpResponseListener<CaptChaVo> {

    public final LoginPresenter presenter;
    public final Context context;

    public CaptchaCallback(LoginPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.getView().hideLoading();
        // Clearing eventId keeps an id from an earlier request out of the next login. The send
        // control is then reset and re-enabled so the user can retry.
        presenter.setEventId("");
        presenter.getView().showError(e.getMessage());
        presenter.getView().resetSendState();
        presenter.getView().setSendEnabled(true);
        presenter.reportLoginEvent(context.getString(R.string.user_jf_login), "false", e.getMessage());
    }

    @Override
    public void onSuccess(CaptChaVo result) {
        presenter.getView().hideLoading();
        presenter.setEventId(result.getEventId());
        presenter.getView().onCodeSent();
    }
}
