/*
 * Shows the page named by the launching intent's url extra in a WebView, under a title bar that
 * shows the title extra and whose left button closes the screen. A ProgressDialog covers loads:
 * onCreate shows the first one, and onPageFinished and onReceivedError dismiss it and set the
 * field to null. onPageStarted makes a new one only while that field is null and goingBack is
 * false. Links the page follows are reloaded inside the same view, which also picks up the first
 * request_token value seen in such a URL and offers it to page scripts. Downloads go to an
 * ACTION_VIEW intent, and the back key walks the page history before closing.
 */
package com.melnetec.plugin.certification.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melnetec.plugin.certification.utils.CommonUtils2;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.HashMap;

public class WebAppActivity extends BaseActivity {

	protected HashMap<String, String> extraParams = new HashMap<String, String>();
	protected Context context;
	protected boolean loaded = false;
	protected ProgressDialog progressDialog2;
	protected String requestToken;
	protected String url;
	protected WebView webView;
	/**
	 * Set by onKeyDown on a history step back and cleared by shouldOverrideUrlLoading; while it is
	 * true, onPageStarted shows no progress dialog.
	 */
	protected boolean goingBack;

	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
            // A null or empty URL is ignored; any other is handed to whatever app handles
            // ACTION_VIEW for it.
            if (url == null || url.length() <= 0)
				return;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceHelper.getLayoutId(this, "vp_webapp_activity"));
        UcfTitleView titleView = (UcfTitleView) findViewById(ResourceHelper.getViewId(this, "title"));
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		Intent intent = getIntent();
		if (intent != null) {
            String tmp_url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
            url = tmp_url;
			TextView titleTv = (TextView) findViewById(ResourceHelper.getViewId(this,
                    "title_text"));
			if (!CommonUtils2.isEmpty(title)) {
				titleTv.setText(title);
			}
		}

		progressDialog2 = new ProgressDialog(this);
		if (progressDialog2 != null) {
			progressDialog2.setMessage("正在加载，请稍候...");
			progressDialog2.setCancelable(true);
			progressDialog2
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							webView.stopLoading();
						}
					});
		}
		// Load the webview
		webView = ((WebView) findViewById(ResourceHelper.getViewId(this, "web_view")));
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// userAgent holds the cache directory path ending in a slash. It is the base for the app
		// cache and for the webdatabase/ and geodatabase/ subpaths.
		String userAgent = getCacheDir().getAbsolutePath() + "/";
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(userAgent);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(userAgent + "webdatabase/");
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(userAgent + "geodatabase/");

		webView.setScrollBarStyle(0);
		webView.setDownloadListener(downloadListener);
		webView.setWebViewClient(new WebViewClient() {

			@Override
            public void onFormResubmission(WebView view, Message dontResend,
					Message resend) {
				// Resends the form data at once, without asking the user, when a page that came
				// from a POST is reloaded.
				resend.sendToTarget();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progressDialog2 != null) {
					progressDialog2.dismiss();
					progressDialog2 = null;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if ((progressDialog2 == null) && (!goingBack)) {
					progressDialog2 = new ProgressDialog(context);
					progressDialog2.setMessage("正在加载，请稍候...");
					progressDialog2.setCancelable(true);
					progressDialog2
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									webView.stopLoading();
								}
							});
					VdsAgent.showDialog(progressDialog2);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (progressDialog2 != null) {
					progressDialog2.dismiss();
					progressDialog2 = null;
				}
                // A failing URL with a fragment, such as page#frag, loads page, waits 400 ms and
                // then steps back twice in the history; SDK levels up to 7 skip this. Any other
                // failing URL that differs from the start page in the url field reloads that start
                // page.
                if (failingUrl.contains("#")) {
					if (Integer.parseInt(Build.VERSION.SDK) > 7) {
						String loadLurl = failingUrl.split("#")[0];
						view.loadUrl(loadLurl);
						try {
							Thread.sleep(400L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						view.goBack();
						view.goBack();
					}
				} else if (!failingUrl.equals(url)) {
					view.loadUrl(url);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				int index;

				goingBack = false;
				// The token is captured once, from the first link whose URL has request_token
				// after position 0. Example: x?request_token=ab12&y=1 gives tokenPart
				// request_token=ab12&y=1, with '=' at 13 and '&' at 18, so requestToken is ab12;
				// without an '&' the rest of the string is taken. It is exposed to page scripts as
				// the object request_token, whose toString returns the value.
				if (requestToken == null) {
					index = url.indexOf("request_token");
					if (index > 0) {
						String tokenPart = url.substring(index);
						index = tokenPart.indexOf("=");
						int i = tokenPart.indexOf("&");
						if (index > 0) {
							requestToken = (i > 0 ? tokenPart.substring(index + 1, i)
									: tokenPart.substring(index + 1));
							webView.addJavascriptInterface(new Object() {
								@JavascriptInterface
								public String toString() {
									return requestToken;
								}
							}, "request_token");
						}
					}
				}
				// Loading the URL here and returning true keeps each followed link inside this
				// WebView. Because goingBack was cleared above, its start shows the progress
				// dialog.
				webView.stopLoading();
                webView.loadUrl(url);
				return true;
			}
		});
		WebView webView = this.webView;
		WebChromeClient mWebChromeClient = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress reaches the dialog only below 100 and only while a dialog exists;
				// closing it at the end is left to onPageFinished.
				if (progress < 100) {
					if (progressDialog2 != null)
						progressDialog2.setProgress(progress);
				}
			}
		};
		if (webView instanceof WebView) {
			VdsAgent.setWebChromeClient(webView, mWebChromeClient);
		} else {
			webView.setWebChromeClient(mWebChromeClient);
		}
		// The first page starts loading and its dialog is shown; onPageStarted adds no second one
		// because the field is already set.
		webView.loadUrl(url);
		if (progressDialog2 instanceof ProgressDialog) {
			VdsAgent.showDialog(progressDialog2);
		} else {
			progressDialog2.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both clients are detached before destroy(), and the field is cleared afterwards.
		if (webView != null) {
			WebView webView = this.webView;
			if (webView instanceof WebView) {
				VdsAgent.setWebChromeClient(webView, null);
			} else {
				webView.setWebChromeClient(null);
			}
			webView.setWebViewClient(null);
			webView.destroy();
			this.webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // Back with page history steps back and sets goingBack, consuming the key. With no history
        // the screen finishes, and the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				goingBack = true;
				return isHandled;
            }
			finish();
        }
        isHandled = super.onKeyDown(keyCode, event);
        return isHandled;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
