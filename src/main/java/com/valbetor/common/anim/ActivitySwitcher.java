package com.valbetor.common.anim;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Turns a screen's root view in about its vertical axis, as when the user switches to it from
 * another stock.
 */
public class ActivitySwitcher {

    private static final long DURATION = 300L;

    public static void animationIn(View root, WindowManager windowManager) {
        if (root == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        root.setPivotX(metrics.widthPixels / 2f);
        root.setPivotY(metrics.heightPixels / 2f);
        root.setRotationY(-90f);
        root.animate().rotationY(0f).setDuration(DURATION).start();
    }
}
