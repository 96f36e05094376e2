/*
 * Bridge listener that answers a device-info request with one JSON success payload about the
 * device, app, host and session. It fills a device bean from build constants and from utility
 * lookups on the owning bridge's context. It adds token and self data inside a guarded block, and
 * reads the status-bar height from the bridge's activity. It then logs the serialized result and
 * returns it through the callback.
 */
package app.bridge.action.info;

import android.os.Build;

import com.braritor.litecommonlib.bridge.utility.StatusBarUtils;
import com.valbetor.common.base.BaseApplication;

import app.bridge.bean.DeviceBean;
import app.bridge.bean.SelfBean;
import app.bridge.bean.TokenBean;
import app.image.HostConfig;
import app.util.AppUtils;
import app.util.BridgeLog;
import app.util.SystemUtils;
import app.util.device.DeviceUtils;
import app.util.device.NetworkUtils;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class DeviceInfoHandler implements WebRequestListener {
    public final InfoBridge owner;

    public DeviceInfoHandler(final InfoBridge owner) {
        this.owner = owner;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        DeviceBean infoBean = new DeviceBean();
        infoBean.model = Build.MODEL;
        infoBean.osVersion = Build.VERSION.RELEASE;
        infoBean.imei = DeviceUtils.getImei(owner.context);
        infoBean.androidId = AppUtils.getAndroidId(owner.context);
        infoBean.macAddress = NetworkUtils.getMacAddress(owner.context);
        infoBean.h5Host = HostConfig.getInstance(owner.context).getH5Host();
        infoBean.appVersion = AppUtils.getAppVersion(owner.context);
        // The timestamp and status-bar height are sent as strings, made by appending an empty
        // string.
        infoBean.timestamp = SystemUtils.getTimestamp() + "";
        infoBean.deviceId = AppUtils.getDeviceId(owner.context);
        // A failure here is logged and swallowed so the rest of the payload still goes out. Fields
        // set before the throw stay, so if self() throws, token is filled but selfInfo and
        // tokenContent stay unset.
        try {
            TokenBean tokenBean = new TokenBean().fillToken();
            infoBean.token = tokenBean;
            infoBean.selfInfo = new SelfBean().self();
            infoBean.tokenContent = tokenBean.content;
        } catch (Exception e) {
            BridgeLog.log(e.getMessage());
        }
        infoBean.statusBarHeight = StatusBarUtils.getStatusBarHeightCompat(owner.activity) + "";
        infoBean.language = DeviceUtils.getSystemLanguage();
        // Unlike appVersion above, this reads the version through the base application instance,
        // not the bridge's context.
        infoBean.baseAppVersion = AppUtils.getAppVersion(BaseApplication.getInstance());

        // response
        String result = JsonUtils.toSuccessJson(infoBean);
        BridgeLog.logTagged("==============" + JsActionNames.GET_APP_DEVICE_INFO, result);
        response.onCallBack(result);
    }

    @Override
    public void onFinish() {

    }
}
