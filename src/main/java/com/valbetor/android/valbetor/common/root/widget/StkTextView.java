/*
 * Shows a sort arrow as a right-hand compound drawable on a TextView. setStatus picks the up, down
 * or default icon, sizes it to 8x12dp and sets 4dp of left padding. Every instance starts in the
 * default state at construction.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class StkTextView extends TextView {

    private Context context;

    private int iconWidth = 0;

    public StkTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public StkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Codes 0, 1 and 2 pick the up, down and default icons; any other value leaves the current
     * drawable and padding alone. Bounds are set first because setCompoundDrawables draws each
     * drawable with the bounds it already has.
     */
    public void setStatus(int status) {
        switch (status) {
            case 0:
                // setPadding replaces all four paddings, so any top, right or bottom padding from
                // the layout becomes 0.
                setPadding(UIUtil.dp2px(4), 0, 0, 0);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.sort_up_icon);
                drawable.setBounds(0, 0, UIUtil.dp2px(8), UIUtil.dp2px(12));
                setCompoundDrawables(null, null, drawable, null);
                break;

            case 1:
                setPadding(UIUtil.dp2px(4), 0, 0, 0);
                Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.sort_down_icon);
                drawable1.setBounds(0, 0, UIUtil.dp2px(8), UIUtil.dp2px(12));
                setCompoundDrawables(null, null, drawable1, null);
                break;

            case 2:
                setPadding(UIUtil.dp2px(4), 0, 0, 0);
                Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.sort_default_icon);
                drawable2.setBounds(0, 0, UIUtil.dp2px(8), UIUtil.dp2px(12));
                setCompoundDrawables(null, null, drawable2, null);
                break;

            default:
                break;
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Reads sort_up_icon as a bitmap to record its pixel width before the default state is
        // applied.
        BitmapDrawable iconDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.sort_up_icon);

        if (null != iconDrawable) {
            iconWidth = iconDrawable.getBitmap().getWidth();
            setStatus(2);
        }
    }
}
