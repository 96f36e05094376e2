/*
 * Binds a list of recommended users into RecyclerView rows showing avatar, name, description and a
 * follow button, and passes button taps and row taps to an OnRecommendActionListener. Whenever the
 * list reference is non-null, the item count is reported as Integer.MAX_VALUE. onBindViewHolder
 * maps each adapter position back onto the real list with a modulo, so the rows repeat endlessly
 * as the user scrolls. setData swaps in a new list and refreshes the view. Each click reads
 * actionListener at the moment of the tap, so setActionListener may be called before or after
 * binding.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.R;
import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.find.widget.MarkCircleImageView;

import app.ui.ImageLoader2;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<RecommendedFollowVO.RecommendedFollowItem> items = new ArrayList<RecommendedFollowVO.RecommendedFollowItem>();

    public OnRecommendActionListener actionListener;


    public List<RecommendedFollowVO.RecommendedFollowItem> getData() {
        return items;
    }

    public RecommendFollowAdapter2(Context context){
        this.context =  context;
    }

    @Override
    public int getItemCount() {
        // Returns Integer.MAX_VALUE even for an empty non-null list. In that case onBindViewHolder
        // leaves every row unbound, because its size check fails.
        return items == null ? 0 :Integer.MAX_VALUE;
    }

    public void setActionListener(OnRecommendActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setData(List<RecommendedFollowVO.RecommendedFollowItem> datas) {
        if (datas == null) {
            return;
        }
        // A null argument returns early above, so the previous list stays in place. The new list
        // is kept by reference, not copied.
        this.items = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final List<RecommendedFollowVO.RecommendedFollowItem> datas = items;
        if (datas != null && datas.size() > 0) {
            // Maps the adapter position onto the list. With 3 items, position 7 maps to 7 % 3 = 1,
            // which is the second item.
            final RecommendedFollowVO.RecommendedFollowItem item = datas.get(position%datas.size());
            final HoldView view = (HoldView) holder;

            //基本信息
            view.nameView.setText(item.uName);
            view.tagView.setText(item.rcmdDesc);
            ImageLoader2.loadImageWithOptions(context,view.avatarView, item.uImg,
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header);

            // Users already followed, and the signed-in user's own entry, get the "open user info"
            // label instead of the follow label. Text color and background are the same in both
            // branches.
            if (TextUtils.equals("Y",item.isAttentioned) || item.uId == UserSession.getUserId2(context)) {
                view.followButton.setText(R.string.find_open_user_info);
                view.followButton.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
                view.followButton.setBackgroundResource(R.drawable.shape_orange_border);
            } else {
                view.followButton.setText(R.string.find_fav_add);
                view.followButton.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
                view.followButton.setBackgroundResource(R.drawable.shape_orange_border);
            }

            //点击关注按钮
            view.followButton.setOnClickListener(v->{
                onFollowButtonClick(item,v);
            });

            //点击关注项
            view.itemContainer.setOnClickListener(v->{
                onItemViewClick(item,v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is
        // passed so the row's layout params are resolved against it.
        return new HoldView(LayoutInflater.from(context).inflate(R.layout.find_item_recommend_follow,parent,false));
    }

    public class HoldView extends RecyclerView.ViewHolder{

        public MarkCircleImageView avatarView;

        public TextView nameView;

        public TextView tagView;

        public Button followButton;

        public LinearLayout itemContainer;

        public HoldView(View view) {
            super(view);
            avatarView = view.findViewById(R.id.recommended_adviser_head);
            nameView = view.findViewById(R.id.recommended_adviser_name);
            tagView = view.findViewById(R.id.recommended_adviser_tag_tv);
            followButton = view.findViewById(R.id.btn_follow);
            itemContainer = view.findViewById(R.id.item_view);
        }
    }

    /**
     * 关注按钮点击
     */
    private void onFollowButtonClick(RecommendedFollowVO.RecommendedFollowItem item, View v) {
        // If no listener is set, the tap does nothing.
        if (actionListener != null) {
            actionListener.onFollowClick(item);
        }
    }

    /**
     * 整个关注项被点击
     */
    private void onItemViewClick(RecommendedFollowVO.RecommendedFollowItem item, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(item);
        }
    }


    /**
     * Receives the tapped item, both for the follow button and for the whole row.
     */
    public interface OnRecommendActionListener {

        /**
         * 点击关注按钮
         */
        public void onFollowClick(RecommendedFollowVO.RecommendedFollowItem item);

        /**
         * 点击关注项
         */
        public void onItemClick(RecommendedFollowVO.RecommendedFollowItem item);
    }
}
