/*
 * Sets up a JFWebView for H5 pages. It enables JavaScript, UTF-8 default encoding and DOM storage,
 * and mixed-content compatibility on API 21 and later. It also exposes an H5Bridge to scripts as
 * JFNewClient and installs SslErrorDismissClient2 as the web client. Each step checks for null and
 * is skipped when its object is missing. The three SSL helpers all cancel a non-null handler, so a
 * page with a certificate error is not loaded.
 */
package app.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;

import com.valbetor.common.widget.JFWebView;

import app.h5.bridge.H5Bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SimpleWebViewHelper {
    @NotNull
    public static final SimpleWebViewHelper INSTANCE = new SimpleWebViewHelper();

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(@Nullable JFWebView webView, @Nullable Activity activity) {
        WebSettings settings = webView == null ? null : webView.getSettings();

        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            settings.setDefaultTextEncodingName("utf-8");
        }

        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }

        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure content, as the WebView decides.
        if (Build.VERSION.SDK_INT >= 21 &&
                settings != null) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (webView != null) {
            // Page JavaScript reaches this bridge's exposed methods under the global name
            // JFNewClient.
            webView.addJavascriptInterface(new H5Bridge(activity, webView, null), "JFNewClient");
        }

        if (webView != null) {
            webView.setWebViewClient(new SslErrorDismissClient2(activity));
        }
    }

    public final void showSslErrorDialog(Context context, final SslErrorHandler handler) {
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * Static entry that forwards to the instance method; the context argument goes unused there.
     */
    public static final void showSslDialog(SimpleWebViewHelper webViewHelper, Context context, SslErrorHandler handler) {
        webViewHelper.showSslErrorDialog(context, handler);
    }

    /**
     * Same as cancelSsl: the dialog and button arguments are ignored, and a non-null handler is
     * cancelled.
     */
    public static final void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
        if (handler != null) {
            handler.cancel();
        }
    }

    public static final void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
        if (handler != null) {
            handler.cancel();
        }
    }
}
