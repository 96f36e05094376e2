/*
 * Shows a chat group's announcement and lets the group owner edit, publish or clear it. start()
 * passes the group id, and initData loads the group from the local database. It reuses an
 * announcement passed in the intent only when it belongs to that group, and otherwise asks
 * ImManager for one and waits for the reply event. onEventMainThread handles replies for fetching
 * (method 11) and setting (method 13). A ViewSwitcher holds the read-only view as child 0 and the
 * editor as child 1. The right title button and the back key decide, by comparing the input with
 * mPreviousAnnouncement, whether to switch views, publish, confirm or simply close.
 */
package com.valbetor.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.business.ImManager;
import com.valbetor.chat.event.ImEvent;
import com.valbetor.chat.util.UserImManager;
import com.valbetor.chat.vo.GroupAnnouncement;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ChineseCharacterLengthFilter;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.userlib.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Calling setResult(RESULT_OK) only after a successful publish lets the caller of start() tell
 * whether the announcement changed.
 */
public class GroupAnnouncementActivity extends BaseTitleActivity {
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ANNOUNCEMENT = "announcement";

    private static final String TAG = GroupAnnouncementActivity.class.getSimpleName();

    private ViewSwitcher mContentSwitcher;
    private TextView mTime;
    private TextView mContent;

    private EditText mContentInput;
    private TextView mContentInputCount;
    /**
     * The counter shows (max - length + 1) / 2, so with 400 an empty input shows 200, and an input
     * whose StringUtils.length is 3 shows (400 - 3 + 1) / 2 = 199.
     */
    private int mMaxContentLength = 400;

    private ImGroup mGroupInfo;
    private String mGroupId;
    /**
     * Last announcement known for this group, from the intent or a fetch; null means none was
     * loaded, and it is the baseline for "unchanged" checks.
     */
    private GroupAnnouncement mPreviousAnnouncement;

    /**
     * Either identity matches: the numeric user id against the owner's user id, or the IM id
     * against the owner's IM id; false while group info is missing.
     */
    private boolean isOwner() {
        return mGroupInfo != null && (Long.valueOf(UserInfoManager.getUserInfo(this).getUserId()).equals(mGroupInfo.getOwnerUserId())
                || TextUtils.equals(mGroupInfo.getOwnerId(), UserInfoManager.getUserInfo(this).getImId()));
    }

