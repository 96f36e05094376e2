/*
 * Builds a tabbed news screen with one NewsFragment2 page per title in the news_tab_titles string
 * array, each given the URL that getPageUrl returns for its index. The view pager and tab row are
 * tied together through the adapter. A WebPageScrollEvent of type 2 from a page turns pager
 * swiping off or on, and selecting a tab turns it back on.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFViewPager;
import com.valbetor.android.valbetor.main.user.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.user.event.WebPageScrollEvent;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsMainFragment extends BaseFragment {
    private TabLayout tabLayout;
    private JFViewPager viewPager;
    private NewsListAdapter adapter;
    private String[] titles;
    /**
     * Pages are added in title order, so position i in the adapter matches titles[i].
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            // Turning swiping back on here keeps a page that switched it off from locking it for
            // the other tabs.
            viewPager.setScanScroll(true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.news_list_main_view;
    }

    @Override
    protected void initViews(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.news_tab);
        viewPager = (JFViewPager) rootView.findViewById(R.id.news_view_Pager);
        titles = getResources().getStringArray(R.array.news_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            fragments.add(NewsFragment2.newInstance(getPageUrl(i)));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        adapter = new NewsListAdapter(getChildFragmentManager(),titles,fragments);
        // Keeps up to three pages on each side of the current one alive, so their web views are
        // not rebuilt when the user swipes back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * EventBus calls this on the main thread for a registered subscriber, and other event types
     * are ignored.
     */
    public void onEventMainThread(WebPageScrollEvent event){
        if(event.eventType==2){
            if(event.eventSubType==0){
                viewPager.setScanScroll(false);
            }else{
                viewPager.setScanScroll(true);
            }
        }
    }

    /**
     * Indices 0 to 3 map to fixed page URLs, and any other index gives an empty string.
     */
    private String getPageUrl(int index){
        String url;
        switch (index){
            case 0:
                url = "http://10.1.2.76:3334/#/information/news";

                break;
            case 1:
                url = "http://10.1.2.76:3334/#/information/selected?userId=10013&sessionId=";
                break;
            case 2:
                url = "http://10.1.2.76:3334/#/information/guru-club";
                break;
            case 3:
                url = "http://10.1.2.76:3334/#/information/7x24";
                break;
            default:
                url = "";

        }
        return url;
    }
}
