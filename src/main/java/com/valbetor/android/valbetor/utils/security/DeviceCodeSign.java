/*
 * Signs the request with params.deviceInfo.deviceCode as the key. It defers to the next signer
 * when deviceInfo is missing or its deviceCode is empty. A request without params is neither
 * signed nor passed on.
 */
package com.valbetor.android.valbetor.utils.security;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

public class DeviceCodeSign extends Signature
{
    @Override
    public void apply(JFSecurity security, JSONObject json)
    {
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            JSONObject deviceInfo = params.optJSONObject("deviceInfo");
            if (deviceInfo != null) {
                String string = deviceInfo.optString("deviceCode");
                if (!TextUtils.isEmpty(string)) {
                    signParams(security, json, string);
                } else {
                    next.apply(security, json);
                }
            } else {
                next.apply(security, json);
            }
        }
    }

}
