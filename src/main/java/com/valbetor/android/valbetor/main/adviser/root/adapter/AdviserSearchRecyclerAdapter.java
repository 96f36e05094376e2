/*
 * Shows a list of advisers as rows with an avatar and a name, and opens the adviser's user page
 * when a row is tapped. Data enters through setAdvisers, which replaces the adapter's own list and
 * triggers a full rebind. onCreateViewHolder inflates each row, and onBindViewHolder hands the
 * item at that position to the view holder. The view holder fills the views and attaches the click
 * handler.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserSearchVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class AdviserSearchRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared by every row: images are cached in memory and on disk, and the default head drawable
     * is shown while loading, when the URL is empty and when loading fails.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head)
            .build();

    private List<AdviserSearchVo> advisers;

    public AdviserSearchRecyclerAdapter(Context context) {
        this.context = context;
        // The adapter owns this list, and it starts empty, so getItemCount is 0 before any data
        // arrives.
        advisers = new ArrayList<>();
    }

    public void setAdvisers(List<AdviserSearchVo> advisers) {
        // Copies the given items instead of keeping the caller's list, so later changes to that
        // list do not reach the adapter. The argument must be non-null, because addAll reads it.
        this.advisers.clear();
        this.advisers.addAll(advisers);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adviser_search_item_layout, parent, false);
        return new AdviserSearchVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Skips binding while the list is empty.
        if (advisers.size() != 0) {
            ((AdviserSearchVH)holder).bind(advisers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return advisers.size();
    }

    class AdviserSearchVH extends RecyclerView.ViewHolder {
        private MarkCircleImageView photoView;
        private TextView nameView;

        public AdviserSearchVH(View itemView) {
            super(itemView);
            photoView = (MarkCircleImageView) itemView.findViewById(R.id.adviser_search_item_photo);
            nameView = (TextView) itemView.findViewById(R.id.adviser_search_item_name);
        }

        public void bind(final AdviserSearchVo adviser) {
            nameView.setText(adviser.getuName());
            ImageLoader.getInstance().displayImage(adviser.getuImg(), photoView, imageOptions);
            // Each bind sets a new listener, which replaces the one left from the row's previous
            // item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Uses the adviser captured by this bind call, so a recycled row opens the
                    // user it currently shows.
                    UserInfoActivity.start(context, adviser.getuId());
                }
            });
        }
    }
}
