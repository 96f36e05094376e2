/*
 * Uses params.sessionId as the signing key when it is present and non-empty, otherwise passes the
 * request to the next signer; a request lacking params is left untouched.
 */
package com.valbetor.android.valbetor.utils.security;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

public class SessionIdSign extends Signature
{
    @Override
    public void apply(JFSecurity security, JSONObject json)
    {
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            String string = params.optString("sessionId");
            if (!TextUtils.isEmpty(string)) {
                signParams(security, json, string);
            } else {
                next.apply(security, json);
            }
        }
    }

}
