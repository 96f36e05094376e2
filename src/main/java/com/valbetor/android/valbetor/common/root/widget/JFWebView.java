/*
 * A WebView whose every constructor permits mixed content in compatibility mode and appends a
 * fixed app tag to the user agent string. Subclasses such as JFScrollWebView get both through
 * super.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class JFWebView extends WebView {

    public static int defaultState = 0;
    public static int enabledState = 1;

    public JFWebView(Context context) {
        super(context);
        configureSettings();
    }

    public JFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public JFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    private void configureSettings() {
        // setMixedContentMode exists only from LOLLIPOP, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends to whatever user agent is current; it runs once per instance, from the
        // constructor.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " valbetor-Android-1.7.13");
    }
}
