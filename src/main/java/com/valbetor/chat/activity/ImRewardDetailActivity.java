/*
 * Shows a received or sent reward, passed in as a CmdReward intent extra: the sender's avatar and
 * name, a description with the name highlighted, and the amount. The sender is shown by a friend
 * remark when one exists, otherwise by the reward's nickname. When the current user is the
 * recipient, a thanks action returns ACTION_THANKS and the reward to the caller through RESULT_OK.
 */
package com.valbetor.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.util.UserImManager;
import com.valbetor.chat.vo.CmdReward;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.find.R;
import com.valbetor.userlib.UserInfoManager;

public class ImRewardDetailActivity extends BaseActivity {

    public static final String EXTRA_REWARD = "reward";
    public static final String EXTRA_RESULT_ACTION = "result_action";
    public static final String EXTRA_RESULT_REWARD = "result_reward";

    public static final String ACTION_THANKS = "thanks";

    /**
     * Reward shown on this screen; the screen closes early when the intent carries none.
     */
    CmdReward reward;
    ImageView avatar;
    TextView nickname;
    TextView description;
    TextView amount;
    View actionView;

    @Override
    protected int getLayoutID() {
        return R.layout.find_activity_im_reward_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // All setup happens here rather than in initData, and the screen closes when the extra is
        // missing.
        this.reward = getIntent().getParcelableExtra(EXTRA_REWARD);
        if (this.reward == null) {
            LogUtil.e(ImRewardDetailActivity.class.getSimpleName(), "No reward info");
            finish();
            return;
        }

        avatar =  findViewById(R.id.im_reward_detail_user_avatar);
        nickname = findViewById(R.id.im_reward_detail_username);
        description = findViewById(R.id.im_reward_detail_desc);
        amount = findViewById(R.id.im_reward_detail_amount);
        actionView = findViewById(R.id.im_reward_detail_action);


        String fromName = reward.fromNickname;
        String fromUserIcon;
        // The user's own icon is used when they sent the reward; otherwise the sender is looked up
        // by IM id first, then by user id.
        boolean isCurMember = UserInfoManager.getUserInfo(this).getUserId() == reward.fromUserId;
        if (isCurMember) {
            fromUserIcon = UserInfoManager.getUserInfo(this).getUserIcon();
        } else {
            UserFriends friend = UserImManager.getInstance(mApplication).getUserByImId(reward.fromImId);
            if (friend == null) {
                friend = UserImManager.getInstance(mApplication).getUserById(reward.fromUserId);
            }
            if (friend != null) {
                // A non-empty friend remark replaces the nickname carried in the reward. An
                // unknown sender gets an empty icon URL, so the default header image is shown.
                if (!TextUtils.isEmpty(friend.getCmnt())) {
                    fromName = friend.getCmnt();
                }

                fromUserIcon = friend.getUserIcon();
            } else {
                fromUserIcon = "";
            }
        }
        GlideUtil.loadImageWithCache(this, avatar, fromUserIcon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        nickname.setText(fromName);

        // The placeholder's position is taken from the template before replacement, so the span
        // starting there covers the inserted name. For a template of "{0} thanks you" and name
        // "Ann", the index is 0 and characters 0 to 3 are coloured. Only the first placeholder is
        // highlighted.
        int index = reward.detailContent.indexOf("{0}");
        String desc = reward.detailContent.replace("{0}", fromName);
        if (index != -1) {
            SpannableString descString = new SpannableString(desc);
            descString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcc00")), index, index + fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            description.setText(descString);
        } else {
            description.setText(desc);
        }

        SpannableString amountString = new SpannableString(reward.amount + getResources().getString(R.string.find_rmb));
        // Sets the last character of the appended currency text to 14 (the true flag means dip),
        // so the amount and the currency mark get different sizes.
        amountString.setSpan(new AbsoluteSizeSpan(14, true), amountString.length() - 1, amountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        amount.setText(amountString);
        long curUserId = UserInfoManager.getUserInfo(this).getUserId();
        // The recipient sees the amount and the thanks action, and the sender sees only the
        // amount. Anyone else sees neither.
        if (reward.toUserId == curUserId) {
            amount.setVisibility(View.VISIBLE);

            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_ACTION, ACTION_THANKS);
                    intent.putExtra(EXTRA_RESULT_REWARD, reward);
                    setResult(RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        else {
            if (reward.fromUserId == curUserId) {
                amount.setVisibility(View.VISIBLE);
            }
            else {
                amount.setVisibility(View.GONE);
            }

            actionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTheme() {
        setThemeStatueBar();
    }
}
