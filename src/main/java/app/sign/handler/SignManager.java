/*
 * Lazily created singleton holding one JFSecurity built from HttpUuidUtil's UUID, the URL-encoded
 * result of its c(), and a signing chain ordered session, cert, phone, device, noop. sign enters
 * that chain, and the encrypt methods return a map with "key" and "encryptStr".
 */
package app.sign.handler;

import android.content.Context;

import com.valbetor.android.utils.JFSecurity;
import com.valbetor.http.utils.HttpUuidUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述: 签名管理
 *
 */
public class SignManager {

    public Context context = null;
    public String encodedKey = "";
    public JFSecurity security = null;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile SignManager instance;

    public SessionSignHandler sessionHandler = null;
    public PhoneSignHandler phoneHandler = null;
    public CertSignHandler certHandler = null;
    public NoopSignHandler noopHandler = null;
    public DeviceSignHandler deviceHandler = null;

    public SignManager(Context context) {
        if (context != null) {
            // Keeps the application context, but HttpUuidUtil below receives the raw argument.
            this.context = context.getApplicationContext();
        }
        security = new JFSecurity(HttpUuidUtil.getUUID(context));
        security.d(true);
        if (sessionHandler == null) {
            sessionHandler = new SessionSignHandler();
            phoneHandler = new PhoneSignHandler();
            certHandler = new CertSignHandler();
            noopHandler = new NoopSignHandler();
            deviceHandler = new DeviceSignHandler();

            // These links set the fallback order. For example, a request with no sessionId but a
            // cert array is signed by the cert handler before phone or device are tried.
            sessionHandler.setNextHandler(certHandler);
            certHandler.setNextHandler(phoneHandler);
            phoneHandler.setNextHandler(deviceHandler);
            deviceHandler.setNextHandler(noopHandler);
        }

        // Encoded once here and reused for every stored-key call. If the utf-8 encoding fails, the
        // unencoded value is kept.
        encodedKey = security.c();
        try {
            encodedKey = URLEncoder.encode(encodedKey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述:单例处理
     *
     */
    public static SignManager getInstance(Context context) {
        // The first check skips locking once the instance exists. The context from the first call
        // wins, and context arguments on later calls are ignored.
        if (instance == null) {
            synchronized (SignManager.class) {
                if (instance == null) {
                    instance = new SignManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 描述 : 用加密秘钥 对输入的字符进行加密(生成加密串)
     */
    public synchronized HashMap<String, String> encrypt(final String str, final boolean isDomesticCharacter) {
        // Always takes the stored-key path, so the returned "key" is the URL-encoded key made at
        // construction.
        return buildEncryptedMap(str, isDomesticCharacter, true, "");
    }

    /**
     * 描述 : 用加密秘钥 对输入的字符进行加密(生成加密串)
     */
    public synchronized HashMap<String, String> buildEncryptedMap(final String str, final boolean isDomestic, boolean useDefaultKey, String key) {

        // Both methods lock on the same instance, so encrypt re-enters the monitor when it calls
        // this method, and concurrent calls run one at a time.
        HashMap<String, String> map = new HashMap<>();
        try {
            // The stored-key path URL-encodes b()'s result and pairs it with encodedKey. The
            // caller-key path returns a()'s result as is, with an empty "key".
            if (useDefaultKey) {
                String encryptStr = URLEncoder.encode(security.b(str, isDomestic), "utf-8");
                map.put("key", encodedKey);
                map.put("encryptStr", encryptStr);
            } else {
                String encryptStr = security.a(key, str);
                map.put("key", "");
                map.put("encryptStr", encryptStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map.put("key", "");
            map.put("encryptStr", "");
        }

        return map;
    }

    /**
     * Each request starts at the session handler. The passed object gets its "sign" entry in
     * place, and nothing is returned.
     */
    public void sign (JSONObject jsonObject) {
        sessionHandler.sign(security,jsonObject);
    }

}
