package app.web.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * 状态栏改色方法
 */
public abstract class StatusBarHelper {
    public static final int DEFAULT_BAR_COLOR = Color.parseColor("#0288D1");
    private static final String STATUS_VIEW_TAG = "StatusBarHelper.statusView";

    /**
     * 设置状态栏的颜色
     *
     * @param color 状态栏颜色，-1 表示不设置（4.4 上使用默认颜色）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor3(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (color == -1) {
                return;
            }
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color2 = color;
            if (color2 == -1) {
                color2 = DEFAULT_BAR_COLOR;
            }
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            // 判断是否已经添加了StatusView
            View sbar = rootView.findViewWithTag(STATUS_VIEW_TAG);
            // 存在，直接修改
            if (sbar != null) {
                sbar.setBackgroundColor(color2);
                return;
            }

            // 不存在，添加一个StatusView
            View statusView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
            statusView.setBackgroundColor(color2);
            statusView.setTag(STATUS_VIEW_TAG);
            rootView.addView(statusView, params);
        }
    }

    /**
     * Starts a set of bar settings for the activity; nothing changes until {@link Builder#apply()}.
     */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Bar settings for one activity. Each setting that is not given leaves the window as it is.
     * Colour arguments named *Res are colour resources; the others are colour values.
     */
    public static class Builder {
        public final Activity activity;
        private Boolean fitsSystemWindows;
        private Integer statusBarColor;
        private Boolean darkStatusBar;
        private Integer navigationBarColor;
        private Boolean darkNavigationBar;
        private int systemUiFlags;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * true: dark icons and text on the status bar (for a light bar colour).
         */
        public Builder darkStatusBar(boolean dark) {
            darkStatusBar = dark;
            return this;
        }

        public Builder statusBarColor(int colorRes) {
            return statusBarColorValue(resolveColor(colorRes));
        }

        /**
         * A transparent colour lets the content draw behind the status bar.
         */
        public Builder statusBarColorValue(int color) {
            statusBarColor = color;
            return this;
        }

        /**
         * The status bar can only show dark or light icons: a dark text colour picks dark icons,
         * a light one light icons.
         */
        public Builder statusBarTextColor(int colorRes) {
            darkStatusBar = ColorUtils.calculateLuminance(resolveColor(colorRes)) < 0.5;
            return this;
        }

        public Builder darkNavigationBar(boolean dark) {
            darkNavigationBar = dark;
            return this;
        }

        public Builder navigationBarColor(int colorRes) {
            navigationBarColor = resolveColor(colorRes);
            return this;
        }

        /**
         * true: the content view keeps clear of the system bars.
         */
        public Builder fitsSystemWindows(boolean fits) {
            fitsSystemWindows = fits;
            return this;
        }

        /**
         * View.SYSTEM_UI_FLAG_* values added to the window's system UI flags; 0 adds none.
         */
        public Builder systemUiFlags(int flags) {
            systemUiFlags = flags;
            return this;
        }

        public int resolveColor(int colorRes) {
            return ContextCompat.getColor(activity, colorRes);
        }

        public void apply() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility() | systemUiFlags;
            if (statusBarColor != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(statusBarColor);
                } else {
                    setStatusBarColor3(activity, statusBarColor);
                }
                // A see-through bar only makes sense with the content laid out behind it.
                if (Color.alpha(statusBarColor) == 0) {
                    vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
            }
            if (darkStatusBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                vis = darkStatusBar ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (navigationBarColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(navigationBarColor);
            }
            if (darkNavigationBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vis = darkNavigationBar ? vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            if (decorView.getSystemUiVisibility() != vis) {
                decorView.setSystemUiVisibility(vis);
            }
            if (fitsSystemWindows != null) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                View root = content == null ? null : content.getChildAt(0);
                if (root != null) {
                    root.setFitsSystemWindows(fitsSystemWindows);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        root.requestApplyInsets();
                    }
                }
            }
        }
    }
}
