/*
 * Shows a pull-to-refresh, load-more list of rewards for one viewpoint, with RewardListAdapter for
 * rows and RewardPresenter for loading. initData reads the viewpoint id and reward type from the
 * arguments, builds the presenter and an empty adapter, and starts in the LOADING state. Reloads
 * request from id 0, while createLoadingPage requests from the last shown reward id.
 * onRewardsLoaded replaces the rows and onMoreRewardsLoaded appends them; both then hand the day
 * totals to the adapter.
 */
package com.valbetor.android.valbetor.common.root.fragment;

import android.os.Bundle;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.adapter.RewardListAdapter;
import com.valbetor.android.valbetor.common.root.presenter.RewardPresenter;
import com.valbetor.android.valbetor.common.root.view.IRewardListView;
import com.valbetor.android.valbetor.common.root.vo.DayReward;
import com.valbetor.android.valbetor.common.root.vo.UserReward;
import com.valbetor.android.valbetor.common.root.widget.FullPageEmptyView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class RewardListFragment extends RefreshStateListFragment implements IRewardListView {
    private String viewpointId;
    private String rewardType;
    private RewardPresenter presenter;
    private RewardListAdapter adapter;
    private FullPageEmptyView emptyView;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation; initData reads them
     * back under the same keys.
     */
    public static RewardListFragment newInstance(String viewpointId, String rewardType) {
        RewardListFragment fragment = new RewardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_viewpoint_id", viewpointId);
        bundle.putString("extra_reward_type", rewardType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReload() {
        // 0 is also what getLastRewardId returns for an empty list.
        presenter.loadRewardList(0);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys become empty strings. With no arguments at all, the fields stay null
            // and the presenter is given the text "null".
            viewpointId = bundle.getString("extra_viewpoint_id", "");
            rewardType = bundle.getString("extra_reward_type", "");
        }
        setLoadMoreEnabled(true);
        presenter = new RewardPresenter(baseActivity, this, "REWD002", "" + viewpointId);
        listView.setHeaderDividersEnabled(true);
        // The adapter starts with no rows; data arrives later through setItems and addItems.
        adapter = new RewardListAdapter(baseActivity, null);
        listView.setDividerHeight(UIUtil.dpToPx(0.5f));
        listView.setAdapter(adapter);
        refreshAndLoadView.setBackgroundResource(R.color.transparent);
        setEmptyText(UIUtil.getString5(R.string.reward_list_empty));
        setListState(BaseStateListFragment.ListState.LOADING);
    }

    @Override
    protected View getEmptyView2() {
        FullPageEmptyView.Builder builder = new FullPageEmptyView.Builder(baseActivity);
        builder.setIcon(R.drawable.empty_page_icon)
                .setSubtitle(getString(R.string.reward_list_empty))
                .setExtra(getString(R.string.reward_list_empty_note), null);
        emptyView = builder.build();
        emptyView.setIconTopMargin();
        return emptyView;
    }

    @Override
    protected boolean createLoadingPage() {
        // Requests rewards from the last shown reward id, which is 0 with no rows, before the base
        // class builds the loading page.
        presenter.loadRewardList(adapter.getLastRewardId());
        return super.createLoadingPage();
    }

    @Override
    public void onRewardsLoaded(List<UserReward> userRewards, List<DayReward> dayRewards) {
        refreshAndLoadView.setRefreshing(false);
        setListState(BaseStateListFragment.ListState.SUCCESS);
        // Rows must be set before the totals. setItems discards held day totals when the new list
        // is non-empty, so the reverse order would lose the totals just added.
        adapter.setItems(userRewards);
        adapter.appendDayRewards(dayRewards);
    }

    @Override
    public void onMoreRewardsLoaded(List<UserReward> userRewards, List<DayReward> dayRewards) {
        refreshAndLoadView.setLoading(false);
        setListState(BaseStateListFragment.ListState.SUCCESS);
        // Appending rows keeps the held totals. appendDayRewards then drops a repeated first date
        // before adding the new ones.
        adapter.addItems(userRewards);
        adapter.appendDayRewards(dayRewards);
    }

    @Override
    public void onError(int errorCode, String msg) {
        JFUtils.handleError(baseActivity, errorCode, msg);
        setListState(BaseStateListFragment.ListState.ERROR);
    }

    @Override
    public void showProgress() {
        setListState(BaseStateListFragment.ListState.EMPTY);
    }

    @Override
    public void dismissProgress() {
        refreshAndLoadView.setLoading(false);
        // Ends a load-more attempt without changing the rows and shows a toast that there is no
        // more data.
        CommonUtils.showToast(baseActivity, R.string.no_more_data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is still null if initData never ran, hence the check before detaching.
        if (presenter != null)
            presenter.detach();
    }
}
