// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** registerApp under its short name: there is no Weibo app to register with. */
    public boolean a() {
        return false;
    }

    /** Nothing can be shared here: the activity, where it takes share callbacks, is told it failed. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    /** No share result intent comes from Weibo here, so no callback is due. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        return false;
    }
}
