/*
 * Lists hot topics with pull-to-refresh and load-more, and offers a share sheet for the hot topic
 * page. Paging is keyed by lastSort. A value of -1 asks for the first page. After each non-empty
 * page, lastSort holds the tpSort of the last topic returned, and the next loadTopics call sends
 * it as the cursor. Refresh and load-more both go through loadTopics. Every callback except the
 * empty showTopicNews calls finishRefresh and finishLoadMore.
 */
package com.valbetor.android.valbetor.main.news.activity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.news.adaptor.HotTopicsRecyclerAdapter;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.valbetor.widget.refresh.JFRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HotTopicsActivity extends BaseNaviBarActivity implements OnRefreshLoadMoreListener {

    private EmptyRecyclerView recyclerView;
    private HotTopicsRecyclerAdapter adapter;
    private JFRefreshLayout refreshLayout;

    private MainPagePresenter presenter;

    /**
     * Paging cursor. Zero or below means the next response replaces the list; a positive value
     * means it is appended.
     */
    private int lastSort = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_topic;
    }

    @Override
    protected void initViews() {
        // No view is given to the presenter. Results come back through the INewsTopicView that
        // each loadTopics call passes in.
        presenter = new MainPagePresenter(null);
        headNaviBar.setTvCenterText(R.string.news_hot_topic);
        headNaviBar.showRightIcon(true, themeManager.getThemeDrawable(mActivity, R.attr.benben_share_icon));
        recyclerView = (EmptyRecyclerView) findViewById(R.id.hot_topics_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HotTopicsRecyclerAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.b(true);
        refreshLayout.a(true);
    }

    @Override
    protected void onContentReady() {
        // The cursor is reset each time content becomes ready, so the list starts again from the
        // first page.
        lastSort = -1;
        loadTopics();
    }

    @Override
    protected void onRightClick(View v) {
        share();
    }

    private void loadTopics() {
        // Sends the current lastSort as the cursor, with 0 as the third argument.
        presenter.fetchHotTopics(mActivity, lastSort, 0, new INewsTopicView() {
            @Override
            public void showTopics(List<NewsTopicVo> topics) {
                if (topics != null && topics.size() > 0) {
                    // For example, a first call with lastSort -1 replaces the list. If the last
                    // topic's tpSort is 20, the next load sends 20 and the topics it returns are
                    // appended.
                    if (lastSort <= 0) {
                        adapter.setTopics(topics);
                    } else {
                        adapter.appendTopics(topics);
                    }
                    lastSort = topics.get(topics.size() - 1).getTpSort();
                } else {
                    // Reached for a null or empty page; lastSort keeps its value.
                    refreshLayout.d(true);
                    refreshLayout.f(true);
                }
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void showNoTopics() {
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void hideLoading() {
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void showTopicNews(NewsOfTopicVo list) {

            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {

        loadTopics();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Resets the flags set for an empty page and the cursor, so the reload replaces the list
        // from the first page.
        refreshLayout.d(false);
        refreshLayout.f(false);
        lastSort = -1;
        loadTopics();
    }

    private void finishRefresh() {
        // Ends the refresh only while i() reports true. The null check covers callbacks that
        // arrive before initViews has set the layout.
        if (refreshLayout != null && refreshLayout.i()) {
            refreshLayout.g();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null && refreshLayout.j()) {
            refreshLayout.h();
        }
    }

    protected void share() {
        // A new WbShareHandler is built on every share and stored in the inherited field.
        wbShareHandler = new WbShareHandler(this);
        WeiboShareInfo shareInfoWeb = new WeiboShareInfo(0, wbShareHandler);
        shareInfoWeb.setTitle(getString(R.string.news_hot_topic));
        shareInfoWeb.setDescription("");
        shareInfoWeb.setUrl(APIConfig.buildNewsUrl("/valbetor/hot-topic/index.html"));
        shareInfoWeb.setThumb(JFUtils.getAppIcon((Context) this));
        // The channels offered, in this order.
        List<String> list = new ArrayList<>();
        list.add("timeline");
        list.add("wechat");
        list.add("qq");
        list.add("weibo");
        list.add("twitter");
        list.add("clipboard");
        ShareUtils.share(this, shareInfoWeb, list, null);
    }

}
