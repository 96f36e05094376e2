/*
 * Shows a paged list of question-and-answer items for one user, whose id and display name arrive
 * as intent extras. initViews checks the id, picks the title, creates the presenter and wires
 * pull-to-refresh to presenter.refresh and load-more to presenter.loadMore. initData attaches the
 * adapter and starts the first refresh, but only when the views were looked up. The presenter
 * reports back through the view interface methods, which fill the adapter, drive the refresh
 * layout and empty view, and show errors; the presenter is detached in onDestroy.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.NewbieAdviserSquareQAAdapter;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieAdviserSquareQA;
import com.valbetor.android.valbetor.main.adviser.root.presenter.NewbieAdviserSquareQAPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.INewbieAdviserSquareQAView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

public class NewbieAdviserSquareQAActivity extends BaseTitleBarActivity implements
        INewbieAdviserSquareQAView {

    /**
     * Created in initData before the listView check, so it exists even when initViews stopped
     * early on an invalid id.
     */
    NewbieAdviserSquareQAAdapter adapter;

    private NewbieAdviserSquareQAPresenter presenter;

    private RefreshAndLoadView refreshLayout;
    private ListView listView;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_adviser_square_qa;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("user_name");
        // 0 is the default for a missing extra, so a missing or zero id finishes the activity and
        // leaves the presenter and views unset.
        long uid = getIntent().getLongExtra("user_id", 0);
        if (uid == 0) {
            Logger.error("NewbieAdviserSquareQAActivity", "invalid user id");
            finish();
        } else {
            // The title is chosen in order: the viewer's own id gives the fixed "my" title, a
            // non-empty name is formatted into the per-person title, and otherwise a generic title
            // is used.
            if (JFUtils.isMyself(uid)) {
                titleBar.setTitleTxt(R.string.my_qa);
            } else if (!TextUtils.isEmpty(title)) {
                titleBar.setTitleTxt(getString(R.string.qa_of_sb, title));
            } else {
                titleBar.setTitleTxt(R.string.title_newbie_adviser_square_qa);
            }

            presenter = new NewbieAdviserSquareQAPresenter(NewbieAdviserSquareQAActivity.this, uid, this);
            refreshLayout = (RefreshAndLoadView) findViewById(R.id.newbie_adviser_square_qa_refresh_layout);
            listView = (ListView) findViewById(R.id.newbie_adviser_square_qa_list);
            emptyView = findViewById(R.id.newbie_adviser_square_qa_empty_layout);

            refreshLayout.setIsEnableLoading(true);

            SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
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

            refreshLayout.setOnRefreshListener(listener);
            refreshLayout.setOnLoadListener(loadListener);
        }
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        adapter = new NewbieAdviserSquareQAAdapter(NewbieAdviserSquareQAActivity.this, null);
        // listView is null only when initViews returned early on an invalid id, so this skips view
        // setup for an activity that is already finishing.
        if (listView == null) {
            return;
        }
        listView.setAdapter(adapter);
        // The first load goes through the refresh layout rather than calling the presenter
        // directly.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is never created when the id was invalid, hence the null check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showQAList(List<NewbieAdviserSquareQA> list) {
        // Refresh results go to setItems and load-more pages go to appendItems, so the presenter
        // decides which path each page takes.
        adapter.setItems(list);
    }

    @Override
    public void showMoreQA(List<NewbieAdviserSquareQA> list) {
        adapter.appendItems(list);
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
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshing() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(int errorCode, String errorMsg) {
        JFUtils.showErrorMsg(this, errorCode, errorMsg);
    }

    @Override
    public void showRefreshError(int errorCode, String errorMsg) {
        JFUtils.showErrorMsg(this, errorCode, errorMsg);
    }
}
