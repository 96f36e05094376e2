package com.jalvirex.fxc.open.base.common;

import android.content.Context;

/**
 * Told by TKOpenPluginManager that a module's login has timed out; returns true when it handled
 * the timeout.
 */
public interface TKOpenLoginStateListener {

    boolean onLoginTimeout(Context context, String moduleName);
}
