/*
 * A screen that shows a web page inside the framework's BaseWebActivity and is registered as the
 * module "extra" while it is alive. onCreate reads the url, title and statusColor intent extras,
 * builds a title bar only when a title is given, and then loads the URL. onDestroy hands the web
 * view back to WebViewManager and removes the module. The name "extra" must match across
 * registerModule, returnWebViewName and removeModule.
 */
package com.jalvirex.fxc.android.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.view.MyWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.mobile.account.R;

public class WebViewActivity extends BaseWebActivity implements IModule {
	/**
	 * Taken from the "url" extra and passed to loadUrl as is, so it is null when the intent lacks
	 * that extra.
	 */
	private String mUrl;
	private String mTitle;
	/**
	 * Default title-bar background, replaced only when the intent carries a statusColor extra.
	 */
	private String mStatusColor = "#333333";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered under the same name that returnWebViewName reports and onDestroy removes.
		ModuleManager.getInstance().registerModule(this, "extra");
		mUrl = getIntent().getStringExtra("url");
		mTitle = getIntent().getStringExtra("title");
		String statusColor = getIntent().getStringExtra("statusColor");
		if (statusColor != null) {
			mStatusColor = statusColor;
		}

		// With a null or empty title, no title bar is set here at all.
		if (mTitle != null && !mTitle.isEmpty()) {
			View view = View.inflate(this, R.layout.fxc_kh_web_title_view, null);
			TextView titleTV = (TextView) view.findViewById(R.id.title);
			ImageView backIV = (ImageView) view.findViewById(R.id.back);

			titleTV.setText(mTitle);

			// An unparseable color throws here and is ignored, leaving the layout's own
			// background.
			try {
				view.setBackgroundColor(Color.parseColor(mStatusColor));
			} catch (Exception ex) {

			}

			backIV.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The back arrow closes this activity, and onDestroy then releases the web
					// view.
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			setTitleBar(view);
		}

		int version = Build.VERSION.SDK_INT;
		loadUrl(mUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MyWebView webView = this.getWebView();
		// Persistence is switched off on the web view before WebViewManager is asked to release
		// it.
		webView.setIsPersistence(false);
		WebViewManager.getInstance().releaseWebView(webView);
		ModuleManager.getInstance().removeModule("extra");
	}

	@Override
	public String returnWebViewName() {
		return "extra";
	}

	@Override
	public void onModuleMessage(ModuleMessage msg) {
	}

	@Override
	public String onMessageReceive(AppMessage msg) {
		String result = null;
		// Only message id 50100 gets a reply; every other id returns null.
		switch (msg.getMsgId()) {
			case 50100:
				result = MessageManager.getInstance(WebViewActivity.this).buildMessageReturn(1, null, null);
				break;
		}

		return result;
	}
}
