/*
 * Shows one type of portfolio list in a pull-to-refresh list and serves as the view that
 * PtfListPresenter reports into. initData reads the list type from the arguments that newInstance
 * stored. It then builds the presenter and adapter and puts the list into its loading state.
 * onReload asks the presenter for the default sorted list. The presenter answers through
 * showPtfList, refreshComplete or showError, and each of these sets the list state and stops the
 * refresh spinner.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.portfolio.adapters.PtfCardWithIconAdapter;
import com.valbetor.android.valbetor.portfolio.presenter.PtfListPresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfListView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

/**
 * 组合列表页面
 */
public class SquarePtfListFragment extends RefreshStateListFragment implements IPtfListView {

    private PtfListPresenter presenter;
    private PtfCardWithIconAdapter adapter;

    private String ptfType;

    /**
     * The type reaches the fragment only through its arguments, and initData reads the same
     * "ptf_type" key back.
     */
    public static SquarePtfListFragment newInstance(String ptfType) {
        SquarePtfListFragment fragment = new SquarePtfListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ptf_type", ptfType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReload() {
        presenter.fetchDefault(ptfType);
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        if (b != null) {
            ptfType = b.getString("ptf_type");
        }
        // When no type was passed, only an error is logged, so the presenter, adapter and click
        // listener stay unset.
        if (TextUtils.isEmpty(ptfType)) {
            Logger.e(this.getClass().getSimpleName(), "没有传入组合列表类型");
        } else {
            presenter = new PtfListPresenter(baseActivity, this);
            adapter = new PtfCardWithIconAdapter(baseActivity, ptfType, null);
            // The guard stops a second initData call from stacking another empty header on the
            // same list.
            if (listView.getHeaderViewsCount() == 0) {
                //增加头部
                listView.addHeaderView(new View(baseActivity));
            }
            listView.setHeaderDividersEnabled(true);
            listView.setAdapter(adapter);
            listView.setDivider(UIUtils.getDrawable(R.drawable.dividing_shape_rectangle_20px));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    VdsAgent.onItemClick(this, adapterView, view, i, l);
                    // getAdapter returns the adapter that wraps the header, so position i counts
                    // the header. Position 0 gives the header's null data and is skipped, and
                    // position 1 maps to the first portfolio.
                    JFPtfVo vo = (JFPtfVo) listView.getAdapter().getItem(i);
                    if (vo != null) {
                        PtfDetailActivity.launch(baseActivity, vo.getPtfId());
                    }
                }
            });
            this.setListState(BaseStateListFragment.ListState.LOADING);
        }
    }

    @Override
    public void showPtfList(List<JFPtfVo> ptfs) {
        refreshAndLoadView.setRefreshing(false);
        // The presenter sends each non-empty first page here, so the state switches to SUCCESS
        // before the items are swapped in.
        this.setListState(BaseStateListFragment.ListState.SUCCESS);
        adapter.setItems(ptfs);
    }

    @Override
    public void appendPtfList(List<JFPtfVo> ptfs) {

    }

    @Override
    public void refreshComplete() {
        refreshAndLoadView.setRefreshing(false);
        // The presenter calls this when a first-page request returns no portfolios, so the list
        // shows its empty state.
        this.setListState(BaseStateListFragment.ListState.EMPTY);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showError(int code, String error) {
        // The list switches to its error state and stops refreshing before JFUtils.handleError
        // receives the server code and message.
        this.setListState(BaseStateListFragment.ListState.ERROR);
        this.refreshAndLoadView.setRefreshing(false);
        JFUtils.handleError(baseActivity, code, error);
    }
}
