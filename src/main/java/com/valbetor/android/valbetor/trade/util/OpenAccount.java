/*
 * Exposes a method that web page script can call, which passes a URL to JFUtils.openUrl with the
 * host activity and false.
 */
package com.valbetor.android.valbetor.trade.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.valbetor.android.valbetor.utils.JFUtils;

public class OpenAccount {
    private Activity activity;

    public OpenAccount(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openAccount(final String url) {
        // JavaScript interface calls arrive on a WebView background thread, so the call is posted
        // to the UI thread before any view work.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JFUtils.openUrl(activity, url, false);
            }
        });
    }
}
