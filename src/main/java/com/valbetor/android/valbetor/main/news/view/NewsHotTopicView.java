/*
 * A composite view that inflates a titled strip listing hot topics in a horizontal RecyclerView,
 * and opens HotTopicsActivity when its header row is tapped. Each constructor inflates the layout
 * into itself through initView, so every child reference exists before setData, setTheme or
 * applyTheme is called. setData hands the topics straight to the adapter. applyTheme recolours the
 * background, title and divider from ThemeManager. After setFromNews(true), every touch first asks
 * the fourth ancestor up not to intercept, so swipes reach the strip.
 */
package com.valbetor.android.valbetor.main.news.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.news.activity.HotTopicsActivity;
import com.valbetor.android.valbetor.main.news.adaptor.NewsHotTopicRecyclerAdapter;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.List;

public class NewsHotTopicView extends LinearLayout {
    private Context context;
    private TextView titleView;
    private View topicLayout;
    private RecyclerView recyclerView;
    private NewsHotTopicRecyclerAdapter adapter;
    private LinearLayout contentLayout;
    private View lineView;
    /**
     * When true, dispatchTouchEvent stops the fourth ancestor from intercepting touches. It is
     * false by default.
     */
    private boolean fromNews = false;
    private boolean darkTheme = false;

    public NewsHotTopicView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NewsHotTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewsHotTopicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Stores the flag and recolours at once. The colours themselves come from ThemeManager's
     * current theme.
     */
    public void setTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        applyTheme();
    }

    public void setFromNews(boolean b) {
        fromNews = b;
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so view is
        // this view and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.news_hot_topic_view_layout, this);
        titleView =(TextView) view.findViewById(R.id.news_hot_topic_view_title);
        topicLayout = view.findViewById(R.id.news_hot_topic_view_ll);
        topicLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                context.startActivity(new Intent(context, HotTopicsActivity.class));
            }
        });
        recyclerView = (RecyclerView )view.findViewById(R.id.news_hot_topic_view_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the topics out as one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsHotTopicRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
        contentLayout = (LinearLayout) view.findViewById(R.id.news_hot_topic_content);
        lineView = view.findViewById(R.id.news_hot_topic_view_line);

    }

    public void setData(List<NewsTopicVo> list) {
        adapter.setTopics(list);
    }

    public void applyTheme() {
        contentLayout.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.NEWS_TOPIC_BG));
        titleView.setTextColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.NEWS_TOPIC_TEXT_COLOR));
        lineView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.NEWS_TOPIC_LINE));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fromNews) {
            // Requires this view to sit at least four levels deep. The request stops that
            // ancestor, and those above it, from taking over the gesture while it lasts.
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
