/*
 * Handles a generic result for AccountSecurityPresenter. Loading is hidden first; then a
 * ResultDesc code of 0 triggers a user-info reload, and any other code shows the server message.
 */
package app.user.request;

import android.content.Context;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class ProcessResultListener extends HttpResponseListener<String> {
    public final AccountSecurityPresenter controller;
    public final Context context;

    public ProcessResultListener(AccountSecurityPresenter controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        this.controller.hideLoading();
        ToastHelper.showToastText(this.context, e.getMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            this.controller.hideLoading();
            ResultDesc desc = GsonHolder.getGson().fromJson(s, ResultDesc.class);
            if (desc.getCode() == 0) {
                // The second argument is a fixed constant, passed unchanged to fetchUserInfo.
                this.controller.fetchUserInfo(this.context, 412351430655L);
            } else {
                ToastHelper.showToastText(this.context, desc.getMessage());
            }
        } catch (Exception e) {
            // Parse failures are only logged, with no toast.
            e.printStackTrace();
        }

    }
}
