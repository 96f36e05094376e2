/*
 * Forwards WebView file-chooser requests to a caller-supplied callback.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient {
    private OpenFileChooserCallBack callback;

    public ReWebChomeClient(OpenFileChooserCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView the request is handled, so the callback holder must
        // eventually call filePathCallback.onReceiveValue. fileChooserParams is ignored.
        callback.openFileChooserCallBackArry(filePathCallback);
        return true;
    }


    public interface OpenFileChooserCallBack {
        void openFileChooserCallBackArry(ValueCallback<Uri[]> callBackArry);
    }
}
