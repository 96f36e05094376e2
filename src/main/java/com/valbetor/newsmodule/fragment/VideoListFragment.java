/*
 * Shows a two-column grid of related videos for an id taken from the arguments, fetched page by
 * page through VideoPresenter. Responses come back to the IVideoVIews callbacks as JSON strings,
 * which are parsed into VideoListVo. The page counter starts at 1; refresh resets it, load more
 * raises it before the request, and a failed or empty later page lowers it again so the next load
 * asks for the same page. On page 1, data replaces the list and shows switcher child 0, while an
 * empty or failed result shows child 1.
 */
package com.valbetor.newsmodule.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.AdapterVideoList;
import com.valbetor.newsmodule.iview.IVideoVIews;
import com.valbetor.newsmodule.presenter.VideoPresenter;
import com.valbetor.newsmodule.vo.VideoListVo;

public class VideoListFragment extends BaseFragment implements IVideoVIews {

    @BindView(R.id.video_groups)
    RecyclerView videoGroups;
    @BindView(R.id.empty_layout)
    EmptyTipsView emptyLayout;
    @BindView(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.refresh)
    JFRefreshLayout refresh;

    private VideoPresenter presenter;
    private AdapterVideoList adapterVideoList;
    private int id;
    /**
     * Page number of the request in flight; it is one-based, and the callbacks read it to decide
     * whether to replace or append.
     */
    private int page = 1;

    public static VideoListFragment getInstance(int id) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_grouping;
    }

    @Override
    protected void initData() {
        // A missing "id" falls back to 1, and an id of -1 closes the host activity instead of
        // loading.
        id = getArguments().getInt("id", 1);
        if (id == -1) {
            activity.finish();
            return;
        }

        getDatas(page);
    }

    private void getDatas(int page) {
        // Created on the first fetch and reused for every later page.
        if (presenter == null) {
            presenter = new VideoPresenter(this,activity);
        }
        presenter.getRelationVideo(id,page);
    }

    @Override
    protected void initView(View view) {
        // Fills the @BindView fields; they stay null until this runs, so it must come before any
        // view use.
        ButterKnife.bind(this, view);
        videoGroups.setLayoutManager(new GridLayoutManager(activity, 2));
        adapterVideoList = new AdapterVideoList(this);
        videoGroups.setAdapter(adapterVideoList);
        adapterVideoList.setOnItemClickListener((adapter, view1, position) -> {
            ToastUtil.showToast(activity, "??????");
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDatas(page);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request; onRelationSuccess or onFailure lowers it again if the
            // page yields nothing.
            page++;
            getDatas(page);
        });
    }

    @Override
    public void onGroupSuccess(String s) {
    }

    @Override
    public void onRelationSuccess(String s) {
        // Both are stopped because either gesture could have started this request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        VideoListVo videoListVo = GsonManager.getInstance().fromJson(s, VideoListVo.class);
        // Success needs code 0 and at least one item; for example, if load more asks for page 3
        // and gets an empty list, page drops back to 2.
        if (videoListVo.getCode() == 0 && (videoListVo.getResult() != null && videoListVo.getResult().getList()!=null && videoListVo.getResult().getList().size() >= 1)) {
            if (page == 1) {
                adapterVideoList.setNewData(videoListVo.getResult().getList());
                viewSwitcher.setDisplayedChild(0);
            } else {
                adapterVideoList.addData(videoListVo.getResult().getList());
            }
        } else {
            if (page == 1) {
                viewSwitcher.setDisplayedChild(1);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onFailure(int code, String err) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A failed first page shows the empty view, while a failed later page only rolls the
        // counter back.
        if (page == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            page--;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyLayout.updateTheme(themeManager);
        videoGroups.setBackgroundColor(foregroundColor);
    }
}
