/*
 * Passes a phone-verification result, along with the phone number given at construction, to the
 * controller's view. On a server error it sends the code and display message to the view's
 * onError2. Each server error is also reported through trackLoginEvent with the stored source, the
 * string false and the raw error message, even when no view is attached.
 */
package app.account.callback;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

/**
 * 手机号验证回调 — 将验证结果转发给视图，失败时记录事件。
 */
public class VerifyPhoneCallback extends HttpResponseListener<VerifyPhoneVo> {
    public final UserLoginController accountManager;
    public final String phone;
    public final String source;

    public VerifyPhoneCallback(UserLoginController manager, String phone, String source) {
        this.accountManager = manager;
        this.phone = phone;
        this.source = source;
    }

    @Override
    public void onSuccess(VerifyPhoneVo response) {
        // A null response is dropped without reaching the view.
        if (response != null) {
            if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
                UserLoginController.getView(this.accountManager).get().onPhoneVerified(response, this.phone);
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 交给视图显示错误
        if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
            UserLoginController.getView(this.accountManager).get().onError2(e.getCode(), e.getDisplayMessage());
        }
        // 记录验证失败
        this.accountManager.trackLoginEvent(this.source, "false", e.getMessage());
    }
}
