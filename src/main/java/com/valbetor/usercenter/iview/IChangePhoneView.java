/*
 * Callbacks ChangePhonePresenter uses to report captcha results, the phone update outcome or error
 * text, and the new-number status.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.CaptChaVo;

public interface IChangePhoneView {

	void fetchCaptChaSuccess(CaptChaVo captChaVo);
	void fetchCaptChaError(String errorMsg);


	void fetchChangePhoneSuccess(ResultDesc resultDesc);

	void fetchChangePhoneError(String errorMsg);

	/**
	 * 校验手机号状态
	 * @param phoneStatus 手机号状态，失败时为 -1
	 */
	void validBindPhoneStatus(int phoneStatus);
}
