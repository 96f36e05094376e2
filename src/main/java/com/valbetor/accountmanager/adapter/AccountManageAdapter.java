/*
 * Binds saved account rows to a list item showing nickname, user code and avatar, marks the row of
 * the signed-in account, and forwards delete and row taps to one listener. Each bind stores the
 * row position in the tapped view's tag, and the click handlers read that tag at tap time, so a
 * recycled view reports the row it shows now.
 */
package com.valbetor.accountmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.widget.swip.adapter.BaseRecyclerViewAdapter;
import com.valbetor.common.widget.swip.adapter.RecyclerViewHolder;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userserver.R;

import java.util.List;

public class AccountManageAdapter extends BaseRecyclerViewAdapter<AccountManageEntity> {

    private OnItemClickLister mItemClickListener;

    public AccountManageAdapter(Context context, List<AccountManageEntity> list) {
        super(context, list, R.layout.user_item_account_manage);
    }

    public void setOnItemClickListener(OnItemClickLister listener) {
        this.mItemClickListener = listener;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final AccountManageEntity accountManage, final int position) {

        // The tag is set on every bind, but the listener is set only once per view because a
        // recycled view already has one. That one listener reads the updated tag, so a view first
        // bound at position 2 and rebound at 7 reports 7.
        View deleteView = holder.getView(R.id.tv_delete);
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onDeleteClick(v, (int) v.getTag());
                    }
                    // The click goes to the Sensors Data analytics helper even when no listener is
                    // set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        View itemView = holder.getView(R.id.item_view);
        itemView.setTag(position);
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        TextView userName = (TextView) holder.getView(R.id.user_name);
        userName.setText(accountManage.getNickName());

        TextView userCode = (TextView) holder.getView(R.id.user_code);
        userCode.setText(accountManage.getUserCode());

        // The default header drawable is passed for all three drawable arguments, so each image
        // state they cover shows the same picture.
        GlideUtil.loadImageWithCache(mContext, (ImageView) holder.getView(R.id.user_icon), accountManage.getHeadUrl(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

        // GONE is needed for other rows because a recycled view may still show the icon from an
        // earlier row.
        if (UserInfoManager.getUserInfo(mContext).getUserCode().equals(accountManage.getUserCode())) {
            holder.getView(R.id.select_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.select_icon).setVisibility(View.GONE);
        }

    }


    public interface OnItemClickLister {
        void onDeleteClick(View v, int position);

        void onItemClick(View v, int position);
    }
}
