/*
 * Shows who liked a circle post as avatars laid out by flexbox, and each avatar opens the liker's
 * profile when tapped. There are two view types: avatar items, one per CircleComment in likes, and
 * a single count item bound to totalCount. The count item is appended at the last position only
 * when showAll is false and exactly ten likes are held. setShowAll does not notify the adapter, so
 * the list refreshes on the next setLikes call.
 */
package com.valbetor.android.valbetor.circle.root.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import java.util.ArrayList;
import java.util.List;

public class CircleLikeRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CircleComment> likes;
    private DisplayImageOptions avatarOptions = new DisplayImageOptions
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();
    /**
     * View type for avatar items; TYPE_COUNT marks the single total-count item.
     */
    private final int TYPE_AVATAR = 0;
    private final int TYPE_COUNT = 1;
    /**
     * When true, every like is shown as an avatar and the count item never appears.
     */
    private boolean showAll = false;
    /**
     * Total number of likes, which can be larger than the number of avatars held; only the count
     * item shows it.
     */
    private int totalCount = 0;

    public CircleLikeRecyclerAdapter(Context c) {
        context = c;
        likes = new ArrayList<>();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Replaces the held likes and records the total that the count item displays. The list must
     * not be null, because addAll would throw.
     */
    public void setLikes(List<CircleComment> circleLikes, int count) {
        likes.clear();
        likes.addAll(circleLikes);
        notifyDataSetChanged();
        totalCount = count;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The count item uses its own layout with a circle_like_count text view. Every other type
        // gets the avatar layout, whose root view is the ImageView itself.
        if (viewType == TYPE_COUNT) {
            View v = LayoutInflater.from(context).inflate(R.layout.stock_circle_like_item_layout_2, parent, false);
            holder = new CicleLikeVH2(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.stock_circle_like_item_layout, parent, false);
            holder = new CicleLikeVH(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no likes nothing is bound. Otherwise only avatar holders index into likes, so the
        // count item at position 10 never reads past the list.
        if (likes.size() == 0) return;
        if (holder instanceof CicleLikeVH) {
            CircleComment circleComment = likes.get(position);
            CicleLikeVH vh1 = (CicleLikeVH) holder;
            vh1.bind(circleComment);
        } else {
            CicleLikeVH2 vh2 = (CicleLikeVH2) holder;
            vh2.bindTotal(totalCount);
        }

    }

    // With exactly 10 likes and not showing all, an extra item shows the total count.
    @Override
    public int getItemCount() {
        // Ten likes with showAll false give eleven items: positions 0 to 9 are avatars and 10 is
        // the count. Nine or eleven likes give nine or eleven items and no count item.
        return showAll ? likes.size() : likes.size() == 10 ? likes.size() + 1 : likes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_COUNT only for the extra last position that getItemCount adds, under the
        // same ten-like condition.
        return !showAll && likes.size() == 10 && position == getItemCount() - 1 ? TYPE_COUNT : TYPE_AVATAR;
    }

    class CicleLikeVH extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public CicleLikeVH(View itemView) {
            super(itemView);
            // The item layout's root is cast directly to ImageView, so that layout's root must be
            // an ImageView.
            avatarView = (ImageView) itemView;
        }

        public void bind(final CircleComment comment) {
            // Tapping an avatar opens UserInfoActivity for the liker, adding
            // FLAG_ACTIVITY_NEW_TASK because context need not be an Activity.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    JFUserInfoVo userInfoVo = new JFUserInfoVo();
                    userInfoVo.setNickname(comment.getFromUName());
                    userInfoVo.setUserId(comment.getFromUId());
                    userInfoVo.setUserIcon(comment.getFromUImg());
                    userInfoVo.setStatus(2);
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_info", userInfoVo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            ImageLoader.getInstance().displayImage(comment.getFromUImg(), avatarView, avatarOptions);
            ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
            // The params are only of this type under a FlexboxLayoutManager. A flex grow of 0
            // keeps the avatar from stretching into spare space on its line, and 1 is passed to
            // setAlignSelf.
            if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams flp = (FlexboxLayoutManager.LayoutParams) lp;
                flp.setFlexGrow(0);
                flp.setAlignSelf(1);
            }
        }
    }

    class CicleLikeVH2 extends RecyclerView.ViewHolder {
        TextView countView;

        public CicleLikeVH2(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.circle_like_count);
        }

        public void bindTotal(int count) {
            // The total is formatted into the stock_circle_like_total string.
            countView.setText(context.getString(R.string.stock_circle_like_total, count));
        }
    }
}
