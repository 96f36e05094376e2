/*
 * Supplies a RecyclerView of recommended topic tiles, each a background image with an optional tag
 * label and icon; tapping a tile opens TopicDetailActivity for that topic. setTopics copies the
 * given topics into the adapter's own list and redraws everything. Unlike
 * HotTopicsRecyclerAdapter, tile size comes from the layout and there is no append method.
 */
package com.valbetor.android.valbetor.main.news.adaptor;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.news.activity.TopicDetailActivity;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

public class NewsHotTopicRecyclerAdapter extends RecyclerView.Adapter<NewsHotTopicRecyclerAdapter.NewsHotTopicVH> {
    private Context context;
    private List<NewsTopicVo> topics;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.information_default_icon)
            .showImageOnFail(R.drawable.information_default_icon)
            .showImageOnLoading(R.drawable.information_default_icon)
            .build();

    public NewsHotTopicRecyclerAdapter(Context context) {
        super();
        this.context = context;
        this.topics = new ArrayList<>();
    }

    @NonNull
    @Override
    public NewsHotTopicVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.news_hot_top_recycler_item_layout, parent, false);
        return new NewsHotTopicVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHotTopicVH holder, int position) {
        if (topics.size() != 0) {
            holder.bind(topics.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * newTopics must be non-null; an empty list clears all tiles.
     */
    public void setTopics(List<NewsTopicVo> newTopics) {
        this.topics.clear();
        this.topics.addAll(newTopics);
        notifyDataSetChanged();
    }

    class NewsHotTopicVH extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView typeIcon;
        TextView typeText;
        ImageView bgImage;

        public NewsHotTopicVH(View itemView) {
            super(itemView);
            // The item view is cast directly, so the layout's root must be a RelativeLayout.
            rootLayout = (RelativeLayout) itemView;
            typeIcon = (ImageView) itemView.findViewById(R.id.hot_topic_item_img_type);
            typeText = (TextView) itemView.findViewById(R.id.hot_topic_item_txt_type);
            bgImage = (ImageView) itemView.findViewById(R.id.hot_topic_item_img_bg);
        }

        public void bind(final NewsTopicVo topic) {
            // Replaced on each bind, so a recycled tile opens the topic it now shows.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TopicDetailActivity.start(context, topic.getTitle(), topic.getTopicId(), 1);
                }
            });
            // Loads the recommendation image with no progress listener; the default icon covers
            // loading, empty URLs and failures.
            ImageLoader.getInstance().displayImage(topic.getRcdImg(), bgImage, imageOptions, null);

            // Three cases: no tag clears the text and hides the icon, exactly "NEW"
            // (case-sensitive) uses the new-tag icon, and any other tag uses the recommend icon
            // with the tag as its text.
            if (TextUtils.isEmpty(topic.getRcdTag())) {
                typeText.setText("");
                typeIcon.setVisibility(View.GONE);
            } else if ("NEW".equals(topic.getRcdTag())) {
                typeText.setText(topic.getRcdTag());
                typeIcon.setImageResource(R.drawable.icon_topic_new_tag);
                typeIcon.setVisibility(View.VISIBLE);
            } else {
                typeText.setText(topic.getRcdTag());
                typeIcon.setImageResource(R.drawable.icon_topic_rec_tag);
                typeIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
