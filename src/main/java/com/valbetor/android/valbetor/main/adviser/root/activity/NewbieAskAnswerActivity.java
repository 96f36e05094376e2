package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.fragment.NewbieAskAnswerFragment2;
import com.valbetor.android.valbetor.main.adviser.root.fragment.NewbieAskAnswerMyFragment;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A for users: the square's answered questions at index 0 and the user's own questions at
 * index 1. The "initial_tag" extra picks the page shown first (1 after asking, or from a push
 * about the user's question). It uses the two-tab layout of the attention screen.
 */
public class NewbieAskAnswerActivity extends BaseActivity {

    private List<BaseFragment> fragments;
    private int[] titles = {R.string.tab_square_ask_answer, R.string.tab_my_ask_answer};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        int initialTag = getIntent().getIntExtra("initial_tag", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.attention_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        fragments = new ArrayList<BaseFragment>();
        fragments.add(new NewbieAskAnswerFragment2());
        fragments.add(new NewbieAskAnswerMyFragment());

        ViewPager viewPager = (ViewPager) findViewById(R.id.attention_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.attention_tablayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(initialTag == 1 ? 1 : 0);
    }
}
