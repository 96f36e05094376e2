/*
 * Handles a captcha response for AccountSecurityPresenter. Both outcomes hide the loading
 * indicator and report through reportPageResult. Errors also show a toast, and success passes the
 * captcha's event id to the view's showError.
 */
package app.user.request;

import android.content.Context;

import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.CaptChaVo;

public class PhoneCodeListener extends HttpResponseListener<CaptChaVo> {
    public final AccountSecurityPresenter controller;
    public final String source;
    public final Context context;

    public PhoneCodeListener(AccountSecurityPresenter controller, String source, Context context) {
        this.controller = controller;
        this.source = source;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        this.controller.hideLoading();
        ToastHelper.showToastText(this.context, e.getMessage());
        // The failure report carries the exception message as the fail reason, sent after the
        // toast.
        this.controller.reportPageResult(this.source, "false", e.getMessage());
    }

    @Override
    public void onSuccess(CaptChaVo vo) {
        // Any exception in this block is swallowed and skips the success report, though
        // hideLoading may already have run.
        try {
            this.controller.hideLoading();
            if (this.controller.viewRef != null && this.controller.viewRef.get() != null) {
                this.controller.viewRef.get().showError(vo.getEventId());
            }

            this.controller.reportPageResult(this.source, "true", "");
        } catch (Exception e) {
        }

    }
}
