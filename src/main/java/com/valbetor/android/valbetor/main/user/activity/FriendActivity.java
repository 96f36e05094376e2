/*
 * Hosts FriendListFragment in the activity's content view, with a contacts title and an add button
 * whose click opens AddFriendsActivity. Each onResume asks UserManager for the count of unread
 * new-friend requests.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;

public class FriendActivity extends BaseTitleBarActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        FriendListFragment fragment = FriendListFragment.newInstance(0, true, 2682291601824815196L, 2682309194010720300L,
                1627605420723451933L, 1627658197281839181L, 1627640605095000253L, 1627623012926015661L);
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the fragment it already has instead of stacking a second one; the instance built above
        // is then unused.
        if (getSupportFragmentManager().findFragmentById(getContentView().getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(getContentView().getId(),fragment).commitAllowingStateLoss();
        }

        titleBar.setTitleTxt(R.string.contact_user);
        titleBar.setRightBtnIcon(themeManager.getAttrResId(mActivity, R.attr.benben_add_icon));
    }

    @Override
    public void onRightTextClick() {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance(this).getNewFriendUnreadCount();
    }

}
