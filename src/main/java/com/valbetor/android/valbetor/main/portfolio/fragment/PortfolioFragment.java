/*
 * Lists portfolios with pull-to-refresh and paging, driven by PtfListPresenter, which reports back
 * through the IPtfListView callbacks. ptfType selects the mode. "ptf" requests with user id 0 and
 * hides the create button. Any other value requests with the signed-in user's id and shows the
 * button; "my" also sorts the results. initData creates the presenter and starts the first fetch.
 * showPtfList replaces the adapter's rows and appendPtfList adds a page; both store the last
 * portfolio id as the cursor that loadMore passes on. showPtfList, refreshComplete and showError
 * each stop the refresh spinner and dismiss the loading dialog.
 */
package com.valbetor.android.valbetor.main.portfolio.fragment;

import android.app.Dialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.main.portfolio.activity.CreatePortfolioActivity;
import com.valbetor.android.valbetor.main.portfolio.adapter.PortfolioRecyclerAdapter;
import com.valbetor.android.valbetor.portfolio.presenter.PtfListPresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfListView;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortfolioFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IPtfListView {

    private List<Object> dataList;
    private PtfListPresenter presenter;

    private EmptyRecyclerView recyclerView;
    private PortfolioRecyclerAdapter adapter;
    private RelativeLayout emptyLayout;
    private Button createButton;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Reassigned by DialogManager.showLoadingDialog in retryLoad, and dismissed in showPtfList,
     * refreshComplete and showError.
     */
    protected Dialog progressDialog;
    private String ptfType;
    /**
     * Paging cursor: the id of the last portfolio received, 0 until the first page arrives.
     */
    private long lastPtfId;
    /**
     * Updated on every scroll and compared with the item count when scrolling stops.
     */
    private int lastVisiblePosition;

    public PortfolioFragment() {
        this.dataList = new ArrayList<>();
        // Defaults to "ptf". setPtfType must run before initViews, because button visibility, the
        // empty text and the adapter source read ptfType only there.
        this.ptfType = "ptf";
        this.lastPtfId = 0L;
        this.lastVisiblePosition = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_portfolio;
    }

    @Override
    protected void initViews(View view) {

        createButton = (Button) view.findViewById(R.id.my_portfolio_btn_create);
        createButton.setOnClickListener(this);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.my_portfolio_data_empty);
        if (ptfType.equals("ptf")) {
            createButton.setVisibility(View.GONE);
            TextView dataEmptyTxt = ((TextView) emptyLayout.findViewById(R.id.data_empty_txt));
            dataEmptyTxt.setText(R.string.optional_ptf_empty);
        } else {
            createButton.setVisibility(View.VISIBLE);
            TextView dataEmptyTxt = ((TextView) emptyLayout.findViewById(R.id.data_empty_txt));
            dataEmptyTxt.setText(R.string.portfolio_data_empty_hint);
        }

        initRefreshLayout(view);

        initRecyclerView(view);

    }

    private void initRefreshLayout(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptf_fragment_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView(View view) {

        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.my_portfolio_recycler);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(emptyLayout);
        adapter = new PortfolioRecyclerAdapter(baseActivity);
        adapter.setSource(ptfType);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到底部，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.isNoMore()
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Reached only when scrolling has stopped, the adapter still expects more, and
                    // the last visible row is the final one. For example, with 20 rows and last
                    // visible position 19, 19 + 1 == 20, so the page after lastPtfId is requested.
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept in a field because onScrollStateChanged gets no position of its own to
                // check.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {
        // Created once, so repeated initData calls reuse the same presenter.
        if (presenter == null) {
            presenter = new PtfListPresenter(baseActivity, this);
        }
        // The spinner is shown explicitly because setRefreshing called from code does not fire
        // onRefresh.
        refreshLayout.setRefreshing(true);
        refreshData();
    }

    public void setPtfType(String type) {
        this.ptfType = type;
    }

    public void refreshData() {
        if (ptfType.equals("ptf")) {
            presenter.fetchPage("A", 0L);
        } else {
            presenter.fetchPage("A", JFApplication.getApplication().getMyInfo().getUserId());
        }
    }

    /**
     * 加载最新数据及滚动到列表顶部
     */
    public void reloadAndScrollTop() {
        refreshLayout.setRefreshing(true);
        recyclerView.scrollToPosition(0);
        refreshData();
    }

    private void loadMore() {
        // Pages through fetchByUser with the cursor, not with the user id that refreshData passes.
        presenter.fetchByUser("A", lastPtfId);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.my_portfolio_btn_create:
                CreatePortfolioActivity.startCreate(baseActivity);
                break;
            default:
                break;
        }

    }

    public void retryLoad(int errorCode, String errorInfo) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A modal loading dialog replaces the swipe spinner while the retry runs. The error code
        // and text are passed on to fetchSorted.
        progressDialog = DialogManager.showLoadingDialog(baseActivity, progressDialog);
        presenter.fetchSorted("A", ptfType.equals("ptf") ? 0L : JFApplication.getApplication().getMyInfo().getUserId(), errorCode, errorInfo);
    }

    @Override
    public void showPtfList(List<JFPtfVo> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        DialogManager.dismissDialog(progressDialog);
        if (list != null) {
            if (ptfType.equals("my")) {
                // Only the "my" mode sorts, using JFPtfVo's natural ordering.
                Collections.sort(list);
            }
            // A page of 20 or more rows means more may follow, which keeps the scroll listener
            // loading. A shorter page ends paging.
            adapter.setPortfolios(list, list.size() >= 20);
            // The last item's id becomes the cursor for the next loadMore.
            lastPtfId = list.get(list.size() - 1).getPtfId();
            final AdviserEvent adviserEvent = new AdviserEvent(10001, 0);
            // Posted on the default EventBus after each delivered list. refreshComplete posts a
            // different code.
            EventBus.getDefault().post(adviserEvent);
        }
    }

    @Override
    public void refreshComplete() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        DialogManager.dismissDialog(progressDialog);
        // Rows are cleared only if some were shown, and passing false switches paging off.
        if (adapter.getItemCount() > 0) {
            adapter.setPortfolios(new ArrayList<JFPtfVo>(), false);
        }
        final AdviserEvent adviserEvent = new AdviserEvent(1000, 0);
        EventBus.getDefault().post(adviserEvent);
    }

    @Override
    public void showError(int errorCode, String errorInfo) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        DialogManager.dismissDialog(progressDialog);
        // Shows the presenter's error text while the current rows stay as they were.
        CommonUtils.showToast(baseActivity, errorInfo);
        //刷新失败
    }

    @Override
    public void appendPtfList(List<JFPtfVo> list) {
        // The same 20-row rule as in showPtfList decides whether loading continues.
        adapter.appendPortfolios(list, list.size() >= 20);
        lastPtfId = list.get(list.size() - 1).getPtfId();
    }

    @Override
    public void showEmptyView() {
    }


    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the fetch is started here.
        refreshData();
    }

    public boolean isListEmpty() {
        // Returns false before initViews builds the adapter, so a fragment without views is not
        // reported as empty.
        return adapter != null && adapter.getItemCount() == 0;
    }

}
