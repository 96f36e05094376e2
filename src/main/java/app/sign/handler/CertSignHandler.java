/*
 * Step in the signing chain that signs with a certificate code taken from params. A non-empty
 * certType makes params.certCode the key directly. Otherwise the cert array is searched first for
 * a type "0" entry, then for a type "2" entry, and the request goes to the next handler if neither
 * exists. A request without params is neither signed nor forwarded.
 */
package app.sign.handler;

import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 证书签名
 *
 */

public class CertSignHandler extends SignHandler {

    @Override
    public void sign(JFSecurity security, JSONObject jsonObject) {
        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            final String certType = params.optString("certType");
            // Only the presence of certType matters here, not its value.
            if (!TextUtils.isEmpty(certType)) {
                //存在证书类型则直接用该证书签名
                putSign(security, jsonObject, params.optString("certCode"));
                return;
            }

            //若为空,则从证书列表中选取
            JSONArray cert = params.optJSONArray("cert");
            if (cert != null) {
                signByCertList(security, jsonObject);
            } else {
                // A request that has neither certType nor a cert array also falls through to the
                // next handler.
                nextHandler.sign(security, jsonObject);
            }
        }
    }

    /*
     * 证书列表优先取类型0的证书，没有则取类型2的证书
     */
    public final void signByCertList(JFSecurity security, JSONObject jsonObject) {

        // Reads params and cert again without null checks, so callers must make sure both exist,
        // as sign does before calling.
        JSONArray cert = jsonObject.optJSONObject("params").optJSONArray("cert");

        // Two separate passes make type 0 win over type 2 whatever the array order. Example: types
        // [2, 0] sign with the second entry.
        for (int i = 0; i < cert.length(); i++) {
            JSONObject certObject = cert.optJSONObject(i);
            String certType = certObject.optString("certType");
            if ("0".equalsIgnoreCase(certType)) {
                putSign(security, jsonObject, certObject.optString("certCode"));
                return;
            }
        }

        for (int i = 0; i < cert.length(); i++) {
            JSONObject certObject = cert.optJSONObject(i);
            String certType = certObject.optString("certType");

            if ("2".equalsIgnoreCase(certType)) {
                putSign(security, jsonObject, certObject.optString("certCode"));
                return;
            }
        }

        //终究都没匹配到，直接抛给下一个链路处理
        nextHandler.sign(security, jsonObject);

    }

}
