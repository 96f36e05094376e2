/*
 * Screen that shows four portfolio ranking tabs above a ViewPager with one page per ranking.
 * initViews binds the views, creates a presenter and asks it to load the rankings. The presenter
 * answers through the ISquarePtfListView callbacks, and showRankList fills the tabs and builds one
 * SquarePtfListFragment per rank. Tapping a tab moves the pager, and each page change checks the
 * matching tab through showStep, so tab i and page i stay tied to the same rank.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.PtfRank;
import com.valbetor.android.valbetor.portfolio.adapters.SquarePtfListAdapter;
import com.valbetor.android.valbetor.portfolio.fragment.SquarePtfListFragment;
import com.valbetor.android.valbetor.portfolio.presenter.SquarePtfListPresenter;
import com.valbetor.android.valbetor.portfolio.view.ISquarePtfListView;
import com.valbetor.android.valbetor.portfolio.widget.PtfRankInfoView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimplePagerListener;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场组合榜单模块 - 主界面
 */
public class SquarePtfListActivity extends BaseNaviBarActivity implements ISquarePtfListView {

    @InjectView(R.id.ptf_rank_one)
    PtfRankInfoView mPtfRankOne;
    @InjectView(R.id.ptf_rank_two)
    PtfRankInfoView mPtfRankTwo;
    @InjectView(R.id.ptf_rank_three)
    PtfRankInfoView mPtfRankThree;
    @InjectView(R.id.ptf_rank_four)
    PtfRankInfoView mPtfRankFour;
    @InjectView(R.id.square_ptf_list_pager)
    ViewPager mSquarePtfListPager;

    private SquarePtfListPresenter presenter;

    /**
     * Starts this screen with an Intent that carries no extras. The screen loads its own data once
     * its views are set up.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SquarePtfListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_ptf_list;
    }

    @Override
    protected void initViews() {
        // Injection must run first, because every later line uses the bound fields.
        ButterKnife.inject(this);
        presenter = new SquarePtfListPresenter(mActivity, this);
        headNaviBar.setTvCenterText(R.string.activity_title_ptf_ranking);

        // A limit of 3 keeps the current page plus three neighbours alive, which covers all four
        // ranking pages.
        mSquarePtfListPager.setOffscreenPageLimit(3);
        presenter.loadRanking();
        // The first tab is checked before any ranking has arrived.
        showStep(0);
    }

    /**
     * The null check covers a destroy that happens before initViews assigned the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Maps each tab id to a pager position from 0 to 3. The checked state is not set here; the
     * page listener added in showRankList sets it once the pager switches.
     */
    @OnClick({R.id.ptf_rank_one, R.id.ptf_rank_two, R.id.ptf_rank_three, R.id.ptf_rank_four})
    public void onRankClicked(View v) {
        switch (v.getId()) {
            case R.id.ptf_rank_one:
                mSquarePtfListPager.setCurrentItem(0);
                break;
            case R.id.ptf_rank_two:
                mSquarePtfListPager.setCurrentItem(1);
                break;
            case R.id.ptf_rank_three:
                mSquarePtfListPager.setCurrentItem(2);
                break;
            case R.id.ptf_rank_four:
                mSquarePtfListPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void showRankList(List<PtfRank> rankList) {
        if (rankList != null && rankList.size() == 4) {
            mPtfRankOne.setInfo(rankList.get(0));
            mPtfRankTwo.setInfo(rankList.get(1));
            mPtfRankThree.setInfo(rankList.get(2));
            mPtfRankFour.setInfo(rankList.get(3));

            // Fragment i is built from the same list item as tab i, so pager position i matches
            // tab i.
            List<Fragment> fragmentList = new ArrayList<>();
            for (PtfRank rank : rankList) {
                fragmentList.add(SquarePtfListFragment.newInstance(rank.type));
            }
            // The adapter takes the fragments in list order and uses the activity's fragment
            // manager.
            SquarePtfListAdapter adapter = new SquarePtfListAdapter(mFragmentManager, fragmentList);
            mSquarePtfListPager.setAdapter(adapter);
            // Re-checks the tab for the selected page. This covers both swipes and the
            // setCurrentItem calls in onRankClicked.
            mSquarePtfListPager.addOnPageChangeListener(new SimplePagerListener(){
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    showStep(position);
                }
            });
        }
    }

    /**
     * Errors and loading state from the presenter go to the shared JFUtils helper and the base
     * activity's wait dialog.
     */
    @Override
    public void showError(int errCode, String errMsg) {
        JFUtils.showError(mActivity, errCode, errMsg);
    }

    @Override
    public void showLoading(boolean isSubmit) {
        showWaitDialog(isSubmit);
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    /**
     * Checks exactly one of the four tabs and clears the other three. A step outside 0 to 3
     * matches no case and changes nothing.
     */
    private void showStep(int step) {
        switch (step) {
            case 0:
                mPtfRankOne.setChecked(true);
                mPtfRankTwo.setChecked(false);
                mPtfRankThree.setChecked(false);
                mPtfRankFour.setChecked(false);
                break;
            case 1:
                mPtfRankOne.setChecked(false);
                mPtfRankTwo.setChecked(true);
                mPtfRankThree.setChecked(false);
                mPtfRankFour.setChecked(false);
                break;
            case 2:
                mPtfRankOne.setChecked(false);
                mPtfRankTwo.setChecked(false);
                mPtfRankThree.setChecked(true);
                mPtfRankFour.setChecked(false);
                break;
            case 3:
                mPtfRankOne.setChecked(false);
                mPtfRankTwo.setChecked(false);
                mPtfRankThree.setChecked(false);
                mPtfRankFour.setChecked(true);
                break;
        }
    }
}
