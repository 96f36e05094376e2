package com.valbetor.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.ImageLoader2;

/**
 * Like avatars of a feed. Unless all likes are shown, a list of exactly 10 gets one more cell at
 * the end with the total like count.
 */
public class CircleLikeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_AVATAR = 0;
    public static final int TYPE_COUNT = 1;

    public Context context;
    public List<CircleComment> likes = new ArrayList<>();
    public boolean showAllLikes = false;
    public int totalCount = 0;

    public CircleLikeRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes effect with the next setLikeData.
     */
    public void setShowAllLikes(boolean showAllLikes) {
        this.showAllLikes = showAllLikes;
    }

    /**
     * total is the count shown in the count cell; it may be larger than the list.
     */
    public void setLikeData(List<CircleComment> data, int total) {
        likes.clear();
        if (data != null) {
            likes.addAll(data);
        }
        totalCount = total;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_COUNT) {
            View v = LayoutInflater.from(context).inflate(R.layout.stock_circle_like_item_layout_2, parent, false);
            return new CountHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.stock_circle_like_item_layout, parent, false);
        return new AvatarHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarHolder) {
            ((AvatarHolder) holder).bind(likes.get(position));
        } else if (holder instanceof CountHolder) {
            ((CountHolder) holder).countView.setText(context.getString(R.string.stock_circle_like_total, totalCount));
        }
    }

    @Override
    public int getItemCount() {
        return !showAllLikes && likes.size() == 10 ? likes.size() + 1 : likes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return !showAllLikes && likes.size() == 10 && position == likes.size() ? TYPE_COUNT : TYPE_AVATAR;
    }

    public class AvatarHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;

        public AvatarHolder(View itemView) {
            super(itemView);
            avatarView = itemView instanceof ImageView ? (ImageView) itemView : (ImageView) itemView.findViewById(R.id.circles_like_avatar);
        }

        public void bind(final CircleComment like) {
            if (avatarView == null) {
                return;
            }
            ImageLoader2.loadImageWithOptions(context, avatarView, like.getFromUImg(), R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (like.getFromUId() != null) {
                        UserInfoActivity.launchUserInfo(context, like.getFromUId());
                    }
                }
            });
        }
    }

    public class CountHolder extends RecyclerView.ViewHolder {
        public TextView countView;

        public CountHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.circle_like_count);
        }
    }
}
