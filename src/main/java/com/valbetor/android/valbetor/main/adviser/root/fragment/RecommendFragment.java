/*
 * Shows a recommendation screen inside a pull-to-refresh layout. It is a ListView whose header
 * holds a read-only search box and a horizontally polling strip of featured advisers. Refresh and
 * load-more both go through loadRecommendedAdvisers, which pages by pageCursor. A cursor of -1
 * marks the first page: its first six entries fill the strip and the rest start the list, while
 * later pages only append to the list. initData relies on refreshLayout from initViews, and
 * tapping a strip item either follows that adviser and reloads page one or opens the adviser's
 * profile.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserSearchActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserRecommendAdapter;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AutoRecyclerAdaptor;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserSearchVo;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.AutoPollRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener, AutoRecyclerAdaptor.OnItemClickListener {
    /**
     * uId of the last adviser received, sent as the paging cursor; -1 asks for the first page and
     * makes the response replace the shown data instead of extending it.
     */
    public long pageCursor = -1L;
    public AutoPollRecyclerView recommendViewPager;

    private FrameLayout recommendVpParent;

    private ListView recommendListView;
    private AdviserRecommendAdapter recommendListAdapter;
    private RefreshLayout refreshLayout;
    private View emptyHintView;
    private AdviserManager adviserManager;

    /**
     * Up to six advisers for the header strip, converted from the leading entries of the first
     * page.
     */
    private List<SquareIndexVo.RecommendedAdviser> recommendedAdvisers;
    /**
     * Advisers shown in the list under the header; row clicks index into this list by row id.
     */
    private List<AdviserSearchVo> searchedAdvisers;
    private AutoRecyclerAdaptor autoRecyclerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommended_layout;
    }

    @Override
    protected void initViews(View contentView) {
        recommendListView = (ListView) contentView.findViewById(R.id.recommend_listview);
        recommendListView.addHeaderView(createHeaderView());

        recommendListAdapter = new AdviserRecommendAdapter(baseActivity, searchedAdvisers);
        recommendListView.setAdapter(recommendListAdapter);

        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.recommend_refreshlayout);
        // The casts select which overload of the call receives this fragment, once as
        // OnLoadMoreListener and once as OnRefreshListener.
        refreshLayout.b((OnLoadMoreListener) this);
        refreshLayout.b((OnRefreshListener) this);

        emptyHintView = contentView.findViewById(R.id.recommend_empty_hint);
        ((ImageView) contentView.findViewById(R.id.data_empty_img)).setImageResource(R.drawable.data_empty);
        ((TextView)contentView.findViewById(R.id.data_empty_txt)).setText("暂无推荐");

        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // With a header added, ListView wraps the adapter and the header row reports id
                // -1, so it is skipped; for data rows the id from the adapter is used as the index
                // into searchedAdvisers.
                if (l < 0) return;
                UserInfoActivity.start(baseActivity, searchedAdvisers.get((int) l).getuId());
            }
        });
    }

    // 创建头视图
    private View createHeaderView() {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.adviser_recomment_listview_header_layout, null);
        recommendVpParent = (FrameLayout) view.findViewById(R.id.recommend_vp_parent);
        recommendViewPager = (AutoPollRecyclerView) view.findViewById(R.id.recommended_viewpager);
        JFEditText searchEditText = (JFEditText) view.findViewById(R.id.recommend_search_edittext);
        // With no key listener the box cannot be typed into; taps on it or on its surrounding
        // layout open the search screen through onClick.
        searchEditText.setKeyListener(null);

        searchEditText.setOnClickListener(this);
        view.findViewById(R.id.recommend_search_layout).setOnClickListener(this);

        return view;
    }

    @Override
    protected void initData() {
        adviserManager = new AdviserManager(baseActivity);

        // Both lists start empty here and are filled only by loadRecommendedAdvisers.
        recommendedAdvisers = new ArrayList<>();
        searchedAdvisers = new ArrayList<>();

        refreshLayout.k();
    }

    /**
     * The first call builds the strip's adapter, layout manager, spacing and snapping listener,
     * and later calls only swap its data. Polling starts only with more than three advisers, and
     * an empty list leaves the strip as it was.
     */
    private void bindRecommendedPager() {
        if (recommendedAdvisers.size()==0) return;

        if(autoRecyclerAdapter != null) {
            autoRecyclerAdapter.setAdvisers(recommendedAdvisers);
            if (recommendedAdvisers.size() > 3) {
                recommendViewPager.startPolling();
            }
        } else {
            autoRecyclerAdapter = new AutoRecyclerAdaptor(baseActivity, recommendedAdvisers);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            recommendViewPager.setLayoutManager(layoutManager);
            int width = recommendViewPager.getWidth();
            // The strip is centred when it is wider than 318dp plus 10px. For example, if 318dp is
            // 954px and the width is 1080px, then 1080 > 964 and the offset is (1080 - 954) / 2 =
            // 63px; otherwise it falls back to 6dp. Before layout, getWidth returns 0, so the
            // fallback applies. The same offset becomes the right spacing of each item.
            int offset = width > (DisplayUtils.dpToPx(baseActivity, 318) + 10) ? (width - DisplayUtils.dpToPx(baseActivity, 318)) / 2 : DisplayUtils.dpToPx(baseActivity, 6);
            recommendViewPager.setWidth(DisplayUtils.dpToPx(baseActivity, 106) + offset);
            recommendViewPager.addItemDecoration(new SpaceItemDecoration(offset));
            recommendViewPager.setAdapter(autoRecyclerAdapter);
            autoRecyclerAdapter.setOnItemClickListener(this);
            if (recommendedAdvisers.size() > 3) {
                recommendViewPager.startPolling();
            }
            // When a scroll settles, scrollX is set to the left edge of the first fully visible
            // item. If none is fully visible, the position is NO_POSITION, no view is found and
            // nothing changes.
            recommendViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        View view = layoutManager.findViewByPosition(pos);
                        if (view != null) {
                            recommendViewPager.setScrollX(view.getLeft());
                        }
                    }
                }
            });
        }


    }

    /**
     * Fetches one page at the current pageCursor; the shared callback tells a refresh from a
     * load-more only by whether pageCursor is -1.
     */
    @SuppressWarnings("unchecked")
    public void loadRecommendedAdvisers() {

        adviserManager.fetchRecommendMediaList(-1, pageCursor, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // Each of the two calls on the layout runs only when its matching state is
                // current.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.o();
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.n();
                }

                if (json != null) {
                    // A missing data field yields an empty string, which Gson parses to null; null
                    // and empty results are both handled below.
                    List<AdviserSearchVo> data = GsonManager.getGson().fromJson(json.optString("data"), new TypeToken<List<AdviserSearchVo>>() {
                    }.getType());

                    if (pageCursor == -1) {
                        // An empty first page clears the list and shows the empty hint; the strip
                        // keeps what it showed, since recommendedAdvisers is not cleared on this
                        // path.
                        if (data == null || data.isEmpty()) {
                            searchedAdvisers.clear();
                            recommendListAdapter.clearItems();
                            recommendListView.setEmptyView(emptyHintView);
                        } else {
                            // 头像推荐用前六个数据，剩余的放在下面
                            recommendedAdvisers.clear();
                            // Example: 10 entries put 6 in the strip and 4 in the list, while 4
                            // entries all go to the strip.
                            int recommendCount = data.size() > 6 ? 6 : data.size();
                            for (int i = 0; i < recommendCount; i++) {
                                AdviserSearchVo advisers = data.get(i);
                                SquareIndexVo.RecommendedAdviser adviser = new SquareIndexVo.RecommendedAdviser();
                                adviser.uId = advisers.getuId();
                                adviser.uName = advisers.getuName();
                                adviser.isAttentioned = advisers.getIsAttentioned();
                                adviser.orgName = advisers.getOrgName();
                                adviser.presentation = advisers.getPresentation();
                                adviser.rcmdDesc = advisers.getRecommendDesc();
                                adviser.uImg = advisers.getuImg();
                                // A non-empty userType must be numeric text, as Integer.valueOf
                                // throws NumberFormatException otherwise; an empty one leaves
                                // uType unset.
                                if (!TextUtils.isEmpty(advisers.getUserType())) {
                                    adviser.uType = Integer.valueOf(advisers.getUserType());
                                }

                                recommendedAdvisers.add(adviser);
                            }
                            bindRecommendedPager();
                            // With six or fewer items the list below is left empty.
                            searchedAdvisers.clear();
                            for (int i = recommendCount; i < data.size(); i++) {
                                searchedAdvisers.add(data.get(i));
                            }
                            recommendListAdapter.clearItems();
                            recommendListAdapter.addItems(searchedAdvisers);
                            // The cursor comes from the last entry of the whole page, even when
                            // that entry went to the strip.
                            pageCursor = data.get(data.size() - 1).getuId();

                            // A first page with fewer than 10 entries ends paging; for example, 8
                            // entries stop it at once.
                            if (data.size() < 10) setNoMoreData();
                        }
                    } else {
                        // Later pages end paging only when empty, not when short; a non-empty page
                        // is appended and moves the cursor to its last uId.
                        if(data == null || data.size()==0)
                            setNoMoreData();
                        else{
                            recommendListAdapter.addItems(data);
                            searchedAdvisers.addAll(data);
                            pageCursor = data.get(data.size() - 1).getuId();
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String error, JSONObject json) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.o();
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.n();
                }
                JFUtils.handleError(baseActivity, code, error);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.recommend_search_edittext:
            case R.id.recommend_search_layout:
                AdviserSearchActivity.start(baseActivity);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the cursor makes the response replace the strip and the list instead of
        // appending.
        pageCursor = -1;
        loadRecommendedAdvisers();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The cursor is kept, so the next page continues after the last uId received.
        loadRecommendedAdvisers();
    }

    /**
     * Sets the follow flag on the first list entry with this uId, then redraws both the strip and
     * the list; the strip's own entries are not changed here.
     */
    public void updateAttentionState(String isAttentioned, long uId) {
        for (int i = 0; i < searchedAdvisers.size(); i++) {
            AdviserSearchVo searchVo = searchedAdvisers.get(i);
            if (searchVo.getuId() == uId) {
                searchVo.setIsAttentioned(isAttentioned);
                break;
            }
        }
        autoRecyclerAdapter.notifyDataSetChanged();
        recommendListAdapter.notifyDataSetChanged();
    }

    private void setNoMoreData() {
        refreshLayout.h(true);
        refreshLayout.g(true);
    }

    @Override
    public void onItemAction(final int position, boolean isNeedCare) {
        // Any strip tap stops polling; it restarts on the next bind that has more than three
        // advisers.
        recommendViewPager.stopPolling();
        if (recommendedAdvisers != null) {
            // Only a follow request on an adviser flagged "N" goes to the server; every other tap
            // opens that adviser's profile.
            if (isNeedCare && TextUtils.equals("N", recommendedAdvisers.get(position).isAttentioned)) {
                adviserManager.buildFansRelations(baseActivity, recommendedAdvisers.get(position).uId, "", "", -1L,
                        new IBuildFansRelation() {
                            @Override
                            public void showBuilding() {
                                updateAttentionState("Y", recommendedAdvisers.get(position).uId);
                                CommonUtils.showToast(baseActivity, "关注成功");
                                // After a follow, the cursor is reset and page one reloaded, which
                                // rebuilds the strip from server data.
                                pageCursor = -1L;
                                loadRecommendedAdvisers();
                            }

                            @Override
                            public void showBuildError(int code, String error) {
                                // Errors that handleSpecialError does not take are shown in a
                                // dialog carrying the server message.
                                if (!JFUtils.handleSpecialError(baseActivity, code, error)) {
                                    new CommonDialog.Builder(baseActivity)
                                            .setTitleRes(R.string.full_adviser_num)
                                            .setContent(error)
                                            .setCancelTextRes(R.string.btn_cancel)
                                            .setConfirmTextRes(R.string.ok)
                                            .show();
                                }

                            }

                            @Override
                            public void showFollowError(int code, String error) {
                                CommonUtils.showToast(baseActivity, error);
                            }

                            @Override
                            public void showUnfollowError(int code, String error) {
                                CommonUtils.showToast(baseActivity, error);
                            }
                        });
            } else UserInfoActivity.start(baseActivity, recommendedAdvisers.get(position).uId);
        }
    }

    /**
     * Adds space only to the right of each strip item, using the offset computed in
     * bindRecommendedPager.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        //有参构造函数
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        //获取每个item偏移量，用outRect 参数接收偏移量
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
        }
    }
}
