/*
 * Parses a trade-lock query into TrdLockVo and branches on its code together with the requestCode
 * chosen by the caller. Both web pages open in JFWebViewActivity through ARouter with the same
 * header, close-button and back-header flags. Their URLs are built from the session access token
 * plus the controller's cert type and cert code. A code-0 response whose request code is neither
 * 2008 nor 2007 does nothing.
 */
package app.account.callback;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.TrdLockVo;

import app.api.UrlBuilder;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.user.UserSession;

/**
 * 交易锁状态查询回调。
 * 响应码分发：
 * - code=0 且 requestCode=2008：打开重置密码H5页
 * - code=0 且 requestCode=2007：打开账户解锁H5页
 * - code=2012或2005：弹出提醒对话框
 * - 其他错误码：原样弹出提示
 */
public class TradeLockCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final int requestCode;
    public final Activity activity;

    public TradeLockCallback(UserLoginController manager, int requestCode, Activity activity) {
        this.accountManager = manager;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(this.activity, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        // A null body throws at toString, and an empty body gives a null vo that throws at
        // getCode; nothing in this method catches either.
        TrdLockVo vo = GsonHolder.getGson().fromJson(data.toString(), TrdLockVo.class);

        if (vo.getCode() == 0) {
            // Both page branches pass 1 and differ only in the fragment, passwordReset here and
            // unlockAccount for 2007.
            if (this.requestCode == 2008) {
                // 打开重置密码页面
                String specPage2 = UrlBuilder.buildPageUrl(UserSession.getAccessToken(activity),
                        UserLoginController.getCertType(accountManager),
                        UserLoginController.getCertCode(accountManager), 1, "#/passwordReset/");
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", specPage2)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();

            } else if (this.requestCode == 2007) {
                // 打开解锁账户页面
                String specPage2 = UrlBuilder.buildPageUrl(UserSession.getAccessToken(activity),
                        UserLoginController.getCertType(accountManager),
                        UserLoginController.getCertCode(accountManager), 1, "#/unlockAccount/");
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", specPage2)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();
            }
        } else if (vo.getCode() == 2012
                || vo.getCode() == 2005) {
            // 弹出提醒对话框
            accountManager.showReminderDialog(this.activity,
                    this.activity.getString(R.string.lite_com_reminder),
                    vo.getMessage());
        } else {
            // Codes other than 0, 2012 and 2005 show the server message as a plain toast instead
            // of the reminder dialog, whose title is the lite_com_reminder string.
            ToastHelper.showToastText(this.activity, vo.getMessage());
        }
    }
}
