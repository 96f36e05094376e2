package com.jalvirex.fxc.open.base;

import android.view.View;

/**
 * Told what happens to the opening module's web page: TKOpenPluginManager hands each page event to
 * every registered listener.
 */
public interface WebPageEventListener {

    void onUrlLoading(View view, String url);

    void onReload(View view);

    void onError(View view, int errorCode, String description, String failingUrl);

    void onPageStarted(View view, String url);

    void onPageFinished(View view, String url);

    void onErrorPageBack(View view);
}
