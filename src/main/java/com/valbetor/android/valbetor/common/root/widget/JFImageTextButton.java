/*
 * A TextView used as a two-state button: an icon, background colour and text colour for the normal
 * state and another set for the selected state, swapped by setSelected. initAttributes reads
 * icons, icon size, position, margin, text colours and text size from the JFImageTextButton
 * styleable, with a fallback drawable and dp defaults. The setters only store values and redraw
 * nothing, so call setSelected afterwards to apply them. setSelected never calls super, so
 * isSelected reports this class's own field and not the View's selected state.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.utils.UIUtil;

public class JFImageTextButton extends TextView {
    private Context context;
    /**
     * The background colours have no attribute and stay 0, which is transparent, until
     * setBackgroundColors. So setSelected before that call clears the background.
     */
    private int selectedBackgroundColor, normalBackgroundColor, selectedTextColor, normalTextColor, iconLocation, iconMargin;
    private Drawable selectedIcon, normalIcon;
    private boolean selected;

    public JFImageTextButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public JFImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setBackgroundColors(int selectedBackgroundColor, int normalBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
    }

    public void setTextColors(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    public void setIcons(Drawable normalIcon, Drawable selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public void setIconLocation(int location) {
        iconLocation = location;
    }

    /**
     * Both icons must be non-null; initAttributes guarantees this unless setIcons later passed
     * null. Bounds matter because setIcon uses setCompoundDrawables, which draws each drawable at
     * its current bounds.
     */
    public void setIconBounds(int width, int height) {
        selectedIcon.setBounds(0, 0, width, height);
        normalIcon.setBounds(0, 0, width, height);
    }

    public void setIconMargin(int margin) {
        iconMargin = margin;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            setIcon(selectedIcon);
            setBackgroundColor(selectedBackgroundColor);
            setTextColor(selectedTextColor);
        } else {
            setIcon(normalIcon);
            setBackgroundColor(normalBackgroundColor);
            setTextColor(normalTextColor);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JFImageTextButton);

        // Indices 4 and 5 give the width and height, both 30 dp by default; both icons share this
        // size.
        int normalWidth = typedArray.getDimensionPixelOffset(4, UIUtil.dpToPx(30));
        int normalHeight = typedArray.getDimensionPixelOffset(5, UIUtil.dpToPx(30));
        // Index 1 is the normal icon and index 2 the selected one; a missing one falls back to the
        // same default drawable.
        normalIcon = typedArray.getDrawable(1);
        if (normalIcon == null) {
            normalIcon = ContextCompat.getDrawable(context, R.drawable.icon_broker_hold_non_selector);
        }
        normalIcon.setBounds(0, 0, normalWidth, normalHeight);

        selectedIcon = typedArray.getDrawable(2);
        if (selectedIcon == null) {
            selectedIcon = ContextCompat.getDrawable(context, R.drawable.icon_broker_hold_non_selector);
        }
        selectedIcon.setBounds(0, 0, normalWidth, normalHeight);

        // Index 0 picks the icon side and must be read before setIcon; its default of 0 takes
        // setIcon's left branch.
        iconLocation = typedArray.getInt(0, 0);
        setIcon(normalIcon);

        // setIcon above ran while iconMargin was still 0, so the padding is applied again here
        // with the real margin (default 10 dp).
        iconMargin = typedArray.getDimensionPixelOffset(3, UIUtil.dpToPx(10));
        setCompoundDrawablePadding(iconMargin);

        // Both text colours default to main_gray_color; the selected one comes from index 8 and is
        // not applied until setSelected(true).
        normalTextColor = typedArray.getColor(6, ContextCompat.getColor(context, R.color.main_gray_color));
        setTextColor(normalTextColor);
        selectedTextColor = typedArray.getColor(8, ContextCompat.getColor(context, R.color.main_gray_color));


        // Index 7 is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time; the default is 10 dp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(7, UIUtils.dpToPx(10)));

        typedArray.recycle();
    }

    /**
     * Location 1 puts the icon on the right, 2 on the left, 3 at the bottom, 4 at the top, and any
     * other value on the left.
     */
    private void setIcon(Drawable iconDrawable) {
        switch (iconLocation) {
            case 1:
                setCompoundDrawables(null, null, iconDrawable, null);
                break;
            case 2:
                setCompoundDrawables(iconDrawable, null, null, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, iconDrawable);
                break;
            case 4:
                setCompoundDrawables(null, iconDrawable, null, null);
                break;
            default:
                setCompoundDrawables(iconDrawable, null, null, null);
                break;
        }

        // Re-applied on each swap so a changed iconMargin takes effect with the new icon.
        setCompoundDrawablePadding(iconMargin);
    }
}
