/*
 * Refreshes account data for AccountSecurityPresenter. A non-empty response is parsed as
 * MyUserInfo and, on code 0, applied through applyUserInfo before the view is told the settings
 * were saved.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.MyUserInfo;

/**
 * On error only a toast is shown; loading is hidden on success and on error.
 */
public class UserInfoListener extends HttpResponseListener<String> {
    public final AccountSecurityPresenter controller;
    public final Context context;

    public UserInfoListener(AccountSecurityPresenter controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        controller.hideLoading();
        ToastHelper.showToastText(context, e.getMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            controller.hideLoading();
            // An empty body returns silently, after loading has been hidden.
            if (TextUtils.isEmpty(s)) {
                return;
            }

            MyUserInfo info = GsonHolder.getGson().fromJson(s, MyUserInfo.class);
            // A non-zero code is ignored without any message.
            if (info.getCode() == 0) {
                AccountSecurityPresenter.applyUserInfo(controller, this.context, info);
                if (controller.viewRef != null && controller.viewRef.get() != null) {
                    controller.viewRef.get().onSettingsSaved();
                }
            }
        } catch (Exception e) {
            // Parse failures are shown to the user as a toast with the exception message.
            ToastHelper.showToastText(context, e.getMessage());
        }
    }
}
