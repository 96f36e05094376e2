/*
 * Lets the user pick which friends may see a portfolio, using a FriendListFragment. The caller
 * sends the ids to preselect and the ids to show as disabled. On confirm, the chosen user ids are
 * returned as an ArrayList<Long> under "ptf_id_list" with RESULT_OK. Actual Set implementations
 * must be Serializable.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.main.im.activity.ImGroupMemberActivity;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class SetPtfVisibleMemberActivity extends BaseNaviBarActivity {

    private static final String simpleName = ImGroupMemberActivity.class.getSimpleName();
    private FriendListFragment friendListFragment;

    /**
     * selectIds travels as "followers" and becomes the preselection. allIds travels as
     * "visibleusers" and becomes the disabled set. The casts throw ClassCastException if a Set is
     * not Serializable.
     */
    public static void startWithMembers(Context context, Set<Long> selectIds, Set<Long> allIds, int requestCode) {
        Intent intent = new Intent(context, SetPtfVisibleMemberActivity.class);
        intent.putExtra("followers", (Serializable) selectIds);
        intent.putExtra("visibleusers", (Serializable) allIds);
        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        headNaviBar.setTvCenterText(R.string.title_invite_group_member);
        headNaviBar.setTvRightText(R.string.btn_ok);
        // Looks the fragment up by the "friend" tag first, so a fragment the fragment manager has
        // restored is reused rather than added a second time.
        friendListFragment = (FriendListFragment) getSupportFragmentManager().findFragmentByTag("friend");
        if (friendListFragment == null) {
            friendListFragment = FriendListFragment.newInstance(2, true, new long[]{});

            getSupportFragmentManager().beginTransaction().add(getContentView().getId(), friendListFragment, "friend")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        headNaviBar.setTvCenterText(R.string.set_permission_title);
        headNaviBar.setTvRightText(R.string.btn_ok);
        final Set<Long> followers = (Set<Long>) getIntent().getSerializableExtra("followers");
        final Set<Long> visibleUsers = (Set<Long>) getIntent().getSerializableExtra("visibleusers");
        // Applies the disabled and selected ids through UIUtil.runOnUiThread; each null extra is
        // skipped.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (friendListFragment != null) {
                    if (visibleUsers != null)
                        friendListFragment.setDisabledIds(visibleUsers);
                    if (followers != null)
                        friendListFragment.setSelectedIds(followers);
                }
            }
        });
    }

    @Override
    protected void onCenterClick(View v) {
        Collection<Long> selectedFriends = friendListFragment.getSelectedUserIds();
        Intent intent = new Intent();
        // Copied into an ArrayList so the extra is Serializable regardless of the collection type
        // the fragment returns.
        intent.putExtra("ptf_id_list", (Serializable) new ArrayList<Long>(selectedFriends));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
