/*
 * Handles a PhoneBindPresenter response whose success path wipes local system-message state. It
 * notifies the view, posts a NoOpEvent, deletes every stored system message and resets the saved
 * message version to 0.
 */
package app.user.request;

import android.content.Context;

import app.db.DbManager;
import app.model.event.NoOpEvent;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class LogoutListener extends HttpResponseListener<String> {
    public final PhoneBindPresenter controller;
    public final Context context;

    public LogoutListener(PhoneBindPresenter controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // showLoadingView is called on both paths before any message is shown.
        this.controller.showLoadingView();
        ToastHelper.showToastText(this.context, e.getMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            this.controller.showLoadingView();
            ResultDesc desc = GsonHolder.getGson().fromJson(s, ResultDesc.class);
            // Codes 0 and 1006 both take the cleanup branch; any other code only shows the server
            // message.
            if (desc.getCode() != 0 && desc.getCode() != 1006) {
                ToastHelper.showToastText(this.context, desc.getMessage());
            } else {
                if (this.controller.viewRef != null && this.controller.viewRef.get() != null) {
                    this.controller.viewRef.get().onCaptchaRefresh();
                }

                EventBusUtils.post(new NoOpEvent());
                DbManager.getDaoSession(this.context).getSystemMessageDao().deleteAll();
                // With the stored version at 0, SystemMsgManager.fetchSystemMessage sends version
                // 0 whenever it is called without a positive version.
                SpHelper.putLong2(this.context, "sp_data", "system_msg_version", 0L);
            }
        } catch (Exception e) {
        }

    }

}
