/*
 * Backs a RecyclerView on a user's page. Position 0 is a header holding count texts and shortcut
 * menus, and every later position draws the BaseViewPoint at that index in items. The header never
 * reads items.get(0), so callers must reserve that slot with a placeholder, and getItemCount
 * includes it. The header reads userInfo and viewMode when bound and reads viewMode again when it
 * is created. Viewpoint rows read showActions when bound. The setters for userInfo, items and
 * viewMode trigger a refresh; setShowActions does not.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.AttentionActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAdviserQAActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointListActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.BestViewPointView;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoViewPointRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Index 0 is the header placeholder. Later entries must be BaseViewPoint, because
     * onBindViewHolder casts them.
     */
    private List<Object> items;
    private final int viewTypeFirst = 0;
    private final int viewTypeItem = 1;
    private boolean showActions = true;
    private int viewMode = 0;
    private JFUserInfoVo userInfo;
    private ChartListener chartListener;

    public UserInfoViewPointRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setUserInfo(JFUserInfoVo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // getItemViewType returns viewTypeItem (1) only for position 0, so this branch builds the
        // header and every other type builds a viewpoint row.
        if (viewType == viewTypeItem) {
            view = LayoutInflater.from(context).inflate(R.layout.userinfo_recycler_item_first_layout, parent, false);
            holder = new FirstItemVH(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_best_view_point, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position, not view type, decides the cast. It agrees with the holder built because
        // getItemViewType also keys on position 0.
        if (position == 0) {
            FirstItemVH fv = (FirstItemVH) holder;
            fv.updateCounts();
        } else {
            ItemViewHolder iv = (ItemViewHolder) holder;
            iv.bind(3, (BaseViewPoint) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeItem;
        } else {
            return viewTypeFirst;
        }
    }

    /**
     * Copies the entries into the internal list, so later changes to the passed list are not seen.
     */
    public void setItems(List<Object> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still triggers a refresh.
     */
    public void addItems(List<Object> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the new value applies when rows are next bound.
     */
    public void setShowActions(boolean isSHow) {
        showActions = isSHow;
    }

    /**
     * 设置展示样式
     *
     * @param viewMode 0、普通展示模式；1、其他状态展示模式
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        BestViewPointView viewPointView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewPointView = itemView.findViewById(R.id.view_point_view);
        }

        public void bind(int viewStyle, BaseViewPoint item) {
            viewPointView.bindData(viewStyle, item);
            // A null item is still bound, with the selection flag hidden. The flag shows only when
            // getIsSelection returns 1.
            if (item != null) {
                viewPointView.setGoodFlagVisible(item.getIsSelection() == 1);
            } else {
                viewPointView.setGoodFlagVisible(false);
            }
            // The button bar is always hidden, while the user-info area follows showActions.
            viewPointView.setBtnBarVisible(false);
            if (showActions) {
                viewPointView.setUserInfoVisible(true);
            } else {
                viewPointView.setUserInfoVisible(false);
            }
        }
    }

    class FirstItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView friendCountText;
        TextView attentionCountText;
        TextView fansCountText;

        LinearLayout myInfoMenuContainer;
        LinearLayout otherInfoMenuContainer;
        LinearLayout userInfoItemContainer;

        public FirstItemVH(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * All eight shortcut views share this holder as their listener, and onClick tells them
         * apart by id.
         */
        private void initViews(View itemView) {
            itemView.findViewById(R.id.my_menu_container_friend).setOnClickListener(this);
            itemView.findViewById(R.id.my_menu_container_attention).setOnClickListener(this);
            itemView.findViewById(R.id.my_menu_container_fans).setOnClickListener(this);
            itemView.findViewById(R.id.home_page_go_ask_area).setOnClickListener(this);
            itemView.findViewById(R.id.home_page_go_my_fans_group_room).setOnClickListener(this);
            itemView.findViewById(R.id.home_page_go_viewpoint_area).setOnClickListener(this);
            itemView.findViewById(R.id.home_page_go_open_account_area).setOnClickListener(this);
            itemView.findViewById(R.id.home_page_chart_area).setOnClickListener(this);

            userInfoItemContainer = itemView.findViewById(R.id.userinfo_item_ll);
            myInfoMenuContainer = itemView.findViewById(R.id.my_info_menu_container);
            otherInfoMenuContainer = itemView.findViewById(R.id.other_info_menu_container);
            // viewMode is read when the holder is created. Mode 0 shows the own-user menu and
            // looks up the three count texts. Any other mode shows the other-user menu and leaves
            // those texts null.
            if (viewMode == 0) {
                myInfoMenuContainer.setVisibility(View.VISIBLE);
                otherInfoMenuContainer.setVisibility(View.GONE);

                attentionCountText = itemView.findViewById(R.id.user_page_attention);
                fansCountText = itemView.findViewById(R.id.user_page_funs);
                friendCountText = itemView.findViewById(R.id.user_page_friend);
            } else {
                myInfoMenuContainer.setVisibility(View.GONE);
                otherInfoMenuContainer.setVisibility(View.VISIBLE);
            }
        }

        public void updateCounts() {
            // A size of 1 means only the header placeholder exists, so the container is hidden.
            // Items of size 4 show it, with three viewpoint rows below.
            if (items.size() == 1) {
                userInfoItemContainer.setVisibility(View.GONE);
            } else {
                userInfoItemContainer.setVisibility(View.VISIBLE);
            }

            // Counts are written only in mode 0, the mode in which initViews found the text views,
            // and only once userInfo is set.
            if (viewMode == 0) {
                if (userInfo != null) {
                    attentionCountText.setText("" + userInfo.getAttentionSum());
                    fansCountText.setText("" + userInfo.getCustomerCnt());
                    friendCountText.setText("" + userInfo.getFriendSum());
                }
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent();
            // Without userInfo the shortcuts still open, with user id 0 and an empty name.
            long userId = userInfo == null ? 0l : userInfo.getUserId();
            String name = userInfo == null ? "" : userInfo.getNickname();
            switch (v.getId()) {
                case R.id.my_menu_container_friend:
                    // The friends screen opens only when JFUtils.isActionBlocked returns false for
                    // this context.
                    if (!JFUtils.isActionBlocked(context)) {
                        context.startActivity(new Intent(context, FriendActivity.class));
                    }
                    break;
                case R.id.my_menu_container_attention:
                    AttentionActivity.start(context, 1);
                    break;
                case R.id.my_menu_container_fans:
                    MyFansListActivity.start(context);
                    break;
                case R.id.home_page_go_ask_area:
                    intent.setClass(context, NewbieAdviserQAActivity.class);
                    intent.putExtra("extra_adviser_id", userId);
                    intent.putExtra("extra_adviser_name", name);
                    context.startActivity(intent);
                    break;
                case R.id.home_page_go_my_fans_group_room:
                    intent.setClass(context, AdviserGroupListActivity.class);
                    intent.putExtra("adviser_id", userId);
                    intent.putExtra("extra_adviser_name", name);
                    context.startActivity(intent);
                    break;
                case R.id.home_page_chart_area:
                    // Chart taps go to the listener set through setChartListener and are ignored
                    // when none is set.
                    if (chartListener != null) {
                        chartListener.onChartClick();
                    }
                    break;

                case R.id.home_page_go_viewpoint_area:
                    ViewPointListActivity.startWithName(context, userId, name);
                    break;
                case R.id.home_page_go_open_account_area:
                    // Needs the adapter's context to be a UserInfoActivity; any other context
                    // makes this cast throw ClassCastException.
                    JFUtils.startOpenAccount((UserInfoActivity) context, false);
                    break;
            }
        }
    }

    public void setChartListener(ChartListener l) {
        chartListener = l;
    }

    /**
     * Receives taps on the header's chart area, so the owner of the adapter can react to them.
     */
    public interface ChartListener {
        void onChartClick();
    }
}
