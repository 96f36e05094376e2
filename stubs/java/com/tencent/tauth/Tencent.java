// Stand-in for the Tencent QQ open SDK, which no registry serves: QQ is never installed here, so login and share report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(notInstalled());
        }
        return -1;
    }

    public void logout(Context context) {
    }

    /** shareToQQ under its short name. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(notInstalled());
        }
    }

    private static UiError notInstalled() {
        return new UiError(-1, "QQ not available here", "QQ is not installed");
    }
}
