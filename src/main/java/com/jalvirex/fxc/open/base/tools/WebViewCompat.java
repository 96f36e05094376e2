package com.jalvirex.fxc.open.base.tools;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * WebView helpers for the open-account screens.
 */
public class WebViewCompat {

    /**
     * Hands the cookies that the app's own requests hold for url (the process-wide
     * java.net.CookieManager, when one is installed) to the WebView's cookie store, so that the
     * H5 pages share the native session.
     */
    public static void syncCookie(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager webCookies = CookieManager.getInstance();
        webCookies.setAcceptCookie(true);
        CookieHandler handler = CookieHandler.getDefault();
        if (handler instanceof java.net.CookieManager) {
            try {
                List<HttpCookie> cookies = ((java.net.CookieManager) handler).getCookieStore().get(new URI(url));
                for (HttpCookie cookie : cookies) {
                    webCookies.setCookie(url, cookie.getName() + "=" + cookie.getValue());
                }
            } catch (Exception e) {
                com.jalvirex.fxc.mobile.account.tools.MyLogger.e("syncCookie: " + e.getMessage());
            }
        }
        webCookies.flush();
    }
}
