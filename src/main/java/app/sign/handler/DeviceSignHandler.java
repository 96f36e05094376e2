/*
 * Step in the signing chain that signs with params.deviceInfo.deviceCode when it is non-empty and
 * otherwise passes the request on. A request without params is neither signed nor forwarded.
 */
package app.sign.handler;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * 设备号
 *
 */

public class DeviceSignHandler extends SignHandler {

    @Override
    public void sign(JFSecurity security, JSONObject jsonObject) {
        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            JSONObject deviceInfo = params.optJSONObject("deviceInfo");
            // A missing deviceInfo object is forwarded just like an empty device code.
            if (deviceInfo != null) {
                String deviceCode = deviceInfo.optString("deviceCode");
                if (!TextUtils.isEmpty(deviceCode)) {
                    putSign(security, jsonObject, deviceCode);
                } else {
                    nextHandler.sign(security, jsonObject);
                }
            } else {
                nextHandler.sign(security, jsonObject);
            }
        }
    }
}
