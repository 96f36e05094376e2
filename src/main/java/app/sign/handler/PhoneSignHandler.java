/*
 * Step in the signing chain that signs with params.phoneNum when it is non-empty and otherwise
 * passes the request on. A request without params ends the chain here without a signature.
 */
package app.sign.handler;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * 手机号
 *
 */

public class PhoneSignHandler extends SignHandler {

    @Override
    public void sign(JFSecurity security, JSONObject jsonObject) {
        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            String phoneNum = params.optString("phoneNum");
            if (!TextUtils.isEmpty(phoneNum)) {
                putSign(security, jsonObject, phoneNum);
            } else {
                nextHandler.sign(security, jsonObject);
            }
        }
    }

}
