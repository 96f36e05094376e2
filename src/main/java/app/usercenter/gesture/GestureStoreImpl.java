/*
 * Keeps gesture lock data in SpHelper preferences. For version codes below 51 the keys live in the
 * sp_data store; otherwise they live in a store named by the current user's code. reset, getCycle
 * and getPassword choose the store by version. setCycle and resetTryCount always use the user-code
 * store, as PasswordStoreImpl does. Every user-code path dereferences the cached user info, so a
 * user must be present.
 */
package app.usercenter.gesture;

import android.content.Context;

import app.ui.AppUtils;
import app.ui.SpHelper;
import app.user.UserSession;

public class GestureStoreImpl implements GestureStore {

    @Override
    public void reset(Context context) {
        if (AppUtils.getVersionCode(context) < 51) { // 版本号小于 51 时为旧的单用户格式
            // reset writes -1 as the cycle, while a missing key reads back as 0 in getCycle.
            int cycle = -1;
            SpHelper.putInt2(context, "sp_data",
                    "security_settings_gestural_pwd_cycle", cycle);
            String password = null;
            SpHelper.putString2(context, "sp_data",
                    "security_settings_gestural_pwd", password);
            // The try count goes back to 0 together with the cycle and password.
            int count = 0;
            SpHelper.putInt2(context, "sp_data",
                    "security_settings_gestural_try_count", count);
        } else {
            // Resolves the per-user store name first; all three keys are written under it.
            String userCode = UserSession.getUserInfo(context).getUserCode();
            int cycle = -1;
            SpHelper.putInt2(context, userCode,
                    "security_settings_gestural_pwd_cycle", cycle);
            String password = null;
            SpHelper.putString2(context, userCode,
                    "security_settings_gestural_pwd", password);
            int count = 0;
            SpHelper.putInt2(context, userCode,
                    "security_settings_gestural_try_count", count);
        }
    }

    @Override
    public int getCycle(Context context) {
        int gestureCycle = 0;
        if (AppUtils.getVersionCode(context) < 51) { // 版本号小于 51 时为旧的单用户格式
            // A cycle that was never written reads as 0.
            gestureCycle = SpHelper.getIntOrDefault(context, "sp_data",
                    "security_settings_gestural_pwd_cycle", 0);
        } else {
            String userCode = UserSession.getUserInfo(context).getUserCode();
            gestureCycle = SpHelper.getIntOrDefault(context, userCode,
                    "security_settings_gestural_pwd_cycle", 0);
        }
        return gestureCycle;
    }

    @Override
    public void setCycle(Context context, int gestureCyle) {
        // Writes to the user-code store whatever the version code, so below 51 getCycle will not
        // see this value.
        SpHelper.putInt2(context, UserSession.getUserInfo(context).getUserCode(),
                "security_settings_gestural_pwd_cycle", gestureCyle);
    }

    @Override
    public void resetTryCount(Context context) {
        // Like setCycle, this ignores the version check and uses the user-code store.
        SpHelper.putInt2(context, UserSession.getUserInfo(context).getUserCode(),
                "security_settings_gestural_try_count", 0);
    }

    @Override
    public String getPassword(final Context context) {
        String gesturePwd = null;
        if (AppUtils.getVersionCode(context) < 51) { // 版本号小于 51 时为旧的单用户格式
            // A missing password reads as null.
            gesturePwd = SpHelper.getStringOrDefault(context, "sp_data",
                    "security_settings_gestural_pwd", null);
        } else {
            gesturePwd = SpHelper.getStringOrDefault(context,
                    UserSession.getUserInfo(context).getUserCode(),
                    "security_settings_gestural_pwd", null);
        }
        return gesturePwd;
    }

}
