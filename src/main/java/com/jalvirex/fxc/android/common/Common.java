/*
 * Static helpers that clear WebView cookies and show toasts built from one custom layout. Every
 * toast call reuses a single Toast held in a static field, so all calls share its settings.
 * showToastInCenter moves that Toast to the centre, while showToast restores the position it had
 * when first created.
 */
package com.jalvirex.fxc.android.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.fxc.mobile.account.R;

public class Common {

	private static Toast mToast = null;
	private static int mDefaultGravity;
	private static int mDefaultXOffset;
	private static int mDefaultYOffset;

	/**
	 * 清除所有cookies
	 * @param context 上下文
	 */
	public static void clearAllCookies(Context context){
		// CookieSyncManager must be created with a context before getInstance can be used, so each
		// clear method does this first and can be called on its own.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * 清除过期cookies
	 * @param context 上下文
	 */
	public static void clearExpiredCookies(Context context){
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeExpiredCookie();
	}

	/**
	 * 清除会话cookies
	 * @param context 上下文
	 */
	public static void clearSessionCookies(Context context){
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}

	/**
	 * 取得toast
	 * 
	 * @return 共用的toast实例
	 */
	private static Toast getToast(Context activity) {
		// Lazy creation on first use; the gravity and offsets read here are the Toast defaults,
		// saved so showToast can undo the centring applied by showToastInCenter.
		if (mToast == null) {
			// Built on the application context so the static Toast does not keep the passed
			// activity alive.
			mToast = new Toast(activity.getApplicationContext());
			mDefaultGravity = mToast.getGravity();
			mDefaultXOffset = mToast.getXOffset();
			mDefaultYOffset = mToast.getYOffset();
		}
		return mToast;
	}

	public static void showToast(Context activity, int resId, int duration,
			int rule) {
		showToast(activity, activity.getString(resId), duration, rule);
	}

	/**
	 * 在父容器控件中间显示toast信息
	 * 
	 * @param activity
	 *            Activity
	 * @param msg
	 *            toast信息
	 * @param duration
	 *            the duration
	 */
	public static void showToastInCenter(Context activity, String msg,
			int duration) {
		// Any failure while inflating or showing is printed and swallowed, so no toast appears and
		// the caller sees no error.
		try {
			View toastRoot = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.fxc_kh_lc_common_toast, null);
			TextView tv = (TextView) toastRoot
					.findViewById(R.id.fxc_kh_toast_tips);
			tv.setText(msg);
			Toast toast = getToast(activity);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(duration);
			toast.setView(toastRoot);
			toast.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void tips(Context activity, String msg) {
		showToastInCenter(activity, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context activity, final String msg,
			final int duration, final int rule) {
		View toastRoot = LayoutInflater.from(activity.getApplicationContext()).inflate(
				R.layout.fxc_kh_lc_common_toast, null);
		TextView tv = (TextView) toastRoot.findViewById(R.id.fxc_kh_toast_tips);
		tv.setText(msg);
		Toast toast = getToast(activity);
		// Resets to the saved defaults because the shared Toast may still carry the centre gravity
		// set by showToastInCenter.
		toast.setGravity(mDefaultGravity, mDefaultXOffset, mDefaultYOffset);
		toast.setDuration(duration);
		toast.setView(toastRoot);
		toast.show();
	}

}
