/*
 * Label plus sort icon widget like SortView, inflated from sort_layout_left into itself. init
 * finds both children, fixes the icon at 7 by 10 dp and shows the default sort icon.
 * updateSortIcon stores the code and resolves the matching theme attribute, and updateTheme
 * replays the stored code so the icon follows a theme change. Choosing a code here never changes
 * the icon's visibility.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class SortViewLeft extends LinearLayout {

    public TextView nameView;

    public ImageView iconView;

    public Context context;

    /**
     * Code last given to updateSortIcon; 0 until then, which maps to the default icon.
     */
    public int sortType;

    public SortViewLeft(Context context) {
        super(context);
        init(context);
    }

    public SortViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortViewLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflating with this as root returns this, so the lookups below search the inflated
        // children.
        View containerView = LayoutInflater.from(context).inflate(R.layout.sort_layout_left, this);

        iconView = (ImageView) containerView.findViewById(R.id.sort_icon);
        nameView = (TextView) containerView.findViewById(R.id.sort_name);

        // The cast holds only while the icon's params are LinearLayout params.
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = UiUtils.dpToPx(context, 7f);
        layoutParams.height = UiUtils.dpToPx(context, 10f);
        layoutParams.leftMargin = UiUtils.dpToPx(context, 4f);
        iconView.setLayoutParams(layoutParams);

        setGravity(Gravity.CENTER);

        refreshIcon();
    }

    public void refreshIcon() {
        if (iconView == null) {
            return;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        int resId = themeManager.getResourceId(context, R.attr.com_ic_sort_default, UiUtils.getThemeResIdFor(themeManager));
        iconView.setImageResource(resId);
    }

    /** 3 shows the up icon, 4 the down icon, any other value the default icon. */
    public void updateSortIcon(int sortType) {
        // Stored before resolving so updateTheme can replay it.
        this.sortType = sortType;
        ThemeManager themeManager = ThemeManager.getInstance();
        // For example 4 picks sort_down, while 0 or 1 fail both tests and get sort_default.
        int attr = sortType == 3 ? R.attr.com_ic_sort_up : sortType == 4 ? R.attr.com_ic_sort_down : R.attr.com_ic_sort_default;
        // Visibility is untouched, so an icon hidden with setSortIconVisibility stays hidden.
        iconView.setImageResource(themeManager.getResourceId(context, attr, UiUtils.getThemeResIdFor(themeManager)));
    }

    public void updateTheme() {
        updateSortIcon(sortType);
    }

    /**
     * Lasts until updateTheme, which swaps in the icon for sortType.
     */
    public void setSortIcon(int resId) {
        if (iconView == null)
            return;
        iconView.setImageResource(resId);
    }

    public void setSortIcon(Drawable drawable) {
        if (iconView == null)
            return;
        iconView.setImageDrawable(drawable);
    }

    public void setSortIconVisibility(int visibility) {
        if (iconView == null)
            return;
        iconView.setVisibility(visibility);
    }

    public void setSortName(int resId) {
        // Resolves the string, then takes the null-checked String path.
        setSortName(context.getString(resId));
    }

    public void setSortName(String sortName) {
        if (nameView == null)
            return;
        nameView.setText(sortName);
    }

    public void setTextColor(int color) {
        if (nameView == null) {
            return;
        }
        nameView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
