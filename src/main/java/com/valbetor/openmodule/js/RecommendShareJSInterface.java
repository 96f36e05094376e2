/*
 * JavaScript bridge, registered under the name held in obj, whose share call is posted to the UI
 * thread and handed to recommendFriendsShareURL. That method has an empty body here, so sharing
 * does something only in a subclass that overrides it.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class RecommendShareJSInterface {
    private Activity mActivity;
    public static final String obj = "RecommendShareJSInterface";

    public RecommendShareJSInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void share(final String url, final String mothed, final String title, final String desc) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendFriendsShareURL(url, mothed, title, desc);
            }
        });
    }

    public void recommendFriendsShareURL(String url, String mothed, String title, String desc) {
    }
}
