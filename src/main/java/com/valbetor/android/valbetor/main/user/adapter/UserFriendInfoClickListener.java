/*
 * Opens the user-info screen for one local-contact friend on click. Both fields must be set first:
 * the adapter supplies the context, and the friend's nickname, phone, icon and id are copied into
 * a JFUserInfoVo sent as the "user_info" extra.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFFriendsForLocalRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

class UserFriendInfoClickListener implements View.OnClickListener {
    UserFriendsForLocalAdapter adapter;
    JFFriendsForLocalRstVo friend;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.context, UserInfoActivity.class);
        JFUserInfoVo vo = new JFUserInfoVo();
        vo.setNickname(friend.getNickname());
        vo.setPhoneNum(friend.getPhone());
        vo.setUserIcon(friend.getUserIcon());
        // The id string must be decimal, e.g. "1024" becomes 1024L; otherwise Long.parseLong
        // throws NumberFormatException.
        vo.setUserId(Long.parseLong(friend.getUserId()));
        intent.putExtra("user_info", vo);
        adapter.context.startActivity(intent);
    }
}
