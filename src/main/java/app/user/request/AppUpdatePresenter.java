/*
 * Builds an app-update check request from the session id, app version, channel and device UUID,
 * shows the loading indicator, and posts it to the update-check endpoint. UpdateCheckListener then
 * hides loading, updates the notify-setting view and may open the update dialog.
 */
package app.user.request;

import android.app.Activity;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.ui.AppUtils;
import app.ui.ChannelUtils;
import app.ui.DeviceFiles;
import app.user.UserSession;
import app.usercenter.view.NotifySettingView;

import com.valbetor.common.http.HttpServer;

public class AppUpdatePresenter extends BasePresenter<NotifySettingView> {

    public AppUpdatePresenter(NotifySettingView view) {
        super(view);
    }

    /**
     * errorShowing goes to the listener unchanged; there it decides whether failures are toasted
     * and whether an update dialog may open.
     */
    public void checkUpdate(Activity activity, boolean errorShowing) {
        org.json.JSONObject object = new org.json.JSONObject();
        JsonRequestUtil.putString(object, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putIntAsString(object, "osType", 0);
        JsonRequestUtil.putString(object, "appVersion", AppUtils.getVersionName(activity));
        JsonRequestUtil.putIntAsString(object, "deviceType", 1);
        JsonRequestUtil.putString(object, "channel", ChannelUtils.getChannel(activity));
        JsonRequestUtil.putString(object, "deviceCode", DeviceFiles.getDeviceUuid(activity));
        org.json.JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/common_api/app_update_check");
        // Loading is shown before the post, and UpdateCheckListener hides it in both its success
        // and error callbacks.
        showLoading2();
        HttpServer.getInstance().postJson(url, param, new UpdateCheckListener(this, errorShowing, activity));
    }
}
