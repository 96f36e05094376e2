/*
 * Dialog base that sizes and places its own window in onCreate, before the dialog is first shown.
 * By default the window is the screen width minus a margin on each side; in bottom mode it is full
 * width and anchored to the bottom edge. It also sets the window animation: a custom style when
 * one is given, otherwise ActionSheetAnimation.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

/*
 * 两种Dialog，默认一种左右留有边距，第二个是底部全宽Dialog(没有左右边距)
 */

public class SimpleDialog extends Dialog {
    /**
     * Left and right gap in dp; both sides are subtracted, so 30 removes 60 dp from the width.
     */
    private int margin = 30;
    private boolean isBottom = false;
    /**
     * -1 means no custom animation was given, which selects the default style in onCreate.
     */
    private int animationRes = -1;

    public SimpleDialog(@NonNull Context context, int themeResId) {
        // Uses the default 30 dp margin and no bottom mode.
        this(context, themeResId, 30);
    }

    /**
     * @param context
     * @param themeResId
     * @param isBottom   true生成全宽Bottom dialog
     */
    public SimpleDialog(@NonNull Context context, int themeResId, boolean isBottom) {
        super(context, themeResId);
        this.isBottom = isBottom;
    }

    /**
     * @param context
     * @param themeResId
     * @param margin     左右留白dp
     */
    public SimpleDialog(@NonNull Context context, int themeResId, int margin) {
        super(context, themeResId);
        this.margin = margin;
    }

    /**
     * @param context
     * @param themeResId
     * @param margin     左右留白dp(全宽dialog时无效)
     * @param animationRes 窗口动画样式
     */
    public SimpleDialog(@NonNull Context context, int themeResId, int margin, int animationRes) {
        super(context, themeResId);
        this.margin = margin;
        this.animationRes = animationRes;
        // This constructor always turns on bottom mode, so the margin passed here has no effect on
        // the width.
        this.isBottom = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is computed from the margin first, for example margin 30 converts 60 dp to px,
        // and bottom mode then overwrites it.
        params.width = display.getWidth() - UIUtils.dip2px(getContext(), margin + margin);
        // Bottom mode drops the margins and pins the window to the lower edge.
        if(isBottom){
            params.gravity = Gravity.BOTTOM;
            params.width  = display.getWidth();
        }
        getWindow().setAttributes(params);
        // The -1 sentinel chooses between the default animation style and the one given to the
        // constructor.
        if(animationRes == -1){
            getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
        }else{
            getWindow().setWindowAnimations(animationRes);
        }
    }
}
