/*
 * Shows a two-tab page of recommended and followed content in a ViewPager driven by a sliding tab
 * strip. The title text opens MessageActivity, and a floating button opens EditViewPointActivity.
 * initView builds the title list and the fragment list in matching order and hands both to the
 * pager adapter.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.find.R;
import com.valbetor.find.adapter.UserInfoPagerAdapter;
import com.valbetor.find.fragment.NiuFollowFragment;
import com.valbetor.find.fragment.NiuRecommendFragment;
import com.valbetor.msg.activity.MessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛圈首页
 */
public class NiuSayActivity extends BaseTitleActivity {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public UserInfoPagerAdapter pagerAdapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, NiuSayActivity.class));
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_niu_say;
    }

    @Override
    public void onTitleTextClick() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.find_niu_say_title);

        titleBar.setRightBtnIcon(R.drawable.ic_message_w);
        setStatusBar(false);
        setTitleBarStyle();

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        // The two lists are built in matching order so each title lines up with its fragment.
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.find_niu_recommend_label));
        titles.add(getString(R.string.find_niu_follow_label));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NiuRecommendFragment.newInstance());
        fragments.add(NiuFollowFragment.newInstance());

        pagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // With an offscreen limit of 1 and only two pages, the neighbouring tab stays alive, so
        // switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(1);
        // setViewPager comes after setAdapter because the tab strip builds its tabs from the
        // adapter's page titles.
        tabLayout.setViewPager(viewPager);

        findViewById(R.id.fabPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NiuSayActivity.this, EditViewPointActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateTheme() {

    }
}
