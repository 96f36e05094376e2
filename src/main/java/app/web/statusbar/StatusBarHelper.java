package app.web.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏改色方法
 */
public abstract class StatusBarHelper {
    public static final int DEFAULT_BAR_COLOR = Color.parseColor("#0288D1");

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
            View sbar = rootView.getChildAt(0);
            // 存在，直接修改
            if (sbar != null && sbar.getMeasuredHeight() == getStatusBarHeight(activity)) {
                sbar.setBackgroundColor(color2);
                return;
            }

            // 不存在，添加一个StatusView
            View statusView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
            statusView.setBackgroundColor(color2);
            rootView.addView(statusView, params);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

}
