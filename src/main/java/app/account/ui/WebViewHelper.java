/*
 * Sets up a JFWebView for account-opening pages. It enables JavaScript, UTF-8 default encoding and
 * DOM storage, and mixed-content compatibility on API 21 and later. It exposes two script bridges,
 * JsAccountBridge as OpenAccount and H5Bridge as JFNewClient, and installs SslErrorDismissClient
 * as the web client. Null arguments make each step skip. Every SSL helper cancels a non-null
 * handler, so a page with a certificate error is refused.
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
import app.h5.bridge.JsAccountBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebViewHelper {
    @NotNull
    public static final WebViewHelper INSTANCE = new WebViewHelper();

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(@Nullable JFWebView webView, @Nullable Activity activity) {
        WebSettings webSettings = webView == null ? null : webView.getSettings();

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            webSettings.setDefaultTextEncodingName("utf-8");
        }

        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 21 &&
                webSettings != null) {
            // Available only from API 21; compatibility mode lets a secure page load some insecure
            // content, as the WebView decides.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (webView != null) {
            // Both bridges are built from the same activity, so page scripts can call OpenAccount
            // and JFNewClient side by side.
            webView.addJavascriptInterface(new JsAccountBridge(activity), "OpenAccount");
        }

        if (webView != null) {
            webView.addJavascriptInterface(new H5Bridge(activity, webView, null), "JFNewClient");
        }

        if (webView != null) {
            // Installed last, replacing any web client the view had before.
            webView.setWebViewClient(new SslErrorDismissClient(activity));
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
    public static final void showSslDialog(WebViewHelper webViewHelper, Context context, SslErrorHandler handler) {
        webViewHelper.showSslErrorDialog(context, handler);
    }

    /**
     * Like cancelSsl, this ignores the dialog and button and cancels a non-null handler.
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
