/*
 * Callbacks for registration and phone binding: register success or error, and an integer phone
 * status, where -1 marks an unknown status. It also covers captcha loaded or failed, and a failed
 * send.
 */
package app.usercenter.view;

import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.CaptChaVo;

public interface RegisterView {

    void onRegisterSuccess(ResultDesc result);

    void onRegisterError(String message);

    void onPhoneStatus(int phoneStatus);

    void onCaptchaFailed(String message);

    void onCaptchaLoaded(CaptChaVo vo);

    void onSendFailed(String message);
}
