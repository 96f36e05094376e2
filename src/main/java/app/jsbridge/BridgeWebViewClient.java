package app.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The bridge's web view client under this package's name: the JsBridge library's
 * {@link com.github.lzyzsd.jsbridge.BridgeWebViewClient}.
 */
public class BridgeWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
