/*
 * Shows a WebViewFragment under a title bar, configured from intent extras read in initView. The
 * back key, the back button and title clicks route through goBack, which lets the fragment take
 * the back step before the activity finishes. Camera and picture results are forwarded to the
 * fragment. Title events posted on the event bus replace the title bar text.
 */
package com.valbetor.find.activity;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.find.R;
import com.valbetor.find.fragment.WebViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseTitleActivity {
	public boolean notShowGoBack = false;
	public boolean backToFragmentEnabled = false;
	public boolean openAccountFlag;
	public static NfcAdapter nfcAdapter;
	public boolean stateFlag = false;

	public WebViewFragment webViewFragment;

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch it. start does not add the
	 * flag, so it needs an activity context.
	 */
	public static void startWithUrl(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void start(Context context, String url, boolean is_show_nav) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("show_bottom_bar", is_show_nav);
		context.startActivity(intent);
	}

	@Override
	public void onBackClick() {
		goBack();
	}

	@Override
	public void onTitleTextClick() {
		// When backToFragmentEnabled is set, the fragment handles the click. Otherwise, with the
		// open-account flag set, a support page opens in a new instance of this activity; without
		// it, the screen closes.
		if (backToFragmentEnabled) {
			webViewFragment.onTitleTextClick();
		} else {
			if (openAccountFlag) {
				startWithUrl(this, "https://support.example/webstatic/9f/kf.html");
			} else {
				finish();
			}
		}
	}

	/**
	 * 返回
	 */
	public final void goBack() {
		// The not_show_go_back extra skips the fragment's own history and closes at once.
		if (notShowGoBack) {
			finish();
			return;
		}
		if (webViewFragment != null) {
			// A false result from handleBack means the fragment had nothing to step back through,
			// so the activity closes.
			if (!webViewFragment.handleBack()) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public int getContentLayoutId() {
		return 0;
	}

	@Override
	public void initView() {
		registerEventBus();
		notShowGoBack = getIntent().getBooleanExtra("not_show_go_back", false);
		String title = getIntent() == null ? "" : getIntent().getStringExtra("nav_title");
		// The title is shortened by omitString with a limit of 22 and the omission at the end, so
		// long titles keep their start.
		title = StringUtils.omitString(title, 22, StringUtils.OmitPos.END);
		titleBar.setTitleTxt(title);
		// The extras have these defaults: show_bottom_bar is true, is_js is false and can_share is
		// true. The fourth argument is always false.
		webViewFragment = WebViewFragment.newInstance(getIntent().getStringExtra("web_url"),
						getIntent().getBooleanExtra("show_bottom_bar", true),
						getIntent().getBooleanExtra("is_js", false),
						false,
						getIntent().getBooleanExtra("can_share", true));
		// commitAllowingStateLoss adds the fragment even after state has been saved, where a plain
		// commit would throw.
		getSupportFragmentManager().beginTransaction()
						.add(getContentViewId(), webViewFragment, "web_view")
						.commitAllowingStateLoss();
		openAccountFlag = getIntent() == null ? false :
						getIntent().getBooleanExtra("open_account_flag", false);
		if (openAccountFlag) {
			titleBar.setRightBtnIcon(R.drawable.online_service_icon2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK reports a cancel, whatever the request code. An OK
		// result with an unknown code is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					webViewFragment.onCameraResult(data);
					break;
				case 1001:
					webViewFragment.onChoosePictureResult(data);
					break;
				default:
					break;
			}
		} else {
			webViewFragment.onResultCanceled();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive this activity.
		if (nfcAdapter != null) {
			nfcAdapter = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WebViewFragment.TitleEvent event) {
		// Empty or null titles leave the current title unchanged.
		if (!TextUtils.isEmpty(event.title)) {
			titleBar.setTitleTxt(event.title);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the default back handling never runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void updateTheme() {
		super.updateTheme();

	}
}
