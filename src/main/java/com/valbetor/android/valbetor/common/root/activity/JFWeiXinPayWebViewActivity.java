package com.valbetor.android.valbetor.common.root.activity;

import android.app.Activity;

/**
 * The main app's name for the pay web page (com.valbetor.find.activity.JFWeiXinPayWebViewActivity),
 * which opens pay links in the pay app and loads the rest in place.
 */
public class JFWeiXinPayWebViewActivity extends com.valbetor.find.activity.JFWeiXinPayWebViewActivity {

    public static void start(Activity activity, String url) {
        com.valbetor.find.activity.JFWeiXinPayWebViewActivity.start(activity, url);
    }
}
