// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {
    /** isWbInstall under its short name: never installed here. */
    public static boolean a(Context context) {
        return false;
    }
}
