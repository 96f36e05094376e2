/*
 * Renders reward rows, each with the giver's avatar, name and amount, plus a day header above the
 * first row of each pay date showing that day's total. Rows come in through the base adapter's
 * setItems and addItems. Day totals arrive separately through appendDayRewards and are looked up
 * by pay date when a row is bound. Rows with equal pay dates must sit next to each other, because
 * a header is drawn only where a row's date differs from the row above.
 */
package com.valbetor.android.valbetor.common.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.vo.DayReward;
import com.valbetor.android.valbetor.common.root.vo.UserReward;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends SimpleBaseAdapter {

    /**
     * Day totals in arrival order; getDayIncomeText scans this list linearly by payDate.
     */
    private List<DayReward> dayRewards = new ArrayList<>();

    public RewardListAdapter(Context context, List<UserReward> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_reward;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holders) {
        RelativeLayout dayLayout = (RelativeLayout) convertView.findViewById(R.id.reward_day_rl);
        TextView dayView = (TextView) convertView.findViewById(R.id.reward_day);
        TextView rewardView = (TextView) convertView.findViewById(R.id.day_total_reward);
        MarkCircleImageView userHeadView = (MarkCircleImageView) convertView
                .findViewById(R.id.reward_user_head);
        TextView moneyView = (TextView) convertView.findViewById(R.id.reward_money);
        TextView userNameView = (TextView) convertView.findViewById(R.id.reward_user_name);

        UserReward userReward = (UserReward) getItem(position);
        // The first row always opens a day group. Later rows show the header only when their date
        // differs from the previous row, so dates A, A, B give header, no header, header.
        if (position == 0) {
            dayLayout.setVisibility(View.VISIBLE);
            dayView.setText(userReward.payDate);
            rewardView.setText(String.format(context.getString(R.string.reward_day_income),
                    getDayIncomeText(userReward.payDate)));
        } else {
            UserReward lastReward = (UserReward) getItem(position - 1);
            if (lastReward.payDate.equals(userReward.payDate)) {
                dayLayout.setVisibility(View.GONE);
            } else {
                dayLayout.setVisibility(View.VISIBLE);
                dayView.setText(userReward.payDate);
                rewardView.setText(String.format(context.getString(R.string.reward_day_income),
                        getDayIncomeText(userReward.payDate)));
            }
        }

        // A uType of 2 turns the avatar mark on; every other value turns it off.
        userHeadView.setShowMark(userReward.uType == 2);
        // The name is uName followed by commentName in parentheses when present, so uName A and
        // commentName B give "A(B)". With only commentName set, the text starts with the
        // parenthesis.
        String name = "";
        if (!TextUtils.isEmpty(userReward.uName))
            name = userReward.uName;
        if (!TextUtils.isEmpty(userReward.commentName))
            name = name + "(" + userReward.commentName + ")";
        userNameView.setText(name);

        // The amount is fixed to two decimals and always gets a leading plus sign.
        moneyView.setText("+" + NumberUtils.formatFixed(userReward.amount, 2, false));

        ImageLoader.getInstance().displayImage(userReward.uImg, userHeadView,
                UserManager.avatarOptions);

        return convertView;
    }

    /**
     * 获取对应日期的总收入文本
     */
    private String getDayIncomeText(String payDate) {
        // Returns the formatted total of the first DayReward with a matching payDate. If no total
        // for that date has arrived yet, it returns an empty string and the header shows no
        // amount.
        for (DayReward dayReward : dayRewards) {
            if (dayReward.payDate.equals(payDate)) {
                return NumberUtils.formatFixed(dayReward.dayIncome, 2, false);
            }
        }
        return "";
    }

    @Override
    public void setItems(List datas) {
        // New rows replace the old ones, and with them go the old rows' day totals.
        if (datas != null && datas.size() >= 1) {
            dayRewards = new ArrayList<>();
        }
        super.setItems(datas);
    }

    public void appendDayRewards(List<DayReward> dayRewards) {
        if (dayRewards != null) {
            // With no totals held yet, the incoming list itself is kept as the adapter's list.
            if (JFUtils.isEmpty(this.dayRewards)) {
                this.dayRewards = dayRewards;
            } else {
                // A new batch of totals may begin with the date the held list ends on. That first
                // entry is then removed from the caller's list before appending, so the date keeps
                // the total already held.
                if (this.dayRewards.get(this.dayRewards.size() - 1).payDate
                        .equals(dayRewards.get(0).payDate)) {
                    dayRewards.remove(0);
                    this.dayRewards.addAll(dayRewards);
                } else {
                    this.dayRewards.addAll(dayRewards);
                }
            }
            // Rebinds the visible rows so their headers pick up totals that arrived after the
            // rows.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取最后一条打赏信息的id
     */
    public long getLastRewardId() {
        // Returns 0 when there are no rows. RewardListFragment passes this value to
        // RewardPresenter.loadRewardList when loading.
        if (JFUtils.isEmpty(items)) {
            return 0;
        }
        UserReward userReward = (UserReward) items.get(items.size() - 1);
        return userReward.rewardId;
    }
}
