/*
 * Shows the details of one chat group and lets the current user act on it: join, enter the chat,
 * quit or dissolve, share, and, as owner, edit the name, description, announcement and charge
 * settings. initData first shows a locally stored or intent-supplied group, then asks ImManager
 * for fresh data. ImManager's results come back through onEventMainThread, filtered by groupId,
 * and fill groupInfo, the member grid and the settings rows. Screens opened from here with
 * startActivityForResult return to onActivityResult, which fetches the members or the group info
 * again according to the request code. The shared state is groupId, groupEntity, groupInfo,
 * isOwner and members, read by most handlers.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.InputDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupOrderActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.GroupPaySuccessEvent;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.adapter.GroupMemberAdapter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class GroupDetailActivity extends BaseTitleBarActivity {
    private static final String logTag = GroupDetailActivity.class.getSimpleName();
    @InjectView(R.id.group_detail_name)
    TextView mName;
    @InjectView(R.id.group_detail_desc)
    TextView mDesc;
    @InjectView(R.id.group_detail_member)
    SettingsItem mMember;
    @InjectView(R.id.group_detail_no_disturb_divider)
    View mNoDisturbDivider;
    @InjectView(R.id.group_detail_no_disturb)
    SettingsItem mNoDisturb;
    @InjectView(R.id.group_detail_announcement)
    TextView mAnnouncement;
    @InjectView(R.id.group_detail_announcement_arrow)
    View mAnnouncementArrow;
    @InjectView(R.id.group_detail_name_arrow)
    View mNameArrow;
    @InjectView(R.id.group_detail_desc_arrow)
    View mDesrArrow;
    @InjectView(R.id.group_detail_need_verify)
    SettingsItem mNeedVerifySetting;
    @InjectView(R.id.group_detail_charge_setting)
    SettingsItem mChargeSetting;
    @InjectView(R.id.group_detail_service_time)
    TextView mServiceTime;
    @InjectView(R.id.group_detail_service_time_container)
    View mServiceTimeContainer;
    @InjectView(R.id.group_detail_service_time_divider)
    View mServiceTimeDivider;
    @InjectView(R.id.group_detail_share)
    SettingsItem mShareGroup;
    @InjectView(R.id.group_detail_enter_or_join_group_layout)
    View mEnterJoinGroupLayout;
    @InjectView(R.id.group_detail_enter_or_join_group_btn)
    TextView mEnterJoinGroupBtn;

    /**
     * The key for every ImManager call and the filter for every incoming event; initData takes it
     * from the "group_id" extra or, failing that, from the parsed group, and finishes the screen
     * if it stays empty.
     */
    private String groupId;
    private String title;
    /**
     * Local copy of the group, loaded from the private database or parsed from the
     * "group_base_info" JSON extra; null if neither yields one.
     */
    private ImGroup groupEntity;
    /**
     * Server detail of the group, null until the first matching info event; most click handlers do
     * nothing while it is null.
     */
    private ImGroupInfo groupInfo;
    @InjectView(R.id.root_group_detail)
    View root_group_detail;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();
    @InjectView(R.id.gap1)
    View gap1;
    @InjectView(R.id.label1)
    TextView label1;
    @InjectView(R.id.label2)
    TextView label2;
    @InjectView(R.id.label3)
    TextView label3;
    @InjectView(R.id.label4)
    TextView label4;
    @InjectView(R.id.group_image_grid)
    GridView groupImageGrid;

    /**
     * First set from groupEntity in initData and then recomputed from groupInfo in
     * refreshGroupInfo, so an owner change on the server wins once info arrives.
     */
    private boolean isOwner;
    /**
     * Members shown in the grid, capped at 20 by the member-list event handler; a grid position
     * equal to its size is treated as the invite cell.
     */
    private List<ImGroupMemberListVo.ImGroupMember> members = new ArrayList<>();
    /**
     * Ensures the no-disturb listener is attached at most once, since showLoading can be reached
     * from both initData and refreshGroupInfo.
     */
    private boolean noDisturbListenerAttached;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        // Falls back to the group_detail_title string both when there is no intent and when
        // "extra_title" is missing or empty.
        title = getIntent() == null ? getString(R.string.group_detail_title) : getIntent().getStringExtra("extra_title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.group_detail_title);
        }
        titleBar.setTitleTxt(title);

        groupImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With members of size 5, positions 0 to 4 open the member's profile and position
                // 5 opens the invite screen; request code 91 makes onActivityResult fetch the
                // members again whatever result comes back.
                if (position == members.size()) {
                    Intent inviteIntent = new Intent(GroupDetailActivity.this, InviteGroupMemberActivity.class);
                    inviteIntent.putExtra("group_id", groupId);
                    startActivityForResult(inviteIntent, 91);
                } else {
                    ImGroupMemberListVo.ImGroupMember member=members.get(position);
                    UserInfoActivity.start(mActivity,member.getUserId());
                }
            }
        });

        mNoDisturb.setImageGoVisible(false);
        mNeedVerifySetting.setImageGoVisible(false);
    }

    @Override
    protected void initData() {
        // Set before any fetch is requested, so it is already in place when the replies for this
        // group reach the onEventMainThread handlers.
        isKeepEventBusInBackground = true;
        groupId = getIntent().getStringExtra("group_id");
        // A locally stored row takes precedence; the intent JSON is parsed only when the database
        // has no row for this id.
        groupEntity = PrivateDBHelper.getInstance(this).getImGroupDao().load(groupId);
        if (groupEntity == null) {
            String sGroupEntity = getIntent().getStringExtra("group_base_info");
            groupEntity = GsonManager.getGson().fromJson(sGroupEntity, ImGroup.class);
            if (groupEntity != null) {
                if (TextUtils.isEmpty(groupId)) {
                    groupId = groupEntity.getGroupId();
                }
            }
        } else {
            // Members are fetched at start only for a group found in the database; otherwise the
            // grid stays empty until a later fetch.
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        }

        // Without an id there is nothing to fetch or filter events by, so the screen closes at
        // once.
        if (TextUtils.isEmpty(groupId)) {
            finish();
        } else {
            if (groupEntity != null) {
                // Ownership compares the current user's IM id with the group's owner id;
                // TextUtils.equals treats two nulls as equal.
                isOwner = TextUtils.equals(mApplication.getMyInfo().getImId(), groupEntity.getOwnerId());
                mName.setText(groupEntity.getGroupName());
                mMember.setDesc(getResources().getString(R.string.group_detail_member_number, groupEntity.getMemberCount()));

                // The checkbox is set first and the listener attached afterwards, so the initial
                // value is applied before any toggle handler is in place; when the stored value is
                // null the box stays unchecked and no listener is attached here.
                Integer isNoDisturb = groupEntity.getIsNodisturbing();
                mNoDisturb.setCheckBox(isNoDisturb != null && isNoDisturb == 1);
                if (isNoDisturb != null) {
                    showLoading();
                }
                if (isOwner) {
                    mMember.setTitle(getString(R.string.group_detail_manage_member));
                    mNameArrow.setVisibility(View.VISIBLE);
                    mDesrArrow.setVisibility(View.VISIBLE);
                } else {
                    mMember.setTitle(getString(R.string.group_detail_member));
                    mNameArrow.setVisibility(View.GONE);
                    mDesrArrow.setVisibility(View.GONE);
                }
            }

            // Requested in both the stored and the intent-parsed case; the reply refreshes the
            // page through refreshGroupInfo.
            ImManager.getInstance(this).fetchGroupInfo(groupId);
        }
    }

    /**
     * Despite its name, this only attaches the no-disturb toggle listener, which sends 1 for
     * checked and 0 for unchecked to the server.
     */
    private void showLoading() {
        if (!noDisturbListenerAttached) {
            noDisturbListenerAttached = true;
            mNoDisturb.setListener(new SettingsItem.OnSettingListener() {
                @Override
                public void onSettingChanged(boolean checked) {
                    ImManager.getInstance(GroupDetailActivity.this).setGroupNoDisturb(groupId, checked ? 1 : 0);
                }
            });
        }
    }

    @Override
    protected void onRightTextClick() {
        // The menu offers a single option: dissolve for the owner, quit for everyone else.
        final int titleRes = isOwner ? R.string.group_detail_dissolve : R.string.group_detail_quit;
        final String groupName;
        // The name used in the confirmation text prefers server info, then the local row, then the
        // empty string.
        if (groupInfo != null) {
            groupName = groupInfo.getGroupName();
        } else if (groupEntity != null) {
            groupName = groupEntity.getGroupName();
        } else {
            groupName = "";
        }
        new PopupDialog.Builder(this).setAnchor(titleBar.getBtnRightIcon())
                .addOptionRes(titleRes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isOwner) {
                            new CommonDialog.Builder(GroupDetailActivity.this)
                                    .setContent(getResources().getString(R.string.confirm_message_dissolve_im_group, groupName))
                                    .setCancelTextRes(R.string.btn_cancel)
                                    .setConfirmTextRes(R.string.btn_confirm_dissolve_im_group)
                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the confirm button acts; the wait dialog is
                                            // closed by the matching group event in
                                            // onEventMainThread.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                showWaitDialog();
                                                ImManager.getInstance(GroupDetailActivity.this).dissolveGroup(groupId);
                                            }
                                        }
                                    }).show();
                        } else {
                            String message;
                            // Affiliation "P" selects a separate confirmation text that does not
                            // include the group name.
                            if ("P".equals(groupInfo.getAffiliation())) {
                                message = getString(R.string.confirm_message_quit_payed_im_group);
                            } else {
                                message = getResources().getString(R.string.confirm_message_quit_im_group, groupName);
                            }
                            new CommonDialog.Builder(GroupDetailActivity.this)
                                    .setContent(message)
                                    .setCancelTextRes(R.string.btn_cancel)
                                    .setConfirmTextRes(R.string.btn_exit)
                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                showWaitDialog();
                                                ImManager.getInstance(GroupDetailActivity.this).quitGroup(groupId);
                                            }
                                        }
                                    }).show();
                        }
                    }
                }).showAtLocation();
    }

    private void refreshGroupInfo() {
        // Info for another group is ignored; the id check matters because groupInfo is taken
        // straight from an event.
        if (groupInfo != null && TextUtils.equals(groupInfo.getGroupId(), groupId)) {
            mName.setText(groupInfo.getGroupName());
            final String description = groupInfo.getDescription();
            mDesc.setText(description);
            mMember.setDesc(getResources().getString(R.string.group_detail_member_number,
                    groupInfo.getMemberCount()));

            mEnterJoinGroupLayout.setVisibility(View.VISIBLE);
            // For affiliation "G" the no-disturb row is hidden and the button offers joining;
            // every other affiliation gets the no-disturb toggle, the menu icon for quit or
            // dissolve, the share row and an enter-chat button.
            if ("G".equals(groupInfo.getAffiliation())) {
                mNoDisturb.setVisibility(View.GONE);
                mNoDisturbDivider.setVisibility(View.GONE);
                mEnterJoinGroupBtn.setText(R.string.apply_join_group);
            } else {
                // Calls getIsNodisturbing() == 1 directly, so the value from the server must be
                // present here, unlike the null check done for the stored group in initData.
                mNoDisturb.setCheckBox(groupInfo.getIsNodisturbing() == 1);
                showLoading();
                titleBar.setRightBtnIcon(R.drawable.menu_more);
                mShareGroup.setVisibility(View.VISIBLE);
                mEnterJoinGroupBtn.setText(R.string.enter_group_chat);
            }

            isOwner = TextUtils.equals(mApplication.getMyInfo().getImId(), groupInfo.getOwnerId());
            GroupAnnouncement announcement = groupInfo.getAnnouncement();
            if (announcement != null) {
                mAnnouncementArrow.setVisibility(View.VISIBLE);
                // A type 0 announcement shows its text; any other type leaves the field blank. The
                // arrow is shown whenever an announcement exists.
                if (announcement.getType() == 0) {
                    mAnnouncement.setText(groupInfo.getAnnouncement().getAnnouncement());
                } else {
                    mAnnouncement.setText(null);
                }
            } else {
                // Without an announcement only the owner sees the arrow, matching
                // onClickAnnouncement, which opens the editor in that case only for the owner.
                mAnnouncement.setText(R.string.no_content);
                if (isOwner) {
                    mAnnouncementArrow.setVisibility(View.VISIBLE);
                } else {
                    mAnnouncementArrow.setVisibility(View.GONE);
                }
            }

            // Owners of a charged group see a price summary and no verify toggle; owners of a free
            // group see the verify toggle; non-owners see neither row.
            if (isOwner) {
                if ("Y".equals(groupInfo.getIsCharge())) {
                    mChargeSetting.setVisibility(View.VISIBLE);
                    final String rmb = getString(R.string.rmb);
                    // Sale and VIP prices are appended only when non-empty. With price 99, sale
                    // price 79 and no VIP price, the text is the price label, "99", the currency
                    // string, a full-width comma, the sales label, "79" and the currency string
                    // again.
                    boolean hasSalePrice = !TextUtils.isEmpty(groupInfo.getSalesPrice());
                    boolean hasVipPrice = !TextUtils.isEmpty(groupInfo.getVipPrice());
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.title_price))
                            .append(groupInfo.getPrice())
                            .append(rmb);
                    if (hasSalePrice) {
                        stringBuilder.append("，")
                                .append(getString(R.string.title_sales_price))
                                .append(groupInfo.getSalesPrice())
                                .append(rmb);
                    }
                    if (hasVipPrice) {
                        stringBuilder.append("，")
                                .append(getString(R.string.title_vip_price))
                                .append(groupInfo.getVipPrice())
                                .append(rmb);
                    }
                    mChargeSetting.setDesc(stringBuilder.toString());
                    mNeedVerifySetting.setVisibility(View.GONE);
                } else {
                    mChargeSetting.setVisibility(View.GONE);
                    mNeedVerifySetting.setVisibility(View.VISIBLE);
                    // The stored value "Y" checks the box; toggling sends "Y" or "N" back through
                    // ImManager.
                    mNeedVerifySetting.setCheckBox("Y".equals(groupInfo.getNeedVerify()));
                    mNeedVerifySetting.setListener(new SettingsItem.OnSettingListener() {
                        @Override
                        public void onSettingChanged(boolean checked) {
                            ImManager.getInstance(GroupDetailActivity.this)
                                    .setGroupNeedVerify(groupId, checked ? "Y" : "N");
                        }
                    });
                }
            } else {
                mChargeSetting.setVisibility(View.GONE);
                mNeedVerifySetting.setVisibility(View.GONE);
            }

            // The service end time shows only for a charged group with affiliation "P"; months and
            // days are printed without zero padding.
            if ("Y".equals(groupInfo.getIsCharge()) && "P".equals(groupInfo.getAffiliation())) {
                mServiceTimeContainer.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                mServiceTime.setText(format.format(groupInfo.getEndTs()));
                mServiceTimeDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes match the starts in this class: 91 invite (any result), 90 member
        // list, 92 announcement, 14 name, 15 description, 94 charge settings, 95 friend picker for
        // sharing.
        if (requestCode == 91 ||
                (requestCode == 90 && resultCode == RESULT_OK)) {
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        } else if ((requestCode == 92 ||
                requestCode == 14 ||
                requestCode == 15 ||
                requestCode == 94) && resultCode == RESULT_OK) {
            ImManager.getInstance(this).fetchGroupInfo(groupId);
        } else if (requestCode == 95) {
            // The picker returns JSON in "result", parsed as a group or as a user depending on
            // "result_is_group"; a parse that yields nothing leaves "extra_user" unset, but the
            // chat still opens as long as a share model can be built.
            if (resultCode == RESULT_OK && data != null) {
                boolean isGroup = data.getBooleanExtra("result_is_group", false);
                String result = data.getStringExtra("result");
                if (TextUtils.isEmpty(result)) {
                    Logger.debug(logTag, "result is null");
                } else {
                    Intent starter = new Intent(this, ChatActivity.class);
                    starter.putExtra("extra_from", 6);

                    if (isGroup) {
                        ImGroup group = GsonManager.getGson().fromJson(result, ImGroup.class);
                        if (null != group) {
                            starter.putExtra("extra_user", group.getGroupId());
                        }
                    } else {
                        UserFriends user = GsonManager.getGson().fromJson(result, UserFriends.class);
                        if (null != user && !TextUtils.isEmpty(user.getImId())) {
                            starter.putExtra("extra_user", user.getImId());
                        }
                    }
                    // buildShareGroupModel returns null only when both groupInfo and groupEntity
                    // are null, and then no chat is opened.
                    ShareGroupModel model = buildShareGroupModel();
                    if (model != null) {
                        starter.putExtra("extra_share_group", (Parcelable) model);
                        startActivity(starter);
                    }
                }
            }

        }

    }

    public void onEventMainThread(ImEvent imEvent) {
        // ImEvent reuses its status field to carry the group id; events for other groups are
        // dropped before the wait dialog is touched. An eventSubType of 0 means success, and any
        // other value is shown through JFUtils.showErrorMessage.
        if (TextUtils.equals(groupId, imEvent.status)) {
            dismissWaitDialog();
            switch (imEvent.eventType) {
                case 2:
                    if (imEvent.eventSubType == 0) {
                        if (imEvent.extraOne != null) {
                            // On success extraOne carries an ImGroupInfo, which replaces groupInfo
                            // and redraws the page.
                            groupInfo = (ImGroupInfo) imEvent.extraOne;
                            refreshGroupInfo();
                        }
                    } else {
                        JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                    }
                    break;
                case 3:
                    if (TextUtils.equals(groupId, imEvent.status)) {
                        if (imEvent.eventSubType == 0) {
                            if (imEvent.extraOne != null) {
                                ImGroupMemberListVo vo = (ImGroupMemberListVo) imEvent.extraOne;
                                // Only the first 20 members are kept in a new list; with 20 or
                                // fewer the event's own list is used as is.
                                int count = vo.getData().size();
                                final int maxCount = 20;
                                if (count > maxCount) {
                                    members = new ArrayList<>();
                                    for (int i = 0; i < maxCount; i++) {
                                        members.add(vo.getData().get(i));
                                    }
                                } else {
                                    members = vo.getData();
                                }
                                // The owner's count is raised by one for the invite cell only when
                                // there are at most 20 members; above 20 both owner and non-owner
                                // are counted as 20.
                                int column = 4;
                                if (isOwner) {
                                    if (count > maxCount) {
                                        count = maxCount;
                                    } else {
                                        count += 1;
                                    }
                                } else {
                                    if (count <= maxCount) {
                                        count = count;
                                    } else {
                                        count = maxCount;
                                    }
                                }
                                // grid height: 100dp per row of four cells
                                count = (count / column) + (count % column > 0 ? 1 : 0);
                                // Owner with 7 members: count 8 gives 2 rows and 200dp. Non-owner
                                // with 25: count 20 gives 5 rows and 500dp.
                                float height = 100 * count;
                                ViewGroup.LayoutParams layoutParam = groupImageGrid.getLayoutParams();
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                // Converts dp to pixels for the current display, so 200dp on a
                                // density of 2 gives 400 pixels.
                                int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
                                layoutParam.height = value;
                                groupImageGrid.setLayoutParams(layoutParam);
                                // A new adapter is set on every member event, so the grid always
                                // reflects the latest list.
                                GroupMemberAdapter adapter = new GroupMemberAdapter(this, members, isOwner);
                                groupImageGrid.setAdapter(adapter);
                            }

                        } else {
                            JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                        }
                    }
                    break;
                // Both event types are handled like a completed quit or dissolve: the local row is
                // deleted and a QuitImGroupEvent is posted.
                case 4:
                case 9:
                    if (imEvent.eventSubType == 0) {
                        PrivateDBHelper.getInstance(this).getImGroupDao().deleteByKey(groupId);
                        // This activity receives the posted event itself, and its QuitImGroupEvent
                        // handler then finishes it.
                        EventBus.getDefault().post(new QuitImGroupEvent(groupId));
                    } else {
                        JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                    }
                    break;
                case 8:
                    if (imEvent.eventSubType == 0) {
                        // On success the in-memory entity takes the checkbox's current state, so a
                        // later change on this screen compares against the new value.
                        if (groupEntity != null) {
                            groupEntity.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                        }
                    } else {
                        JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                    }
                    break;
                // Type 19 is used only to report failures; success needs no UI change.
                case 19:
                    if (imEvent.eventSubType != 0) {
                        JFUtils.showErrorMessage(this, imEvent.eventSubType, imEvent.text);
                    }
                    break;
            }
        }
    }

    /**
     * Closes this screen when the group is quit or dissolved, whether the event was posted from
     * this screen or elsewhere.
     */
    public void onEventMainThread(QuitImGroupEvent event) {
        if (TextUtils.equals(groupId, event.getGroupId())) {
            Logger.info(logTag, "Quit group " + event.getGroupId() + "finish");
            GroupDetailActivity.this.finish();
        }
    }

    /**
     * Reacts to a payment for any group, not only this one, by fetching the group list and this
     * group's info again.
     */
    public void onEventMainThread(GroupPaySuccessEvent event) {
        if (groupId != null) {
            ImManager.getInstance(this).fetchGroupList();
            ImManager.getInstance(this).fetchGroupInfo(groupId);
        }
    }

    /**
     * Opens the member list only after server info has arrived; request code 90 fetches the
     * members again only on RESULT_OK.
     */
    @OnClick(R.id.group_detail_member)
    public void onClickMember(View view) {
        if (groupInfo != null) {
            Intent starter = new Intent(this, ImGroupMemberActivity.class);
            starter.putExtra("group_id", groupId);
            startActivityForResult(starter, 90);
        }
    }

    /**
     * Repeats the conditions under which refreshGroupInfo shows this row, so a click while stale
     * data is shown still does nothing.
     */
    @OnClick(R.id.group_detail_charge_setting)
    public void onClickChargeSetting(View view) {
        if (groupId != null &&
                isOwner &&
                groupInfo != null &&
                "Y".equals(groupInfo.getIsCharge())) {
            Intent starter = new Intent(GroupDetailActivity.this, GroupChargeSettingActivity.class);
            starter.putExtra("group_id", groupId);
            startActivityForResult(starter, 94);
        }
    }

    @OnClick(R.id.group_detail_announcement_container)
    public void onClickAnnouncement(View view) {
        if (groupId != null && groupInfo != null) {
            // Non-owners can open the announcement only when one exists; owners can always open it
            // to create one.
            if (groupInfo.getAnnouncement() != null || isOwner) {
                GroupAnnouncementActivity.start(this, groupId, 92);
            }
        }
    }

    @OnClick(R.id.group_detail_name_container)
    public void onClickName(View view) {
        // Only the owner can rename; the current name is passed as "initial_name", and the name is
        // fetched again only on RESULT_OK for request code 14.
        if (groupId != null && groupInfo != null && isOwner) {
            Intent starter = new Intent(view.getContext(), SetGroupNameActivity.class);
            starter.putExtra("group_id", groupInfo.getGroupId());
            starter.putExtra("initial_name", groupInfo.getGroupName());
            startActivityForResult(starter, 14);
        }
    }

    @OnClick(R.id.group_detail_desc_container)
    public void onClickDesc(View view) {
        // Same owner check as the name editor; request code 15 fetches the group info again on
        // RESULT_OK.
        if (groupId != null && groupInfo != null && isOwner) {
            Intent starter = new Intent(view.getContext(), SetGroupDescriptionActivity.class);
            starter.putExtra("group_id", groupInfo.getGroupId());
            starter.putExtra("initial_description", groupInfo.getDescription());
            startActivityForResult(starter, 15);
        }
    }

    /**
     * Opens the order screen with no result, so the page refreshes only when a
     * GroupPaySuccessEvent arrives.
     */
    @OnClick(R.id.group_detail_renew)
    public void onClickRenew(View view) {
        if (groupId != null) {
            Intent starter = new Intent(view.getContext(), AdviserGroupOrderActivity.class);
            starter.putExtra("group_id", groupId);
            startActivity(starter);
        }
    }

    @OnClick(R.id.group_detail_share)
    public void onClickShare(View view) {
        if (groupInfo != null) {
            ShareInfo info = new ShareInfo(2);
            info.setTitle("PlaceHolder");
            List<String> channels = new ArrayList<>();
            channels.add("friend");
            channels.add("circle");
            // Returning true tells ShareUtils the channel was handled here; any channel other than
            // "friend" or "circle" returns false.
            ShareUtils.share(this, info, channels, new ShareUtils.OnShareListener() {
                @Override
                public boolean onChannelSelected(DialogInterface dialog, String channel) {
                    boolean consume = true;
                    switch (channel) {
                        case "friend":
                            //聊天好友
                            if (!JFUtils.isActionBlocked(GroupDetailActivity.this)) {
                                Intent starter = new Intent(GroupDetailActivity.this, SelectFriendActivity.class);
                                starter.setAction("action.share.general");
                                // The picked friend or group comes back to onActivityResult under
                                // request code 95, where the chat is opened with the group
                                // attached.
                                startActivityForResult(starter, 95);
                            }
                            break;
                        case "circle":
                            //发布动态到我自己的圈子
                            if (!JFUtils.isActionBlocked(GroupDetailActivity.this)) {
                                // Nothing opens if no model can be built, that is, when neither
                                // server info nor a local row exists.
                                ShareGroupModel model = buildShareGroupModel();
                                if (model != null) {
                                    Intent starter = new Intent(GroupDetailActivity.this, NewFeedActivity.class);
                                    starter.putExtra("share_group", (Parcelable) model);
                                    startActivity(starter);
                                }
                            }
                            break;
                        default:
                            consume = false;
                            break;
                    }
                    return consume;
                }
            });
        }
    }

    @OnClick(R.id.group_detail_enter_or_join_group_btn)
    public void onClickEnterJoinGroup(View view) {
        if (groupId != null && groupInfo != null) {
            // Affiliation "G" goes through join flows; any other value opens the group chat
            // directly.
            if ("G".equals(groupInfo.getAffiliation())) {
                // Matched here without regard to case, unlike the "Y" checks elsewhere in this
                // class; a charged group is joined by placing an order.
                if ("Y".equalsIgnoreCase(groupInfo.getIsCharge())) {
                    //收费群
                    Intent starter = new Intent(view.getContext(), AdviserGroupOrderActivity.class);
                    starter.putExtra("group_id", groupId);
                    view.getContext().startActivity(starter);
                } else {
                    //申请加入群
                    if ("Y".equals(groupInfo.getNeedVerify())) {
                        // When verification is required the user types a message of at most 20
                        // characters, which is sent with the application; cancelling does nothing.
                        new InputDialog(this) {
                            @Override
                            protected void onConfirm(String content) {
                                ImManager.getInstance(GroupDetailActivity.this).applyJoinGroup(groupId, content,
                                        new VolleyResponseListener() {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                CommonUtils.showToast(GroupDetailActivity.this, R.string.toast_apply_join_group_sent);
                                            }

                                            @Override
                                            public void onFailure(int errorEvent, String errorMsg, JSONObject response) {
                                                JFUtils.showErrorMessage(GroupDetailActivity.this, errorEvent, errorMsg);
                                            }

                                        });
                            }

                            @Override
                            protected void onCancelled() {

                            }
                        }.setMaxLength(20)
                                .setDismissOnConfirm(true)
                                .setHint(R.string.hint_apply_join_group)
                                .setConfirmText(R.string.btn_send)
                                .setTitleText(R.string.title_apply_join_group)
                                .show();
                    } else {
                        // Passing false to showWaitDialog before a direct join; both callbacks
                        // close the wait dialog.
                        showWaitDialog(false);
                        ImManager.getInstance(view.getContext()).joinGroup(groupId, new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // The member count is raised locally before any refetch, so the
                                // row written below and the local entity agree at once.
                                groupInfo.setMemberCount(groupInfo.getMemberCount() + 1);
                                if (groupEntity != null) {
                                    groupEntity.setMemberCount(groupInfo.getMemberCount());
                                }
                                // A local row is written for the newly joined group so that it
                                // exists before the chat opens; the owner, charge and no-disturb
                                // values are fixed for a member joining a free group.
                                ImGroup group = new ImGroup();
                                group.setGroupId(groupId);
                                group.setGroupName(groupInfo.getGroupName());
                                group.setIsOwner(0);
                                group.setIsCharge("N");
                                group.setIcon(groupInfo.getIcon());
                                group.setIsNodisturbing(0);
                                group.setMemberCount(groupInfo.getMemberCount());
                                group.setOwnerId(groupInfo.getOwnerId());
                                group.setOwnerUserId(groupInfo.getOwnerUserId());
                                PrivateDBHelper.getInstance(mApplication).getImGroupDao().insertOrReplace(group);
                                ImManager.getInstance(mApplication).fetchGroupList();
                                dismissWaitDialog();

                                // Fetching the info again brings the new affiliation, which turns
                                // the button from join into enter chat.
                                ImManager.getInstance(mApplication).fetchGroupInfo(groupId);

                                openGroupChat();

                            }

                            @Override
                            public void onFailure(int errorEvent, String errorMsg, JSONObject response) {
                                dismissWaitDialog();
                                JFUtils.showErrorMessage(GroupDetailActivity.this, errorEvent, errorMsg);
                            }
                        });
                    }
                }
            } else {
                //进入群聊
                openGroupChat();
            }
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a ChatGroupActivity already in the task and drops the
     * activities above it, instead of stacking a second chat screen.
     */
    private void openGroupChat() {
        Intent starter = new Intent(this, ChatGroupActivity.class);
        starter.putExtra("extra_user", groupId);
        starter.putExtra("title", title);
        starter.putExtra("extra_chat_type", 2);
        starter.putExtra("extra_from", 7);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        startActivity(starter);
    }

    /**
     * Server info wins; the local row fills fewer fields (no description or owner name).
     */
    private ShareGroupModel buildShareGroupModel() {
        ShareGroupModel model = new ShareGroupModel();
        model.groupId = groupId;
        if (groupInfo != null) {
            model.groupName = groupInfo.getGroupName();
            model.groupIcon = groupInfo.getIcon();
            model.groupDesc = groupInfo.getDescription();
            model.memberCount = groupInfo.getMemberCount();
            model.ownerName = groupInfo.getNickname();
            model.ownerImId = groupInfo.getOwnerId();
            model.ownerUserId = groupInfo.getOwnerUserId();
            model.groupType = groupInfo.getGroupType();
        } else if (groupEntity != null) {
            model.groupName = groupEntity.getGroupName();
            model.groupIcon = groupEntity.getIcon();
            model.memberCount = groupEntity.getMemberCount();
            model.ownerImId = groupEntity.getOwnerId();
            model.ownerUserId = groupEntity.getOwnerUserId();
            model.groupType = groupEntity.getGroupType();
        } else {
            model = null;
        }
        return model;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
