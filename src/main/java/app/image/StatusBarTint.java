/*
 * Places tint views behind an activity's translucent status and navigation bars. The constructor
 * merges translucency from the theme and the window flags, builds a StatusBarConfig from them and
 * adds one hidden View to the decor view for each translucent bar. setStatusBarColor and
 * setVisible act on the status view only, and only when the status bar was translucent at
 * construction.
 */
package app.image;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTint {

	public final StatusBarConfig statusBarConfig;
	public static String navKeyProperty;
	public View navigationBarView;
	public View statusBarView;
	public boolean visible;
	public boolean translucentNavigation;
	public boolean translucentStatus;

	static {
		// Reads qemu.hw.mainkeys once per class load by reflection on the hidden
		// SystemProperties.get; any failure leaves null, and before KitKat it stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Method m = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				navKeyProperty = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				navKeyProperty = null;
			}
		}
	}

	@SuppressLint("ResourceType")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public StatusBarTint(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		// Android 4.4 or higher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Theme attributes give the starting values; the array is recycled in finally even if
			// reading fails.
			TypedArray array = activity.obtainStyledAttributes(new int[]{
				android.R.attr.windowTranslucentStatus,
				android.R.attr.windowTranslucentNavigation});

			try {
				translucentStatus = array.getBoolean(0, false);
				translucentNavigation = array.getBoolean(1, false);
			} finally {
				array.recycle();
			}
			// Window flags set in code also count, so either source can turn translucency on but
			// neither turns it off.
			int flags = win.getAttributes().flags;
			if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
				translucentStatus = true;
			}
			if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNavigation = true;
			}
		}

		// Built before translucentNavigation may be cleared below, so the config sees the
		// requested value.
		statusBarConfig = new StatusBarConfig(activity, translucentStatus, translucentNavigation);


		// 没有导航栏时不做导航栏透明处理
		if (!statusBarConfig.hasNavigationBar()) {
			translucentNavigation = false;
		}

		// The status view is added first, and addStatusBarView reads translucentNavigation after
		// the clearing above.
		if (translucentStatus) {
			this.addStatusBarView(activity, decorViewGroup);
		}

		if (translucentNavigation) {
			this.addNavigationBarView(activity, decorViewGroup);
		}
	}

	/**
	 * 获取动态检测navKey功能是否开启的属性
	 *
	 * @return
	 */
	public static String getNavKeyProperty() {
		return navKeyProperty;
	}

	/**
	 * 自定义顶部状态栏颜色
	 *
	 * @param color
	 */
	public void setStatusBarColor(int color) {
		// statusBarView exists only when translucentStatus was true in the constructor, so this
		// guard keeps calls off a null view.
		if (translucentStatus) {
			statusBarView.setBackgroundColor(color);
		}
	}

	public void setVisible(boolean visible) {
		// The flag is recorded even when no status view exists.
		this.visible = visible;
		if (translucentStatus) {
			statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public final void addNavigationBarView(Context context, ViewGroup decorViewGroup) {
		// 创建设置导航栏假view的 LayoutParam对象
		navigationBarView = new View(context);

		FrameLayout.LayoutParams params = null;
		// At the bottom the view spans the full width at the bar's height; otherwise it sits on
		// the right at full height and the bar's width.
		if (statusBarConfig.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, statusBarConfig.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;

			navigationBarView.setLayoutParams(params);
		} else {
			params = new FrameLayout.LayoutParams(statusBarConfig.getNavigationBarWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;

			navigationBarView.setLayoutParams(params);
		}

		navigationBarView.setBackgroundColor(0x99000000);

		navigationBarView.setVisibility(View.GONE); // 默认隐藏
		// Appended as the decor view's last child, so it draws above the children added before it.
		decorViewGroup.addView(navigationBarView);
	}

	public final void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		// 创建设置状态栏假view的 LayoutParam对象
		statusBarView = new View(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, statusBarConfig.getStatusBarHeight());
		params.gravity = Gravity.TOP;

		if (translucentNavigation && !statusBarConfig.isNavigationAtBottom()) {
			// 如果状态、导航都设置透明，并且导航栏在右侧的时候，那么就把 statusBarView的右侧托出导航条的宽度
			params.rightMargin = statusBarConfig.getNavigationBarWidth();
		}

		statusBarView.setLayoutParams(params);

		statusBarView.setBackgroundColor(0x99000000);

		statusBarView.setVisibility(View.GONE);// 默认隐藏

		decorViewGroup.addView(statusBarView);
	}
}
