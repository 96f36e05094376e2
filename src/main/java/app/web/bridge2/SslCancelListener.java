/*
 * Cancel button of JsBridgeController's certificate-error dialog: clicking it cancels the
 * SslErrorHandler, so the WebView does not load the page with the failed certificate.
 */
package app.web.bridge2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslCancelListener implements DialogInterface.OnClickListener {
    public final JsBridgeController owner;
    public final SslErrorHandler handler;

    public SslCancelListener(JsBridgeController owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();//取消
    }
}
