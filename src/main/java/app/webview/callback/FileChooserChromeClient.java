/*
 * Forwards WebView file-chooser requests to a FileChooserCallback. The array-based
 * onShowFileChooser goes to chooseFiles, and the three single-Uri openFileChooser overloads go to
 * chooseFile with an accept string. The class is abstract, so it is only used through a subclass.
 */
package app.webview.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class FileChooserChromeClient extends WebChromeClient {

    public interface FileChooserCallback {
        void chooseFiles(ValueCallback<Uri[]> callback);

        void chooseFile(ValueCallback<Uri> callback, String accept);
    }

    public FileChooserCallback callback;

    public FileChooserChromeClient(FileChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        callback.chooseFiles(valueCallback);
        // Returning true tells the WebView the request is handled. The callback must then
        // eventually answer valueCallback.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
        callback.chooseFile(valueCallback, s);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // With no accept type given, an empty string is passed.
        callback.chooseFile(valueCallback, "");
    }

    /**
     * The third argument is ignored.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        callback.chooseFile(valueCallback, s);
    }
}
