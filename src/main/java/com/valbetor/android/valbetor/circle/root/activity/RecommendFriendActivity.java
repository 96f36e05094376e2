/*
 * Lets the user recommend one contact (userInfo) to a friend picked from a FriendListFragment.
 * Picking a friend first asks UserManager for the relation between the two, and tags that request
 * with TAG. The matching reply arrives through onEventMainThread and opens a confirmation dialog
 * only when a relationship is reported. Confirming sends the recommendation, whose reply either
 * finishes the activity or shows an error. selectedFriend and recommendDialog carry state between
 * these asynchronous steps.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FriendListFragment;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.RecommendFriendDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

public class RecommendFriendActivity extends BaseNaviBarActivity {
    /**
     * The contact being recommended; it is set once in initViews and must have a positive user id
     * before anything else runs.
     */
    private JFUserInfoVo userInfo;
    public static final String TAG = RecommendFriendActivity.class.getSimpleName();
    /**
     * Friend chosen in the list. Replies to the relation query are matched against its id, so it
     * must be set before sendRecommendRequest is called.
     */
    private UserFriends selectedFriend;
    /**
     * Kept so that a successful recommendation reply can dismiss the dialog before the activity
     * finishes; it is cleared at that point.
     */
    private AlertDialog recommendDialog;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        userInfo = (JFUserInfoVo) getIntent().getSerializableExtra("user_id");
        // A missing extra or a non-positive id ends the activity at once, and returning here keeps
        // the fragment from being added with an invalid id.
        if (userInfo == null || userInfo.getUserId() <= 0) {
            CommonUtils.showToast(this, "非法用户");
            finish();
            return;
        }
        headNaviBar.setTvCenterText(getString(R.string.recommend_to));
        headNaviBar.setTvLeftText("");

        FriendListFragment f = FriendListFragment.newInstance(1, false, userInfo.getUserId());
        f.setOnSelectFriendListener(new FriendListFragment.OnSelectFriendListener() {
            @Override
            public void onFriendSelected(UserFriends friend) {
                // Choosing the contact themselves is rejected with a toast, and selectedFriend is
                // left unchanged.
                if (friend.getUserId() == userInfo.getUserId()) {
                    CommonUtils.showToast(RecommendFriendActivity.this, R.string.error_recommend_to_self);
                    return;
                }
                selectedFriend = friend;
                sendRecommendRequest();
            }

            @Override
            public void onGroupSelected(@NonNull ImGroup group) {

            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved, though it may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(getContentViewId(), f).commitAllowingStateLoss();
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    public void onEventMainThread(UserEvent event) {
        // Every user event, related or not, closes the wait dialog opened by sendRecommendRequest
        // or by the confirm button.
        dismissWaitDialog();
        switch (event.eventType) {
            // Reply to recommendFriend. Sub type 0 is success, 888 carries text that is shown in
            // an ErrorDialog, and any other value goes to JFUtils.handleError.
            case 297:
                if (event.eventSubType == 0) {
                    CommonUtils.showToast(this, getString(R.string.recommend_request_send_success));
                    if (recommendDialog != null) {
                        recommendDialog.dismiss();
                        recommendDialog = null;
                    }
                    finish();
                } else if (event.eventSubType == 888) {
                    new ErrorDialog.Builder(RecommendFriendActivity.this).setContent(event.text).show();
                } else {
                    JFUtils.handleError(this, event.eventSubType, event.text);
                }
                break;
            // Reply to queryRelation. A reply is ignored unless it is tagged with this activity's
            // TAG and its Long payload equals the selected friend's id, so results for another
            // screen or an earlier selection never open the dialog.
            case 306:
                if (TextUtils.equals(TAG, event.status) && event.payload instanceof Long &&
                        (selectedFriend != null
                                && ((Long) event.payload).longValue() == selectedFriend.getUserId().longValue())) {
                    if (event.eventSubType == 0) {
                        // A missing or non-Boolean extraOne counts as no relationship, and then
                        // nothing further is shown.
                        boolean hasRelationship = event.extraOne instanceof Boolean ? (Boolean) event.extraOne : false;
                        if (hasRelationship) {
                            showRecommendDialog();
                        }
                    } else {
                        JFUtils.handleError(this, event.eventSubType, event.text);
                    }
                }
                break;
        }
    }

    private void showRecommendDialog() {
        // No dialog is shown once the activity is finishing, since its window may already be going
        // away.
        if (!isFinishing()) {
            // The friend's cmnt is used as the display name, falling back to the nickname when
            // cmnt is null or empty.
            String newFriendUserName = selectedFriend.getCmnt();
            if (TextUtils.isEmpty(newFriendUserName)) {
                newFriendUserName = selectedFriend.getNickname();
            }
            RecommendFriendDialog.Builder builder = new RecommendFriendDialog.Builder(this);
            // Built once and final so that the text shown in the dialog is exactly the text sent
            // with the recommendation.
            final String message = getString(R.string.add_friend_msg, userInfo.getNickname());
            builder.setTitle(getString(R.string.friend_bisness_card_recommend_title, newFriendUserName))
                    .setContent(message).setConfirmText(R.string.recommend_to_friend).setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Only the positive button sends the request; the reply comes back later as
                    // event type 297.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        showWaitDialog();
                        UserManager.getInstance(RecommendFriendActivity.this).recommendFriend(String.valueOf(userInfo.getUserId()), String.valueOf(selectedFriend.getUserId()), message);
                    }
                }
            });
            recommendDialog = builder.create();
            recommendDialog.show();
        }
    }

    private void sendRecommendRequest() {
        // Does nothing when no friend is selected. TAG is passed so the reply can be recognised in
        // onEventMainThread.
        if (selectedFriend != null) {
            showWaitDialog();
            UserManager.getInstance(this).queryRelation(userInfo.getUserId(), selectedFriend.getUserId(), TAG);
        }
    }
}
