/*
 * Dialog button listener that calls proceed on its SslErrorHandler, letting the WebView load
 * continue despite the certificate error.
 */
package app.web.bridge2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslProceedListener2 implements DialogInterface.OnClickListener {
    public final BridgeWebController controller;
    public final SslErrorHandler errorHandler;

    public SslProceedListener2(BridgeWebController controller, SslErrorHandler errorHandler) {
        this.controller = controller;
        this.errorHandler = errorHandler;
    }
    
    @Override
    public void onClick(DialogInterface di, int i) {
        errorHandler.proceed();
    }
}
