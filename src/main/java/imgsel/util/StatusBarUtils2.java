/*
 * Colors the status bar. setTranslucentStatus lets content draw behind the bar and sets the bar
 * color, and setStatusBarColor4 then ensures a view of status bar height sits in the activity's
 * content frame. getStatusBarHeight supplies that height from the framework dimension resource.
 */
package imgsel.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.yuyh.library.imgsel.R;

public abstract class StatusBarUtils2 {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static View setStatusBarColor4(Activity activity, int statusColor) {

        int primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        // When the requested color equals colorPrimary, the window's bar color is set to 0, which
        // is fully transparent.
        if (primaryColor == statusColor) {
            setTranslucentStatus(activity, 0);
        } else {
            setTranslucentStatus(activity, statusColor);
        }
        View view = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            view = contentView.getChildAt(0);
            // A first child that is exactly one status bar tall is recolored and returned instead
            // of a new view being added.
            if (view != null && view.getMeasuredHeight() == getStatusBarHeight(activity)) {
                view.setBackgroundColor(statusColor);
                return view;
            }
            view = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            view.setBackgroundColor(primaryColor);
            // The new view is added after the existing children at full width and status bar
            // height. Below KitKat nothing is added and null is returned.
            contentView.addView(view, layoutParams);
        }
        return view;
    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lays content out under the status bar,
            // and setSystemUiVisibility replaces any flags set before.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // EMUI builds get the translucent flag, while others draw their own bar
                // background, before the color is applied.
                if (EmuiChecker.isEmui()) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                activity.getWindow().setStatusBarColor(color);
            } else {
                // On KitKat only translucency is available, so the color argument is not applied.
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // A missing resource yields id 0, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
