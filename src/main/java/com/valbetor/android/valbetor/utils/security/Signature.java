/*
 * Base of a signer chain: each subclass signs the request through signParams or calls its
 * successor, so setNext must link one before apply reaches a deferring branch.
 */
package com.valbetor.android.valbetor.utils.security;

import com.valbetor.android.utils.JFSecurity;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

/**
 * 签名器
 *
 */
public abstract class Signature
{
    protected Signature next = null;

    public void setNext(Signature next)
    {
        this.next = next;
    }

    public abstract void apply(JFSecurity security, JSONObject json);
    /**
     * Signs the params JSON text with the key, stores the result as "sign" on the same json and
     * returns it; without params the json is returned unchanged.
     */
    protected JSONObject signParams(JFSecurity security, JSONObject json, String key) {
        String sign;
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            Logger.debug(Signature.class.getSimpleName(), "key = " + key + "params = " + params.toString() );
            sign = security.sign(params.toString(), key);
            try {
                json.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return json;
    }
}
