package com.valbetor.userserver.iview;

import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

/**
 * 用户登录/注册/找回密码页面的view接口, called back by UserPresenter.
 */
public interface IUserView {

    void showLoading();

    void cancelLoading();

    void verifyPhoneFinish(VerifyPhoneVo vo, String phone);

    void getCaptchaSuccess(String eventId);

    void verifyCaptchaSuccess();

    void getBackPwdSuccess();

    void loginSuccess(JFUserLoginRstVo loginVo);

    void registerSuccess(RegisterVo vo);

    void fetchUserInfoSuccess(JFUserInfoVo userInfo);

    void putLoginErr(int code, String msg);
}