    /**
     * The request code only takes effect for a positive value and an Activity context; otherwise
     * the activity starts plainly and no result comes back.
     */
    public static void start(Context context, String groupId, int request) {
        Intent intent = new Intent(context, GroupAnnouncementActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);

        if (request > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, request);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Needs both mGroupInfo and mPreviousAnnouncement to be non-null; the owner name is the
     * current user's nickname, a friend's remark or nickname, or stays null when the owner is not
     * a known friend.
     */
    private void updateContent() {
        String owner = null;
        if (mGroupInfo.getOwnerUserId() != null) {
            if (UserInfoManager.getUserInfo(this).getUserId() == mGroupInfo.getOwnerUserId()) {
                owner = UserInfoManager.getUserInfo(this).getNickname();
            } else {
                UserFriends friend = UserImManager.getInstance(this).getUserById(mGroupInfo.getOwnerUserId());
                if (friend != null) {
                    // display friend's remark name
                    owner = (friend.getCmnt() == null || TextUtils.isEmpty(friend.getCmnt()))
                            ? friend.getNickname()
                            : friend.getCmnt();
                }
            }
        }

        long publishTs = mPreviousAnnouncement.getPublishTs();

        if (publishTs != 0) {
            // Month and day have no leading zero and hours use the 24-hour clock; the owner name,
            // if any, follows after a space.
            String announcePublishTime = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA).format(publishTs);
            announcePublishTime += TextUtils.isEmpty(owner) ? "" : " " + owner;
            mTime.setText(announcePublishTime);
        } else {
            // A publish timestamp of 0 is treated as unknown, so the time line is cleared rather
            // than showing the epoch.
            mTime.setText(null);
        }

        // Only type 0 is shown as plain text; every other type gets the unsupported-type message
        // instead.
        if (mPreviousAnnouncement.getType() == 0) {
            mContent.setText(mPreviousAnnouncement.getAnnouncement());
        } else {
            mContent.setText(R.string.find_group_unsupport_announcement_type);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_group_announcement;
    }

    @Override
    protected void initData() {
        // Registration is what lets onEventMainThread receive the fetch and set replies requested
        // below.
        registerEventBus();

        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);

        if (TextUtils.isEmpty(mGroupId)) {
            LogUtil.e(TAG, "Group id is empty");
            finish();
        }

        // This method uses views assigned in initView, so it depends on initView having run first.
        mGroupInfo = DBManager.getInstance(this).getImGroupDao().load(mGroupId);

        if (mGroupInfo == null) {
            LogUtil.e(TAG, "Cannot find group");
            finish();
            return;
        }

        if (getIntent().hasExtra(EXTRA_ANNOUNCEMENT)) {
            mPreviousAnnouncement = getIntent().getParcelableExtra(EXTRA_ANNOUNCEMENT);
        }

        // A passed announcement for another group is discarded; the fetch result then arrives as a
        // method 11 event, which dismisses this progress dialog.
        if (mPreviousAnnouncement == null || !TextUtils.equals(mGroupId, mPreviousAnnouncement.getGroupId())) {
            mPreviousAnnouncement = null;
            showProgressDialog();
            ImManager.getInstance(this).fetchAnnouncement(mGroupId);
        } else {
            updateContent();

            // An owner with no announcement goes straight into the editor with a publish button;
            // an owner with content gets an edit button; non-owners get no right button.
            if (isOwner()) {
                if (mPreviousAnnouncement == null || mPreviousAnnouncement.isEmpty()) {
                    mContentSwitcher.setDisplayedChild(1);
                    titleBar.setRightButtonText(R.string.find_group_publish_announcement);
                    mContentInput.requestFocus();
                    mContentInput.setText("");
                    UIUtils.showSoftInput(mContentInput);
                } else {
                    titleBar.setRightButtonText(R.string.find_edit);
                }
            } else {
                titleBar.setRightBtnIconVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mContentSwitcher = findViewById(R.id.live_room_announcement_switcher);
        mTime = findViewById(R.id.live_room_announcement_time);
        mContent = findViewById(R.id.live_room_announcement_text);
        mContentInput = findViewById(R.id.live_room_announcement_text_input);
        mContentInputCount = findViewById(R.id.live_room_announcement_text_count);

        titleBar.setTitleTxt(R.string.find_title_group_announcement);

        mContentInputCount.setText("" + ((mMaxContentLength + 1) / 2));
        mContentInput.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(mMaxContentLength)});
        // Also fires for the setText calls made when the editor opens, so the counter stays in
        // step with pre-filled text.
        mContentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                GroupAnnouncementActivity.this.mContentInputCount.setText(
                        "" + ((mMaxContentLength - StringUtils.length(s) + 1) / 2)
                );
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In the editor, leaving is silent when the input equals the stored announcement or is
        // empty with nothing stored; otherwise a dialog asks before discarding edits.
        boolean showingAnnouncement = (mContentSwitcher.getDisplayedChild() == 0);
        if (showingAnnouncement) {
            super.onBackPressed();
        } else {
            String inputAnnouncement = mContentInput.getText().toString();
            GroupAnnouncement announcement = new GroupAnnouncement();
            announcement.setGroupId(mGroupId);
            announcement.setType(0);
            announcement.setAnnouncement(inputAnnouncement);

            if (!announcement.contentEquals(mPreviousAnnouncement) && !(announcement.isEmpty() && mPreviousAnnouncement == null)) {
                new CommonDialog.Builder(this)
                        .setMessage(R.string.find_group_exit_set_announcement)
                        .setLeftButton(R.string.btn_cancel)
                        .setRightButton(R.string.find_btn_exit)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the exit button closes with RESULT_CANCELED; cancel leaves
                                // the user in the editor.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Replies are matched to this screen by caller equal to the group id; any matching reply
     * dismisses the progress dialog before it is handled.
     */
    public void onEventMainThread(ImEvent event) {
        if (isFinishing() || !TextUtils.equals(event.caller, mGroupId)) {
            return;
        }

        cancelProgressDialog();

        // 11: announcement fetched, 13: announcement set
        if (event.method == 11) {
            if (event.code == 0) {
                // If the reply carries no GroupAnnouncement, mPreviousAnnouncement stays null and
                // an owner is sent to the editor below.
                if (event.obj instanceof GroupAnnouncement) {
                    mPreviousAnnouncement = (GroupAnnouncement) event.obj;
                    updateContent();
                }

                if (isOwner()) {
                    if (mPreviousAnnouncement == null || mPreviousAnnouncement.isEmpty()) {
                        mContentSwitcher.setDisplayedChild(1);
                        titleBar.setRightButtonText(R.string.find_group_publish_announcement);
                        mContentInput.requestFocus();
                        mContentInput.setText("");
                        UIUtils.postDelayed(() -> UIUtils.showSoftInput(mContentInput), 200);
                    } else {
                        titleBar.setRightButtonText(R.string.find_edit);
                    }
                } else {
                    titleBar.setRightBtnIconVisibility(View.GONE);
                }
            } else {
                // A failed fetch leaves nothing to show, so the message is displayed and the
                // screen closes.
                ToastUtil.showToast(this, event.msg);
                finish();
            }
        } else if (event.method == 13) {
            if (event.code == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                // A failed publish keeps the editor open with the input intact so the owner can
                // retry.
                ToastUtil.showToast(this, event.msg);
            }
        }
    }

    @Override
    public void onRightIconClick() {
        // Guards again, since the button text is set only for owners.
        if (!isOwner()) {
            return;
        }

        boolean showingAnnouncement = (mContentSwitcher.getDisplayedChild() == 0);
        if (showingAnnouncement) {
            // switch to content input view
            mContentSwitcher.setDisplayedChild(1);
            titleBar.setRightButtonText(R.string.find_group_publish_announcement);
            mContentInput.requestFocus();
            // The editor is pre-filled with whatever mContent shows, which for a non-zero type is
            // the unsupported-type message, and the cursor is placed at the end.
            mContentInput.setText(mContent.getText());
            mContentInput.setSelection(mContentInput.length());
            UIUtils.showSoftInput(mContentInput);
        } else {
            String inputAnnouncement = mContentInput.getText().toString();
            GroupAnnouncement announcement = new GroupAnnouncement();
            announcement.setType(0);
            announcement.setAnnouncement(inputAnnouncement);
            announcement.setGroupId(mGroupId);

            // Uses the same "unchanged" test as onBackPressed; closing here sets no result.
            if (announcement.contentEquals(mPreviousAnnouncement) || (announcement.isEmpty() && mPreviousAnnouncement == null)) {
                finish();   // content unchanged, just finish
            } else if (announcement.isEmpty()) {
                // Emptying an existing announcement asks for confirmation and then sends type -1
                // with null text to clear it.
                new CommonDialog.Builder(this)
                        .setMessage(R.string.find_group_clear_announcement)
                        .setLeftButton(R.string.btn_cancel)
                        .setRightButton(R.string.find_group_publish_announcement)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    showProgressDialog();
                                    ImManager.getInstance(GroupAnnouncementActivity.this)
                                            .setAnnouncement(mGroupId, -1, null);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .show();
            } else {
                // Non-empty changed text is published as type 0 after confirmation; the outcome
                // arrives as a method 13 event.
                new CommonDialog.Builder(this)
                        .setMessage(R.string.find_group_set_announcement)
                        .setLeftButton(R.string.btn_cancel)
                        .setRightButton(R.string.find_group_publish_announcement)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    showProgressDialog();
                                    ImManager.getInstance(GroupAnnouncementActivity.this)
                                            .setAnnouncement(mGroupId, 0, inputAnnouncement);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
            }
        }
    }
}
