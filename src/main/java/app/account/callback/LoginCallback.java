/*
 * Processes the raw login response posted by LoginPresenter.loginWithPassword. It parses the body
 * with Gson into UserLoginVo. On code 0 it stores broker, account and session data, tells the view
 * and posts a LoginSuccessEvent. Otherwise it shows the server message and may show the password
 * lock.
 */
package app.account.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;

import app.model.event.LoginSuccessEvent;
import app.stats.StatsFacade;
import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.user.UserSession;

/**
 * 登录结果回调处理器
 */
public class LoginCallback extends HttpResponseListener<String> {

    public final LoginPresenter presenter;
    public final Context context;

    public LoginCallback(LoginPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.getView().hideLoading();
        ToastHelper.showToastText(context, e.getMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            UserLoginVo userLoginVo;
            // The loading indicator is hidden before parsing, so it is dismissed even if parsing
            // throws.
            presenter.getView().hideLoading();
            Gson gson = GsonHolder.getGson();
            userLoginVo = gson.fromJson(response, UserLoginVo.class);

            if (userLoginVo.getCode() == 0) {
                UserSession.setBrokerInfo(userLoginVo.getBrokerInfo());
                // The home flags come from the result. A sub account is stored only for a non-main
                // account that carries user info.
                UserSession.setHomeFlags(userLoginVo.getResult().isMainAccount(), userLoginVo.getResult().isHasStoreHouse());
                if (!userLoginVo.getResult().isMainAccount() && userLoginVo.getResult().getUserInfo() != null) {
                    UserSession.setSubAccount(userLoginVo.getResult().getUserInfo().getFundAccount2());
                }
                JFUserLoginRstVo jFUserLoginRstVo = userLoginVo.getResult();
                boolean isNewUser = jFUserLoginRstVo.isNewUser();
                // saveLoginResult runs before onLoginSuccess, so the session and user info are
                // already stored when the view is told.
                presenter.saveLoginResult(context, jFUserLoginRstVo);
                presenter.getView().onLoginSuccess();
                // New users get both new-user flags set and StatsFacade.onDestroy called.
                // Returning users get StatsFacade.flush instead.
                if (isNewUser) {
                    AppUtils.setNewUserFlags(context, true, true);
                    StatsFacade.getInstance().onDestroy(context);
                } else {
                    StatsFacade.getInstance().flush(context);
                }

                EventBusUtils.postSticky(new LoginSuccessEvent());
            } else {
                JFUserLoginRstVo jFUserLoginRstVo = userLoginVo.getResult();
                // The lock shows only for JFGroupUser 1 with more than 4 password errors: a count
                // of 5 shows it, 4 does not.
                if (jFUserLoginRstVo != null && 1 == jFUserLoginRstVo.getJFGroupUser() && jFUserLoginRstVo.getPwdErrorCount() > 4) {
                    presenter.getView().showPwdLock(true);
                }
                presenter.getView().showError(userLoginVo.getMessage());
            }
        } catch (Exception e) {
            // Any exception ends here, such as malformed JSON or a null result with code 0, and
            // its message goes to the view as an error.
            presenter.getView().showError(e.getMessage());
        }
    }
}
