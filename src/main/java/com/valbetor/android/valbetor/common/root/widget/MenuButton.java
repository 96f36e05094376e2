/*
 * Builds a menu entry from the menu_button layout: a text label with an optional icon above it, a
 * RedPoint number badge and a plain dot. init reads the MenuButton attributes once to set the
 * label's text, color, size and icon. setNum and setPointVisible keep the badge and the dot from
 * showing together by hiding one when the other is turned on. Selection is applied to the label
 * only.
 */
package com.valbetor.android.valbetor.common.root.widget;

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

public class MenuButton extends RelativeLayout {

    private TextView nameView;

    private RedPoint redPoint;
    private View singlePointView;

    public MenuButton(Context context) {
        super(context);
        init(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setRedPointHasBorder(boolean hasBorder) {
        if (redPoint != null) {
            redPoint.setHasBorder(hasBorder);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the label receives the selected state, so a ColorStateList set from attribute 6
        // changes the label's color.
        nameView.setSelected(selected);
    }

    /**
     * A positive count hides the dot before the badge is updated; zero or a negative count leaves
     * the dot as it is and is still passed to RedPoint.
     */
    public void setNum(int num) {
        if (num > 0) {
            singlePointView.setVisibility(View.GONE);
        }
        redPoint.setNum(num);
    }

    /**
     * Showing the dot hides the badge, but hiding the dot leaves the badge's visibility unchanged.
     */
    public void setPointVisible(boolean visible) {
        if (visible) {
            redPoint.setVisibility(View.GONE);
        }
        singlePointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_button, this, true);

        nameView = (TextView) findViewById(R.id.menu_name);
        redPoint = (RedPoint) findViewById(R.id.menu_num);
        singlePointView = findViewById(R.id.menu_single_point);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MenuButton);
        // Attribute indices 0 to 6 are text, icon, text size, icon gap, icon height, icon width
        // and text colors; -1 marks a resource that is not set.
        int text = array.getResourceId(0, -1);
        int top = array.getResourceId(1, -1);
        // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        int textSize = array.getDimensionPixelOffset(
                2, getResources()
                        .getDimensionPixelOffset(
                                R.dimen.menu_button_default_txt_size));
        int topMargin = array.getDimensionPixelOffset(
                3, 0);
        ColorStateList colors = array.getColorStateList(
                6);

        if (colors != null) {
            nameView.setTextColor(colors);
        }

        if (text != -1) {
            nameView.setText(text);
        }

        // setCompoundDrawables draws nothing unless bounds are set, so the icon gets explicit
        // bounds from attributes 4 and 5 or from the default dimens, and topMargin becomes the gap
        // between icon and text.
        if (top != -1) {
            int iconHeight = array.getDimensionPixelOffset(
                    4, getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.menu_button_default_height));
            int iconWidth = array.getDimensionPixelOffset(
                    5, getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.menu_button_default_width));
            Drawable topDrawable = ContextCompat.getDrawable(context, top);
            topDrawable.setBounds(0, 0, iconWidth, iconHeight);
            nameView.setCompoundDrawables(null, topDrawable, null, null);
            nameView.setCompoundDrawablePadding(topMargin);
        }

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        array.recycle();
    }

}
