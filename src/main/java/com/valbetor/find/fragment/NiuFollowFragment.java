/*
 * Shows a paged feed of viewpoints fetched through AdviserRequester.fetchMyViewpoints, with
 * pull-to-refresh and load-more, and a horizontal auto-scrolling strip of recommended accounts to
 * follow. initView wires the refresh listener, both adapters and the strip's scroll and layout
 * listeners, and initData creates the requester and starts the first fetch. Results come back
 * through the RecommendCallback methods, which read the shared isLoadingMore flag to decide
 * whether to append or replace rows. The strip is shown only when the first fetch returns no
 * viewpoints, and its polling is started and stopped under one shared condition.
 */
package com.valbetor.find.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.adapter.NiuSayAdapter;
import com.valbetor.find.adapter.RecommendFollowAdapter2;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.find.widget.AutoPollRecyclerView;
import com.valbetor.userlib.bean.BaseViewPoint;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.model3.TimedItem;
import app.ui.ImageFileUtils;
import app.share.ui.ShareHelper;
import app.share.ui.ShareContent;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.find.feed.FansPresenter;
import app.find.feed.AdviserRequester;
import app.find.callback.CommonViewCallback;
import app.find.callback.RecommendCallback;
import app.user.UserSession;
import app.model4.PendingState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NiuFollowFragment extends BaseFragment implements RecommendCallback {
    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NiuSayAdapter adapter;
    public EmptyTipsView emptyView;
    public AutoPollRecyclerView recommendList;
    public RecommendFollowAdapter2 recommendAdapter;
    public View recommendArea;

    public AdviserRequester presenter;
    /**
     * True while a load-more request is pending. finishLoading, setViewPointData and showError
     * read it to pick the indicator to close and whether to append or replace rows.
     */
    public boolean isLoadingMore;
    /**
     * Paging cursor sent by loadData. Both bounds are 0 for a refresh, and both hold the last
     * row's id for a load-more.
     */
    public long minViewpointId;
    public long maxViewpointId;
    /**
     * Stays true until the first setViewPointData call. Only then can an empty result reveal the
     * recommendation area.
     */
    public boolean isFirstLoad;

    public static NiuFollowFragment newInstance() {
        return new NiuFollowFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.find_fragment_niu_follow;
    }

    @Override
    public void initData() {
        presenter = new AdviserRequester(this);
        isLoadingMore = false;
        minViewpointId = 0L;
        maxViewpointId = 0L;
        isFirstLoad = true;
        loadData();
    }

    @Override
    public void initView(View rootView) {
        isNeedEventBus = true;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadingMore = true;
                // On an empty list the index is -1 and no row exists, so the null check closes the
                // load-more indicator without sending a request.
                BaseViewPoint vp = adapter.getItem(adapter.getData().size() - 1);
                if (vp == null) {
                    finishLoading();
                    return;
                }
                // Both bounds take the same id. For example, if the last row has id 5012, loadData
                // sends (5012, 5012).
                minViewpointId = vp.getViewpointId();
                maxViewpointId = vp.getViewpointId();
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                isLoadingMore = false;
                refreshLayout.g(true);
                // Zeroing the cursor makes the next result replace the list, because isLoadingMore
                // was cleared above.
                minViewpointId = 0L;
                maxViewpointId = 0L;
                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.rcListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NiuSayAdapter(activity, R.layout.find_item_niu_say);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyTipsView(activity);

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));

        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));

        recommendArea = rootView.findViewById(R.id.llRecommendArea);
        recommendList = rootView.findViewById(R.id.rcRecommendList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recommendList.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendFollowAdapter2(activity);
        // Both callbacks swallow any exception, so a failing launch or follow leaves the strip
        // unchanged.
        recommendAdapter.setActionListener(new RecommendFollowAdapter2.OnRecommendActionListener() {
            @Override
            public void onItemClick(RecommendedFollowVO.RecommendedFollowItem item) {
                try {
                    UserInfoActivity.launchUserInfo(activity, item.uId);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFollowClick(RecommendedFollowVO.RecommendedFollowItem item) {
                try {
                    followOrOpenUser(item);
                } catch (Exception e) {
                }
            }
        });

        recommendList.setAdapter(recommendAdapter);
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the strip snaps so that the first fully visible item
                // sits at the left edge. If no item is fully visible, findViewByPosition gets no
                // position, returns null and nothing moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    View firstVisibleItem = linearLayoutManager.findViewByPosition(position);
                    if (null != firstVisibleItem) {
                        recommendList.setScrollX(firstVisibleItem.getLeft());
                        if (position == recommendAdapter.getData().size() - 1) {
                            //滚动到最后一个时，跳回 width2 位置
                            recommendList.setScrollX(recommendList.getWidth2());
                            // Scrolling by zero after setScrollX follows the jump back to the
                            // getWidth2 offset.
                            recommendList.scrollBy(0, 0);
                        }
                    }
                }
            }
        });
        recommendList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                // Layout can report a zero width before the strip is measured. Waiting for a real
                // width keeps the spacing from being computed from 0.
                if (width == 0) {
                    return;
                }
                // The listener removes itself before adding the decoration, so the spacing is
                // added once and does not stack on later layouts.
                recommendList.removeOnLayoutChangeListener(this);
                int spaceWidth;
                // When the strip is wider than three 106-dp items plus 10, the spare room is split
                // in half to give the item gap. For example, if dpToPx(318) is 954 and the width
                // is 1080, the gap is (1080-954)/2 = 63. Otherwise the gap is a fixed 6 dp.
                if (width > UiUtils.dpToPx(activity, 318.0F) + 10){
                    spaceWidth = (width - UiUtils.dpToPx(activity, 318.0F)) / 2;
                }else {
                    spaceWidth = UiUtils.dpToPx(activity, 6.0F);
                }
                recommendList.addItemDecoration(new ItemSpaceDecoration(spaceWidth));
                // width2 spans three items and three gaps. With dpToPx(106) at 318 and a gap of
                // 63, it is 318*3 + 63*3 = 1143. The scroll listener jumps back to this offset
                // when it reaches the last item.
                recommendList.setWidth2(UiUtils.dpToPx(activity, 106.0F) * 3 + spaceWidth * 3);
            }
        });
    }

    /**
     * Sends the current cursor. The answer arrives in setViewPointData or showError.
     */
    public final void loadData() {
        presenter.fetchMyViewpoints(activity, minViewpointId, maxViewpointId);
    }

    /**
     * Reacts only to a TimedItem with row 11 and column 0, which refetches the recommendation
     * strip. Every other TimedItem is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdviserEvent(TimedItem event) {
        if (event.row != 11) {
            return;
        }
        if (event.column != 0) {
            return;
        }
        presenter.fetchSquareIndex(activity);
    }

    /**
     * Shows the share-to-circle success toast only for a PendingState with code 259 and status 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleEvent(PendingState stateTrans) {
        if (stateTrans.code != 259) {
            return;
        }
        if (stateTrans.status != 0) {
            return;
        }
        ToastHelper.showToast(activity, R.string.find_share_to_circle_succeed);
    }

    /**
     * Calls b() after a load-more and d() after a refresh, matching the request that just ended.
     */
    public final void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.b();
        } else {
            refreshLayout.d();
        }
    }

    /**
     * Fallback thumbnail for shares whose viewpoint has no image URL. The drawable is decoded and
     * scaled to 100 by 100.
     */
    public final Bitmap getShareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_viewpoint);
        return ImageFileUtils.scaleBitmap(bitmap, 100.0, 100.0);
    }

    /**
     * Builds the share payload from the viewpoint. It uses the image URL when one exists and the
     * local bitmap thumbnail otherwise, then opens the share sheet with a fixed list of targets.
     */
    public final void shareViewPoint(final BaseViewPoint vp) {
        ShareContent shareContent = new ShareContent(0);
        shareContent.setUrl(vp.getTitle());
        shareContent.setImagePath(vp.getSummary());
        shareContent.setText(vp.getShareUrl());
        if (TextUtils.isEmpty(vp.getuImg())) {
            shareContent.setThumbnail(getShareBitmap());
        } else {
            shareContent.setImageUrl(vp.getuImg());
        }

        List<String> resList = new ArrayList<>(5);
        resList.add("wechat");
        resList.add("timeline");
        resList.add("qq");
        resList.add("twitter");
        resList.add("weibo");
        resList.add("clipboard");
        ShareHelper.shareContent(activity, shareContent, resList, new ShareHelper.ShareItemListener() {
            @Override
            public boolean onItemClick(DialogInterface dialog, String item) {
                // The listener returns true for "circle" and "friend" and false for any other
                // item. "circle" opens NewFeedActivity with the viewpoint's summary, title, share
                // URL and id.
                switch (item) {
                    case "circle":
                        ShareViewPoint shareViewPoint = new ShareViewPoint();
                        shareViewPoint.viewpointContent = vp.getSummary();
                        shareViewPoint.viewpointTitle = vp.getTitle();
                        shareViewPoint.viewpointUrl = vp.getShareUrl();
                        shareViewPoint.viewpointId = vp.getViewpointId();
                        NewFeedActivity.startWithViewPoint(activity, shareViewPoint);
                        return true;
                    case "friend":
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row's viewpoint id.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseViewPoint vp = this.adapter.getItem(position);
        ViewPointDetailActivity.startFromActivity(activity, vp.getViewpointId());
    }

    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // A tap on the avatar or nickname opens the author's profile. Any other child view shares
        // the viewpoint.
        if (view.getId() == R.id.ivHeader || view.getId() == R.id.tvNick) {
            BaseViewPoint vp = this.adapter.getItem(position);
            UserInfoActivity.launchUserInfo(activity, vp.getuId());
        } else {
            BaseViewPoint vp = adapter.getItem(position);
            shareViewPoint(vp);
        }
    }

    @Override
    public void setViewPointData(List<BaseViewPoint> viewPoints) {
        // The indicator is closed before any early branch, so it cannot stay spinning.
        finishLoading();
        // A page of fewer than 20 rows is treated as the last page. For example, a first load
        // returning 0 rows disables refresh, fetches recommendations and shows the strip, while a
        // load-more returning 7 rows hides the strip, calls g(false) and appends the rows.
        if (viewPoints.size() < 20) {
            if (this.isFirstLoad && viewPoints.size() == 0) {
                //首次加载无数据时显示推荐区域
                refreshLayout.setEnabled(false);
                presenter.fetchSquareIndex(activity);
                recommendArea.setVisibility(View.VISIBLE);
            } else {
                recommendArea.setVisibility(View.GONE);
            }
            refreshLayout.g(false);
            if (!isLoadingMore) {
                // The empty view is set only on a refresh, so a short load-more page does not
                // replace the rows already shown.
                adapter.setEmptyView(emptyView);
            }
        }

        if (isLoadingMore) {
            adapter.addData(viewPoints);
        } else {
            adapter.setNewData(viewPoints);
        }
        // Cleared after any result, so a later empty refresh hides the strip instead of showing
        // it.
        this.isFirstLoad = false;
    }

    @Override
    public void showError(int code, String msg) {
        finishLoading();
        if (code == -1000) {
            recommendArea.setVisibility(View.GONE);
        }
        if (isLoadingMore) {
            ToastHelper.showToastText(activity, msg);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same more-than-3 condition as setRecommendedFollows, so start and stop stay paired
        // across resume and stop.
        if (recommendArea.getVisibility() == View.VISIBLE && recommendAdapter.getData() != null && recommendAdapter.getData().size() > 3) {
            //当显示有效数据时才开启自动滚动动画。
            recommendList.startPolling();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the onResume condition, so stopPolling runs only when startPolling would have
        // run.
        if (recommendArea.getVisibility() == View.VISIBLE && recommendAdapter.getData() != null && recommendAdapter.getData().size() > 3) {
            recommendList.stopPolling();
        }
    }

    @Override
    public void setRecommendedFollows(List<RecommendedFollowVO.RecommendedFollowItem> recommendFollowItems) {
        recommendAdapter.setData(recommendFollowItems);
        if (null != recommendFollowItems && recommendFollowItems.size() > 3) {
            recommendList.startPolling();
        }
    }

    public final void followOrOpenUser(RecommendedFollowVO.RecommendedFollowItem item) {
        // A user who is already followed ("Y") or who is the current user opens the profile
        // instead of sending a follow request.
        if (TextUtils.equals("Y", item.isAttentioned) || item.uId == UserSession.getUserId2(activity)) {
            UserInfoActivity.launchUserInfo(activity, item.uId);
            return;
        }
        FansPresenter followPresenter = new FansPresenter(activity);
        followPresenter.setView(new CommonViewCallback() {
            @Override
            public void onLoadStart() {

            }

            // Every outcome except onLoadStart and onCancel dismisses the progress dialog shown
            // before the request. A success refetches the strip so that the followed state
            // updates.
            @Override
            public void onLoadFinish() {
                activity.cancelProgressDialog();
                presenter.fetchSquareIndex(activity);
                ToastHelper.showToast(activity, R.string.find_follow_s_hint);
            }

            @Override
            public void onWarning(int code, String msg) {
                activity.cancelProgressDialog();
                ToastHelper.showToastText(activity, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.cancelProgressDialog();
                new CommonDialog.Builder(activity)
                        .setTitle(R.string.find_full_adviser_num)
                        .setMessage(msg)
                        .setCancelText(R.string.btn_cancel)
                        .setConfirmText(R.string.btn_ok)
                        .show();
            }

            @Override
            public void onCancel(int code, String msg) {
            }

            @Override
            public void onNetworkError(int code, String msg) {
                activity.cancelProgressDialog();
                ToastHelper.showToastText(activity, msg);
            }
        });
        // The dialog is shown before the request starts, so each callback that dismisses it has a
        // dialog to close.
        activity.showProgressDialog();
        followPresenter.addFansRelation(activity, item.uId, ",", "", -1L);
    }

    /**
     * Adds the computed gap to the right side of every item in the strip, with no offset on the
     * other sides.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = space;
        }
    }
}
