/*
 * Shows a page from a url argument in a web view placed inside a frame container, with a progress
 * line that follows the load. onCreate reads the url; initViews binds the progress bar and
 * container, then builds, configures and loads the web view, and onResume loads the page again.
 * Links to the starting url's host stay in the view, while other links and downloads go to
 * external apps. Two JavaScript interfaces are exposed to the page, and onDestroyView detaches and
 * destroys the web view.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.jsclient.JFNewClient;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.util.OpenAccount;
import com.valbetor.android.valbetor.trade.widget.MyFramLayout;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.widget.LineProgress;

public class WaitingStkWebViewFragment extends BaseFragment {
	private JFWebView webView;
	private String url;
	private LineProgress progressBar;
	private MyFramLayout webContainer;
	private View rootView;
	private IScrollViewState scrollViewState;

	
	
	/**
	 * Only takes effect if set before initViews, where bindViews passes it to the container.
	 */
	public void setScrollViewState(IScrollViewState scrollViewState) {
		this.scrollViewState = scrollViewState;
	}

	/**
	 * Keeping the url in the arguments lets onCreate read it back, including when the fragment is
	 * re-created.
	 */
	public static WaitingStkWebViewFragment newInstance(String url){
		WaitingStkWebViewFragment fragment = new WaitingStkWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Needs the web view built in initViews; the url is passed through buildWebUrl before loading.
	 */
	public void loadUrl(){
		webView.loadUrl(JFUtils.buildWebUrl(url,true));
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString("url");
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.trade_webview_layout_fragment;
	}

	@Override
	protected void initViews(View view) {
		rootView = view;
		bindViews(view);
		setupWebView();
	}

	@Override
	protected void initData() {
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so returning to this fragment reloads the page.
		loadUrl();
		super.onResume();
	}

	private void bindViews(View view) {
		progressBar = (LineProgress) view.findViewById(R.id.web_progress);
		webContainer = (MyFramLayout) view.findViewById(R.id.web_container);
		
		if (scrollViewState != null) {
			webContainer.setIScrollViewState(scrollViewState);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi",
			"JavascriptInterface" })
	private void setupWebView() {
		// Built in code and added to the container here; onDestroyView removes and destroys it.
		webView = new JFWebView(getActivity());
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
		webContainer.addView(webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Enable javaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// With LOAD_NO_CACHE, loads fetch from the network instead of using cached copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Enable H5 (Including Local Storage)
		String dir = getActivity().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		// The private "database" directory holds the geolocation database.
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		// The zoom sign
		webSettings.setSupportZoom(true);

		webView.setDownloadListener(new MyWebViewDownLoadListener());// 下载监听器，交给外部应用打开
		webView.addJavascriptInterface(new OpenAccount(getActivity()),
				"OpenAccount");// 关联OpenAccount:开通账户
		webView.addJavascriptInterface(new JFNewClient(getActivity(), webView,
				null), "JFNewClient");// 网页调用android的接口，成为Javascript通过这个方法可以调用本地app。
		// 仅在 KitKat 及以上自动加载网页图片
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}

		// On Lollipop and later, http resources on an https page are blocked; older versions lack
		// this setting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		VdsAgent.setWebChromeClient(webView, new MyWebChromeClient());

		webView.setWebViewClient(new MyWebViewClient());

		webView.loadUrl(JFUtils.buildWebUrl(url,true));
	}


	@Override
	public void onDestroyView() {
		// The web view is removed from its container before destroy, and both happen before the
		// parent tears down the view.
		progressBar.cancelAnimation();
		if (webView != null) {
			webContainer.removeView(webView);
			webView.destroy();
		}
		super.onDestroyView();
	}

	@Override
	public void updateTheme() {
		// Only the root background is recolored; the web view keeps the color set when it was
		// created.
		rootView.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 返回网页加载进度
			progressBar.setProg(newProgress);
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			String ownHost = WaitingStkWebViewFragment.this.url == null ? null
					: Uri.parse(WaitingStkWebViewFragment.this.url).getHost();
			if (host != null && host.equalsIgnoreCase(ownHost)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					// If no app can open the link it is only logged, and since true is still
					// returned the view does not navigate.
					e.printStackTrace();
				}
			}
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 设置了进度可见
				progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A load error hides the progress line.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// An SSL error cancels that load.
			handler.cancel();
		}

	}
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,//当单击下载条目后会响应
				String contentDisposition, String mimetype, long contentLength) {
			// The download url goes to whichever app handles ACTION_VIEW, and the file is not
			// fetched in this view.
			Uri uri = Uri.parse(url);//收到要访问的Uri
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);//交给外部应用打开
			startActivity(intent);
		}
	}
}
