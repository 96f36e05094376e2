/*
 * Handles page lifecycle, load errors and URL routing for a JsBridgeController's WebView, on top
 * of the bridge's base client. A finished page gets hardware rendering and becomes visible; the
 * fragment then hides its progress and checks the network. A main-frame failure shows the
 * fragment's error view, and any certificate error cancels the load. WeChat and Alipay links open
 * in their apps, with a dialog when none is installed; other URLs go to the base client.
 */
package app.web.bridge2;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.jsbridge.BridgeWebViewClient;
import app.util.BridgeLog;

import java.util.Map;

public class WebViewClientImpl extends BridgeWebViewClient {
    public final JsBridgeController host;

    public WebViewClientImpl(JsBridgeController jsBridgePlugin, BridgeWebView webView) {
        super(webView);
        this.host = jsBridgePlugin;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Undoes the software layer set in JsBridgeController._initWebView now that a page has
        // loaded.
        host.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        host.getWebView().setVisibility(View.VISIBLE);

        host.getFragment().hideProgress();
        host.getFragment().checkNetwork();

        String message = "[onPageFinished]" + url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From Android M on, the WebResourceRequest overload below reports failures instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        host.getFragment().showErrorView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Subresource failures, such as a missing image, do not replace the page with the error
        // view.
        if (request.isForMainFrame()) {
            host.getFragment().showErrorView();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels on every certificate error without asking the user.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        BridgeLog.logTagged("==========shouldOverrideUrlLoading", "[url]"+s);

        // 过滤微信支付
        if (s.contains("weixin://")) {
            Uri wxPayUri = Uri.parse(s);
            Intent intent = new Intent(Intent.ACTION_VIEW, wxPayUri);
            try {
                // Throws when no app handles the weixin link, which leads to the install-WeChat
                // notice.
                host.getActivity().startActivity(intent);
            } catch (Exception ex) {
                new AlertDialog.Builder(host.getActivity())
                        .setMessage("未检测到微信客户端，请安装后重试。")
                        .setPositiveButton("知道了", null)
                        .show();
            }
            return true;
        }
        if (s.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            Map<String, String> query = JsBridgeController.parseQuery(s);
            String referer = query.get("");
            // The checkout page stays in the WebView via the base client.
            return super.shouldOverrideUrlLoading(webView, s);
        }
        // 过滤阿里支付
        if (s.startsWith("alipays:") || s.startsWith("alipay")) {
            try {
                host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            } catch (Exception ex) {
                new AlertDialog.Builder(host.getActivity())
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new AlipayDownloadClickListener(this))
                        .setNegativeButton("取消", null).show();
            }
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, s);
    }
}
