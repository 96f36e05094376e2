/*
 * Hosts the news section: a ViewPager of five child fragments with a TabLayout bound to it.
 * initViews builds the children in a fixed order, gives the pager adapter titles from
 * news_tab_titles, then links the tabs. Tab clicks go through selectTab, which calls the matching
 * child's if-empty loading method and records currentTab for refreshCurrent. Tab widths and
 * background, and the page and divider colors, follow the theme through tintTabs and updateTheme,
 * both of which need the views assigned in initViews.
 */
package com.valbetor.android.valbetor.main.news.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.news.adaptor.NewsPagerAdapter;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment3 extends BaseFragment {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Kept as fields so selectTab and refreshCurrent can call each child directly, and so
     * initFragments can reuse them when the view is rebuilt.
     */
    private TopRatedNewsFragment topRatedFragment;
    private OptionalNewsFragment optionalFragment;
    private GeLongHuiNewsFragment geLongHuiFragment;
    private News7X24Fragment news7x24Fragment;
    private GeLongHuiNewsFragment geLongHuiUnreadFragment;
    private TabLayout tabLayout;
    private RelativeLayout contentLayout;
    private View tabLineView;

    /**
     * 当前激活的tab页
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    protected void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.news_tab_view_pager);

        initFragments();

        // Tab titles come from a string array whose order must match the fragment order set in
        // initFragments.
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.news_tab_titles));
        viewPager.setAdapter(adapter);
        // A limit of five on each side keeps all five pages alive, so switching tabs does not
        // destroy a child and its list.
        viewPager.setOffscreenPageLimit(5);

        bindTabClicks(view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.news_pager_content);
        tabLineView = view.findViewById(R.id.news_tab_line);


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void bindTabClicks(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.news_pager_tabs_2);
        // Tabs are created from the pager adapter here, so the tab count the loop below walks
        // depends on the adapter set earlier.
        tabLayout.setupWithViewPager(viewPager);
        tintTabs(tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                // A missing tab ends the loop, so later tabs get no click handler.
                break;
            }

            Class<?> c = tab.getClass();
            try {
                // Reads the view field of the material Tab to reach the tab's
                // view. If the field is missing, the exception is caught and that tab gets no
                // click handler.
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View tabView = (View) field.get(tab);
                if (tabView == null) {
                    // A null view returns from the whole method, leaving this tab and all later
                    // ones without a click handler.
                    return;
                }

                // The tag carries the tab index into the listener, which reads it back and passes
                // it to selectTab.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = (Integer) v.getTag();
                        selectTab(index);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param tabIndex tab下标
     */
    private void selectTab(int tabIndex) {
        // Indices follow the order in initFragments: 0 TopRatedNewsFragment, 1
        // OptionalNewsFragment, 2 GeLongHuiNewsFragment with header, 3 News7X24Fragment, and any
        // other index the GeLongHuiNewsFragment without header.
        currentTab = tabIndex;
        if (tabIndex == 0) {
            topRatedFragment.loadIfEmpty();
        } else if (tabIndex == 1) {
            optionalFragment.refreshIfEmpty();
        } else if (tabIndex == 2) {
            geLongHuiFragment.reloadIfEmpty();
        }else if(tabIndex == 3){
            news7x24Fragment.refreshIfEmpty();
        } else{
            geLongHuiUnreadFragment.reloadIfEmpty();
        }
    }

    /**
     * Both branches end in OptionalNewsFragment.refreshData, because its onRefresh delegates to
     * it; other tabs are not refreshed here.
     */
    public void refreshCurrent() {
        if (optionalFragment != null) {
            if (currentTab == 1) {
                optionalFragment.refreshData();
            } else {
                optionalFragment.onRefresh();
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Existing child instances are kept and only the list is rebuilt, so calling this again adds
     * no duplicates and drops no loaded data. The add order fixes each child's tab index.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        if (topRatedFragment == null) {
            topRatedFragment = TopRatedNewsFragment.newInstance();
        }
        if (optionalFragment == null) {
            optionalFragment = OptionalNewsFragment.newInstance();
        }
        if (geLongHuiFragment == null) {
            geLongHuiFragment = GeLongHuiNewsFragment.newInstance();
            geLongHuiFragment.setHasHeader(true);
        }
        if(geLongHuiUnreadFragment == null){
            geLongHuiUnreadFragment = GeLongHuiNewsFragment.newInstance();
            geLongHuiUnreadFragment.setHasHeader(false);
        }
        if(news7x24Fragment == null){
            news7x24Fragment = News7X24Fragment.newInstance();
        }

        fragments.add(topRatedFragment);
        fragments.add(optionalFragment);
        fragments.add(geLongHuiFragment);
        fragments.add(news7x24Fragment);
        fragments.add(geLongHuiUnreadFragment);
    }

    /**
     * 设置tabTitle的宽度和tab的背景色
     */
    public void tintTabs(final TabLayout tabLayout) {
        // Posted so it runs after the tab strip has been laid out; the first child of the
        // TabLayout is taken as the strip holding one view per tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // Reaches the private textView field of each tab view. If it is missing,
                        // the loop stops and later tabs keep their default width.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is removed and the tab is sized to its text width. If layout has
                        // not set a width yet, measure(0, 0) measures the text with unspecified
                        // specs, giving its natural width.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        tabView.setLayoutParams(params);
                        // Each tab gets the themed tab background here, which is why updateTheme
                        // calls this method again.
                        tabView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reapplies tab sizing and colors; unselected text uses the theme color while selected
        // text always uses main_color.
        tintTabs(tabLayout);
        int backGroundColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        contentLayout.setBackgroundColor(backGroundColor);

        int color = themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_NORMAL_TEXT_COLOR);
        int selectedColor = getContext().getResources().getColor(R.color.main_color);
        tabLayout.setTabTextColors(color, selectedColor);

        int lineColor = themeManager.getThemeColor(getContext(), ThemeItems.NEWS_LINE);
        tabLineView.setBackgroundColor(lineColor);

    }
}
