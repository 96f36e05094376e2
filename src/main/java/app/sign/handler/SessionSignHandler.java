/*
 * Step in the signing chain that signs with params.sessionId when it is non-empty and otherwise
 * passes the request on. A request without params ends the chain here without a signature.
 */
package app.sign.handler;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * session id
 *
 */

public class SessionSignHandler extends SignHandler {

    @Override
    public void sign(JFSecurity security, JSONObject jsonObject) {
        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            String sessionId = params.optString("sessionId");
            if (!TextUtils.isEmpty(sessionId)) {
                putSign(security, jsonObject, sessionId);
            } else {
                nextHandler.sign(security, jsonObject);
            }
        }
    }

}
