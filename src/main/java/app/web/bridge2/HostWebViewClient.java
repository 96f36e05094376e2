/*
 * Handles page lifecycle, load errors and URL routing for a BridgeWebController's WebView, on top
 * of the bridge's base client. A finished page gets hardware rendering, becomes visible and starts
 * the fragment's scroll listener. A main-frame failure shows the fragment's error view, and any
 * certificate error cancels the load. WeChat and Alipay links go to their apps, with a dialog when
 * none can open them; other URLs go to the base client.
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

public class HostWebViewClient extends BridgeWebViewClient {
    public final BridgeWebController host;

    public HostWebViewClient(BridgeWebController jsBridgePlugin, BridgeWebView webView) {
        super(webView);
        this.host = jsBridgePlugin;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // The view is revealed with hardware rendering only once a page has loaded.
        host.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        host.getWebView().setVisibility(View.VISIBLE);


        com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment.JfWebViewFragmentNew.getBridgeHelperOf(host.getFragment());
        host.getFragment().initScrollListener();

        String message = "[onPageFinished]" + s;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From Android M on, this legacy callback does nothing here; the WebResourceRequest
        // overload below shows the error view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        host.getFragment().showErrorView();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; the user is not asked.
        handler.cancel();
    }

    /**
     * Checks run in order, and the first match wins: WeChat scheme, WeChat H5 checkout page,
     * Alipay prefix, then the base client. Returning true stops the WebView from loading the URL
     * itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        BridgeLog.logTagged("==========shouldOverrideUrlLoading", "[url]"+s);

        // 过滤微信支付
        if (s.contains("weixin://")) {
            Uri wxPayUri = Uri.parse(s);
            Intent intent = new Intent(Intent.ACTION_VIEW, wxPayUri);
            try {
                host.getActivity().startActivity(intent);
            } catch (Exception ex) {
                new AlertDialog.Builder(host.getActivity())
                        .setMessage("未检测到微信客户端，请安装后重试。")
                        .setPositiveButton("知道了", null)
                        .show();
            }
            return true;
        }
        // The WeChat checkout page stays in the WebView via the base client.
        if (s.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
        // 过滤阿里支付
        if (s.startsWith("alipays:") || s.startsWith("alipay")) {
            try {
                host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            } catch (Exception ex) {
                new AlertDialog.Builder(host.getActivity())
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new AlipayDownloadListener(this))
                        .setNegativeButton("取消", null).show();
            }
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, s);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Failures of images, scripts and other subresources are ignored.
        if (request.isForMainFrame()) {
            host.getFragment().showErrorView();
        }
    }
}
