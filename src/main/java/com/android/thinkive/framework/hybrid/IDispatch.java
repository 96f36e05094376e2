/*
 * Declares the single method that turns a WebView request URL into a resource response.
 */
package com.android.thinkive.framework.hybrid;

import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

public interface IDispatch {

    WebResourceResponse dispatchUrl(@NonNull String url);
}
