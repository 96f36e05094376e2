/*
 * Finishes a captcha request for one phone number. Both outcomes are first recorded through the
 * presenter's trackSourceResult, with the phone, a true or false string and a message. They are
 * then forwarded to the view only when the presenter still has one.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.CaptChaVo;

public class CaptchaCallback extends HttpResponseListener<CaptChaVo> {

  public final PhoneBindRequest presenter;
  public final String phone;

  public CaptchaCallback(PhoneBindRequest presenter, String phone) {
    this.presenter = presenter;
    this.phone = phone;
  }

  @Override
  public void onErrorCode(ApiException e) {
    // Tracking runs before the view check, so a failure is recorded even when no view remains.
    presenter.trackSourceResult(phone, Boolean.FALSE.toString(), e.getMessage());
    if (PhoneBindRequest.getViewRef(presenter) == null
            || PhoneBindRequest.getViewRef(presenter).get() == null) return;
    PhoneBindRequest.getViewRef(presenter).get().onCaptchaFailed(e.getMessage());
  }

  @Override
  public void onSuccess(CaptChaVo captChaVo) {
    try {
      // A successful request is tracked with an empty message.
      presenter.trackSourceResult(phone, Boolean.TRUE.toString(), "");
      if (PhoneBindRequest.getViewRef(presenter) == null
              || PhoneBindRequest.getViewRef(presenter).get() == null) return;
      PhoneBindRequest.getViewRef(presenter).get().onCaptchaLoaded(captChaVo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
