/*
 * Shows two news lists in a ViewSwitcher, chosen by a two-button RadioGroup; despite its name it
 * extends BaseNaviBarActivity. Tab code 10 is the left button, child 0 and the important-news
 * fragment; tab code 11 is the right button, child 1 and the realtime-news fragment. showStep can
 * be called before the views exist: it then only records pendingTab. onContentReady replays that
 * tab once the listener is installed, with autoLoad off so the replay does not load news.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class MarketNewsFragment extends BaseNaviBarActivity {

    /**
     * Found in initViews. showStep treats a null newsSwitcher as "views not ready yet".
     */
    ViewSwitcher newsSwitcher;
    RadioButton leftTab, rightTab;
    RadioGroup tabGroup;

    private ImportantNewsFragment importantFragment;
    private RealtimeNewsFragment realtimeFragment;

    /**
     * Tab code 10 means the left tab and 11 the right tab. It starts on the left tab.
     */
    private int currentTab = 10;

    /**
     * -1 means no tab request is waiting to be replayed.
     */
    private int pendingTab = -1;
    /**
     * Cleared only while a pending tab is replayed, so that switch changes the view without
     * calling loadCurrentNews.
     */
    private boolean autoLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.main_market_news;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.news);

        newsSwitcher = (ViewSwitcher) findViewById(R.id.news_switcher);
        leftTab = (RadioButton) findViewById(R.id.tab_switcher_left);
        rightTab = (RadioButton) findViewById(R.id.tab_switcher_right);
        tabGroup = (RadioGroup) findViewById(R.id.news_tab_switcher);

        // Each fragment is created and placed into its container only when its field is still
        // null.
        if (importantFragment == null) {
            importantFragment = new ImportantNewsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.important_news_fragment,
                    importantFragment).commitAllowingStateLoss();
        }

        if (realtimeFragment == null) {
            realtimeFragment = new RealtimeNewsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.realtime_news_fragment,
                    realtimeFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onContentReady() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.tab_switcher_left:
                        // The short tab-flag drawable marks the chosen tab, and the other tab's
                        // drawables are cleared.
                        leftTab.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                null,
                                getResources().getDrawable(R.drawable.tab_flag_short));
                        rightTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        newsSwitcher.setDisplayedChild(0);
                        currentTab = 10;
                        if (autoLoad) {
                            loadCurrentNews();
                        }
                        break;
                    case R.id.tab_switcher_right:
                        rightTab.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                null,
                                getResources().getDrawable(R.drawable.tab_flag_short));
                        leftTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        newsSwitcher.setDisplayedChild(1);
                        currentTab = 11;
                        if (autoLoad) {
                            loadCurrentNews();
                        }
                        break;
                }
            }
        });

        // Runs after the listener is set, so checking the button updates the drawables, the child
        // and currentTab as well.
        if(pendingTab != -1){
            autoLoad = false;
            showStep(pendingTab);
            autoLoad = true;
            pendingTab = -1;
        }
    }

    /**
     * 加载当前显示的新闻
     */
    public void loadCurrentNews() {
        // Loads only the fragment matching currentTab; any other value does nothing.
        switch (currentTab) {
            case 10:
                if(importantFragment != null) {
                    importantFragment.loadNews();
                }
                break;
            case 11:
                if(realtimeFragment != null) {
                    realtimeFragment.loadNews();
                }
                break;
        }
    }

    public void showStep(int index){
        // An earlier request that is still pending is not overwritten.
        if(pendingTab == -1){
            pendingTab = index;
        }
        // Before initViews the tab is only recorded. Once the views exist, checking a button leads
        // the listener to perform the switch.
        if (newsSwitcher != null) {
            switch (index) {
                case 10:
                    leftTab.setChecked(true);
                    break;
                case 11:
                    rightTab.setChecked(true);
                    break;
            }
        }
    }
}
