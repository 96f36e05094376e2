/*
 * Callbacks for a captcha screen: loading state, showing or refreshing captcha data, errors, hint
 * text and dismissal.
 */
package app.usercenter.view;

import com.valbetor.usercenter.vo.CaptChaVo;

public interface CaptchaView {

	void hideLoading();

	void onCaptchaRefresh();

	void onCaptchaError(String message);

	void onCaptchaDismiss();

	void showCaptcha(CaptChaVo vo);

	void showLoading();

	void setCaptchaHint(String text);
}
