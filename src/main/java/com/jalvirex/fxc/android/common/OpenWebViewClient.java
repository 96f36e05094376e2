/*
 * WebView client for the account-opening pages: it logs page starts and finishes, replaces failed
 * loads with a bundled offline or error page, refuses pages with SSL errors, and intercepts marker
 * URLs that close the activity or reload the fragment's URL.
 */
package com.jalvirex.fxc.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.thinkive.framework.util.NetWorkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.fxc.android.ui.OpenWebFragment;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

public class OpenWebViewClient extends WebViewClient {

	private Context mContext;
	
	public OpenWebViewClient(Context context){
		mContext = context;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		MyLogger.e("asos2", "onPageFinished == " + url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		MyLogger.e("asos2", "onPageStarted == " + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The switch only adds an English reason for the six listed codes; any other code logs the
		// prefix alone.
		String str = "web页面异常了：";
		switch (errorCode) {
		case ERROR_CONNECT:
			str += "Failed to connect to the server";
			break;
		case ERROR_FILE_NOT_FOUND:
			str += "File not found";
			break;
		case ERROR_HOST_LOOKUP:
			str += "Server or proxy hostname lookup failed";
			break;
		case ERROR_IO:
			str += "Failed to read or write to the server";
			break;
		case ERROR_TIMEOUT:
			str += "Connection timed out";
			break;
		case ERROR_UNKNOWN:
			str += "Generic error";
			break;
		}
		MyLogger.e(str);
		try {
			// Chooses the asset page by connectivity: no network shows nowifi.html, otherwise
			// 404.html; each load is also passed to SensorsDataAutoTrackHelper.
			if (!NetWorkUtil.isNetworkConnected(mContext)) {
				view.loadUrl("file:///android_asset/errorview/nowifi.html");
                SensorsDataAutoTrackHelper.loadUrl2(view,"file:///android_asset/errorview/nowifi.html");
			}else{
				view.loadUrl("file:///android_asset/errorview/404.html");
                SensorsDataAutoTrackHelper.loadUrl2(view,"file:///android_asset/errorview/404.html");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling aborts the load instead of proceeding past the certificate error.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		MyLogger.e("asos2", "shouldOverrideUrlLoading == " + url);
		// Markers are matched with contains, so they may appear anywhere in the URL; returning
		// true stops the WebView from loading it.
		if(url.contains("javascripts:void(0)")){
			return true;
		}
		if(url.contains("fxc_kh_error_back")){
			((Activity) mContext).finish();
			return true;
		}
		if(url.contains("fxc_kh_error_reload")){
			// Loads the URL held in the fragment's static field, so a reload link returns to that
			// stored page instead of staying on the error page.
			String url2 = OpenWebFragment.url;
			view.loadUrl(url2);
            SensorsDataAutoTrackHelper.loadUrl2(view,url2);
			return true;
		}
        return super.shouldOverrideUrlLoading(view,url);
	}
}
