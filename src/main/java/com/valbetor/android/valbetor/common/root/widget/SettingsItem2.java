/*
 * A SettingsItem that uses the settings_item_2 layout and offers two red-point sizes.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class SettingsItem2 extends SettingsItem {

    public SettingsItem2(Context context) {
        super(context);
    }

    public SettingsItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.settings_item_2;
    }

    /**
     * Resizes the red point to a 16dp square before showing the number with setNum.
     */
    @Override
    public void setRpNum(int num) {
        int height = UIUtil.dpToPx(16.0F);
        int wigth = height;
        redPoint.getLayoutParams().height = height;
        redPoint.getLayoutParams().width = wigth;
        redPoint.setNum(num);
    }

    /**
     * Uses a smaller 8dp square and passes the number to setNum2 instead of setNum.
     */
    public void setRedPoint(int num){
        int height = UIUtil.dpToPx(8.0F);
        int wigth = height;
        redPoint.getLayoutParams().height = height;
        redPoint.getLayoutParams().width = wigth;
        redPoint.setNum2(num);
    }
}
