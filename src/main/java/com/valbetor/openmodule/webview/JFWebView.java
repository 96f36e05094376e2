/*
 * Configures a WebView subclass the same way from each of its three constructors. Each constructor
 * calls init(), which on API 21 and later allows mixed content in compatibility mode and fixes
 * text zoom at 100 percent. On every version it then appends a space, valbetor_Android- and the
 * app version name to the default user agent. The public constants hold a custom scheme prefix,
 * action names, query keys and two link regexes for code that reads URLs loaded in this view.
 */
package com.valbetor.openmodule.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.AppUtils;

public class JFWebView extends WebView {
    public static final String DEBUG_TAG = "BannerWebView";
    public static final String JF_CLIENT = "JFClient";
    public static final String PROTOCOL = "valbetor://";
    public static final String OPEN_ADVTC = "openadvtc";
    /**
     * Both patterns use greedy groups, so the first group runs to the last occurrence of the next
     * key; for example, ptfname=a&b&ptfid=7 gives group 1 a&b and group 2 7.
     */
    public static final String PTF_LINK_PATTERN = ".*localptf\\.sunline\\.com/\\?ptfname=(.*)&ptfid=(.*)";
    public static final String STOCK_LINK_PATTERN = ".*localstock\\.sunline\\.com/\\?stockname=(.*)&assetid=(.*)&type=(.*)";
    public static final String ACTION = "action=";
    public static final String URL = "url=";
    public static final String ACTION_INVITE = "invite";    //邀请
    public static final String ACTION_CONTACT = "contact";
    public static final String ACTION_CLOSE = "close";      // 关闭H5
    public static final String ACTION_OPEN = "open";        // 打开H5
    /**
     * 表示新打开是非手动操作
     */
    public static int PAGE_OPEN_TYPE_DEFAULT = 0;

    /**
     * 表示新打开是由于手动操作
     */
    public static int PAGE_OPEN_TYPE_MANUALLY = 1;

    public JFWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            getSettings().setTextZoom(100);
        }
        // 添加ua
        getSettings().setUserAgentString(getSettings().getUserAgentString()+" valbetor_Android-"+ AppUtils.getVersionName(getContext().getApplicationContext()));
    }

    public JFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
