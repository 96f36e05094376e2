/*
 * Shows the latest newbie questions and answers in a RecyclerView with swipe-to-refresh and paging
 * of 10 per request. initData and each swipe call onRefresh, which fetches from offset 0 and
 * replaces the rows. Stopping a scroll on the last row calls loadMore, which passes a question id
 * as the cursor and appends. qaList is kept in step with the adapter's rows and supplies both that
 * cursor and the items updateAdviserState edits.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.adviser.root.adapter.NewbieAskAnswerSquareAdapter2;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieSquareQAVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class NewbieAskAnswerFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private EmptyRecyclerView recyclerView;
    protected EmptyTipsView emptyTipsView;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager layoutManager;
    private NewbieAskAnswerSquareAdapter2 adapter;
    private AdviserManager adviserManager;

    /**
     * Replaced by each non-empty first page and extended by each non-empty later page.
     */
    private List<NewbieSquareQAVo> qaList = new ArrayList<>();
    /**
     * Last row index visible after the latest scroll, kept by onScrolled for the idle check.
     */
    private int lastVisiblePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_best_point_list_3;
    }

    @Override
    protected void initViews(View view) {
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.empty_view);
        emptyTipsView.setTips(R.drawable.data_empty, R.string.no_view_point, -1, -1);

        initRecyclerView(view);

        initRefresh(view);

    }

    private void initRefresh(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.best_view_point_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView(View view) {
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.best_view_point_recycler_view);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());  //如果item动画出问题请屏蔽该行

        // 自定义recyclerView的分割线
        DividerItemDecoration divider = new DividerItemDecoration(baseActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(baseActivity.getResources().getDrawable(R.drawable.recyclerview_item_divider));
        recyclerView.addItemDecoration(divider);

        adapter = new NewbieAskAnswerSquareAdapter2(baseActivity);
        recyclerView.setAdapter(adapter);

        // 增加空布局
        recyclerView.setEmptyView(emptyTipsView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging starts only when scrolling has stopped, the adapter has not reached its
                // end and the last row is visible; e.g. with 11 items, a last visible index of 10
                // triggers loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !adapter.isReachedEnd()
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }



    @Override
    protected void initData() {
        adviserManager = new AdviserManager(baseActivity);
        onRefresh();
    }

    private void loadFirstPage() {
        // First page: offset 0, up to 10 items.
        adviserManager.fetchLatestQaList(0, 10, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                refreshLayout.setRefreshing(false);
                JSONArray qaJsonArray = null;
                if (response != null) {
                    qaJsonArray = response.optJSONArray("qa");
                }
                List<NewbieSquareQAVo> mList = null;
                if (qaJsonArray != null) {
                    // A missing or empty "qa" array keeps the previous list.
                    Gson catesGson = GsonManager.getGson();
                    mList = catesGson.fromJson(qaJsonArray.toString(), new TypeToken<List<NewbieSquareQAVo>>() {
                    }.getType());
                }

                // A non-empty result replaces both qaList and the adapter rows; the second
                // argument is true only when all 10 requested rows arrived.
                if (mList != null && mList.size() > 0) {
                    qaList = mList;
                    adapter.replaceItems(qaList, isFullPage(qaList == null ? 0 : qaList.size()));
                }

                // This runs on every success, so the empty view follows the adapter's count even
                // when the response was not used.
                emptyTipsView.setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject jsonResObj) {
                refreshLayout.setRefreshing(false);
                JFUtils.handleError(baseActivity, errorCode, errorMsg);
                // Earlier rows stay after a failure, so the empty view shows only if nothing was
                // loaded before.
                emptyTipsView.setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadMore() {
        // -1 means no cursor; with an empty adapter no request is sent.
        long lastQId = -1;
        if (adapter.getItemCount() > 0) {
            // The cursor is the QId of the qaList entry at index adapter.getItemCount() - 2.
            lastQId = qaList.get(adapter.getItemCount() - 2).getQId();
        }

        if (lastQId != -1) {
            adviserManager.fetchLatestQaList(lastQId, 10, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    refreshLayout.setRefreshing(false);
                    JSONArray qaJsonArray = null;
                    List<NewbieSquareQAVo> mList = null;

                    if (response != null) {
                        qaJsonArray = response.optJSONArray("qa");
                    }

                    if (qaJsonArray != null) {
                        Gson catesGson = GsonManager.getGson();
                        mList = catesGson.fromJson(qaJsonArray.toString(), new TypeToken<List<NewbieSquareQAVo>>() {
                        }.getType());
                    }

                    // New rows go into qaList as well as the adapter, keeping the next cursor and
                    // updateAdviserState in step with the screen; an empty page changes nothing.
                    if (mList != null && mList.size() > 0) {
                        qaList.addAll(mList);
                        adapter.appendItems(mList, isFullPage(mList == null ? 0 : mList.size()));
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, JSONObject jsonResObj) {
                    refreshLayout.setRefreshing(false);
                    JFUtils.handleError(baseActivity, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * A page counts as full when it holds at least the 10 rows requested, e.g. 10 gives true and 9
     * gives false.
     */
    private boolean isFullPage(int size) {
        if (size >= 10) {
            return true;
        }
        return false;
    }


    @Override
    public void onRefresh() {
        // The spinner is started by hand because initData calls this directly, not through a swipe
        // gesture.
        refreshLayout.setRefreshing(true);
        loadFirstPage();
    }

    /**
     * Sets isAdviser on every question by the given uid, 1 when isAdviser is 1 and 0 for any other
     * value, then redraws all rows.
     */
    public void updateAdviserState(int isAdviser, long uid) {
        for (int i=0; i<qaList.size(); i++) {
            NewbieSquareQAVo qa = qaList.get(i);
            if (qa.getUId() == uid) {
                if (isAdviser == 1) {
                    qa.setIsAdviser(1);
                } else {
                    qa.setIsAdviser(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
