/*
 * Shows two fragment pages in a ViewPager under a two-title header, where each title has an
 * underline flag, and keeps the header in step with the selected page. The currentPage field holds
 * the selected index. Swipes update it through the page-change listener, and header clicks set it
 * and move the pager, which reports the change through the same listener. showLoading reads
 * currentPage to recolour the titles and toggle the flags, so it has to run after currentPage
 * changes. The adapter serves the fragments from pageFragments, so the list order fixes each
 * page's index.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.AdviserBestViewPointFragment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.BestViewPointFragment;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：最优观点列表界面
 */
public class BestViewPointListActivity extends BaseTitleBarActivity {

    private TextView adviserTitle;
    private TextView bestPointTitle;
    private View bestPointFlag;
    private View adviserFlag;

    private BestPointPagerAdapter pagerAdapter;
    private List<BaseFragment> pageFragments;

    private ViewPager answerPager;

    /**
     * Selected page index: 0 is BestViewPointFragment and 1 is AdviserBestViewPointFragment;
     * showLoading renders the header from it.
     */
    private int currentPage = 0;

    /**
     * 启动
     */
    public static void launch(Context context) {
        // Takes no extras, so the screen always opens on page 0.
        context.startActivity(new Intent(context, BestViewPointListActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_best_view_point_list;
    }

    @Override
    protected void initViews() {
        adviserFlag = findViewById(R.id.adviser_best_view_point_flag);
        bestPointFlag = findViewById(R.id.best_view_point_flag);
        bestPointTitle = (TextView) findViewById(R.id.best_view_point_title);
        adviserTitle = (TextView) findViewById(R.id.adviser_best_view_point_title);

        // Answer Pager
        answerPager = (ViewPager) findViewById(R.id.best_point_answer_pager);
        // The order of this list sets the page indices that the click handlers and showLoading
        // hard-code as 0 and 1, so reordering it means changing those too.
        pageFragments = new ArrayList<>();
        pageFragments.add(new BestViewPointFragment());
        pageFragments.add(new AdviserBestViewPointFragment());

        pagerAdapter = new BestPointPagerAdapter(getSupportFragmentManager());
        answerPager.setAdapter(pagerAdapter);
        answerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assigned before showLoading, because showLoading styles the header from this
                // field rather than from the position argument.
                currentPage = position;
                showLoading();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Paints the header for the starting page before any selection event arrives.
        showLoading();
        answerPager.setCurrentItem(currentPage);
        findViewById(R.id.adviser_best_view_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the header is restyled when onPageSelected reports the new
                // page.
                currentPage = 1;
                answerPager.setCurrentItem(currentPage);
            }
        });
        findViewById(R.id.best_view_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 0;
                answerPager.setCurrentItem(currentPage);
            }
        });

    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        titleBar.setTitleTxt(R.string.best_viewpoint);
    }

    @Override
    public void updateTheme() {
    }


    /**
     * Inner, non-static class so it can read the activity's pageFragments; getItem returns the
     * instances built in initViews, and getCount follows the list size, which is 2 here.
     */
    class BestPointPagerAdapter extends FragmentPagerAdapter {

        public BestPointPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

    }

    /**
     * Restyles the header for currentPage and starts no loading; the selected title gets
     * main_color and a visible flag, and the other gets main_black_color and a hidden flag.
     */
    private void showLoading() {
        // Only 0 selects the first style; every other value, such as 1, falls to the adviser
        // style.
        if (currentPage == 0) {
            bestPointTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            adviserTitle.setTextColor(ContextCompat.getColor(this, R.color.main_black_color));
            bestPointFlag.setVisibility(View.VISIBLE);
            adviserFlag.setVisibility(View.GONE);
        } else {
            bestPointTitle.setTextColor(ContextCompat.getColor(this, R.color.main_black_color));
            adviserTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            bestPointFlag.setVisibility(View.GONE);
            adviserFlag.setVisibility(View.VISIBLE);
        }

    }

}
