/*
 * Screen callbacks for the phone verification flow, covering loading, verification, password
 * recovery, image codes, login results and user info. onEventIdReceived, onError2 and
 * onVerifySuccess match the names that the phone callbacks call on the controller's view.
 */
package app.login.view;

import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

/**
 * 手机号验证view
 */
public interface PhoneVerifyView {

    void showLoading();

    void onPhoneVerified(VerifyPhoneVo result, String clientLang);

    void onPhoneChecked();

    void onLoginRequired();

    void getBackPwdSuccess();

    void onImageCodeLoaded(ImageCodeVo vo);

    void onEventIdReceived(String eventId);

    void onError2(int code, String message);

    void onVerifySuccess();

    void onLoginResult(JFUserLoginRstVo result);

    void onUserInfoLoaded(JFUserInfoVo result);
}
