/*
 * Trade-password helpers. One writes the encrypted password and its key into a request payload.
 * Another checks whether the session's last trade unlock is still within the configured period.
 * The third reads the stored login type for the current user.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.entity.FeatureLoginEntity;

import app.sign.handler.SignManager;
import app.ui.SpHelper;
import app.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

abstract public class TradePasswordUtil {
    public static void putTradePassword(JSONObject payload, String realPwd, Context context) {
        Map<String, String> map = new HashMap<>();
        // With an empty realPwd the map stays empty. encryptStr then falls back to the value saved
        // under "key_trade_pwd", and "key" is put as null, which org.json treats as removing the
        // key.
        if (!TextUtils.isEmpty(realPwd)) {
            map = SignManager.getInstance(context).encrypt(realPwd, true);
        }
        String encryptStr = map.get("encryptStr");
        if (TextUtils.isEmpty(encryptStr)) {
            encryptStr = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "");
        }
        JsonRequestUtil.putString(payload, "password", encryptStr);
        JsonRequestUtil.putString(payload, "key", map.get("key"));
    }

    public static boolean isTradePwdValid(Context context) {
        // The period is in minutes and defaults to 60, so the cycle is 60 × 60000 = 3,600,000 ms.
        int period = SpHelper.getIntOrDefault(context, "sp_config","security_settings_trade_pwd_cycle",60);
        long cycle = period * 1000L * 60;
        long last = UserSession.getLastTradeUnlockTime();
        // -1 means no unlock time is recorded. For example, an unlock 30 minutes ago with a stored
        // trade password returns true under the 60-minute default.
        if (-1L != last) {
            long current = System.currentTimeMillis();
            if (current - last < cycle && !TextUtils.isEmpty(UserSession.getTradePassword())) {
                return true;
            }
        }
        return false;
    }

    public static int getTradeLoginType(Context context) {
        // Stays 0 when no entity exists for the user or when anything throws.
        int login_type = 0;
        try {
            final FeatureLoginEntity loginEntity = FeatureLoginDbHelper.queryLoginEntity(
                    context, UserSession.getUserInfo(context).getUserCode());
            if (loginEntity != null) {
                login_type = loginEntity.getLoginType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return login_type;
    }
}
