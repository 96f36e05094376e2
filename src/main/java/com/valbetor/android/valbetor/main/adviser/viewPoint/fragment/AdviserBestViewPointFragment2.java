/*
 * Shows view points in a RecyclerView under a SwipeRefreshLayout and pages through them with
 * fetchMyViewPointList. initViews builds the presenter, empty view, refresh layout and list in
 * that order, and initData then loads the first page. A scroll listener calls loadMore when
 * scrolling stops on the last row, and loadingMore keeps a second request from starting meanwhile.
 * Each page's last viewpoint id becomes both startId and endId for the next request.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.BestViewPointRecycleAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdviserBestViewPointFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    protected LinearLayoutManager layoutManager;
    protected BestViewPointRecycleAdapter adapter;
    protected EmptyRecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected ViewPointPresenter presenter;
    /**
     * Paging cursor: -1 before any page, then the viewpointId of the last item shown.
     */
    protected long startId = -1;
    protected long endId = -1;
    EmptyTipsView emptyTipsView;

    protected List<BestViewPoint> viewPoints = new ArrayList<>();
    protected List<Object> extraItems = new ArrayList<>();

    /**
     * Refreshed from the layout manager on every scroll and compared with the adapter count once
     * scrolling stops.
     */
    private int lastVisiblePosition = 0;

    /**
     * True from the moment loadMore sends a request until its success or failure callback runs.
     * The scroll listener checks it, so repeated idle events cannot stack page requests.
     */
    private boolean loadingMore = false;


    protected void refreshList() {
        startId = -1;
        endId = -1;
        presenter.fetchMyViewPointList(startId, endId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshLayout.setRefreshing(false);
                try {
                    Gson gson = GsonManager.getGson();
                    String dataStr = response.optString("data");
                    // The list is declared as List<Object>, but Gson builds BestViewPoint elements
                    // from the TypeToken. That is what lets showRefreshedList and appendList cast
                    // items back to BestViewPoint.
                    List<Object> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    showRefreshedList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    protected void loadMore() {
        loadingMore = true;
        presenter.fetchMyViewPointList(startId, endId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshLayout.setRefreshing(false);
                loadingMore = false;
                try {
                    Gson gson = GsonManager.getGson();
                    String dataStr = response.optString("data");
                    List<Object> viewPoints = gson.fromJson(dataStr, new TypeToken<List<BestViewPoint>>() {
                    }.getType());

                    if (viewPoints != null && viewPoints.size() > 0) {
                        for (int i = 0; i < viewPoints.size(); i++) {
                            extraItems.add(viewPoints.get(i));
                        }
                    }

                    appendList(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
                refreshLayout.setRefreshing(false);
                loadingMore = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_best_point_list_3;
    }

    @Override
    protected void initViews(View rootView) {
        presenter = new ViewPointPresenter(baseActivity);
        // The empty view must be looked up before initRecyclerView, because the list registers it
        // there with setEmptyView.
        emptyTipsView = (EmptyTipsView) rootView.findViewById(R.id.empty_view);
        emptyTipsView.setTipsContent(R.drawable.data_empty, R.string.no_view_point, -1, -1);
        initSwipeRefresh(rootView);
        initRecyclerView(rootView);
    }

    private void initSwipeRefresh(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.best_view_point_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.best_view_point_recycler_view);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BestViewPointRecycleAdapter(baseActivity);
        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(emptyTipsView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚到底部
                    if (!loadingMore && !adapter.hasNoMore() && (lastVisiblePosition + 1 == adapter.getItemCount())) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This returns -1 when no row is visible. With an empty adapter, -1 + 1 equals the
                // count of 0, so the idle check can still call loadMore.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {
        // The first page loads without setRefreshing(true), so no spinner shows for it.
        refreshList();
    }

    protected void showRefreshedList(List<Object> list) {
        // A null or empty first page returns before the adapter, the cursors or the event bus are
        // touched, so earlier items stay on screen.
        if (list == null ||
                list.size() < 1) {
            return;
        }

        // Counts as having more at a full page of 20 or more items.
        boolean hasMore = (list.size() >= 20);
        adapter.replaceItems(list, hasMore);

        startId = ((BestViewPoint)list.get(list.size() - 1)).getViewpointId();
        endId = ((BestViewPoint)list.get(list.size() - 1)).getViewpointId();

        // Only a non-empty refresh posts AdviserEvent(-100, 1) on the default EventBus.
        EventBus.getDefault().post(new AdviserEvent(-100, 1));
    }

    protected void appendList(List<Object> list) {
        if (list == null ||
                list.size() < 1) {
            // An empty page returns without telling the adapter, so hasNoMore keeps its old
            // answer. Reaching the end again sends the same cursors once more.
            return;
        }

        boolean hasMore = true;
        // Example: a page of 12 items passes hasMore false to the adapter, while a page of exactly
        // 20 passes true.
        if (list.size() < 20) {
            hasMore = false;
        }
        adapter.appendItems(list, hasMore);

        startId = ((BestViewPoint)list.get(list.size() - 1)).getViewpointId();
        endId = ((BestViewPoint)list.get(list.size() - 1)).getViewpointId();
    }

    @Override
    public void onRefresh() {
        // refreshList only stops the spinner in its callbacks and never starts it, so the spinner
        // is shown here.
        refreshLayout.setRefreshing(true);
        refreshList();
    }
}
