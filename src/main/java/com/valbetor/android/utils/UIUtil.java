package com.valbetor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valbetor.android.utils.base.BaseApp;

import java.lang.reflect.Method;

public class UIUtil {

	public static Context getAppContext() {
		return BaseApp.getApp();
	}

	public static int dpToPx(float dpVal) {

		// Adding 0.5 before the cast rounds to the nearest pixel. Example: 3dp at density 1.5 is
		// 4.5, which becomes 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources2().getDisplayMetrics())
				+ 0.5);
	}

	public static int spToPx(float spVal) {

		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources2()
				.getDisplayMetrics()) + 0.5);
	}

	public static Resources getResources2() {
		return getAppContext().getResources();
	}

	public static String getString5(int id) {
		return getResources2().getString(id);
	}

	public static String getString4(int id, Object... args) {
		return getResources2().getString(id, args);
	}

	public static int getDimensionPixelSize2(int id) {
		return getResources2().getDimensionPixelSize(id);
	}

	public static Drawable getDrawable(int resId) {
		return ContextCompat.getDrawable(getAppContext(), resId);
	}

	public static int getColor(int resId) {
		return ContextCompat.getColor(getAppContext(), resId);
	}

	public static int parseColor(String color) {
		return Color.parseColor(color);
	}

	public static ColorStateList getColorStateList2(int resId) {
		return getResources2().getColorStateList(resId);
	}

	public static boolean isMainThread() {
		// This compares against the thread id recorded by BaseApp, so it is only right after
		// BaseApp has set it.
		return android.os.Process.myTid() == BaseApp.getMainThreadId();
	}

	public static void runOnUiThread(Runnable task) {

		// Runs synchronously on the main thread; otherwise the task is queued and runs later.
		if (isMainThread()) {
			task.run();
		} else {
			BaseApp.getAppHandler().post(task);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View targetView, int resId) {
		return (T) targetView.findViewById(resId);
	}

	public static void disableSoftInput(EditText editText) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Any failure to find or call the method is only logged, and the soft keyboard
				// stays enabled.
				Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			editText.setInputType(InputType.TYPE_NULL);
		}
	}

	public static void toggleSoftInput2(Context ct) {
		InputMethodManager imm = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showSoftInput2(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(Activity act) {
		View peekDecorView = act.getWindow().peekDecorView();
		// peekDecorView does not create the decor, so before the window has a view or token this
		// does nothing.
		if (peekDecorView != null && peekDecorView.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
		}
	}

	public static boolean postDelayed2(Runnable runnable, long delay) {
		// Returns false when the handler's looper is exiting, and then the runnable never runs.
		return BaseApp.getAppHandler().postDelayed(runnable, delay);
	}

	public static boolean post2(Runnable task) {
		return BaseApp.getAppHandler().post(task);
	}

	public static void removeCallbacks2(Runnable task) {
		BaseApp.getAppHandler().removeCallbacks(task);
	}

	public static GradientDrawable createSolidDrawable(int width, int color) {
		GradientDrawable solidDrawable = new GradientDrawable();
		// The width is in pixels, while the height is always 1dp converted to pixels.
		solidDrawable.setSize(width, dpToPx(1));
		solidDrawable.setColor(color);
		solidDrawable.setShape(GradientDrawable.RECTANGLE);
		return solidDrawable;
	}

	/*
	 * Other names the callers use for the members above.
	 */

	public static Context getContext() {
		return getAppContext();
	}

	public static int dp2px(float dpVal) {
		return dpToPx(dpVal);
	}

	public static int dip2px(float dpVal) {
		return dpToPx(dpVal);
	}

	public static int sp2px(float spVal) {
		return spToPx(spVal);
	}

	public static String getString(int id, Object... args) {
		return getString4(id, args);
	}

	public static String getFormattedString(int id, Object... args) {
		return getString4(id, args);
	}

	public static String formatString(int id, Object... args) {
		return getString4(id, args);
	}

	public static String a(int id, Object... args) {
		return getString4(id, args);
	}

	public static int d(int resId) {
		return getColor(resId);
	}

	public static <T extends View> T findView(View targetView, int resId) {
		return findViewById(targetView, resId);
	}

	public static void disableSystemSoftInput(EditText editText) {
		disableSoftInput(editText);
	}

	public static void showSoftInput(View view) {
		showSoftInput2(view);
	}

	public static void showSoftInput(Context ct) {
		toggleSoftInput2(ct);
	}

	public static GradientDrawable createLineDrawable(int width, int color) {
		return createSolidDrawable(width, color);
	}
}
