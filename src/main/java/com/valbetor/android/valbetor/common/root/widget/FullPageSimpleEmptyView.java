/*
 * Shows a message with an icon drawn above it, centred horizontally near the top, as a full-size
 * placeholder. initAttributes fixes the text style, padding, theme background and defaults, using
 * the no-data text and the empty-page icon unless XML attributes give others. The constructors
 * that take text and a drawable then override those defaults. applyIcon and showLoadFailed swap
 * the icon and text afterwards; showLoadFailed puts the view into a load-failed state with a 45dp
 * icon.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.UIUtil;

/**
 * 数据为空界面
 */

public class FullPageSimpleEmptyView extends TextView {
    public FullPageSimpleEmptyView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FullPageSimpleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FullPageSimpleEmptyView(Context context, int textId, int drawableId) {
        super(context);
        initAttributes(context, null);
        setCompoundDrawablesWithIntrinsicBounds(null, UIUtil.getDrawable(drawableId), null, null);
        setText(textId);
    }

    public FullPageSimpleEmptyView(Context context, String text, int drawableId) {
        super(context);
        initAttributes(context, null);
        setCompoundDrawablesWithIntrinsicBounds(null, UIUtil.getDrawable(drawableId), null, null);
        setText(text);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTextSize(14.f);
        setTextColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
        setPadding(UIUtil.dpToPx(15.f), UIUtil.dpToPx(50.f), UIUtil.dpToPx(15.f), 0);
        setCompoundDrawablePadding(UIUtil.dpToPx(16.0f));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        // These stay 0 when no attributes are given, which selects the defaults below; a missing
        // attribute gives -1, which does the same.
        int iconId = 0;
        int titleId = 0;

        if (attrs != null) {
            // Reads the same styleable as FullPageEmptyView but uses only its first two indices,
            // the icon and the title.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullPageEmptyView);
            iconId = a.getResourceId(0, -1);
            titleId = a.getResourceId(1, -1);
            a.recycle();
        }

        Resources res = context.getResources();
        String titleText = titleId > 0 ? res.getString(titleId) : res.getString(R.string.no_data);

        setCompoundDrawablesWithIntrinsicBounds(0, iconId > 0 ? iconId : R.drawable.empty_page_icon, 0, 0);
        setText(titleText);
        setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
    }

    public void setIcon(int iconId) {
        // A square icon, 45dp on each side.
        int dpValue = 45;
        applyIcon(iconId, dpValue, dpValue);
    }

    public void applyIcon(int resId, int newWidthDp, int newHeightDp) {
        // This intrinsic-bounds drawable is replaced at the end of the method by the explicitly
        // sized one.
        if (resId > 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, resId , 0, 0);
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws with the bounds set here, so the icon appears at the given dp
        // size converted to pixels rather than at its own size.
        drawable.setBounds(0, 0, UIUtil.dpToPx(newWidthDp), UIUtil.dpToPx(newHeightDp));
        setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The icon at the given size in dp; the same as applyIcon.
     */
    public void setIconWithSize(int resId, int widthDp, int heightDp) {
        applyIcon(resId, widthDp, heightDp);
    }

    public void showLoadFailed() {
        // Goes through setIcon, so the refresh icon is shown at 45dp.
        setIcon(R.drawable.load_refresh);
        setText(R.string.fail_get_data_with_reload);
    }
    public void setEmptyBackgroundColor(int color){
        setBackgroundColor(color);
    }
}
