/*
 * Gives WebView JavaScript an openAccount call; since such calls do not arrive on the UI thread,
 * it posts WebViewNavigator.openWebView to the activity's UI thread.
 */
package com.valbetor.trade.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.data.WebViewNavigator;

public class OpenAccount {
	
	private Activity activity;
	
	public OpenAccount(Activity activity) {
		this.activity = activity;
	}
    @JavascriptInterface
    public void openAccount(final String url) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebViewNavigator.openWebView(url);
			}
		});
    }
}
