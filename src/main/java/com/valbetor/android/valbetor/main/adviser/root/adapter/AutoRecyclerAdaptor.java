/*
 * Feeds a recycler with an endless-looking strip of recommended advisers. getItemCount reports
 * Integer.MAX_VALUE, and a modulo folds every position onto the real list, so scrolling wraps
 * around the same items. Each row shows an avatar, a name, a recommendation text and a follow
 * button whose look depends on whether the adviser is already followed. Taps are not handled here:
 * they go to the registered OnItemClickListener with the real list index and a flag that tells a
 * follow tap from a row tap.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;

import java.util.List;

public class AutoRecyclerAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SquareIndexVo.RecommendedAdviser> advisers;
    private Context context;

    private OnItemClickListener itemClickListener;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head)
            .build();

    public AutoRecyclerAdaptor(Context context, List<SquareIndexVo.RecommendedAdviser> advisers) {
        this.context = context;
        // Keeps the caller's list by reference, so changes to it show up on the next bind; a null
        // list binds nothing.
        this.advisers = advisers;
    }

    public void setAdvisers(List<SquareIndexVo.RecommendedAdviser> advisers) {
        // Replaces the reference instead of copying the items, then rebinds all rows.
        this.advisers = advisers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenusHolder(LayoutInflater.from(context).inflate(R.layout.main_recommended_adviser_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binds nothing when the list is null or empty, and ignores holders of any other type.
        if (holder instanceof MenusHolder && advisers != null && advisers.size() > 0) {
            // Maps the virtual position to a real index; for example, 3 advisers and position 7
            // give index 7 % 3 = 1.
            final SquareIndexVo.RecommendedAdviser adviser = advisers.get(position % advisers.size());
            ((MenusHolder) holder).nameView.setText(adviser.uName);
            ((MenusHolder) holder).tagView.setText(adviser.rcmdDesc);
            loadAvatar(adviser, ((MenusHolder) holder));
            // "Y" means followed, and the button then shows the view-user-info label with an
            // orange border. Any other value, null included, shows the add-follow label on an
            // orange fill.
            if (TextUtils.equals("Y", adviser.isAttentioned)) {
                ((MenusHolder) holder).followButton.setText(R.string.qa_satisfy_view_user_info);
                ((MenusHolder) holder).followButton.setTextColor(context.getResources().getColor(R.color.main_color));
                ((MenusHolder) holder).followButton.setBackgroundResource(R.drawable.shape_orange_border);
            } else {
                ((MenusHolder) holder).followButton.setText(R.string.fav_add);
                ((MenusHolder) holder).followButton.setTextColor(context.getResources().getColor(R.color.white));
                ((MenusHolder) holder).followButton.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
            }

            ((MenusHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The list is read again at click time because setAdvisers may have replaced
                    // it since binding. The size check keeps the modulo from dividing by zero.
                    if (itemClickListener != null && advisers.size() > 0) {
                        // true marks a tap on the follow button.
                        itemClickListener.onItemAction(position % advisers.size(), true);
                    }
                }
            });

            ((MenusHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null && advisers.size() > 0) {
                        // false marks a tap anywhere else in the row.
                        itemClickListener.onItemAction(position % advisers.size(), false);
                    }
                }
            });
        }
    }

    private void loadAvatar(SquareIndexVo.RecommendedAdviser adviser, MenusHolder holder) {
        ImageLoader.getInstance().displayImage(adviser.uImg, holder.headView, imageOptions);
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, reports Integer.MAX_VALUE so positions never run
        // out; only a null list gives 0.
        return advisers != null ? Integer.MAX_VALUE : 0;
    }


    class MenusHolder extends RecyclerView.ViewHolder {
        MarkCircleImageView headView;
        TextView nameView;
        TextView tagView;
        Button followButton;
        LinearLayout contentLayout;

        public MenusHolder(View itemView) {
            super(itemView);
            headView = (MarkCircleImageView) itemView.findViewById(R.id.recommended_adviser_head);
            nameView = (TextView) itemView.findViewById(R.id.recommended_adviser_name);
            tagView = (TextView) itemView.findViewById(R.id.recommended_adviser_tag_tv);
            followButton = (Button) itemView.findViewById(R.id.btn_follow);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_view);
        }
    }

    /**
     * Optional; with no listener set, both tap targets do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * i is the real index into the adviser list, already reduced modulo its size, and
         * isFollowAction is true for the follow button.
         */
        void onItemAction(int i, boolean isFollowAction);
    }
}
