/*
 * Shows a paged list of viewpoints fetched through AdviserRequester.fetchAdviserNotes, with
 * pull-to-refresh and load-more. One viewpointId cursor is 0 for a refresh and the last row's id
 * for a load-more. The isLoadingMore flag decides in the callbacks whether rows are appended or
 * replaced. Two bus events are handled: a circle-share success toast, and a TransState that
 * triggers a toast and a full reload. The recommended-follows callback does nothing here.
 */
package com.valbetor.find.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.adapter.NiuSayAdapter;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.userlib.bean.BaseViewPoint;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.ImageFileUtils;
import app.share.ui.ShareHelper;
import app.share.ui.ShareContent;
import app.ui.ToastHelper;
import app.model4.PendingState;
import app.model4.TransState;
import app.find.feed.AdviserRequester;
import app.find.callback.RecommendCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NiuRecommendFragment extends BaseFragment implements RecommendCallback {
    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NiuSayAdapter adapter;
    public EmptyTipsView emptyView;

    public AdviserRequester presenter;
    /**
     * True while a load-more request is pending. It selects the indicator to close and whether
     * results are appended or replace the list.
     */
    public boolean isLoadingMore;
    /**
     * Paging cursor sent by loadData. It is 0 for a first load or refresh, and the last row's id
     * for a load-more.
     */
    public long viewpointId;

    public static NiuRecommendFragment newInstance() {
        return new NiuRecommendFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.find_fragment_niu_recommend;
    }

    @Override
    public void initData() {
        presenter = new AdviserRequester(this);
        isLoadingMore = false;
        viewpointId = 0L;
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
                // On an empty list the index is -1, so the null check closes the indicator without
                // sending a request.
                BaseViewPoint vp = adapter.getItem(adapter.getData().size() - 1);
                if (vp == null) {
                    finishLoading();
                    return;
                }
                // For example, if the last row has id 880, the next fetch sends 880.
                viewpointId = vp.getViewpointId();
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                isLoadingMore = false;
                refreshLayout.g(true);
                // Zeroing the cursor with isLoadingMore cleared makes the next result replace the
                // list.
                viewpointId = 0L;
                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.rcListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NiuSayAdapter(activity, R.layout.find_item_niu_say);
        recyclerView.setAdapter(adapter);
        emptyView = new EmptyTipsView(activity);
        emptyView.setContent(R.string.find_niu_recommend_no_data);

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * The answer arrives in setViewPointData or showError.
     */
    public final void loadData() {
        presenter.fetchAdviserNotes(activity, viewpointId);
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
     * Calls b() after a load-more and d() after a refresh.
     */
    public final void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.b();
        } else {
            refreshLayout.d();
        }
    }

    public final Bitmap getShareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_viewpoint);
        return ImageFileUtils.scaleBitmap(bitmap, 100.0, 100.0);
    }

    /**
     * Handles the share-sheet choice. "circle" opens NewFeedActivity with the viewpoint's summary,
     * title, share URL and id and returns true, "friend" returns true, and any other item returns
     * false.
     */
    private boolean shareCallback(BaseViewPoint vp, DialogInterface dialog, String item) {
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

    /**
     * Uses the viewpoint's image URL when present and the scaled local drawable otherwise.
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
        ShareHelper.shareContent(activity, shareContent, resList, (dialog, item) -> shareCallback(vp, dialog, item));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseViewPoint vp = this.adapter.getItem(position);
        ViewPointDetailActivity.startFromActivity(activity, vp.getViewpointId());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The avatar or nickname opens the author's profile, and only ivMore opens the share
        // sheet. Taps on any other child view are ignored.
        if (view.getId() == R.id.ivHeader || view.getId() == R.id.tvNick) {
            BaseViewPoint vp = this.adapter.getItem(position);
            UserInfoActivity.launchUserInfo(activity, vp.getuId());
        } else if (view.getId() == R.id.ivMore) {
            BaseViewPoint vp = this.adapter.getItem(position);
            shareViewPoint(vp);
        }
    }

    /**
     * On a TransState with code 1 and status 0, shows a toast and reloads from the top. It uses
     * the same reset steps as a pull-to-refresh, so the result replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oneViewPointEvent(TransState transState) {
        if (1 != transState.code) {
            return;
        }
        if (transState.status != 0) {
            return;
        }
        ToastHelper.showToast(activity, R.string.find_del_friend_s);
        isLoadingMore = false;
        refreshLayout.g(true);
        viewpointId = 0L;
        loadData();
    }

    @Override
    public void setViewPointData(List<BaseViewPoint> viewPoints) {
        finishLoading();
        // A page of fewer than 20 rows is treated as the last page. A refresh sets the empty view,
        // and a load-more shows the no-more toast instead. The rows are still added afterwards, so
        // a short load-more of 5 rows appends those 5.
        if (viewPoints.size() < 20) {
            if (!isLoadingMore) {
                adapter.setEmptyView(emptyView);
            } else {
                ToastHelper.showToast(activity, R.string.com_no_more2);
            }
        }

        if (isLoadingMore) {
            adapter.addData(viewPoints);
        } else {
            adapter.setNewData(viewPoints);
        }
    }

    @Override
    public void showError(int code, String msg) {
        finishLoading();
        if (isLoadingMore) {
            ToastHelper.showToastText(activity, msg);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void setRecommendedFollows(List<RecommendedFollowVO.RecommendedFollowItem> recommendFollowItems) {

    }
}
