/*
 * Builds a sort header cell by inflating sort_layout into this LinearLayout and keeping its icon
 * and name views. Callers set the label and icon directly or through setSortStatus, which maps a
 * status code to an up, down or default arrow and makes the icon visible. Every setter except
 * setSortStatus does nothing when its view was not found in the layout.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

/**
 * Title: 排序查看<p/>
 */
public class SortView extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;
    /**
     * Kept so setSortName(int) can resolve string resources.
     */
    private Context context;

    public SortView(Context context) {
        super(context);
        initView(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setSortName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    public void setSortName(int resId) {
        setSortName(context.getString(resId));
    }

    public void setTextColor(int color){
        if(nameView != null){
            nameView.setTextColor(color);
        }
    }

    public void setSortIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setSortIcon(Drawable drawable){
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void resetIcon() {
        if (iconView != null) {
            iconView.setImageResource(R.drawable.sort_default_icon);
        }
    }

    public void setSortIconVisibility(int visibility) {
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }

    /**
     * Code 3 shows the up arrow, 4 the down arrow, and any other value the default icon. The icon
     * is then made visible even if setSortIconVisibility had hidden it.
     */
    public void setSortStatus(int status) {
        switch (status) {
            case 3:
                // 升序
                iconView.setImageResource(R.drawable.sort_up_icon);
                break;
            case 4:
                // 降序
                iconView.setImageResource(R.drawable.sort_down_icon);
                break;
            default:
                iconView.setImageResource(R.drawable.sort_default_icon);
                break;
        }
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this view as the parent, so the layout's views become its children and are
        // looked up through rootView.
        View rootView = inflater.inflate(R.layout.sort_layout, this);
        iconView = (ImageView) rootView.findViewById(R.id.sort_icon);
        nameView = (TextView) rootView.findViewById(R.id.sort_name);
    }
}
