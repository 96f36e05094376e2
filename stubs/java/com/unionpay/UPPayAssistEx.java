// Stand-in for the UnionPay payment plugin, which no registry serves: the pay plugin is never installed here.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Starts a payment: the plugin is not installed, so nothing starts and PLUGIN_NOT_FOUND is answered. */
    public static int a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String orderInfo,
            String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
