/*
 * Exposes openAccount to page JavaScript. Those calls do not arrive on the UI thread, so the work
 * is posted to the activity's UI thread.
 */
package app.h5.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JsAccountBridge {
    public Activity activity;

    public JsAccountBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openAccount(String data) {
        activity.runOnUiThread(new OpenAccountTask(this, data));
    }
}
