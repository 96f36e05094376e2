/*
 * Lists a given user's portfolios as cards, loaded through `PtfListPresenter`, which reports back
 * through the `IPtfListView` callbacks here. `newInstance` stores the user id under "userId".
 * `initData` reads it back, chooses the empty-state text by whether it is the current user and
 * whether that user is an adviser, and creates the presenter and adapter. `onReload` asks the
 * presenter for flag "A". Tapping a card opens that portfolio's detail screen.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.portfolio.adapters.PtfCardAdapter;
import com.valbetor.android.valbetor.portfolio.presenter.PtfListPresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfListView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class SomeonePtfListFragment extends RefreshStateListFragment implements IPtfListView {

    private PtfListPresenter presenter;
    private PtfCardAdapter adapter;

    private long userId;

    /**
     * Stores the id in the arguments so that `initData` can find it; a fragment created without it
     * reads 0.
     */
    public static SomeonePtfListFragment newInstance(long userId) {
        SomeonePtfListFragment fragment = new SomeonePtfListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null when `initData` returned early for a negative id.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected void onReload() {
        // Results come back through `showPtfList`, `refreshComplete` or `showError`.
        presenter.fetchByFlag("A", userId);
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, `userId` stays 0, which passes the check below.
            userId = bundle.getLong("userId");
        }

        // A negative id only logs and returns, so no presenter or adapter is created.
        if (userId < 0) {
            Logger.e(getClass().getSimpleName(), "传入的用户id不正确");
            return;
        }

        if (JFUtils.isCurrentUser(userId)) {
            if (JFUtils.isAdviser()) {
                setEmptyText(UIUtil.getString5(R.string.ptf_list_empty_for_adviser));
            } else {
                setEmptyText(UIUtil.getString5(R.string.ptf_list_empty_for_me));
            }
        } else {
            setEmptyText(UIUtil.getString5(R.string.ptf_list_empty_for_other));
        }

        presenter = new PtfListPresenter(baseActivity, this);
        adapter = new PtfCardAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        listView.setDivider(UIUtil.getDrawable(R.drawable.dividing_shape_rectangle_20px));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null item is ignored; otherwise the portfolio's id opens its detail screen.
                JFPtfVo vo = (JFPtfVo) listView.getAdapter().getItem(position);
                if (vo != null) {
                    PtfDetailActivity.launch(baseActivity, vo.getPtfId());
                }
            }
        });
    }

    @Override
    public void showPtfList(List<JFPtfVo> vo) {
        refreshAndLoadView.setRefreshing(false);
        setListState(BaseStateListFragment.ListState.SUCCESS);
        adapter.setItems(vo);
    }


    @Override
    public void appendPtfList(List<JFPtfVo> vo) {

    }

    @Override
    public void refreshComplete() {
        refreshAndLoadView.setRefreshing(false);
        setListState(BaseStateListFragment.ListState.EMPTY);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Shows the ERROR state and passes the code and message to `JFUtils.handleError`.
        refreshAndLoadView.setRefreshing(false);
        setListState(BaseStateListFragment.ListState.ERROR);
        JFUtils.handleError(baseActivity, errorCode, errorMsg);
    }

    /**
     * Guards against being called while `refreshAndLoadView` is not set.
     */
    public void stopRefresh2() {
        if (refreshAndLoadView != null) {
            refreshAndLoadView.stopRefresh();
        }
    }

}
