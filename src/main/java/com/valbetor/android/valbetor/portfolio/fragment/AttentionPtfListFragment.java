/*
 * Shows a user's portfolios as a card list inside a loading card that switches between loading,
 * data, empty and error views. The user id comes from the fragment arguments. The presenter
 * fetches with flag "F" and answers through the IPtfListView callbacks, which set the card's state
 * and fill the adapter. The list view is built lazily by the card, and tapping an item opens that
 * portfolio's detail screen. The presenter is detached when the view is destroyed.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.root.widget.NoScrollListView;
import com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfListActivity;
import com.valbetor.android.valbetor.portfolio.adapters.PtfCardAdapter;
import com.valbetor.android.valbetor.portfolio.presenter.PtfListPresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfListView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.BaseLoadingView;
import com.valbetor.android.utils.views.LoadingCard;

import java.util.List;

public class AttentionPtfListFragment extends BaseFragment implements IPtfListView {

    private BaseLoadingView loadingView;

    private ListView listView;

    private long userId;

    private PtfListPresenter presenter;

    private PtfCardAdapter adapter;

    /**
     * Stores the id under the "userId" argument key, which initData reads back, so the key must
     * match in both places.
     */
    public static AttentionPtfListFragment newInstance(long userId) {

        AttentionPtfListFragment fragment = new AttentionPtfListFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter stays null when initData rejected a negative id, so the check avoids
        // detaching nothing.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ptf_card_list_fragment_no_scroll;
    }

    @Override
    protected void initViews(View view) {
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root_view);
        // The card is built with the application context, while the empty view and the click
        // handlers use baseActivity.
        loadingView = new LoadingCard(JFApplication.getApplication()) {
            @Override
            public void loadData() {
                // Reads presenter and userId at call time, so it depends on initData having
                // already created the presenter.
                presenter.fetchByFlag("F", userId);
            }

            @Override
            public View getDataView() {
                // Builds the list only on the first call and returns the same instance afterwards,
                // so the setup and the divider are applied once.
                if (listView == null) {
                    listView = new NoScrollListView(JFApplication.getApplication());
                    initListView();
                    listView.setDivider(UIUtil.getDrawable(R.drawable.dividing_shape_rectangle_10px_f5));
                }
                return listView;
            }

            @Override
            public View getEmptyView() {
                LayoutInflater inflater = LayoutInflater.from(baseActivity);
                // Inflated anew on each call with no parent, so width and height are set
                // explicitly below: full width, content height.
                View emptyView = inflater.inflate(R.layout.no_subcribe_ptf_view, null);
                PartPageEmptyView subcribeView = (PartPageEmptyView) emptyView.findViewById(R.id.subscribe_view);
                subcribeView.setBtnListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The empty view's button opens the portfolio list screen for the same
                        // user, passing an empty string as the third argument.
                        PtfListActivity.launch(baseActivity, userId, "");
                    }
                });
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(lp);
                return emptyView;
            }
        };
        rootView.addView(loadingView);
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // With no arguments userId keeps its default 0, which passes the check below; only a
        // negative id is rejected, and then no presenter or adapter is created.
        if (args != null) {
            userId = args.getLong("userId");
        }
        if (userId < 0) {
            Logger.error(this.getClass().getSimpleName(), "传入的用户id不正确");
        } else {
            presenter = new PtfListPresenter(baseActivity, this);
            // The adapter starts with null items until showPtfList supplies the fetched list.
            adapter = new PtfCardAdapter(baseActivity, null);
            // Relies on listView already existing, and only getDataView creates it.
            listView.setAdapter(adapter);
            loadingView.setState(BaseLoadingView.ViewState.LOADING);
        }
    }

    private void initListView() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setBackgroundColor(UIUtil.parseColor("#ebebeb"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Looks up the tapped row through the list's own adapter by position; a null item
                // opens nothing.
                JFPtfVo ptfVo = (JFPtfVo) listView.getAdapter().getItem(position);
                if (ptfVo != null) {
                    PtfDetailActivity.launch(baseActivity, ptfVo.getPtfId());
                }
            }
        });
    }

    @Override
    public void showPtfList(List<JFPtfVo> ptfList) {
        // Switches the card to its data view before handing the items to the adapter.
        loadingView.setState(BaseLoadingView.ViewState.SUCCESS);
        adapter.setItems(ptfList);
    }

    /**
     * This list has no paging or pull-to-refresh, so this callback and refreshComplete do nothing.
     */
    @Override
    public void appendPtfList(List<JFPtfVo> listData) {}

    @Override
    public void refreshComplete() {}

    @Override
    public void showEmptyView() {
        loadingView.setState(BaseLoadingView.ViewState.EMPTY);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Shows the card's error state, then passes the code and message to the shared error
        // handler.
        loadingView.setState(BaseLoadingView.ViewState.ERROR);
        JFUtils.handleError(baseActivity, errorCode, errorMsg);
    }

    /**
     * Repeats the same fetch as loadData; it does nothing if initData never created a presenter.
     */
    public void reloadData() {
        if (presenter != null) {
            presenter.fetchByFlag("F", userId);
        }
    }

}
