/*
 * Shows one news topic: a header with its title, description and background image, and below it
 * the topic's news list, loaded page by page as the user scrolls to the bottom. The header first
 * shows the title and desc extras from the starting Intent, then each response overwrites it with
 * the topic data it carries. news accumulates every page. lastDate holds the date of the last row
 * received and is sent as the cursor for the next page. The scroll listener records the last
 * visible position and uses it to decide when to ask for the next page.
 */
package com.valbetor.android.valbetor.main.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsRecyclerAdapter;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.main.news.view.INewsTopicView;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsTopicDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView titleText;
    private TextView descText;
    private ImageView bgImage;
    private EmptyRecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private MainPagePresenter presenter;
    private int topicId;
    protected LinearLayoutManager layoutManager;
    private String lastDate;
    private List<NewsInfoVo> news = new ArrayList<>();
    private NewsRecyclerAdapter adapter;
    private int visiblePosition = 0;//紀錄最后一条记录的位置

    /**
     * The same default_head drawable is shown while loading, for an empty URI and on failure.
     * Images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_topic_detail);
        initView();
    }

    protected void initView() {
        titleText = (TextView) findViewById(R.id.topic_detail_title);
        descText = (TextView) findViewById(R.id.topic_detail_desc);
        bgImage = (ImageView) findViewById(R.id.topic_detail_img_bg);
        /****************************toolbar***********************************************/
        toolbar = (Toolbar) findViewById(R.id.news_topic_detail_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.news_topic_detail_title_txt);
        toolbar.setTitle("");
        // The title is blanked first so the toolbar shows only toolbarTitle's text once it becomes
        // the action bar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });
        emptyView = (LinearLayout) findViewById(R.id.news_topic_detail_empty_view);
        emptyImage = (ImageView) findViewById(R.id.data_empty_img);
        emptyImage.setImageResource(R.drawable.data_empty);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.news_topic_detail_rv);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.shape_vertical_linear_layout_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);//设置item之间的分割线
        // The empty layout is handed to the list, with its image set just above.
        recyclerView.setEmptyView(emptyView);
        adapter = new NewsRecyclerAdapter(mActivity);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the adapter does not report
                // isNoMore, and the last row is visible. For example, with 10 items the last
                // visible index 9 gives 9 + 1 == 10, so a load starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.isNoMore() && visiblePosition + 1 == adapter.getItemCount()) {
                    //到达底部
                    loadTopicNews(lastDate);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step, so it holds the last visible index when the idle
                // state arrives.
                visiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Called last, so every view used by initData and the callbacks already exists.
        initData();
    }

    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            titleText.setText(intent.getStringExtra("title"));
            descText.setText(intent.getStringExtra("desc"));
            toolbarTitle.setText(intent.getStringExtra("title"));
            // Without the extra, topicId is -1 and is still sent to the presenter.
            topicId = intent.getIntExtra("topicId", -1);
        }
        presenter = new MainPagePresenter(null);

        // An empty cursor marks the first page, which clears news in showTopicNews.
        loadTopicNews("");
    }

    public void loadTopicNews(String lastDate) {
        presenter.fetchTopicNews(mActivity, topicId, lastDate, new INewsTopicView() {
            @Override
            public void showTopics(List<NewsTopicVo> topics) {

            }

            @Override
            public void showNoTopics() {

            }

            @Override
            public void hideLoading() {
                // Passes an empty list with false as the flag.
                adapter.updateNews(new ArrayList<NewsInfoVo>(), false);
            }

            @Override
            public void showTopicNews(NewsOfTopicVo topic) {
                NewsTopicVo vo = topic.getTopic();
                titleText.setText(vo.getTitle());
                toolbarTitle.setText(vo.getTitle());
                descText.setText(vo.getTpDesc());
                ImageLoader.getInstance().displayImage(vo.getTpImg(), bgImage, imageOptions);
                List<NewsInfoVo> datas = topic.getData();
                // A first page (no cursor) starts the list; a later page goes under the rows shown,
                // and an empty one ends paging. The last row's date is the next page's cursor.
                if (TextUtils.isEmpty(lastDate)) {
                    news.clear();
                }
                news.addAll(datas);
                // The flag is whether this page had rows. The scroll listener stops paging once
                // adapter.isNoMore() reports true.
                adapter.updateNews(news, datas.size() > 0);
                if (datas.size() > 0) {
                    // The field, not the parameter of the same name, is updated, so the next
                    // bottom-of-list load sends this date.
                    NewsTopicDetailActivity.this.lastDate = datas.get(datas.size() - 1).getDate();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
