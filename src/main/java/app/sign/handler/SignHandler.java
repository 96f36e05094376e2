/*
 * Base for the chain of signing handlers: each subclass either signs the request or calls
 * nextHandler. putSign stores under "sign" the string that security.e returns for the params JSON
 * text and the chosen key. The request object is changed in place and also returned.
 */
package app.sign.handler;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * 签名基类
 *
 */

public abstract class SignHandler {

    /**
     * Starts null, so it must be set on every handler that can forward.
     */
    public SignHandler nextHandler = null;

    public void setNextHandler(SignHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public abstract void sign(JFSecurity security, JSONObject jsonObject);

    public JSONObject putSign(JFSecurity security, JSONObject jsonObject, String key) {
        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            String sign = security.e(params.toString(), key);
            // A failure here is only printed, and the request is left without a "sign" entry.
            try {
                jsonObject.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }
}
