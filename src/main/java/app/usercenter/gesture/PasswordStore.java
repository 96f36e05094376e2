/*
 * Declares one method that saves a gesture password for the current context.
 */
package app.usercenter.gesture;

import android.content.Context;

public interface PasswordStore {

    void savePassword(Context context, String password);
}
