/*
 * Shows the signed-in user's own question-and-answer list in a pull-to-refresh RecyclerView,
 * fetched through AdviserManager a page of PAGE_SIZE items at a time. initViews wires the empty
 * view, the list and the swipe layout; initData then creates the manager and calls onRefresh,
 * which requests the first page. A successful refresh replaces dataList and zeroes the questioner
 * red-point count. When scrolling stops on the last item, loadMore requests the page after an id
 * taken from the adapter and appends it. Both requests share dataList and pass the whole list to
 * the adapter each time.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.adviser.root.adapter.NewbieAskAnswerMyAdapter2;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieMyQAVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "问答"→"我的问题" fragment
 */
public class NewbieAskAnswerMyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private EmptyRecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    protected EmptyTipsView emptyView;
    private NewbieAskAnswerMyAdapter2 adapter;
    private AdviserManager adviserManager;

    /**
     * Backing list for the adapter: a refresh that returns items clears and refills it, and
     * loadMore only appends to it.
     */
    private List<NewbieMyQAVo> dataList = new ArrayList<>();
    private boolean loading;
    /**
     * Updated on every scroll event and read when scrolling stops, to tell whether the bottom of
     * the list is on screen.
     */
    private int lastVisiblePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_best_point_list_3;
    }
    @Override
    protected void initViews(View rootView) {
        emptyView = (EmptyTipsView)rootView.findViewById(R.id.empty_view);
        emptyView.setTips(R.drawable.data_empty, R.string.no_data, -1, -1);
        initRecyclerView(rootView);
        initSwipeRefresh(rootView);
    }

    private void initSwipeRefresh(View rootView) {
        refreshLayout = (SwipeRefreshLayout)
                rootView.findViewById(R.id.best_view_point_swipe_refresh_layout);
        refreshLayout
                .setColorSchemeResources(R.color.main_color);
        // Both the swipe gesture and initData go through onRefresh, so every refresh reloads only
        // the first page.
        refreshLayout.setOnRefreshListener(this);
    }
    private void initRecyclerView(View rootView){
        recyclerView = (
                EmptyRecyclerView) rootView
                .findViewById(R.id.best_view_point_recycler_view);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewbieAskAnswerMyAdapter2(baseActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the adapter has not reached
                // its end, and the last visible position is the final item: with 20 items,
                // position 19 passes because 19 + 1 == 20.
                if(newState == recyclerView.SCROLL_STATE_IDLE
                        && !adapter.isReachedEnd()
                        && lastVisiblePosition + 1 == adapter.getItemCount()){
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
        // The manager must exist before onRefresh, because requestMyQuestions calls it straight
        // away.
        onRefresh();
    }
    private void requestMyQuestions(){
        loading = true;

        adviserManager.fetchAskQaList(0,0,PAGE_SIZE,new VolleyResponseListener(){
            @Override
            public void onSuccess(JSONObject response) {
                refreshLayout.setRefreshing(false);
                // Every successful load zeroes the questioner red-point count and posts the shared
                // red-point object as a sticky event, so subscribers, including ones registered
                // later, can redraw their badges.
                application.getRedPointNum().squareQAQuestionerRpNum = 0;
                EventBus.getDefault().postSticky(application.getRedPointNum());

                JSONArray qaArray = null;
                if (response != null) {
                    qaArray = response.optJSONArray("qa");
                }
                List<NewbieMyQAVo> data = null;
                if (qaArray != null) {
                    data = GsonManager.getGson().fromJson(qaArray.toString(), new TypeToken<List<NewbieMyQAVo>>(){}.getType());
                }
                // A missing or empty qa array leaves the previous dataList in place instead of
                // clearing it.
                if (data != null && data.size() > 0) {
                    dataList.clear();
                    dataList.addAll(data);
                }
                // hasMore is false when nothing was parsed; a full page of 20 keeps paging
                // enabled, and 19 or fewer marks the end.
                adapter.replaceData(dataList, data == null ? false : hasMorePages(data.size()));
                // The empty view is shown only when the adapter holds no items after the update.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                int count = response != null ? response.optInt("unReadNum", 0) : 0;
                if (count > 0) {
                }

            }

            @Override
            public void onFailure(int statusCode, String error, JSONObject response) {
                refreshLayout.setRefreshing(false);
                JFUtils.showErrorToast(baseActivity, statusCode, error);
                // On failure the loaded items stay, and the empty view follows whatever the
                // adapter already holds.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
    private void loadMore(){
        // -1 means no anchor: an empty adapter makes loadMore return without sending a request.
        long startId = -1;
        if (adapter.getItemCount() > 0) {
            // The anchor is the id at position count − 2, so with 21 items it is the id at
            // position 19; a result of -1 (RecyclerView.NO_ID) also stops the request.
            startId = adapter.getItemId(adapter.getItemCount() - 2);
        }
        if (startId == -1) {
            return;
        }
        // Same call as the refresh, but starting from startId instead of 0, so the server returns
        // the page that follows it.
        adviserManager.fetchAskQaList(0,startId,PAGE_SIZE,new VolleyResponseListener(){

            @Override
            public void onSuccess(JSONObject response) {
                refreshLayout.setRefreshing(false);
                JSONArray qaArray = null;
                if (response != null) {
                    qaArray = response.optJSONArray("qa");
                }
                List<NewbieMyQAVo> data = null;
                if (qaArray != null) {
                    data = GsonManager.getGson().fromJson(qaArray.toString(), new TypeToken<List<NewbieMyQAVo>>(){}.getType());
                }
                // An empty page changes nothing, not even the end flag; only a non-empty page
                // reaches appendData.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        NewbieMyQAVo vo = data.get(i);
                        dataList.add(vo);
                    }
                    // The whole dataList is passed, not just the new page.
                    adapter.appendData(dataList, hasMorePages(data.size()));
                }
            }

            @Override
            public void onFailure(int statusCode, String error, JSONObject response) {
                // A failed page leaves the list unchanged, and the next idle scroll at the bottom
                // tries again.
                refreshLayout.setRefreshing(false);
                JFUtils.showErrorToast(baseActivity, statusCode, error);
            }
        });
    }
    /**
     * 当返回的数据的个数不足{@link #PAGE_SIZE} 即为没有了更多
     */
    private boolean hasMorePages(int len) {
        // 20 gives true and 7 gives false; a total that is an exact multiple of 20 costs one more
        // request, which returns an empty page.
        return len >= PAGE_SIZE;
    }
    /** 服务器每次返回的数据的个数 */
    private static final int PAGE_SIZE = 20;

    @Override
    public void onRefresh() {
        // The spinner is started here for both the first load and the pull gesture; each success
        // and failure callback stops it.
        refreshLayout.setRefreshing(true);
        requestMyQuestions();
    }
}
