/*
 * Hosts a two-page pager with tabs: RecommendFragment is the first page and MyAttentionFragment
 * the second. onCreate reads the starting tab from the "type" extra and then builds the toolbar,
 * pager, fragments and tabs in a fixed order. The tab strip is reached by reflection, both to give
 * every tab an equal width with side margins and to route tab clicks to the pager. onResume and
 * the adviser events call into the recommend fragment so that its list and attention marks stay
 * current while this screen is open.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AttentionPagerAdapter;
import com.valbetor.android.valbetor.main.adviser.root.fragment.MyAttentionFragment;
import com.valbetor.android.valbetor.main.adviser.root.fragment.RecommendFragment;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RecommendFragment recommendFragment;
    private MyAttentionFragment myAttentionFragment;

    /**
     * Pages handed to the pager adapter. initFragments fills it in order, recommend first, so page
     * 0 is recommend and page 1 is my attention.
     */
    private List<BaseFragment> fragments;
    /**
     * Starting tab taken from the "type" extra. It is also checked in onEventMainThread, so
     * attention updates reach the recommend list only when the screen was opened on tab 0.
     */
    private int tabType;

    /**
     * Passes the tab index as the "type" extra. Callers use 0 for the recommend tab and any other
     * value selects the second tab in initTabs.
     */
    public static void start(Context context, int tabType){
        Intent i=new Intent(context,AttentionActivity.class);
        i.putExtra("type",tabType);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // When the extra is missing, the default 0 opens the recommend tab.
        tabType = getIntent().getIntExtra("type",0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the cursor is anything but -1, it is reset to -1 before reloading, so the list is
        // fetched again from its start each time the screen resumes. A cursor already at -1 causes
        // no reload.
        if (null != recommendFragment) {
            if (-1 != recommendFragment.pageCursor) {
                recommendFragment.pageCursor = -1;
                recommendFragment.loadRecommendedAdvisers();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.attention_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through onBackPressed, so toolbar back and hardware back both end in
                // finish().
                onBackPressed();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.attention_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.attention_tablayout);
        // The adapter is set only after this call and after initFragments, because the pager pages
        // need the list built first.
        tabLayout.setupWithViewPager(viewPager);
        initFragments();
        viewPager.setAdapter(new AttentionPagerAdapter(mActivity, getSupportFragmentManager(), fragments));
        // The raw tabType is used as the page index here, while initTabs maps tabType to tab 0 or
        // 1.
        viewPager.setCurrentItem(tabType);
        // Runs last because getTabAt needs the tabs that exist once the adapter is in place.
        initTabs();
    }

    private void initTabs() {
        setTabMargins(tabLayout,30,30);
        // Only 0 picks the first tab; any other value, for example 5, selects tab 1.
        if(tabType == 0){
            tabLayout.getTabAt(0).select();
        }else {
            tabLayout.getTabAt(1).select();
        }
        // Each tab view's click handling is replaced with one that switches the pager by index.
        // The private field "view" is read by reflection. If reading it throws, the exception is
        // printed and the next tab is tried. A null tab or null view ends the loop.
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }

            Field mViewField;
            Class<? extends TabLayout.Tab> tabClass= tab.getClass();
            View mView;
            try{
                mViewField = tabClass.getDeclaredField("view");
                mViewField.setAccessible(true);
                mView = (View)mViewField.get(tab);
                if (mView == null) {
                    break;
                }
                // The index is stored on the view because the loop variable i is not effectively
                // final, so the anonymous listener cannot capture it. The listener reads it back
                // from the tag.
                mView.setTag(i);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int i = (Integer) v.getTag();
                        switchPage(i);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private void switchPage(int i) {
        viewPager.setCurrentItem(i);
    }

    private void initFragments() {
        // Called only from onCreate, when both fields are still null, so each fragment is created
        // once and added in this order.
        fragments = new ArrayList<BaseFragment>();
        if (recommendFragment == null){
            recommendFragment = new RecommendFragment();
            fragments.add(recommendFragment);
        }
        if (myAttentionFragment == null){
            myAttentionFragment = new MyAttentionFragment();
            fragments.add(myAttentionFragment);
        }
    }
    /**
     * Every child of the "slidingTabIndicator" layout gets an equal share of the strip (width 0,
     * weight 1), no padding, and the given side margins. Dips are converted with the system
     * display metrics, so 30 dip at density 2.0 gives 60 px on each side.
     */
    public void setTabMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    /**
     * After the default back handling, finish() is called explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onEventMainThread(AdviserEvent event) {
        // Only events with subtype 0 act, and only when the screen opened on tab 0. Type 14 marks
        // the adviser "Y" in the recommend list and type 12 marks it "N". Other types are ignored.
        if (event.eventType == 14) {
            if (event.eventSubType == 0 && tabType == 0) {
                recommendFragment.updateAttentionState("Y", event.adviserId);
            }
        } else if (event.eventType == 12) {
            if (event.eventSubType == 0 && tabType == 0) {
                recommendFragment.updateAttentionState("N", event.adviserId);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
