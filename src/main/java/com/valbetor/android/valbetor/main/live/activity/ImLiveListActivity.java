/*
 * Shows the live room list in a fragment under a title bar and decides what happens when a room is
 * picked. An existing fragment in the content container is reused; otherwise a new one is created
 * and added. Picking a room you own opens the host screen with that room's details. Picking
 * another room with a video id first joins the room's IM group and opens the player only after the
 * join succeeds. A room without a video id only shows a toast.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.live.fragment.ImLiveListFragment;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class ImLiveListActivity extends BaseTitleBarActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.live_room_title);
        // Looking the fragment up first reuses one the fragment manager restored, so a recreated
        // activity does not add a second copy.
        ImLiveListFragment fragment = ImLiveListFragment.class.cast(
                getSupportFragmentManager().findFragmentById(getContentView().getId()));

        if (fragment == null) {
            fragment = ImLiveListFragment.newInstance(false);
            // commitAllowingStateLoss lets the add go through even when the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(getContentView().getId(), fragment)
                    .commitAllowingStateLoss();
        }

        // A restored fragment is a new instance, so the listener is set on every pass, whether the
        // fragment was found or just created.
        fragment.setOnSelectImGroupListener(new ImLiveListFragment.OnSelectImGroupListener() {
            @Override
            public void onGroupSelected(@NonNull LiveRoomInfoVO roomInfo) {
                String uid = roomInfo.getOwnerId();
                // Ownership is decided by comparing the viewer's IM id with the room's owner id;
                // the owner goes to the host screen with the room's ids and name as extras.
                if (mApplication.getMyInfo().getImId().equals(uid)) {
                    Intent intent = new Intent(mActivity, JFLiveActivity.class);
                    intent.putExtra("user_id", roomInfo.getLiveUserId());
                    intent.putExtra("user_token", roomInfo.getCellPhone());
                    intent.putExtra("nick_name", roomInfo.getName());
                    intent.putExtra("live_room_id", String.valueOf(roomInfo.getLiveRoomId()));
                    intent.putExtra("extra_user", roomInfo.getGroupId());
                    intent.putExtra("extra_owner", roomInfo.getOwnerId());
                    intent.putExtra("extra_from", 7);
                    startActivity(intent);
                } else {
                    final String vid = roomInfo.getVid();
                    // Other viewers need a non-empty video id. The group join comes first, so the
                    // player opens only once the viewer is in the room's chat; a failed join shows
                    // the error instead.
                    if (vid != null && !vid.isEmpty()) {
                        //直播进来加入群聊，
                        ImManager.getInstance(mActivity)
                                .joinGroup(roomInfo.getGroupId(), new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        Intent intent = new Intent(ImLiveListActivity.this,
                                                JFPlayerActivity.class);
                                        intent.putExtra("extra_video_id", vid);
                                        intent.putExtra("extra_user", roomInfo.getGroupId());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorInfo,
                                                          JSONObject joResult) {
                                        JFUtils.showError(mActivity,
                                                errorCode, errorInfo);
                                    }
                                });
                    } else {
                        CommonUtils.showToast(mActivity, R.string.msg_no_live);
                    }
                }

            }
        });
    }
}
