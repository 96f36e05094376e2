/*
 * Shows a vertical list of topics built from a BaseNewsTopicVo2.DataBean passed in the arguments
 * under "datas", and opens TopicDetailActivity for whichever topic is tapped. One factory stores
 * that bean and the other stores a title, topic id and isRcd flag, but initView reads only
 * "datas". Pull to refresh and load more start disabled. When onRefresh runs, it resets the paging
 * state and calls getData, which asks NewsPresenter for the topic's news through an inline
 * INewsTopicView. That callback's empty and dismiss hooks end whichever refresh or load animation
 * is running.
 */
package com.valbetor.newsmodule.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;
import com.valbetor.android.valbetor.main.news.activity.TopicDetailActivity;
import com.valbetor.newsmodule.adapter.AdapterTopicList;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.presenter.NewsPresenter;
import com.valbetor.newsmodule.vo.BaseNewsTopicVo2;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.util.List;

public class TopicDetailFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private NewsPresenter pagePresenter;
    private RecyclerView recyclerView;
    private JFRefreshLayout refresh;
    private ViewSwitcher viewSwitcher;
    /**
     * Date cursor handed to getData; onRefresh clears it to an empty string before fetching, and
     * onLoadMore passes it on unchanged.
     */
    private String lastDate;
    private AdapterTopicList mAdapter;
    private String desc = "";
    private String imgPath = "";
    public String title;
    /**
     * Topic id that getData sends to the presenter with each request.
     */
    public int topicId;
    public int isRcd;
    private BaseNewsTopicVo2.DataBean dataBean;
    private EmptyTipsView emptyTipsView;

    @Override
    protected int getLayoutResource() {
        return R.layout.news_activity_topic_detail_layout;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when the fragment came from the title/topicId factory, in which case the
            // adapter is left without data.
            dataBean = (BaseNewsTopicVo2.DataBean) bundle.getSerializable("datas");
        }
        // Built without a view; getData passes its own INewsTopicView callback with each request
        // instead.
        pagePresenter = new NewsPresenter(null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recycler);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.empty_layout);
        mAdapter = new AdapterTopicList(this);
        if (dataBean != null) {
            // Fills the list straight from the bean's topics, so this screen shows data without
            // any network call.
            mAdapter.setNewData(dataBean.getData());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's current data, so the item is the topic
                // that was tapped.
                NewsTopicVo newsTopicVo= mAdapter.getItem(position);
                TopicDetailActivity.start(activity,newsTopicVo.getTitle(),newsTopicVo.getTopicId(),0);
            }
        });
        refresh = (JFRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView.setAdapter(mAdapter);
        // Both gestures start off; onRefresh is the only place that switches load more back on.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Factory that stores the title, topic id and isRcd flag as arguments rather than a data bean.
     */
    public static TopicDetailFragment getInstance(String title, int topicId, int isRcd) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_title", title);
        bundle.putInt("topicId", topicId);
        bundle.putInt("isRcd", isRcd);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory whose serialized bean is what initView turns into the list contents.
     */
    public static TopicDetailFragment getInstance(BaseNewsTopicVo2.DataBean bean) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the topic's news after the given date; the results arrive in the anonymous
     * INewsTopicView below.
     */
    public void getData(String mLastDate) {
        pagePresenter.getNewsOfTopic(activity, topicId, mLastDate, new INewsTopicView() {
            @Override
            public void setRefreshingView(boolean isRefreshing) {
            }

            @Override
            public void showProgressDialog() {
            }

            @Override
            public void emptyDataView() {
                // An empty result still has to stop the spinners, or the refresh header or load
                // footer would keep animating.
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void updateTopicDetailView(NewsOfTopicVo newsOfTopicVo) {
            }

            @Override
            public void dismissProgressDialog() {
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void updateListView(List<NewsTopicVo> newsTopicVos) {


            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by an earlier load, so that paging can start again
        // from the top.
        refresh.setEnableFooterFollowWhenLoadFinished(false);
        refresh.setNoMoreData(false);
        refresh.setEnableLoadMore(true);
        lastDate = "";
        getData(lastDate);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData(lastDate);
    }

    /**
     * Does nothing unless the layout is bound and a refresh is actually running, so the callbacks
     * may call it in any state.
     */
    private void finishRefresh() {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
    }

    /**
     * Same guard as finishRefresh, but for the load-more footer.
     */
    private void finishLoadMore() {
        if (refresh != null && refresh.isLoading()) {
            refresh.finishLoadMore();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyTipsView.updateTheme(themeManager);
        recyclerView.setBackgroundColor(foregroundColor);
    }
}
