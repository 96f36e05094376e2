/*
 * Shows one reward's details, passed in as a parcelable "reward" extra, and closes at once if it
 * is missing. It shows the sender's avatar and name, the description text with the name
 * highlighted, and the amount. The sender's name and icon come from the user's own profile when
 * they sent it; otherwise they come from a friend record looked up by IM id, then by user id. What
 * is visible depends on whether the current user received the reward, sent it, or is neither.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.vo.CmdReward;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;

public class ImRewardDetailActivity extends BaseActivity {

    CmdReward reward;
    TextView descView;
    View actionView;
    ImageView avatarView;
    TextView usernameView;
    TextView amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_reward_detail);
        reward = (CmdReward) getIntent().getParcelableExtra("reward");
        if (  (reward) ==  (null)) {
            Logger.e(ImRewardDetailActivity.class.getSimpleName(), "No reward info");
            finish();
            return;
        }
        avatarView = (ImageView) findViewById(R.id.im_reward_detail_user_avatar);
        usernameView = (TextView) findViewById(R.id.im_reward_detail_username);
        descView = (TextView) findViewById(R.id.im_reward_detail_desc);
        amountView = (TextView) findViewById(R.id.im_reward_detail_amount);
        actionView = findViewById(R.id.im_reward_detail_action);

        String name = reward.fromNickname;
        String icon = "";
        // For the user's own reward, the icon comes from their profile, and the name stays the
        // nickname carried in the reward.
        if (  (mApplication.getMyInfo().getUserId() == reward.fromUserId) ) {
            icon = mApplication.getMyInfo().getUserIcon();
        }
        else {
            UserFriends friend = UserManager.getInstance(mApplication).findUserFriendByImId(reward.fromImId);
            if (  (friend) ==  (null) )
                friend = UserManager.getInstance(mApplication).getUserFriend(reward.fromUserId);
            if (  (friend) !=  (null) ) {
                // A friend's non-empty getCmnt() value replaces the nickname. The icon comes from
                // the friend record even when getCmnt() is empty.
                if (  (!TextUtils.isEmpty(friend.getCmnt())) )
                    name = friend.getCmnt();
                icon = friend.getUserIcon();
            }
        }
        ImageLoader.getInstance().displayImage(icon, avatarView, UserManager.avatarOptions);
        usernameView.setText(name);
        // The index is taken in the original text, and the text before "{0}" does not change when
        // it is replaced. So the span starts exactly at the first inserted name. For example, "{0}
        // sent" with "Ann" gives i = 0 and colours "Ann" from 0 to 3.
        int i = reward.detailContent.indexOf("{0}");
        String text = reward.detailContent.replace("{0}", name);
        if (  (i !=  (-1) ) ) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcc00")), i, i + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(span);
        }
        else {
            descView.setText(text);
        }

        SpannableString span = new SpannableString(reward.amount + getResources().getString(R.string.rmb));
        // Only the last character of the text (the end of the currency string) is drawn at 14dp.
        span.setSpan(new AbsoluteSizeSpan(14, true), span.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountView.setText(span);

        long userId = mApplication.getMyInfo().getUserId();
        // The recipient check comes first, so if the current user is both sender and recipient,
        // the thanks action is shown. A third party sees neither the amount nor the action.
        if (reward.toUserId == userId) {
            amountView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The thanks action returns RESULT_OK with "result_action" set to "thanks" and
                    // the reward itself, then closes.
                    Intent i = new Intent();
                    i.putExtra("result_action", "thanks");
                    i.putExtra("result_reward", reward);
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        }
        else if (reward.fromUserId == userId) {
            amountView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
        }
        else {
            amountView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }
    }
}
