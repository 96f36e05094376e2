package com.valbetor.find.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.find.activity.CreatePortfolioActivity;
import com.valbetor.find.adapter.PortfolioRecyclerAdapter;
import com.valbetor.find.presenter.PtfListPresenter;
import com.valbetor.find.view.IPtfListView;
import com.valbetor.find.vo.JFPtfVo;

import java.util.List;

import app.ui.ToastHelper;
import app.user.UserSession;

/**
 * A page of the portfolio screen (AdviserActivity): the square's portfolios (type "ptf", sorted
 * as the screen's sort columns ask), or with type "my" the user's own, with a create button.
 * Loaded through PtfListPresenter.
 */
public class PortfolioFragment extends BaseFragment implements IPtfListView, SwipeRefreshLayout.OnRefreshListener {

    private String type = "ptf";
    private int sort = 2;
    private String sortDir = "D";
    private PtfListPresenter presenter;
    private PortfolioRecyclerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_portfolio;
    }

    @Override
    protected void initView(View view) {
        View createButton = view.findViewById(R.id.my_portfolio_btn_create);
        createButton.setVisibility("my".equals(type) ? View.VISIBLE : View.GONE);
        createButton.setOnClickListener(v -> CreatePortfolioActivity.launch(getActivity()));
        emptyLayout = view.findViewById(R.id.my_portfolio_data_empty);
        ((TextView) emptyLayout.findViewById(R.id.data_empty_txt))
                .setText("my".equals(type) ? R.string.portfolio_data_empty_hint : R.string.optional_ptf_empty);
        refreshLayout = view.findViewById(R.id.ptf_fragment_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.my_portfolio_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PortfolioRecyclerAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new PtfListPresenter(getActivity(), this);
        refreshData();
    }

    /** "my" lists the user's own portfolios; set before the page is shown. */
    public void setType(String type) {
        this.type = type;
    }

    /** Reloads the page; before the page is created the first load does it. */
    public void refreshData() {
        if (presenter == null) {
            return;
        }
        if ("my".equals(type)) {
            presenter.getSomeonePtfList(getActivity(), "A", UserSession.getUserId(getActivity()));
        } else {
            presenter.getPtfListFromSquare(getActivity(), "A", 0L, sort, sortDir);
        }
    }

    /** The square's order: key (1 yield rate, 4 win rate, as the screen's columns send) and "A" or "D". */
    public void sortBy(int key, String order) {
        sort = key;
        sortDir = order;
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onNewPtfList(List<JFPtfVo> result) {
        refreshLayout.setRefreshing(false);
        adapter.setPortfolios(result);
        emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMorePtfList(List<JFPtfVo> result) {
        adapter.addPortfolios(result);
    }

    @Override
    public void onNoMorePtfList() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPtfListError(int errorCode, String errorMsg) {
        refreshLayout.setRefreshing(false);
        ToastHelper.showToastText(getActivity(), errorMsg);
    }

    @Override
    public void onPtfListEmpty() {
        refreshLayout.setRefreshing(false);
        adapter.setPortfolios(null);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
