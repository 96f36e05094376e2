/*
 * Shows one news topic as a single list whose first item is the topic object and whose other items
 * are its news, with pull-to-refresh, load-more and a share action. start() launches it with a
 * title, topic id and recommend flag, and the flag is passed on to TopicRecyclerAdapter.
 * loadTopicNews fetches pages using the lastDate cursor. An empty lastDate field means a first
 * page, which replaces the list; otherwise the page is appended. The first page also stores desc
 * and imgUrl, which share() later puts on the share card.
 */
package com.valbetor.android.valbetor.main.news.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.main_page.adapter.TopicRecyclerAdapter;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.Empty;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.valbetor.widget.refresh.JFRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseTitleBarActivity implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private TopicRecyclerAdapter adapter;
    private JFRefreshLayout refreshLayout;

    private MainPagePresenter presenter;

    private int topicId;
    private String lastDate;
    private String title;
    private int isRecommend;
    /**
     * Scratch list that is cleared on every response. It holds only what the current response adds
     * to the adapter.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Kept so the same decoration can be removed and re-added as the list switches between rows
     * and the empty marker.
     */
    private DividerItemDecoration divider;
    private String desc = "";
    /**
     * Stay empty until a first page arrives, so sharing before then sends an empty description and
     * image URL.
     */
    private String imgUrl = "";

    /**
     * Extras are read back in initViews under the same keys: title, topicId and isRcd.
     */
    public static void start(Context context, String title, int topicId, int isRecommend) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isRcd", isRecommend);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail_layout;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            titleBar.setTitleTxt(title);
            topicId = intent.getIntExtra("topicId", -1);
            // Without the extras, topicId is -1 and isRecommend is 1.
            isRecommend = intent.getIntExtra("isRcd", 1);
        }
        titleBar.setRightBtnIcon(themeManager.getThemeDrawable(mActivity, R.attr.benben_share_icon));
        // No view is given to the presenter. Results come back through the INewsTopicView passed
        // into each loadTopicNews call.
        presenter = new MainPagePresenter(null);
        recyclerView = (RecyclerView) findViewById(R.id.topic_recycler);
        adapter = new TopicRecyclerAdapter(mActivity, isRecommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mActivity.getResources().getDrawable(R.drawable.shape_vertical_linear_layout_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.b(true);
        refreshLayout.a(true);
    }

    @Override
    protected void onRightIconClick() {
        share();
    }

    @Override
    protected void initData() {
        // An empty cursor requests the first page. The field lastDate is still null here, and
        // TextUtils.isEmpty treats that as empty too.
        loadTopicNews("");
    }

    public void loadTopicNews(String lastDate) {
        presenter.fetchTopicNews(mActivity, topicId, lastDate, new INewsTopicView() {
            @Override
            public void showTopics(List<NewsTopicVo> topics) {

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
                // hideLoading clears the list as well as ending any refresh or load-more.
                adapter.replaceItems(new ArrayList<>());
            }

            @Override
            public void showTopicNews(NewsOfTopicVo list) {
                items.clear();
                // Branches on the field, not on the callback's argument. Refresh sets the field to
                // "" before loading, so a refresh is handled as a first page.
                if (TextUtils.isEmpty(TopicDetailActivity.this.lastDate)) {
                    NewsTopicVo vo = list.getTopic();
                    titleBar.setTitleTxt(vo.getTitle());
                    desc = vo.getTpDesc();
                    imgUrl = vo.getTpImg();
                    // The topic object always takes the first slot, ahead of its news.
                    items.add((vo));
                    List<NewsInfoVo> info = list.getData();
                    if (info.size() > 0) {
                        items.addAll((info));
                        adapter.replaceItems(items);
                        TopicDetailActivity.this.lastDate = info.get(info.size() - 1).getDate();
                        // Removing before adding keeps exactly one divider after repeated
                        // refreshes.
                        recyclerView.removeItemDecoration(divider);
                        recyclerView.addItemDecoration(divider);
                    } else {
                        // With no news, an Empty marker follows the topic and the divider is
                        // dropped.
                        items.add(new Empty());
                        adapter.replaceItems(items);
                        refreshLayout.a(false);
                        recyclerView.removeItemDecoration(divider);
                    }
                } else {
                    List<NewsInfoVo> info = list.getData();
                    if (info == null || info.size() == 0) {
                        refreshLayout.d(true);
                        refreshLayout.f(true);
                    } else {
                        items.addAll(info);
                        // Because items was cleared at the top, it holds only this page, which is
                        // appended after the rows already shown.
                        adapter.appendItems(items);
                        // The last row's date becomes the cursor for the next onLoadMore.
                        TopicDetailActivity.this.lastDate = info.get(info.size() - 1).getDate();
                    }
                }
                finishRefresh();
                finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadTopicNews(lastDate);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        refreshLayout.d(false);
        refreshLayout.f(false);
        refreshLayout.a(true);
        // Clearing the cursor before the call makes the response replace the whole list. The flags
        // set for an empty page or a topic without news are reset just above.
        this.lastDate = "";
        loadTopicNews(lastDate);
    }

    private void finishRefresh() {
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
        wbShareHandler = new WbShareHandler(this);
        WeiboShareInfo shareInfoWeb = new WeiboShareInfo(0, wbShareHandler);
        shareInfoWeb.setTitle(title);
        shareInfoWeb.setDescription(desc);
        // topicId is appended to whatever buildNewsUrl returns for the list-news path, so topic 42
        // ends in "list-news/42".
        shareInfoWeb.setUrl(APIConfig.buildNewsUrl("/valbetor/hot-topic/index.html#/list-news/") + topicId);
        shareInfoWeb.setImageUrl(imgUrl);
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
