/*
 * Picks the key for signing a request from its params object. An explicit certType uses the
 * top-level certCode; otherwise the first cert array entry of type "0" is used, then one of type
 * "2". If none applies, the request goes to the next signer. A request with no params object is
 * left unsigned and not passed on.
 */
package com.valbetor.android.valbetor.utils.security;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertSign extends Signature
{
    @Override
    public void apply(JFSecurity security, JSONObject json)
    {
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            // Any non-empty certType, whatever its value, selects the top-level certCode.
            if (!TextUtils.isEmpty(params.optString("certType"))) {
                signParams(security, json, params.optString("certCode"));
            } else {
                if (params.optJSONArray("cert") != null) {
                    signByCert(security, json);
                } else {
                    next.apply(security, json);
                }
            }
        }
    }

    /**
     * 优先使用 certType 为 "0" 的证书签名，其次为 "2"，都没有则交给下一个签名器
     */
    private void signByCert(JFSecurity security, JSONObject json)
    {
        JSONObject params = json.optJSONObject("params");
        JSONArray jsonArray = params.optJSONArray("cert");
        // Two passes give type "0" priority over "2" regardless of array order: with entries
        // [{2,B},{0,A}] the key used is A.
        for(int i = 0; i< jsonArray.length(); ++i) {
            JSONObject cert = jsonArray.optJSONObject(i);
            if ("0".equalsIgnoreCase(cert.optString("certType"))) {
                signParams(security, json, cert.optString("certCode"));
                return ;
            }
        }

        for(int i = 0; i< jsonArray.length(); ++i) {
            JSONObject cert = jsonArray.optJSONObject(i);
            if ("2".equalsIgnoreCase(cert.optString("certType"))) {
                signParams(security, json, cert.optString("certCode"));
                return ;
            }
        }

        next.apply(security, json);
    }

}
