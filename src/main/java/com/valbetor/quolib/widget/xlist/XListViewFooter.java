/*
 * List footer that inflates its own layout into itself and keeps references to the content area,
 * the hint text and two side lines. Callers switch the hint between loading and no-more text,
 * shift the content through its bottom margin, and recolor it from the current theme. initView,
 * which both constructors run, must finish before any of these methods.
 */
package com.valbetor.quolib.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class XListViewFooter extends LinearLayout {
    public Context context;
    public LinearLayout footerView;
    public View content;
    public TextView hintText;

    public View lineLeft;
    public View lineRight;


    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }


    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflated without a root, so the layout params are assigned after it is added.
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quo_xlistview_footer, null);
        addView(footerView);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content = footerView.findViewById(R.id.xlistview_footer_content);
        hintText = footerView.findViewById(R.id.xlistview_footer_hint_textview);
        lineLeft = footerView.findViewById(R.id.line_left);
        lineRight = footerView.findViewById(R.id.line_right);

    }

    /**
     * 到底了
     */
    public void showNoMore() {
        hintText.setText(R.string.quo_xlistview_footer_nomore);
        // The side lines stay visible until setState hides them again.
        lineLeft.setVisibility(View.VISIBLE);
        lineRight.setVisibility(View.VISIBLE);
    }

    /**
     * 释放高度
     */
    public void resetContentHeight() {
        // The cast requires the content view's parent in the inflated layout to be a LinearLayout;
        // the margin methods below rely on the same thing.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }

    public void applyTheme() {
        ThemeManager skinManager = app.theme.ThemeManager.getInstance();

        // Colors are looked up for the current theme on each call, so call again after a theme
        // switch.
        content.setBackgroundColor(skinManager.getColor(context, R.attr.com_page_bg, app.ui.UiUtils.getThemeResIdFor(skinManager)));
        hintText.setTextColor(skinManager.getColor(context, R.attr.com_text_color, app.ui.UiUtils.getThemeResIdFor(skinManager)));
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored, e.g. -5 leaves the margin as it was, so this method never
        // sets it below zero.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    /**
     * set footer view state
     */
    public void setState(int state) {
        // Every state value shows the same loading text and hides the side lines that showNoMore
        // displays.
        hintText.setVisibility(View.VISIBLE);

        lineLeft.setVisibility(View.GONE);
        lineRight.setVisibility(View.GONE);
        if (state == 1) {
            hintText.setText(R.string.quo_xlistview_footer_loading);
        } else if (state == 2) {
            hintText.setText(R.string.quo_xlistview_footer_loading);
        } else {
            hintText.setText(R.string.quo_xlistview_footer_loading);
        }
    }
}
