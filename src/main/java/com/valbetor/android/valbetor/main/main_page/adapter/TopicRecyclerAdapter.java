/*
 * Shows a topic list in which each row's type follows the runtime class of its item: a NewsTopicVo
 * becomes a header with a large image, an Empty becomes a placeholder view, and anything else is
 * treated as a NewsInfoVo news row. Callers fill the list with appendItems or replaceItems, and
 * both trigger a full rebind. Tapping a news row builds a detail-page URL from that item's id and
 * opens it in a web view activity, which requires the context to be an Activity.
 */
package com.valbetor.android.valbetor.main.main_page.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.Empty;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点新闻列表适配器
 */
public class TopicRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * View types are derived per item in getItemViewType rather than by position, so headers and
     * empty views may appear anywhere in the list.
     */
    private final int viewTypeNews = 0;
    private final int viewTypeHeader = 1;
    private final int viewTypeEmpty = 2;

    private Context context;
    private int listType;

    private List<Object> items;

    private DisplayImageOptions newsImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.icon_default)
            .showImageOnFail(R.drawable.icon_default)
            .showImageOnLoading(R.drawable.icon_default)
            .build();

    /**
     * Headers use a different placeholder image from news rows, shown while loading, for empty
     * URLs and on failure.
     */
    private DisplayImageOptions headerImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.information_default_icon)
            .showImageOnFail(R.drawable.information_default_icon)
            .showImageOnLoading(R.drawable.information_default_icon)
            .build();


    public TopicRecyclerAdapter(Context context, int type) {
        super();

        this.context = context;
        listType = type;

        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == viewTypeHeader) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.topic_detail_header, parent, false);
            int screenWidth = UIUtils.getScreenWidth(context);
            // The header height keeps a 696:346 aspect ratio of the screen width, using integer
            // division. For example, a 1080-pixel width gives 1080*346/696 = 536 pixels.
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (screenWidth * 346) / 696));
            holder = new HeaderItemVH(root);

        } else if (viewType == viewTypeEmpty) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.topic_empty_view, parent, false);
            holder = new EmptyItemVH(root);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.main_page_news_item, parent, false);
            // Only news rows get this background drawable; header and empty rows keep the
            // background from their layouts.
            root.setBackgroundResource(R.drawable.jf_btn_withe_selector_new);
            holder = new NewsItemVH(root);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (items == null || items.size() == 0) {
            return;
        }

        // 热点列表
        if (holder instanceof NewsItemVH) {

            NewsItemVH vh = (NewsItemVH) holder;
            NewsInfoVo vo = (NewsInfoVo) items.get(position);
            vh.bind(vo);
            // The listener captures the bind-time position and reads the list again at click time.
            // It relies on the full rebind after every list change to keep that position current.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to the VdsAgent analytics hook before the detail page
                    // opens.
                    VdsAgent.onClick(this, v);
                    openNewsDetail(String.valueOf(((NewsInfoVo) items.get(position)).getNewsId()));
                }
            });

            //热点题材的详情
        } else if (holder instanceof HeaderItemVH) {
            // Headers have no click listener, and Empty rows fall through both branches with
            // nothing to bind.
            HeaderItemVH vh2 = (HeaderItemVH) holder;
            NewsTopicVo topicVo = (NewsTopicVo) items.get(position);
            vh2.bind(topicVo);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike NewsRecyclerAdapter, there is no footer, so the count is exactly the list size.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [NewsTopicVo, Empty, NewsInfoVo] yields header, empty and news types. Any
        // other class is also typed as news and would fail the NewsInfoVo cast in
        // onBindViewHolder.
        return items.get(position) instanceof NewsTopicVo ? viewTypeHeader : (items.get(position) instanceof Empty ? viewTypeEmpty : viewTypeNews);
    }

    /**
     * Adds to the end and rebinds every row, so callers paging data pass only the new page.
     */
    public void appendItems(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Drops all current rows before adding the new ones, so passing an empty list clears the view.
     */
    public void replaceItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class HeaderItemVH extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView titleView;
        TextView descView;

        public HeaderItemVH(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.header_area);
            titleView = (TextView) itemView.findViewById(R.id.header_title);
            descView = (TextView) itemView.findViewById(R.id.header_desc);
        }

        /**
         * Binds the topic title, the description and the header image, with no HTML parsing or
         * trimming, unlike news rows.
         */
        public void bind(NewsTopicVo vo) {
            titleView.setText(vo.getTitle());
            descView.setText(vo.getTpDesc());
            ImageLoader.getInstance().displayImage(vo.getTpImg(), headerImage, headerImageOptions);
        }
    }

    class NewsItemVH extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView titleView;
        TextView dateView;
        TextView sourceView;

        public NewsItemVH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dateView = (TextView) itemView.findViewById(R.id.date);
            sourceView = (TextView) itemView.findViewById(R.id.newsSource);
        }

        public void bind(NewsInfoVo vo) {
            titleView.setText(vo.getTitle());
            if (!TextUtils.isEmpty(vo.getTitle())) {
                String title = vo.getTitle().trim().replaceAll("&nbsp;", "");
                titleView.setText(Html.fromHtml(title));
            } else
                titleView.setText("");

            dateView.setText(vo.getDate());
            // getMedia is dereferenced directly, so a news item with null media cannot be bound.
            String media = vo.getMedia().replace("&nbsp;", "");
            sourceView.setText(Html.fromHtml(media.trim()));
            ImageLoader.getInstance().displayImage(vo.getImgUrl(), icon, newsImageOptions);
        }
    }

    /**
     * Has no bind logic; the topic_empty_view layout is shown exactly as inflated.
     */
    class EmptyItemVH extends RecyclerView.ViewHolder {

        public EmptyItemVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * With id 42, the result is the built URL followed by "?newid=42&share=1". The cast means the
     * adapter's context must be an Activity, otherwise the tap throws a ClassCastException.
     */
    private void openNewsDetail(String newId) {
        String url = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
        JFNewWebViewActivity.newsStart((Activity) context, url + "?newid=" + newId + "&share=1", false);
    }
}
