/*
 * A PopupWindow whose closing can be switched off through a public flag; everything else is left
 * to the platform class.
 */
package com.braritor.litecommonlib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtil extends PopupWindow {
    /**
     * 设置变量dismiss调用
     */
    public boolean dismissEnabled = true;

    public PopupWindowUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dismiss() {
        // While dismissEnabled is false, every dismiss() call does nothing, whoever makes it, so
        // the flag must be set back to true before the window can close.
        if (dismissEnabled) {
            super.dismiss();
        }
    }

    public PopupWindowUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopupWindowUtil(View contentView, int width, int height) {
        super(contentView, width, height);
    }


}
