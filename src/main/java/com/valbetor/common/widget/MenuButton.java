package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valbetor.android.valbetor.R;
import com.valbetor.trans.baseui.RedPoint;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.MenuButton, which holds the logic.
 */
public class MenuButton extends com.valbetor.android.valbetor.common.root.widget.MenuButton {

    public MenuButton(Context context) {
        super(context);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The label's top icon, at the default menu icon size. */
    public void setImage(int resId) {
        TextView nameView = findViewById(R.id.menu_name);
        Drawable top = ContextCompat.getDrawable(getContext(), resId);
        if (top != null) {
            top.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.menu_button_default_width),
                    getResources().getDimensionPixelOffset(R.dimen.menu_button_default_height));
        }
        nameView.setCompoundDrawables(null, top, null, null);
    }

    public void setTxt(int resId) {
        ((TextView) findViewById(R.id.menu_name)).setText(resId);
    }

    /** The label's colour for the current theme. */
    public void updateTvMenuTheme(int color) {
        ((TextView) findViewById(R.id.menu_name)).setTextColor(color);
    }

    /** The label's colour for the current theme. */
    public void applyTheme() {
        updateTvMenuTheme(com.valbetor.android.valbetor.theme.ThemeManager.getInstance().getThemeColor(getContext(),
                com.valbetor.android.valbetor.theme.ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
    }
}
