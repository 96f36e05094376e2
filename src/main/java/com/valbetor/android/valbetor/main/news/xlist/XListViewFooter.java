/*
 * Footer row for XListView, holding a hint text between two lines. XListView expresses the pull-up
 * gesture as the bottom margin of the inner content view, which it reads and writes through
 * getBottomMargin and setBottomMargin. setState shows the hint with the lines hidden, while
 * showNoMore shows the no-more text with both lines. applyTheme sets the content background from
 * ThemeManager.
 */
package com.valbetor.android.valbetor.main.news.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

public class XListViewFooter extends LinearLayout {
    private Context context;

    private LinearLayout rootView;
    private View contentView;
    private View leftLine;
    private View rightLine;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public void setState(int state) {
        // Every state hides the side lines that showNoMore shows, so calling setState after
        // showNoMore brings back the plain hint.
        hintView.setVisibility(VISIBLE);
        leftLine.setVisibility(GONE);
        rightLine.setVisibility(GONE);
        if(state == STATE_READY) {
            hintView.setText(R.string.xlistview_footer_loading);
        }
        else if (state == STATE_LOADING) {
            hintView.setText(R.string.xlistview_footer_loading);
        }
        else {
            hintView.setText(R.string.xlistview_footer_loading);
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored and the previous margin is kept, so this method never sets a
        // margin below 0.
        if (height < 0) return;
        LinearLayout.LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void showNoMore() {
        hintView.setText(R.string.xlistview_footer_nomore);
        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(VISIBLE);
    }

    /**
     * Returns the content view to wrapping its children.
     */
    public void resetContentHeight() {
        LinearLayout.LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so its root's layout params are not applied.
        // Explicit full-width, wrap-height params are therefore set after it is added.
        rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(rootView);
        rootView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = rootView.findViewById(R.id.xlistview_footer_content);
        hintView = (TextView) rootView.findViewById(R.id.xlistview_footer_hint_textview);
        leftLine = rootView.findViewById(R.id.line_left);
        rightLine = rootView.findViewById(R.id.line_right);
    }

    public void applyTheme() {
        ThemeManager manager = ThemeManager.getInstance();
        contentView.setBackgroundColor(manager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG_COLOR));
    }
}
