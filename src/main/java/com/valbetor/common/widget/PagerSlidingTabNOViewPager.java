package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title tabs that drives no ViewPager: tapping a tab (or selectTab) marks it selected and
 * tells the ITabSelectedListener its index; the host switches its own pages.
 */
public class PagerSlidingTabNOViewPager extends HorizontalScrollView {

    public interface ITabSelectedListener {
        void onTabSelected(int position);
    }

    private final LinearLayout tabsContainer;
    private final List<TextView> tabViews = new ArrayList<>();
    private ITabSelectedListener tabSelectedListener;
    private int currentPosition;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFFE03C3C;

    public PagerSlidingTabNOViewPager(Context context) {
        this(context, null);
    }

    public PagerSlidingTabNOViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs; the first one starts selected (no callback). */
    public void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        tabViews.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> selectTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        currentPosition = 0;
        updateTabStyles();
    }

    public void setTabSelectedListener(ITabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Selects the tab at position and tells the listener. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        currentPosition = position;
        updateTabStyles();
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }
    }

    public void updateTitle(String title, int position) {
        if (position >= 0 && position < tabViews.size()) {
            tabViews.get(position).setText(title);
        }
    }

    public View getChildView(int position) {
        if (position >= 0 && position < tabViews.size()) {
            return tabViews.get(position);
        }
        return null;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    /** Colour of the unselected tabs. */
    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == currentPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedTextColor : textColor);
            tab.setTypeface(typeface, selected ? Typeface.BOLD : typefaceStyle);
        }
    }
}
