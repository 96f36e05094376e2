/*
 * Compound menu item that inflates setting_item_top_menu into itself and offers setters for its
 * icon, title and two badges, a plain dot and a numbered RedPoint. Every constructor calls
 * initViews, so the child references exist before any setter runs. Turning one badge on hides the
 * other: a positive number hides the dot, and showing the dot hides the number badge.
 * setTitle(int) and setIcon skip the call when their view was not found.
 */
package com.valbetor.android.valbetor.main.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.trans.baseui.RedPoint;

public class SettingItemTopMenu extends LinearLayout {

    private View singleRedPoint;
    private RedPoint numRedPoint;
    private TextView titleView;
    private ImageView iconView;

    private Context menuContext;

    public SettingItemTopMenu(Context context) {
        super(context);
        initViews(context);
    }

    public SettingItemTopMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);

    }

    public SettingItemTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SettingItemTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setTitle(final String title) {
    }
    public void setTitle(final int strResourceId) {
        if (titleView != null) {
            titleView.setText(strResourceId);
        }
    }

    public void setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setNum(int num) {
        // Zero or a negative count leaves the dot as it is, but the count is still passed to the
        // RedPoint.
        if (num > 0) {
            singleRedPoint.setVisibility(View.GONE);
        }
        numRedPoint.setNum(num);
    }

    public void showSinglePoint(boolean flag) {
        // Passing false hides only the dot and leaves the number badge's visibility unchanged.
        if (flag) {
            numRedPoint.setVisibility(View.GONE);
        }
        singleRedPoint.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initViews(Context context) {
        menuContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // findViewById calls below search them.
        layoutInflater.inflate(R.layout.setting_item_top_menu, this, true);
        iconView = (ImageView) findViewById(R.id.icon);
        singleRedPoint = findViewById(R.id.single_point);
        titleView = (TextView) findViewById(R.id.title);
        numRedPoint = (RedPoint) findViewById(R.id.num_point);
    }
}
