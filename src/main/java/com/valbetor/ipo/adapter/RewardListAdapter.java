/*
 * Lists reward records and highlights the record whose id equals selectedId. convert fills name,
 * condition, expiry and amount, and it uses the reward subtype to choose between amount plus
 * currency or the condition text. setSelectedId moves the highlight by rebinding every row. The
 * holder gets its views through ButterKnife.bind.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.DateUtils;

public class RewardListAdapter extends BaseQuickAdapter<RewardVo.RewardRecordListBean, RewardListAdapter.ViewHolder> {

    public Context context;
    /**
     * The same currency label is shown on every row; it is fixed by the constructor.
     */
    public String moneyType = "";
    public int selectedId;

    public RewardListAdapter(Context context, int selectedId, String moneyType) {
        super(R.layout.item_reward_list);
        this.context = context;
        this.selectedId = selectedId;
        this.moneyType = moneyType;
    }

    @Override
    public void convert(ViewHolder helper, RewardVo.RewardRecordListBean item) {
        helper.tvName.setText(item.getRewardName());
        helper.subName.setText(item.getRewardCondition());
        // The expiry is treated as epoch milliseconds, formatted as yyyy.MM.dd HH:mm:ss and
        // inserted into the IPO101 string.
        helper.tvDate.setText(context.getString(R.string.IPO101, DateUtils.formatTimeMillis(item.getExpireDatetime(), "yyyy.MM.dd HH:mm:ss")));
        helper.tvPrice.setText(String.valueOf(item.getRewardMoney()));
        helper.tvMoneyType.setText(moneyType);
        // Subtype 2 hides amount and currency and shows the condition text; any other subtype
        // shows the reverse. Both branches set all three views because rows are recycled.
        if(item.getRewardSubtype() == 2){
            helper.tvPrice.setVisibility(View.GONE);
            helper.tvMoneyType.setVisibility(View.GONE);
            helper.subName.setVisibility(View.VISIBLE);
        }else {
            helper.tvPrice.setVisibility(View.VISIBLE);
            helper.tvMoneyType.setVisibility(View.VISIBLE);
            helper.subName.setVisibility(View.GONE);
        }

        // For example, with selectedId 5 only the record with id 5 gets the selected background; a
        // selectedId matching no record leaves every row unselected.
        if (getSelectedId() == item.getId()) {
            helper.setBackgroundRes(R.id.root_view, R.drawable.ipo_rewards_item_bg_selelct);
        } else {
            helper.setBackgroundRes(R.id.root_view, R.drawable.ipo_rewards_item_bg_un_selelct);
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Every row is rebound because both the old and the new selected rows need new
        // backgrounds.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_name)
        public TextView tvName;
        @BindView(R2.id.tv_price)
        public TextView tvPrice;
        @BindView(R2.id.tv_money_type)
        public TextView tvMoneyType;
        @BindView(R2.id.tv_date)
        public TextView tvDate;
        @BindView(R2.id.root_view)
        public FrameLayout rootView;
        @BindView(R2.id.tv_sub_name)
        public TextView subName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
