/*
 * Keeps one process-wide encryption helper. On first use it builds a JFSecurity from the device
 * UUID, URL-encodes its encrypted key once and links five signer objects in a fixed order.
 * encryptParams returns a two-entry map, "key" and "encryptStr", for the caller to send, and
 * signRequest hands a JSON request to the first linked signer. The instance and its JFSecurity are
 * shared by every caller, and the encrypt methods are synchronized on that instance.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;

import com.valbetor.android.valbetor.utils.security.CertSign;
import com.valbetor.android.valbetor.utils.security.DeviceCodeSign;
import com.valbetor.android.valbetor.utils.security.NoneSign;
import com.valbetor.android.valbetor.utils.security.PhoneNumSign;
import com.valbetor.android.valbetor.utils.security.SessionIdSign;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.JFSecurity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class JFSecurityUtils {

    private Context context = null;
    private String encodedKey = "";
    private JFSecurity security = null;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed
     * instance.
     */
    private static volatile JFSecurityUtils instance = null;

    private SessionIdSign sessionIdSign = null;
    private PhoneNumSign phoneNumSign = null;
    private CertSign certSign = null;
    private NoneSign noneSign = null;
    private DeviceCodeSign deviceCodeSign = null;

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static JFSecurityUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (JFSecurityUtils.class) {
                if (instance == null) {
                    instance = new JFSecurityUtils(context);
                }
            }
        }
        return instance;
    }

    private JFSecurityUtils(Context context) {
        if (context == null)
            this.context = context;

        if (security == null) {
            String deviceUuid = CommonUtils.getDeviceUuid(context);
            security = new JFSecurity(deviceUuid);
            security.setEnabled(true);
        }

        // The signers are linked as sessionIdSign, then certSign, phoneNumSign, deviceCodeSign and
        // noneSign, and signRequest always enters at sessionIdSign.
        if (sessionIdSign == null) {
            sessionIdSign = new SessionIdSign();
            phoneNumSign = new PhoneNumSign();
            certSign = new CertSign();
            noneSign = new NoneSign();
            deviceCodeSign = new DeviceCodeSign();

            //签名优先级
            sessionIdSign.setNext(certSign);
            certSign.setNext(phoneNumSign);
            phoneNumSign.setNext(deviceCodeSign);
            deviceCodeSign.setNext(noneSign);
        }

        // Computed once per process and reused by every default-path encryptParams call. "utf-8"
        // is always supported, so the catch does not run in practice.
        encodedKey = security.getEncryptedKey();
        try {
            encodedKey = URLEncoder.encode(encodedKey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



    }

    public synchronized HashMap<String, String> encryptParams(String param, boolean shouldAlter, boolean needEncrypted, String key) {
        HashMap<String, String> map = new HashMap<>();

        String encrypted;
        try {
            // needEncrypted selects the app key: the output is URL-encoded after encryption and
            // sent with encodedKey. Otherwise the caller's key is used, the result is not
            // URL-encoded and "key" is left "".
            if (needEncrypted) {
                //先加密再URL编码
                encrypted = URLEncoder.encode(security.encrypt(param, shouldAlter), "utf-8");

                map.put("key", encodedKey);
                map.put("encryptStr", encrypted);
            } else {
                encrypted = security.encryptWithKey(key, param);
                map.put("key", "");
                map.put("encryptStr", encrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();

            map.put("key", "");
            map.put("encryptStr", param);
        }

        return map;
    }

    public synchronized HashMap<String, String> encryptParamsDefault(String param, boolean shouldAlter) {

        return encryptParams(param, shouldAlter, true, "");

    }

    /** As encryptParamsDefault: the param encrypted with the app key, as "key" and "encryptStr". */
    public HashMap<String, String> encrypt(String param, boolean shouldAlter) {
        // This method is not synchronized itself, but the method it calls is, so calls still run
        // one at a time on the instance.
        return encryptParamsDefault(param, shouldAlter);
    }

    /**
     * Passes the request, along with the shared JFSecurity, to sessionIdSign, the head of the
     * linked signers.
     */
    public void signRequest(JSONObject request) {

        sessionIdSign.apply(security, request);
    }

    public String getSecurityToken(){

        return security.getToken();
    }
}
