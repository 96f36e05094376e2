/*
 * Shows a user's viewpoints in a RecyclerView, where every row is a BestViewPointView inflated
 * from one layout. addAll replaces the data and updateList appends to it, and both refresh the
 * list. Each item is bound as a BaseViewPoint, and showUserInfo decides whether each row shows its
 * user info part. The mUser and menuType fields, and the listener, are read by FirstItemVH, a
 * profile header holder with count labels and menu shortcuts.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.find.R;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.find.widget.BestViewPointView;
import com.valbetor.userlib.bean.BaseViewPoint;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoViewPointRecyclerAdapter extends RecyclerView.Adapter {
    private JFUserInfoVo mUser;
    private final int TYPE_POINT = 0;
    private final int TYPE_FIRST = 1;
    private boolean showUserInfo = true;
    private List<Object> mData;
    private ChartListener listener;
    private Context mContext;
    private int menuType = 0;//0 自己；显示关注栏，1，其他人；不显示关注栏目

    public UserInfoViewPointRecyclerAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();

    }
    /**
     * Clears first, so the list ends up as exactly the given items.
     */
    public void addAll(List<Object> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both casts assume every item in mData is a BaseViewPoint (or null) and every holder is
        // an ItemViewHolder. Any other item type throws a ClassCastException here.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.setData(3,(BaseViewPoint)mData.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row gets the same view point layout.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.find_list_item_best_view_point,parent,false);

        return new ItemViewHolder(mView);

    }

    /**
     * 方法描述:设置上半部分用户信息的显示隐藏（只显示观点信息）
     *
     * @param showUserInfo true显示，false隐藏
     * @method setShowUserInfo
     */
    public void setShowUserInfo(boolean showUserInfo) {
        // Nothing is refreshed here, so the flag only affects rows bound after it changes. Set it
        // before adding data.
        this.showUserInfo = showUserInfo;
    }

    /**
     * Unlike addAll, this appends to the current items. A null list still refreshes without
     * changing the data.
     */
    public void updateList(List<Object> mData) {
        if(mData!=null) {
            this.mData.addAll(mData);
        }
        notifyDataSetChanged();
    }

    /**
     * Only FirstItemVH reads mUser, for the counts and for the id and nickname in onClick.
     */
    public void setmUser(JFUserInfoVo mUser){
        this.mUser = mUser;
        notifyDataSetChanged();
    }

    public void setMenuType(int type){
        menuType = type;
        notifyDataSetChanged();
    }

    public void setListener(ChartListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        BestViewPointView viewPointView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewPointView = itemView.findViewById(R.id.view_point_view);
           }

        /**
         * Passes size and the model on to the view. The good flag is shown only when isSelection
         * is 1 and is cleared for a null model, and the button bar is always hidden in this list.
         */
        public void setData(int size, BaseViewPoint pointModel){

            viewPointView.setData(size,pointModel);

            if(null != pointModel){
                viewPointView.showGoodFlag(pointModel.getIsSelection() ==1);
            } else {
                viewPointView.showGoodFlag(false);
            }
            viewPointView.showBtnBar(false);

            if (showUserInfo) {
                viewPointView.showUserInfo(true);
            } else {
                viewPointView.showUserInfo(false);
            }
        }

    }

    class FirstItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FirstItemVH(View mView){
            super(mView);
            initView(mView);
        }

        //关注
        TextView attentionText;
        //粉丝
        TextView fansText;
        //朋友
        TextView friendText;
        private LinearLayout userInfoItemLayout;
        private LinearLayout myInfoMenuContainer;//自己的信息栏目
        private LinearLayout otherInfoMenuContainer;//其他人信息栏目

        /**
         * 方法描述: 初始化 view，注册点击事件
         * @method initView
         * @param mTable
         */
        private void initView(View mTable) {
            mTable.findViewById(R.id.my_menu_container_friend).setOnClickListener(this);
            mTable.findViewById(R.id.my_menu_container_attention).setOnClickListener(this);
            mTable.findViewById(R.id.my_menu_container_fans).setOnClickListener(this);
            mTable.findViewById(R.id.home_page_go_ask_area).setOnClickListener(this);//问策
            mTable.findViewById(R.id.home_page_go_my_fans_group_room).setOnClickListener(this);
            mTable.findViewById(R.id.home_page_go_viewpoint_area).setOnClickListener(this);//观点组件
            mTable.findViewById(R.id.home_page_go_open_account_area).setOnClickListener(this);//开户
            mTable.findViewById(R.id.home_page_chart_area).setOnClickListener(this);//图表
            userInfoItemLayout = (LinearLayout) mTable.findViewById(R.id.userinfo_item_ll);
            myInfoMenuContainer = (LinearLayout)mTable.findViewById(R.id.my_info_menu_container);
            otherInfoMenuContainer = (LinearLayout)mTable.findViewById(R.id.other_info_menu_container);
            // menuType is read only once, when the holder is built. The count TextViews are looked
            // up only in the own-profile case, and setData writes them only under that same
            // condition.
            if(menuType == 0){//自己的信息
                myInfoMenuContainer.setVisibility(View.VISIBLE);
                otherInfoMenuContainer.setVisibility(View.GONE);
                attentionText = mTable.findViewById(R.id.user_page_attention);
                fansText = mTable.findViewById(R.id.user_page_funs);
                friendText = mTable.findViewById(R.id.user_page_friend);
            }else{//他人信息
                myInfoMenuContainer.setVisibility(View.GONE);
                otherInfoMenuContainer.setVisibility(View.VISIBLE);
              }

        }

        /**
         * 方法描述: 设置数据
         * @method setData
         */
        public void setData(){
            // With just one item in mData, the user info layout is hidden.
            if(mData.size() == 1){
                userInfoItemLayout.setVisibility(View.GONE);
            } else {
                userInfoItemLayout.setVisibility(View.VISIBLE);
            }
            if(menuType == 0 && mUser != null){
                // Appending "" turns the numbers into strings, so setText takes the text overload
                // and not the one that expects a resource id.
                attentionText.setText(mUser.getAttentionSum()+"");//关注数
                fansText.setText(mUser.getCustomerCnt()+"");//粉丝数
                friendText.setText(mUser.getFriendSum()+"");//朋友数
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Intent intent = new Intent();
            // Falls back to 0 and an empty name when no user has been set.
            Long uId = 0L;
            if (mUser!=null) {
                uId = mUser.getUserId();
            }
            String nickName = "";
            if (mUser!=null) {
                nickName = mUser.getNickname();
            }
            int id = v.getId();
            // Here only the friend menu opens FriendActivity, and only the chart area calls the
            // listener. Attention, fans, ask, fans group and the other areas start nothing in this
            // method.
            if (id != R.id.my_menu_container_attention && id != R.id.my_menu_container_fans) {
                if (id == R.id.my_menu_container_friend) {
                    mContext.startActivity(new Intent(mContext,FriendActivity.class));
                } else if (id != R.id.home_page_go_ask_area && id != R.id.home_page_go_my_fans_group_room) {
                    if (id == R.id.home_page_chart_area) {
                        if(listener != null) listener.onChardListener();
                    }
                }
            }
            // Runs for every click, whichever branch was taken above.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Called when the chart area in the profile header is clicked, and only if a listener was set.
     */
    public interface ChartListener{
        void onChardListener();
    }
}
