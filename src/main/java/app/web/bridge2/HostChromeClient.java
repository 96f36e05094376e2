/*
 * Passes WebView browser events to the BridgeWebController it is given. Load progress goes to the
 * host fragment, and a short page title may replace the activity's title bar text. A file-chooser
 * request from the page opens the system image picker, and the page's callback is parked on the
 * host until the pick returns.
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

public class HostChromeClient extends WebChromeClient {
    public final BridgeWebController host;

    public HostChromeClient(BridgeWebController host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        host.getFragment().updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            // Skips titles contained in the URL, e.g. 'pay.html' for a page at .../pay.html.
            if (!view.getUrl().contains(title)) {
                String curTitle = view.getTitle();
                if (TextUtils.isEmpty(curTitle)) {
                    return;
                }
                // Titles of 12 or more characters are dropped: 'Pay' (3) is shown, 'Order
                // confirmation' (18) is not.
                if (curTitle.length() >= 12) {
                    return;
                }
                // With no window style, the host's shouldReadTitle decides. With a style, only a
                // readTitle of exactly YES shows the title.
                if (host.getStyle() == null) {
                    if (host.shouldReadTitle()) {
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
        // Offers only images, whatever types the page's chooser params ask for.
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");

        host.getActivity().startActivityForResult(pickIntent, 10000);

        // Returning true makes WebView wait for the app to call filePathCallback. Storing it lets
        // it be completed when the result for request code 10000 arrives.
        host.filePathCallback = filePathCallback;
        return true;
    }
}
