/*
 * Runnable that gives every tab of a TabLayout the themed adviser_top_tab background from the
 * activity's ThemeManager, treating the layout's first child as the tab strip; both fields must be
 * set before it runs.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetor.android.valbetor.R;

class TabChildBackgroundTask implements Runnable {
    TabLayout tabLayout;
	AdviserActivity3 activity;


    @Override
    public void run() {
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            tabView.setBackground(activity.themeManager.getThemeDrawable(activity.mActivity, R.attr.adviser_top_tab));
            tabView.invalidate();
        }
    }
}
