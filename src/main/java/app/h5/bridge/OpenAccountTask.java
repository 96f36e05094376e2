/*
 * Runs on the UI thread by way of JsAccountBridge and opens the stored string with
 * WebViewNavigator.openWebView.
 */
package app.h5.bridge;

import app.data.WebViewNavigator;

public class OpenAccountTask implements Runnable {
    public final JsAccountBridge owner;
    public final String data;
    public OpenAccountTask(JsAccountBridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        WebViewNavigator.openWebView(data);
    }
}
