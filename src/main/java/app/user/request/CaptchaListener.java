/*
 * Receives the captcha-fetch response for a PhoneBindPresenter. Each outcome is first reported
 * through reportPageResult with the source page and a "true" or "false" flag, then forwarded to
 * the view if it is still alive.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.CaptChaVo;

public class CaptchaListener extends HttpResponseListener<CaptChaVo> {
    public final PhoneBindPresenter controller;
    public final String source;

    public CaptchaListener(PhoneBindPresenter controller, String source) {
        this.controller = controller;
        this.source = source;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The report is sent before the view check, so the result is tracked even after the view
        // has been released.
        this.controller.reportPageResult(this.source, "false", e.getMessage());
        if (this.controller.viewRef.get() != null) {
            this.controller.viewRef.get().onCaptchaError(e.getMessage());
        }
    }

    @Override
    public void onSuccess(CaptChaVo vo) {
        this.controller.reportPageResult(this.source, "true", "");
        if (this.controller.viewRef.get() != null) {
            this.controller.viewRef.get().showCaptcha(vo);
        }
    }
}
