/*
 * Compound widget pairing a text label with a small sort icon, inflated from sort_layout into
 * itself. init finds both children, fixes the icon size and shows the theme's default sort icon.
 * setSortType maps a code to the up, down or default theme attribute, stores the code and makes
 * the icon visible. refresh and updateTheme replay the stored code so the drawable is resolved
 * again under the current theme. The other setters forward text, color, size and icon changes to
 * the two children.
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

public class SortView extends LinearLayout {

    public TextView nameView;

    public ImageView iconView;

    /**
     * Last code given to setSortType; it starts at 0, which refresh maps to the default icon.
     */
    public int sortType;

    public Context context;

    public SortView(Context context) {
        super(context);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views here and returns this, so the
        // lookups below search inside this view.
        View containerView = LayoutInflater.from(context).inflate(R.layout.sort_layout, this);

        iconView = (ImageView) containerView.findViewById(R.id.sort_icon);
        nameView = (TextView) containerView.findViewById(R.id.sort_name);

        // The cast holds only while the icon's params are LinearLayout params; the icon is fixed
        // at 7 by 10 dp with a 4 dp left margin.
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = UiUtils.dpToPx(context, 7f);
        layoutParams.height = UiUtils.dpToPx(context, 10f);
        layoutParams.leftMargin = UiUtils.dpToPx(context, 4f);
        iconView.setLayoutParams(layoutParams);

        setGravity(Gravity.CENTER);

        // Shows the default icon without touching sortType, which stays 0.
        refreshIcon();
    }

    public void refreshIcon() {
        if (iconView == null) {
            return;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        // Looks up which drawable the attribute points to in the current theme.
        int resId = themeManager.getResourceId(context, R.attr.com_ic_sort_default, UiUtils.getThemeResIdFor(themeManager));
        iconView.setImageResource(resId);
    }

    public void setSortType(int sortType) {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Every branch stores the code, but only 3 and 4 get their own icon: 3 stores 3 and shows
        // the up icon, while 1, 2 or 7 store that value and show the default icon.
        switch (sortType) {
            case 1:
            case 2:
            default:
                this.sortType = sortType;
                iconView.setImageResource(themeManager.getResourceId(context, R.attr.com_ic_sort_default, UiUtils.getThemeResIdFor(themeManager)));
                break;
            case 3:
                this.sortType = sortType;
                iconView.setImageResource(themeManager.getResourceId(context, R.attr.com_ic_sort_up, UiUtils.getThemeResIdFor(themeManager)));
                break;
            case 4:
                this.sortType = sortType;
                iconView.setImageResource(themeManager.getResourceId(context, R.attr.com_ic_sort_down, UiUtils.getThemeResIdFor(themeManager)));
                break;
        }

        // Any code makes the icon visible again, undoing an earlier setSortIconVisibility.
        if (iconView.getVisibility() != VISIBLE) {
            iconView.setVisibility(VISIBLE);
        }
    }

    public void refresh() {
        setSortType(this.sortType);
    }

    /** Icon codes as setSortType: 3 up, 4 down, others the default icon. */
    public void updateSortIcon(int sortType) {
        setSortType(sortType);
    }

    /**
     * Resets the image only; sortType keeps its value, so a later refresh brings the stored
     * direction back.
     */
    public void setDefualtIcon() {
        refreshIcon();
    }

    public void updateTheme() {
        refresh();
    }

    /**
     * The image set here lasts until the next refresh or updateTheme, which replaces it with the
     * icon for sortType.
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
