/*
 * Declares storage for a gesture password, its cycle and its try count, each read or written
 * through a Context.
 */
package app.usercenter.gesture;

import android.content.Context;

public interface GestureStore {

    public void reset(Context context);

    public int getCycle(Context context);

    public void setCycle(Context context, int cycle);

    public void resetTryCount(Context context);

    String getPassword(final Context context);
}
