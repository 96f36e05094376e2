/*
 * Shows a group's announcement and lets the group owner edit, publish or clear it. initData reads
 * the group id and the stored group record, then either renders an announcement passed in the
 * intent or asks ImManager to fetch one. onEventMainThread handles the fetch and publish replies
 * that arrive for this group. A ViewSwitcher holds two children: child 0 shows the published text
 * with its time and publisher, and child 1 is the editor. The right title-bar button and the back
 * key both branch on the displayed child, and a successful publish ends the screen with RESULT_OK.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 群公告页面
 */
public class GroupAnnouncementActivity extends BaseTitleBarActivity {

    private static final String TAG = GroupAnnouncementActivity.class.getSimpleName();

    private String groupId;
    /**
     * Limit handed to ChineseCharacterLengthFilter and also used for the remaining count under the
     * editor; the count is half of this, rounded up, so 400 gives 200.
     */
    private int    maxLength = 400;

    private GroupAnnouncement announcement;
    private ImGroup           group;
    private ViewSwitcher      announcementSwitcher;
    private TextView          publishTimeView;
    private TextView          announcementView;
    private EditText          inputView;
    private TextView          countView;

    /**
     * Launches for a result only when requestCode is positive and the context is an Activity;
     * otherwise it starts normally and no result comes back to the caller.
     */
    public static void start(Context context, String groupId, int requestCode) {
        Intent intent = new Intent(context, GroupAnnouncementActivity.class);
        intent.putExtra("group_id", groupId);
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_announcement;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        announcementSwitcher = (ViewSwitcher) findViewById(R.id.live_room_announcement_switcher);
        publishTimeView = (TextView) findViewById(R.id.live_room_announcement_time);
        announcementView = (TextView) findViewById(R.id.live_room_announcement_text);
        inputView = (EditText) findViewById(R.id.live_room_announcement_text_input);
        countView = (TextView) findViewById(R.id.live_room_announcement_text_count);

        titleBar.setTitleTxt(R.string.title_group_announcement);
        // Initial remaining count before any input: (400 + 1) / 2 = 200.
        countView.setText("" + (maxLength + 1) / 2);
        inputView.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the unused part of maxLength halved with rounding up; a count
                // of 3 gives (400 - 3 + 1) / 2 = 199, and a count of 4 gives 198.
                countView.setText("" + (maxLength - StringUtils.getCharCount(s) + 1) / 2);
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "Group id is empty");
            finish();
        }

        group = PrivateDBHelper.getInstance(this).getImGroupDao().load(groupId);
        if (group == null) {
            Logger.e(TAG, "Cannot find group");
            finish();
        } else {
            // The caller may pass the current announcement to avoid a fetch; it is used only when
            // its group id matches groupId, which the next branch checks.
            if (getIntent().hasExtra("announcement")) {
                announcement = getIntent().getParcelableExtra("announcement");
            }

            if (announcement != null && TextUtils.equals(groupId, announcement.getGroupId())) {
                // 显示公告
                showLoading();
                // An owner with an empty announcement goes straight into the editor with the
                // keyboard shown, an owner with text gets an Edit button, and anyone else gets no
                // right button.
                if (canEdit()) {
                    if (announcement == null || announcement.isEmpty()) {
                        announcementSwitcher.setDisplayedChild(1);
                        titleBar.setRightButtonText(R.string.group_publish_announcement);
                        inputView.requestFocus();
                        inputView.setText("");
                        UIUtil.toggleSoftInput2(this);
                    } else {
                        titleBar.setRightButtonText(R.string.edit);
                    }
                } else {
                    titleBar.setRightBtnIconVisibility(View.GONE);
                }
            } else {
                // Cleared so that a mismatched announcement from the intent is never compared
                // against in onRightButtonClick or onBackPressed; the reply arrives as an ImEvent
                // of type 11.
                announcement = null;
                showWaitDialog();
                ImManager.getInstance(this).fetchAnnouncement(groupId);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        if (canEdit()) {
            // From view mode the button switches to the editor, prefilled with the displayed text
            // and with the cursor at its end; from edit mode it publishes.
            if (announcementSwitcher.getDisplayedChild() == 0) {
                announcementSwitcher.setDisplayedChild(1);
                titleBar.setRightButtonText(R.string.group_publish_announcement);
                inputView.requestFocus();
                inputView.setText(announcementView.getText());
                inputView.setSelection(inputView.length());
                UIUtil.toggleSoftInput2(this);
            } else {
                final String content = inputView.getText().toString();

                // Built with type 0, the only type showLoading renders as text, so contentEquals
                // can compare it with the current announcement.
                GroupAnnouncement newAnnouncement = new GroupAnnouncement();
                newAnnouncement.setType(0);
                newAnnouncement.setAnnouncement(content);
                newAnnouncement.setGroupId(groupId);

                // If nothing changed, or the text is still empty and there is no announcement at
                // all, the screen closes without a request or a result.
                if (newAnnouncement.contentEquals(announcement) || (newAnnouncement.isEmpty() && announcement == null)) {
                    finish();
                } else if (newAnnouncement.isEmpty()) {
                    new CommonDialog.Builder(this)
                            .setContentRes(R.string.group_clear_announcement)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.group_publish_announcement)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        showWaitDialog();
                                        ImManager.getInstance(GroupAnnouncementActivity.this)
                                                .setAnnouncement(groupId, -1, null);
                                    }
                                }
                            })
                            .show();
                } else {
                    // Changed, non-empty text is sent as type 0 after confirmation, and the reply
                    // comes back as event type 13.
                    new CommonDialog.Builder(this)
                            .setContentRes(R.string.group_set_announcement)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.group_publish_announcement)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        showWaitDialog();
                                        ImManager.getInstance(GroupAnnouncementActivity.this)
                                                .setAnnouncement(groupId, 0, content);
                                    }
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In view mode back behaves normally; in edit mode it checks for unsaved changes with the
        // same comparison as onRightButtonClick.
        if (announcementSwitcher.getDisplayedChild() == 0) {
            super.onBackPressed();
        } else {
            final String content = inputView.getText().toString();

            GroupAnnouncement newAnnouncement = new GroupAnnouncement();
            newAnnouncement.setGroupId(groupId);
            newAnnouncement.setType(0);
            newAnnouncement.setAnnouncement(content);

            if (newAnnouncement.contentEquals(announcement) || (newAnnouncement.isEmpty() && announcement == null)) {
                super.onBackPressed();
            } else {
                // Leaving with edits asks first; confirming finishes with RESULT_CANCELED and
                // discards the text.
                new CommonDialog.Builder(this)
                        .setContentRes(R.string.group_exit_set_announcement)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.btn_exit)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }
                        }).show();
            }
        }
    }

    public void onEventMainThread(ImEvent event) {
        if (isFinishing()) {
            return;
        }

        // Events carry the group id in status, so replies for other groups are ignored and do not
        // dismiss this screen's wait dialog.
        if (!TextUtils.equals(event.status, groupId)) {
            return;
        }

        dismissWaitDialog();
        // 11: 获取公告, 13: 设置公告
        if (event.eventType == 11) {
            if (event.eventSubType == 0) {
                // A successful fetch may carry no announcement object; announcement then stays
                // null, showLoading is skipped and an owner lands in the empty editor.
                if (event.extraOne instanceof GroupAnnouncement) {
                    announcement = (GroupAnnouncement) event.extraOne;
                    showLoading();
                }

                // 刷新成功后，判断是否能编辑或设置
                if (canEdit()) {
                    if (announcement == null || announcement.isEmpty()) {
                        announcementSwitcher.setDisplayedChild(1);
                        titleBar.setRightButtonText(R.string.group_publish_announcement);
                        inputView.requestFocus();
                        inputView.setText("");
                        // The soft keyboard toggle is posted 200 ms later here, rather than called
                        // at once as in initData.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIUtil.toggleSoftInput2(GroupAnnouncementActivity.this);
                            }
                        }, 200);
                    } else {
                        titleBar.setRightButtonText(R.string.edit);
                    }
                } else {
                    titleBar.setRightBtnIconVisibility(View.GONE);
                }
            } else {
                // A failed fetch shows the error and closes the screen, since there is nothing to
                // display.
                JFUtils.showErrorTip(this, event.eventSubType, event.text);
                finish();
            }
        } else if (event.eventType == 13) {
            if (event.eventSubType == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                // A failed publish only shows the error, leaving the editor and its text in place
                // for another try.
                JFUtils.showErrorTip(this, event.eventSubType, event.text);
            }
        }
    }

    /**
     * Fills the view-mode child from announcement and group; announcement must be non-null, and
     * both callers ensure this before calling.
     */
    private void showLoading() {
        // 显示发布者
        final String announcer;
        // The publisher name is the current user's nickname when they own the group; otherwise it
        // is the owner's friend entry, with its remark preferred over the nickname; otherwise
        // there is none.
        if (group.getOwnerUserId() != null) {
            if (mApplication.getMyInfo().getUserId() == group.getOwnerUserId()) {
                announcer = mApplication.getMyInfo().getNickname();
            } else {
                UserFriends friend = UserManager.getInstance(this).getUserFriend(group.getOwnerUserId());
                if (friend != null) {
                    announcer = TextUtils.isEmpty(friend.getCmnt()) ? friend.getNickname() : friend.getCmnt();
                } else {
                    announcer = null;
                }
            }
        } else {
            announcer = null;
        }

        // 显示发布日期
        long publishTs = announcement.getPublishTs();
        if (publishTs != 0) {
            // Time is shown as year, month and day without zero padding plus 24-hour time,
            // followed by the publisher name when there is one; a zero timestamp clears the line.
            String publishTime = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA).format(publishTs);
            if (!TextUtils.isEmpty(announcer)) {
                publishTime += " " + announcer;
            }
            publishTimeView.setText(publishTime);
        } else {
            publishTimeView.setText(null);
        }

        // 显示公告内容
        if (announcement.getType() == 0) {
            announcementView.setText(announcement.getAnnouncement());
        } else {
            announcementView.setText(R.string.group_unsupport_announcement_type);
        }
    }

    /**
     * Editable when the current user's user id matches the group's owner user id, or when their IM
     * id matches the group's owner id; false when the group is not loaded.
     */
    private boolean canEdit() {
        return group != null && ((group.getOwnerUserId() != null
                && group.getOwnerUserId().equals(mApplication.getMyInfo().getUserId())) ||
                TextUtils.equals(group.getOwnerId(), mApplication.getMyInfo().getImId()));
    }
}
