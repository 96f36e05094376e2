/*
 * Runs the company-login screen: login and company lookup are handed to the business object, and
 * their results come back as UserEvent objects in onEventMainThread. A successful lookup stores a
 * company code that every later login call sends, so calling queryCompany before login changes
 * what login submits.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.presenter.BasePresenter;
import com.valbetor.android.valbetor.main.user.business.IUserLoginJFCompanyBiz;
import com.valbetor.android.valbetor.main.user.business.UserLoginJFCompanyBiz;
import com.valbetor.android.valbetor.main.user.view.IUserLoginJFCompanyView;
import com.valbetor.android.valbetor.main.user.vo.JFUserLoginRstVo;

/**
 * 用户登录的presenter
 */
public class UserLoginJFCompanyPresenter extends BasePresenter {
    private IUserLoginJFCompanyView view;
    /**
     * Empty until a lookup succeeds, and reset to empty when one fails.
     */
    private String companyCode = "";

    private IUserLoginJFCompanyBiz loginBiz;

    public UserLoginJFCompanyPresenter(IUserLoginJFCompanyView view) {
        this.view = view;
        loginBiz = new UserLoginJFCompanyBiz();
    }

    /**
     * 登录
     */
    public void login(int number, String mobile, String password, Context context) {
        view.showLoading();
        loginBiz.loginWithCert(number, mobile, password, context, companyCode);
    }

    /**
     * 查询关联的公司账户
     */
    public void queryCompany(Context context, String mobile) {
        loginBiz.loginJFCompany(context, mobile);
    }

    public void onEventMainThread(UserEvent evt) {
        switch (evt.eventType) {
            case 338:
                view.hideLoading();
                if (evt.eventSubType == 0) {
                    view.navigateToMain();
                } else {
                    // extraOne may be missing; when it is present, the cast assumes it is a
                    // JFUserLoginRstVo.
                    JFUserLoginRstVo rstVo = evt.extraOne == null ? null : (JFUserLoginRstVo) evt.extraOne;
                    // Only a group user with more than four password errors gets the login button
                    // re-enabled: 5 errors does, 4 does not.
                    if (rstVo != null && 1 == rstVo.getJFGroupUser() && rstVo.getPwdErrorCount() > 4) {
                        view.setLoginEnabled(true);
                    }
                    view.showErrorMessage(evt.text);
                }
                break;
            case 339:
                view.hideLoading();
                if (evt.eventSubType == 0) {
                    // String concatenation stores the text of extraOne, so a null extraOne becomes
                    // "null".
                    companyCode = evt.extraOne + "";
                    view.navigateToRegister();
                } else {
                    companyCode = "";
                    view.showErrorMessage(evt.text);
                    view.showLoginSuccess();
                    view.setAgreementChecked(true);
                }
                break;
        }
    }
}
