/*
 * Acts as a WebView chrome client that turns JavaScript prompt() calls into Java calls through a
 * JsCallJava bridge and hands the result back to the page. It injects the bridge's interface
 * script once per page load, after progress passes 25, and uses mIsInjectedJS to stop it from
 * being injected twice. Alerts are accepted without showing a dialog.
 */
package com.syteria.utils.jspormt;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InjectedChromeClient extends WebChromeClient
{
	/**
	 * True once the interface script has been injected for the current load; set back to false
	 * when progress drops to 25 or below.
	 */
	private boolean mIsInjectedJS;
	private JsCallJava mJsCallJava;

	public InjectedChromeClient(String injectedName, Class injectedCls)
	{
		mJsCallJava = new JsCallJava(injectedName, injectedCls);
	}

	@Override
	public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result)
	{
		// Confirming and returning true marks the alert as handled, so the page continues and no
		// dialog is shown.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
	{
		// The string returned by call becomes the value that the page's prompt() call returns.
		result.confirm(mJsCallJava.call(view, message));
		return true;
	}

	/**
	 * 页面加载进度超过25%时注入一次JS接口
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// For example, progress 10 resets the flag, 30 injects the script and sets the flag, and
		// 60 skips injection.
		if(newProgress <= 25)
		{
			mIsInjectedJS = false;
		}
		else if(!mIsInjectedJS)
		{
			String webViewJs = mJsCallJava.getPreloadInterfaceJS();
			view.loadUrl(webViewJs);

			SensorsDataAutoTrackHelper.loadUrl2(view, webViewJs);

			mIsInjectedJS = true;
		}

		super.onProgressChanged(view, newProgress);
	}

	/**
	 * Takes a bridge that was built elsewhere, so the caller can share it.
	 */
	public InjectedChromeClient(JsCallJava jsCallJava)
	{
		mJsCallJava = jsCallJava;
	}
}
