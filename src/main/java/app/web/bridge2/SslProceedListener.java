/*
 * Confirm button of JsBridgeController's certificate-error dialog: clicking it calls proceed on
 * the SslErrorHandler, so the WebView keeps loading despite the certificate error.
 */
package app.web.bridge2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslProceedListener implements DialogInterface.OnClickListener {
    public final JsBridgeController owner;
    public final SslErrorHandler handler;

    public SslProceedListener(JsBridgeController owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();//接受经过证书
    }
}
