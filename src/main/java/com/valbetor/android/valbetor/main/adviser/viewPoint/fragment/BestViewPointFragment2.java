/*
 * Shows a pull-to-refresh, paged list of viewpoints with a block of recommended advisers spliced
 * into it, and lets the user follow those advisers. A refresh can come from onStart, a swipe, a
 * tap on the empty view, or a ViewPointEvent with type 1 and subtype 0. It first fetches the
 * square index, caches it and replaces recommendedAdvisers from its niuRcmd list, and only then
 * loads the first viewpoint page. Scrolling to the last item while idle requests the next page,
 * using lastViewPointId as the cursor, and the results extend both viewPoints and the adapter.
 * Follow results update the attention flag for the matching uid in both lists and then redraw the
 * adapter.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.fragment;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.adviser.root.widget.RecommendedAdviserFlipper;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.BestViewPointRecycleAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BestViewPointFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BestViewPointRecycleAdapter.OnAdviserClickListener {
    protected EmptyRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected EmptyTipsView emptyView;

    protected ViewPointPresenter viewPointPresenter;

    protected BestViewPointRecycleAdapter adapter;
    protected LinearLayoutManager layoutManager;

    protected AdviserManager adviserManager;

    /** 一页拉下来，最后一条观点id */
    protected long lastViewPointId = -1;

    /**
     * Follows lastViewPointId: it is reset to -1 before a first-page load and set to the same
     * last-shown id after each page is shown or appended.
     */
    protected long anchorViewPointId = -1;

    /**
     * Holds every viewpoint loaded so far, in order. A non-empty first page replaces it, later
     * pages are appended, and updateAttentionState edits its items in place.
     */
    protected List<BestViewPoint> viewPoints = new ArrayList<BestViewPoint>();

    /**
     * Filled from the square index's niuRcmd. This same list object is inserted as a single
     * adapter item, so changes made to its advisers show up after notifyDataSetChanged.
     * onAdviserClick indexes into it by position.
     */
    private List<SquareIndexVo.RecommendedAdviser> recommendedAdvisers = new ArrayList<>();

    /**
     * Updated on every scroll callback, because onScrollStateChanged gets no position. It is
     * compared with the adapter's item count once scrolling stops.
     */
    private int lastVisiblePosition = 0;

    /**
     * Stops a second next-page request from starting while one is in flight. Both network
     * callbacks clear it, so a failed request does not block later loads.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_best_point_list_3;
    }

    @Override
    protected void initViews(View view) {
        isKeepEventBusInBackground = true;
        viewPointPresenter = new ViewPointPresenter(baseActivity);
        adviserManager = new AdviserManager(baseActivity);

        emptyView = (EmptyTipsView) view.findViewById(R.id.empty_view);
        emptyView.setTips(R.drawable.data_empty, R.string.no_view_point, -1, -1);

        initSwipeRefresh(view);
        initRecyclerView(view);
    }

    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.best_view_point_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView(View view) {
        recyclerView  = (EmptyRecyclerView) view.findViewById(R.id.best_view_point_recycler_view);
        // Uses the nested manager below, so an IndexOutOfBoundsException thrown during layout is
        // logged instead of propagating.
        layoutManager = new WrapContentLinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BestViewPointRecycleAdapter(baseActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        adapter.setOnAdviserClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the scroll has settled, the adapter reports that
                // more may exist, and the last item is visible. For example, with 12 adapter items
                // this fires when position 11 is the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.hasNoMore()
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition =  layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the newest page by passing cursor -1. It is called only after the square index has
     * loaded, so the adviser block inserted by showViewPoints is current.
     */
    protected void loadFirstPage() {
        lastViewPointId = -1;
        anchorViewPointId = -1;
        viewPointPresenter.fetchAdviserNoteList(lastViewPointId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);

                try {
                    List<BestViewPoint> newViewPoints = GsonManager.getGson().fromJson(
                            response.optString("data"), new TypeToken<List<BestViewPoint>>() {
                            }.getType());
                    // A null or empty page keeps the previous viewPoints. The following call then
                    // redraws those items, or shows the placeholder if nothing was ever loaded.
                    if (newViewPoints != null && newViewPoints.size() > 0){
                        viewPoints.clear();
                        viewPoints.addAll(newViewPoints);

                        showViewPoints(viewPoints);
                    }
                    showViewPoints(viewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse failure, the retry tips appear only when the adapter is empty,
                    // so a list already on screen stays visible.
                    if (adapter.getItemCount() == 0) {
                        showEmptyTips(7);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                swipeRefreshLayout.setRefreshing(false);
                // Same rule as the parse-failure path: a failed first-page request never hides
                // existing items.
                if (adapter.getItemCount() == 0) {
                    showEmptyTips(7);
                }
            }
        });
    }

    protected void loadMore() {
        // Returns at once if a previous page request has not finished yet.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The cursor is the id of the last viewpoint shown, set by showViewPoints or
        // appendViewPoints.
        viewPointPresenter.fetchAdviserNoteList(lastViewPointId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                isLoadingMore = false;
                try {
                    List<BestViewPoint> newViewPoints = GsonManager.getGson().fromJson
                            (response.optString("data"), new TypeToken<List<BestViewPoint>>() {
                            }.getType());
                    // A null or empty page adds nothing here, and appendViewPoints also leaves the
                    // adapter and cursor unchanged in that case.
                    if (newViewPoints != null && newViewPoints.size() > 0){
                        viewPoints.addAll(newViewPoints);
                    }
                    appendViewPoints(newViewPoints);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                isLoadingMore = false;
            }
        });
    }

    /**
     * Makes the empty view a retry button: tapping it hides the view and runs a full refresh,
     * square index first.
     */
    protected void showEmptyTips(int type) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setClickable(true);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                emptyView.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    protected void hideEmptyTips() {
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view without a retry action by clearing any click listener set by
     * showEmptyTips.
     */
    protected void showEmptyPlaceholder() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
    }

    /**
     * Called by EventBus on the main thread. Only eventSubType 0 with eventType 1 reloads the
     * square index and then the first page; every other combination is ignored.
     */
    public void onEventMainThread(ViewPointEvent event) {
        if (event.eventSubType == 0) {
            switch (event.eventType) {
                case 1:
                    loadSquareIndex();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any event value other than "Y" is stored as "N". Every viewpoint by this uid is updated,
     * since one author can have several, but only the first matching recommended adviser is,
     * because of the break. The adapter is then fully redrawn.
     */
    public void updateAttentionState(String event, long uid) {

        for (int i=0; i < viewPoints.size(); i++) {
            BestViewPoint point = viewPoints.get(i);
            if (point.getuId() == uid) {
                if (event.equals("Y")){
                    point.setIsAttentioned("Y");
                }else {
                    point.setIsAttentioned("N");
                }
            }
        }
        if (recommendedAdvisers.size() > 0) {
            for (int i = 0; i < recommendedAdvisers.size(); i++) {
                SquareIndexVo.RecommendedAdviser adviser = recommendedAdvisers.get(i);
                if (adviser.uId == uid) {
                    if (event.equals("Y")) {
                        adviser.isAttentioned = "Y";
                    } else {
                        adviser.isAttentioned = "N";
                    }
                    break;
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    protected void showViewPoints(List<BestViewPoint> newViewPoints) {
        // A null or empty list only shows the placeholder, and the cursor and adapter are left as
        // they were.
        if (newViewPoints == null || newViewPoints.size() < 1) {
            showEmptyPlaceholder();
        } else {
            /* 是否显示加载更多 */
            boolean hasMore = newViewPoints.size() >= 10 ? true : false;
            hideEmptyTips();

            List<Object> items = new ArrayList<>();
            items.addAll(newViewPoints);
            /* 推荐投顾列表插入第5条观点之后 */
            if (items.size() > 5) {
                items.add(5, recommendedAdvisers);
            } else {
                items.add(items.size(), recommendedAdvisers);
            }

            adapter.replaceItems(items, hasMore);
            // The cursor comes from the last viewpoint. If that element is null, instanceof is
            // false and the one before it is used instead.
            if (newViewPoints.get(newViewPoints.size() - 1) instanceof BestViewPoint) {
                lastViewPointId = newViewPoints.get(newViewPoints.size() - 1)
                        .getViewpointId();
            }else
                lastViewPointId = newViewPoints.get(newViewPoints.size() - 2)
                        .getViewpointId();
            // Keeps the anchor equal to the new cursor.
            anchorViewPointId = lastViewPointId;

            // Posted to EventBus subscribers after every non-empty list is shown.
            EventBus.getDefault().post(new AdviserEvent(-100, 1));
        }
    }

    /**
     * Appends a later page without an adviser block, using the same 10-item rule for hasMore and
     * moving the cursor to the last new item.
     */
    protected void appendViewPoints(List<BestViewPoint> newViewPoints) {
        if (newViewPoints == null || newViewPoints.size() < 1) {

        } else {
            /* 是否显示加载更多 */
            boolean hasMore = newViewPoints.size() < 10 ? false : true;
            hideEmptyTips();

            List<Object> items = new ArrayList<>();
            items.addAll(newViewPoints);

            adapter.appendItems(items, hasMore);
            lastViewPointId = newViewPoints.get(newViewPoints.size() - 1).getViewpointId();
            anchorViewPointId = newViewPoints.get(newViewPoints.size() - 1).getViewpointId();
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadSquareIndex();
    }

    private void loadSquareIndex() {
        adviserManager.fetchSquareIndex(new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    SquareIndexVo vo = GsonManager.getGson().fromJson(response.toString(),
                            new TypeToken<SquareIndexVo>() {
                            }.getType());
                    // Caches the parsed response before the null check, so a null result is also
                    // passed to the cache.
                    JFUtils.saveToSharedPreferences(baseActivity, "sp_data", "adviser_square_response", vo);
                    if (vo != null) {
                        // If niuRcmd is missing, the previous recommended advisers are kept.
                        if (vo.niuRcmd != null) {
                            recommendedAdvisers.clear();
                            recommendedAdvisers.addAll(vo.niuRcmd);
                        }

                        checkRecommendedAdvisers();

                        // The viewpoint list is reloaded only after a non-null parse. If the index
                        // request fails, the list stays as it is and an error message is shown.
                        loadFirstPage();
                    }
                } catch (Exception e) {
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
                swipeRefreshLayout.setRefreshing(false);
                JFUtils.showErrorMessage(baseActivity, statusCode, msg);
            }
        });
    }

    /**
     * Sends a follow request for the adviser. On success it marks the adviser followed in both
     * lists, closes the wait dialog opened by FollowClickListener and shows a toast. A build error
     * that JFUtils.handleErrorCode does not handle opens a dialog carrying the server message.
     */
    private void followAdviser(final SquareIndexVo.RecommendedAdviser adviser) {
        adviserManager.buildFansRelations(baseActivity, adviser.uId, "", "",
                -1L, new IBuildFansRelation() {
                    @Override
                    public void showBuilding() {
                        updateAttentionState("Y", adviser.uId);
                        baseActivity.dismissWaitDialog();
                        CommonUtils.showToast(baseActivity, "关注成功");
                    }

                    @Override
                    public void showBuildError(int errorCode, String msg) {
                        if (!JFUtils.handleErrorCode(baseActivity, errorCode, msg)) {
                            new CommonDialog.Builder(baseActivity)
                                    .setTitleRes(R.string.full_adviser_num)
                                    .setContent(msg)
                                    .setCancelTextRes(R.string.btn_cancel)
                                    .setConfirmTextRes(R.string.ok)
                                    .show();
                        }
                    }

                    @Override
                    public void showFollowError(int errorCode, String msg) {
                        CommonUtils.showToast(baseActivity, msg);
                    }

                    @Override
                    public void showUnfollowError(int errorCode, String msg) {
                        CommonUtils.showToast(baseActivity, msg);
                    }
                });
    }

    private void checkRecommendedAdvisers() {
        if (recommendedAdvisers.size() == 0) {
        }
    }

    @Override
    public void onStart() {
        // Runs a full refresh every time the fragment starts, including each return from another
        // screen.
        super.onStart();
        onRefresh();
    }

    @Override
    public void onAdviserClick(int position, boolean follow) {
        if(follow && !TextUtils.equals("Y",recommendedAdvisers.get(position).isAttentioned)) {
            followAdviser(recommendedAdvisers.get(position));
        } else {
            UserInfoActivity.start(baseActivity, recommendedAdvisers.get(position).uId);
        }
    }

    /**
     * Passes the pause on to the adapter's recommendation polling. The null check covers calls
     * made before initViews has created the adapter.
     */
    public void pausePolling(){
        if (adapter != null){
            adapter.pauseRecommendPolling();
        }
    }
    /**
     * Passes the resume on to the adapter, with the same null check as pausePolling.
     */
    public void resumePolling(){
        if (adapter != null){
            adapter.resumeRecommendPolling();
        }
    }

    /**
     * Follows an adviser from the flipper, showing the wait dialog first and ignoring advisers
     * already marked "Y". The fragment field must be assigned before onFollowClick runs, because
     * it is dereferenced there.
     */
    class FollowClickListener implements RecommendedAdviserFlipper.FollowBtnClickListener {

        BestViewPointFragment2 fragment;

        @Override
        public void onFollowClick(SquareIndexVo.RecommendedAdviser adviser) {
            if (!TextUtils.equals("Y", adviser.isAttentioned)) {
                fragment.baseActivity.showWaitDialog();
                fragment.followAdviser(adviser);
            }
        }
    }

    /**
     * Handles an unfollow response. On success it sets the adviser's uid to "N" in both lists and
     * shows a toast; on failure it only shows a toast. Both fields must be assigned before a
     * callback arrives.
     */
    class UnfollowResponseListener extends VolleyResponseListener {
        BestViewPointFragment2 fragment;
        SquareIndexVo.RecommendedAdviser adviser;

        @Override
        public void onSuccess(JSONObject response) {
            fragment.updateAttentionState("N", adviser.uId);
            CommonUtils.showToast(fragment.baseActivity, "已取消关注");
        }

        @Override
        public void onFailure(int statusCode, String msg, JSONObject errorResponse) {
            CommonUtils.showToast(fragment.baseActivity, "取消关注失败");
        }
    }

    /**
     * A vertical or horizontal LinearLayoutManager whose only change is the guarded child layout
     * below.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
