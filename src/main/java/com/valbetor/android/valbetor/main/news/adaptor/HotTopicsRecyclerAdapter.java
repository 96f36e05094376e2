/*
 * Feeds a RecyclerView of topic cards, each showing title, description, creation time and a
 * background image; tapping a card opens TopicDetailActivity for that topic. Topics live in the
 * adapter's own list: setTopics replaces its contents, appendTopics extends it, and both then
 * redraw everything. Each card's height is fixed when its holder is created, from the screen
 * width, so every card keeps the same aspect ratio.
 */
package com.valbetor.android.valbetor.main.news.adaptor;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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
import com.valbetor.android.valbetor.main.news.activity.TopicDetailActivity;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class HotTopicsRecyclerAdapter extends RecyclerView.Adapter<HotTopicsRecyclerAdapter.HotTopicsVH> {
    private Context context;
    /**
     * The adapter owns this list; setTopics and appendTopics copy elements into it rather than
     * keeping the caller's list.
     */
    private List<NewsTopicVo> topics;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.information_default_icon)
            .showImageOnFail(R.drawable.information_default_icon)
            .showImageOnLoading(R.drawable.information_default_icon)
            .build();

    public HotTopicsRecyclerAdapter(Context context) {
        super();
        this.context = context;
        this.topics = new ArrayList<>();
    }

    @NonNull
    @Override
    public HotTopicsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.hot_topics_item_layout, parent, false);

        int screenWidth = UIUtils.getScreenWidth(context);
        int itemWidth = screenWidth - UIUtil.dpToPx(28.0F);
        // Height is width scaled by 346/696 plus 10 px, multiplied before dividing so no precision
        // is lost. For example, on a 1080 px screen where dpToPx(28) returns 84, itemWidth is 996,
        // 996*346/696 = 495 and the height is 505.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth * 346 / 696 + 10);
        v.setLayoutParams(lp);

        return new HotTopicsVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicsVH holder, int position) {
        if (topics.size() != 0) {
            holder.bind(topics.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setTopics(List<NewsTopicVo> newTopics) {
        // newTopics must be non-null; passing an empty list clears all cards.
        this.topics.clear();
        this.topics.addAll(newTopics);
        notifyDataSetChanged();
    }

    public void appendTopics(List<NewsTopicVo> newTopics) {
        // Null or empty input returns without triggering a redraw.
        if (newTopics == null || newTopics.size() == 0) {
            return;
        }
        this.topics.addAll(newTopics);
        notifyDataSetChanged();
    }

    class HotTopicsVH extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView dateView;
        ImageView bgImage;
        View itemView;

        public HotTopicsVH(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.hot_topics_item_txt_title);
            descView = (TextView) itemView.findViewById(R.id.hot_topics_item_txt_desc);
            dateView = (TextView) itemView.findViewById(R.id.hot_topics_item_txt_date);
            bgImage = (ImageView) itemView.findViewById(R.id.hot_topics_item_img_bg);
            this.itemView = itemView;
        }

        public void bind(final NewsTopicVo topic) {

            // The listener is replaced on each bind, so a recycled card opens the topic it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TopicDetailActivity.start(context, topic.getTitle(), topic.getTopicId(), 0);
                }
            });

            titleView.setText(topic.getTitle());
            descView.setText(topic.getTpDesc());
            // The create time is placed into a formatted string resource rather than shown raw.
            dateView.setText(context.getResources().getString(R.string.ptf_create_time_in_detail, topic.getCreateTime()));
            // The placeholder icon shows while loading, for an empty URL and on failure.
            ImageLoader.getInstance().displayImage(topic.getTpImg(), bgImage, imageOptions);
        }
    }
}
