/*
 * Lets the user pick group members from an embedded friend list and, in mode 2, sends the newly
 * chosen ids to ImManager. initViews reads the mode, sets the bar titles and attaches the list
 * fragment. onContentReady then requests the group's current members. A type-3 ImEvent for this
 * group stores those ids and pre-selects them in the list. On confirm, existing ids are removed
 * from the selection before adding, and a successful type-7 ImEvent for the same group closes the
 * screen with RESULT_OK.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Operate group members. This activity can be opened for two purposes. One is for adding members to a group. The other
 * is for deleting members from a group.
 */
public class InviteGroupMemberActivity extends BaseNaviBarActivity {
    private static final String logTag = ImGroupMemberActivity.class.getSimpleName();

    private String groupId;
    /**
     * Read from the "type" extra. It picks the title and whether onCenterClick calls
     * addGroupMembers.
     */
    private int operationType; // add (2) or delete (1) members

    private FriendListFragment friendListFragment;

    /**
     * Filled only by setExistingMembers from the type-3 event. While it is null, onCenterClick
     * subtracts nothing from the selection.
     */
    private Set<Long> existingMemberIds; // member already in the group

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Defaults to 2 (add) when the intent carries no "type" extra.
        operationType = getIntent().getIntExtra("type", 2);

        // keep receiving events while in background
        isKeepEventBusInBackground = true;

        // Set navigation bar
        if (2 == operationType) {
            // For add members
            headNaviBar.setTvCenterText(R.string.title_invite_group_member);
        } else if (1 == operationType) {
            // For delete members
            headNaviBar.setTvCenterText(R.string.title_delete_group_member);
        }
        headNaviBar.setTvRightText(R.string.btn_ok);

        // Looking up the tag first lets a recreated activity reuse the fragment the
        // FragmentManager restored, instead of stacking a second list.
        friendListFragment = (FriendListFragment) getSupportFragmentManager().findFragmentByTag("friend");
        if (friendListFragment == null) {
            // Starts with no pre-selected ids; the real member ids arrive later through
            // setExistingMembers.
            friendListFragment = FriendListFragment.newInstance(2, true, new long[0]);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView().getId(), friendListFragment, "friend")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onContentReady() {
        // keep receiving events while in background
        isKeepEventBusInBackground = true;

        // Must be non-empty: it keys the fetch and add requests and is matched against
        // event.status to filter incoming ImEvents.
        groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            Logger.e(logTag, "Empty groupId");
            finish();
        } else {
            // fetch existing group members and set them as selected ids of user list
            showWaitDialog();
            // The answer arrives asynchronously as a type-3 ImEvent, whose handler dismisses the
            // wait dialog.
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        }
    }

    @Override
    protected void onCenterClick(View v) {
        // Example: selected {5, 8, 9} with existing members {5, 8} leaves [9] to send. removeAll
        // works directly on the collection the fragment returned.
        Collection<Long> ids = friendListFragment.getSelectedUserIds();
        // remove existing members from the selected members list
        if (existingMemberIds != null) {
            ids.removeAll(existingMemberIds);
        }
        // When nothing new is selected, the screen finishes without a request or a result code.
        if (ids.size() > 0) {
            showWaitDialog();
            Long[] members = ids.toArray(new Long[ids.size()]);
            if (2 == operationType) {
                ImManager.getInstance(this).addGroupMembers(groupId, members);
            } else if (1 == operationType) {
            }
        } else {
            finish();
        }
    }

    /**
     * Only events whose status equals groupId are handled. eventSubType 0 means success; any other
     * value is shown as an error using event.text.
     */
    public void onEventMainThread(ImEvent event) {
        switch (event.eventType) {
            // Type 3 answers fetchGroupMembers and carries an ImGroupMemberListVo in extraOne.
            case 3:
                if (TextUtils.equals(groupId, event.status)) {
                    dismissWaitDialog();
                    if (event.eventSubType == 0) {
                        if (event.extraOne != null) {
                            setExistingMembers((ImGroupMemberListVo) event.extraOne);
                        }
                    } else {
                        JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    }
                }
                break;
            // Type 7 answers addGroupMembers.
            case 7:
                if (TextUtils.equals(groupId, event.status)) {
                    dismissWaitDialog();
                    if (event.eventSubType == 0) {
                        setResult(RESULT_OK);

                        CommonUtils.showToast(this, R.string.add_group_member_success);
                        finish();
                    } else {
                        JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Duplicate user ids collapse in the set. Nothing changes when the list or its data is null.
     * The same set becomes both the exclusion set and the fragment's selection.
     */
    private void setExistingMembers(ImGroupMemberListVo idList) {
        if (idList != null && idList.getData() != null) {
            Set<Long> set = new HashSet<Long>(idList.getData().size());
            for (ImGroupMemberListVo.ImGroupMember member : idList.getData()) {
                set.add(member.getUserId());
            }
            existingMemberIds = set;
            friendListFragment.setSelectedIds(set);
        }
    }
}
