/*
 * Passes WebView browser events to a JsBridgeController. Progress goes to its fragment, and a
 * short page title may replace the title bar text. A file-chooser request opens the image picker,
 * and the page's callback is stored in fileUploadCallback.
 */
package app.web.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.BridgeLog;

public class WebViewChromeClient extends WebChromeClient {
    public final JsBridgeController host;

    public WebViewChromeClient(JsBridgeController jsBridgePlugin) {
        this.host = jsBridgePlugin;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        host.getFragment().updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (!TextUtils.isEmpty(title)) {
            // A title found inside the URL, like 'index.html' for .../index.html, is not shown.
            if (!view.getUrl().contains(title)) {
                String curTitle = view.getTitle();
                if (TextUtils.isEmpty(curTitle)) {
                    return;
                }
                // Only 11 characters or fewer pass: 'My Orders' (9) is shown, 'Payment details
                // page' (20) is not.
                if (curTitle.length() >= 12) {
                    return;
                }
                // With no window style, the controller's readTitle argument decides. With a style,
                // only readTitle YES shows the title.
                if (host.getStyle() == null) {
                    if (host.shouldShowTitle()) {
                        BridgeLog.logTagged("mStyle=null===H5.mTitleBar=====", curTitle);
                        host.getActivity().mTitleBar.setTitle(view.getTitle());
                    }
                } else {
                    if ("YES".equals(host.getStyle().readTitle)) {
                        BridgeLog.logTagged("====H5.mTitleBar=====", curTitle);

                        host.getActivity().mTitleBar.setTitle(view.getTitle());
                    }
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");

        host.getActivity().startActivityForResult(pickIntent, 10000);

        // Returning true makes WebView wait for the app to call filePathCallback. It is kept for
        // when the result for request code 10000 arrives.
        host.fileUploadCallback = filePathCallback;
        return true;
    }
}
