/*
 * Text view showing a sort arrow as its right compound drawable, chosen by a status code. init
 * applies status 2 and the theme text color. setStatus maps 0 to the up arrow, 1 to down, 2 to the
 * default arrow and any other code to no arrow, then stores the code for getStatus.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class StkTextView extends AppCompatTextView {

    public int defaultStatus = 0;
    public int status; //默认状态:sort,递增:sort_up,递减:sort_down

    public Context context;

    public StkTextView(Context context) {
        super(context);
        init(context, null);
    }

    public StkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Set first because setStatus reads it for dp conversion and theme lookup.
        this.context = context;
        setStatus(2);

        ThemeManager themeManager = ThemeManager.getInstance();
        setTextColor(themeManager.getColor(this.context, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));
        // Gap in raw pixels, not dp.
        setCompoundDrawablePadding(10);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        Drawable drawable;
        ThemeManager themeManager = ThemeManager.getInstance();
        switch (status) {
            case 0:
                // Replaces all four paddings: 4 dp on the left, zero elsewhere, dropping any
                // padding from XML.
                setPadding(UiUtils.dpToPx(context, 4f), 0, 0, 0);
                drawable = themeManager.getDrawable3(context, R.attr.com_ic_sort_up, UiUtils.getThemeResIdFor(themeManager));
                // setCompoundDrawables draws at the bounds it is given, so they are set first: 6
                // by 10 dp.
                drawable.setBounds(0, 0, UiUtils.dpToPx(context, 6f), UiUtils.dpToPx(context, 10f));
                setCompoundDrawables(null, null, drawable, null);
                break;
            case 1:
                setPadding(UiUtils.dpToPx(context, 4f), 0, 0, 0);
                drawable = themeManager.getDrawable3(context, R.attr.com_ic_sort_down, UiUtils.getThemeResIdFor(themeManager));
                drawable.setBounds(0, 0, UiUtils.dpToPx(context, 6f), UiUtils.dpToPx(context, 10f));
                setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                setPadding(UiUtils.dpToPx(context, 4f), 0, 0, 0);
                drawable = themeManager.getDrawable3(context, R.attr.com_ic_sort_default, UiUtils.getThemeResIdFor(themeManager));
                drawable.setBounds(0, 0, UiUtils.dpToPx(context, 6f), UiUtils.dpToPx(context, 10f));
                setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                // Other codes remove the arrow but keep the padding left by the last arrow case.
                setCompoundDrawables(null, null, null, null);
                break;
        }
        // Stored for any code, so getStatus returns even unknown values.
        this.status = status;
    }
}
