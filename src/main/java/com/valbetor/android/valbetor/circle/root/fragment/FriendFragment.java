/*
 * Hosts the friends tab: two clickable entries above an embedded friend list. initViews wires the
 * clicks and attaches the list, and onClick either shares an invitation card or opens the
 * local-contacts screen.
 */
package com.valbetor.android.valbetor.circle.root.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.activity.UserFriendsForLocalActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.UIUtil;

public class FriendFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = FriendFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_friend;
    }

    @Override
    protected void initViews(View view) {
        View addWxFriendView = view.findViewById(R.id.add_wx_friend);
        View whoIsHereView = view.findViewById(R.id.who_is_here);
        addWxFriendView.setOnClickListener(this);
        whoIsHereView.setOnClickListener(this);

        // The child FragmentManager restores its own fragments after recreation, so the list is
        // added only when the container is empty; otherwise a second list would be stacked on the
        // restored one.
        if (getChildFragmentManager().findFragmentById(R.id.friend_list_container) == null) {
            FriendListFragment fragment = FriendListFragment.newInstance(0, false);
            getChildFragmentManager().beginTransaction()
                  .add(R.id.friend_list_container, fragment)
                  .commitAllowingStateLoss();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.add_wx_friend:
                // Assumes the application already holds the signed-in user's info; the user id,
                // code, nickname and icon all come from it.
                JFUserInfoVo myInfo = application.getMyInfo();
                ShareInfo info = new ShareInfo(0);
                // The user id is substituted for the %1s placeholder in the card path before the
                // share URL is built.
                String url = String.format(APIConfig.buildNewsUrl("/webstatic/register/card.html?userId=%1s"),
                      myInfo.getUserId());
                String userCode = myInfo.getUserCode();
                String text;
                // Users without a user code get the plain description; otherwise the code is
                // formatted into the other description string.
                if (TextUtils.isEmpty(userCode)) {
                    text = getString(R.string.add_wx_friend_desc2);
                } else {
                    text = UIUtil.getString4(R.string.add_wx_friend_desc, new Object[]{userCode});
                }
                info.setTitle(UIUtil.getString4(R.string.add_wx_friend_title, new Object[]{myInfo.getNickname()}))
                        .setUrl(url)
                        .setSummary(myInfo.getUserIcon())
                        .setImagePath(text);
                // The filled ShareInfo is passed to ShareUtils with its default channel set and a
                // null final argument.
                ShareUtils.share(baseActivity, info, ShareUtils.defaultChannels, null);
                break;

            case R.id.who_is_here:
                boolean allow;
                // The local-contacts screen opens only when showContactPermissionDialog returns
                // false; a true result leaves the click with no further effect.
                if (!DialogManager.showContactPermissionDialog(baseActivity, true)) {
                    allow = true;
                } else {
                    allow = false;
                }
                if (allow) {
                    Intent intent = new Intent(baseActivity, UserFriendsForLocalActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

}
