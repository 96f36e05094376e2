/*
 * Saves the gesture password under security_settings_gestural_pwd in the store named by the
 * current user's code, the key GestureStoreImpl reads above version 51. The user info is
 * dereferenced, so a user must be cached.
 */
package app.usercenter.gesture;

import android.content.Context;

import app.ui.SpHelper;
import app.user.UserSession;

public class PasswordStoreImpl implements PasswordStore {

    @Override
    public void savePassword(Context context, String password) {
        SpHelper.putString2(context, UserSession.getUserInfo(context).getUserCode(), "security_settings_gestural_pwd",
                password);
    }
}
