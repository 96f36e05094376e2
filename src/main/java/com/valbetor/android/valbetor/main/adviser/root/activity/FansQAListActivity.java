/*
 * Shows a pull-to-refresh list of questions and answers. Loading is driven by
 * AdviserQACustomerPresenter, which calls back through the IAdviserQACustomerView methods below. A
 * pull calls presenter.refresh() and a scroll to the end calls presenter.loadMore(). A refresh
 * result replaces the adapter items and a load-more result is appended. QAStatusChangeEvent
 * updates are passed to the adapter, and the presenter is detached in onDestroy.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.FansQAListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.AdviserQACustomerPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserQACustomerView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

public class FansQAListActivity extends BaseTitleBarActivity implements IAdviserQACustomerView{
    FansQAListAdapter adapter;
    AdviserManager adviserManager;
    private RefreshAndLoadView refreshLayout;
    private ListView listView;
    private View emptyLayout;
    private AdviserQACustomerPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_qa_customer;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.title_adviser_qa_customer);
        adviserManager = new AdviserManager(this);
        // The activity is both context and view, so every presenter result comes back through the
        // overrides in this class.
        presenter = new AdviserQACustomerPresenter(this, this);
        refreshLayout = (RefreshAndLoadView) findViewById(R.id.adviser_qa_customer_refresh_layout);
        listView = (ListView) findViewById(R.id.adviser_qa_customer_list);
        emptyLayout = findViewById(R.id.adviser_qa_customer_empty_layout);
        // Loading must be enabled here or the load listener below never fires and loadMore is
        // never called.
        refreshLayout.setIsEnableLoading(true);
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        };
        RefreshAndLoadView.OnLoadListener loadListener = new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.loadMore();
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadListener(loadListener);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        // Starts with no items; the list is filled by showQAList once the automatic refresh
        // returns.
        adapter = new FansQAListAdapter(this, null, true);
        listView.setAdapter(adapter);
        // Starts the first fetch through the refresh listener, so the initial load follows the
        // same path as a manual pull.
        refreshLayout.autoRefresh();      //refresh the list automatically
    }

    @Override
    public void updateTheme() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != presenter){
            // Detached here because the presenter keeps a reference to this view.
            presenter.detach();
        }
    }

    public void onEventMainThread(QAStatusChangeEvent event){
        // Events can arrive before initData has created the adapter; those are dropped.
        if(null == adapter)
            return;
        adapter.onQAStatusChanged(event);
    }

    @Override
    public void showQAList(List<AdviserQAVo> qaList) {
        // Replaces the list contents with a refresh result.
        adapter.setItems(qaList);
    }

    @Override
    public void showMoreQA(List<AdviserQAVo> qaList) {
        // Appends a load-more page after the existing items.
        adapter.addItems(qaList);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setLoading(false);
    }

    @Override
    public void showRefreshing() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshing() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(int errorCode, String message) {
        JFUtils.showError(this, errorCode, message);
    }

    @Override
    public void showRefreshError(int errorCode, String message) {
        JFUtils.showError(this, errorCode, message);
    }

    @Override
    public void showEmpty(int hours) {
        // The hours value is turned into text and put into the toast_new_qa format string.
        JFUtils.showToast(this, String.format(getString(R.string.toast_new_qa), hours + ""));
    }
}
