/*
 * Shows the details of one live chat group, identified by the "group_id" intent extra. The owner
 * can edit the group's name, description, announcement, charge and verification settings, and any
 * user can enter, join, quit, dissolve or share the group. onContentReady fills part of the page
 * from a direct HTTP request and also asks ImManager for the group info. That answer arrives as an
 * ImEvent in onEventMainThread, which stores groupInfo and calls refreshGroupInfo to lay out the
 * full page. refreshGroupInfo may in turn request the member list, which also comes back as an
 * event and drives the member grid. groupId, groupInfo, isOwner and members are shared by all
 * handlers, and most click handlers do nothing until groupInfo has been loaded. Sub-screens are
 * started for a result, and onActivityResult picks a re-fetch based on the request code.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.InputDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupOrderActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.GroupPaySuccessEvent;
import com.valbetor.android.valbetor.main.im.activity.GroupAnnouncementActivity;
import com.valbetor.android.valbetor.main.im.activity.GroupChargeSettingActivity;
import com.valbetor.android.valbetor.main.im.activity.InviteGroupMemberActivity;
import com.valbetor.android.valbetor.main.im.activity.SetGroupDescriptionActivity;
import com.valbetor.android.valbetor.main.im.activity.SetGroupNameActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.live.vo.LiveVidVO;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.adapter.GroupMemberAdapter;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends BaseNaviBarActivity {
    private static final String TAG = LiveDetailActivity.class.getSimpleName();

    @InjectView(R.id.live_detail_name)
    TextView mName;
    @InjectView(R.id.live_detail_desc)
    TextView mDesc;
    @InjectView(R.id.live_detail_member)
    SettingsItem mMember;
    @InjectView(R.id.live_detail_no_disturb_divider)
    View mNoDisturbDivider;
    @InjectView(R.id.live_detail_no_disturb)
    SettingsItem mNoDisturb;
    @InjectView(R.id.live_detail_announcement)
    TextView mAnnouncement;
    @InjectView(R.id.live_detail_announcement_arrow)
    View mAnnouncementArrow;
    @InjectView(R.id.live_detail_name_arrow)
    View mNameArrow;
    @InjectView(R.id.live_detail_desc_arrow)
    View mDesrArrow;
    @InjectView(R.id.live_detail_need_verify)
    SettingsItem mNeedVerifySetting;
    @InjectView(R.id.live_detail_charge_setting)
    SettingsItem mChargeSetting;
    @InjectView(R.id.live_detail_service_time)
    TextView mServiceTime;
    @InjectView(R.id.live_detail_service_time_container)
    View mServiceTimeContainer;
    @InjectView(R.id.live_detail_service_time_divider)
    View mServiceTimeDivider;
    @InjectView(R.id.live_detail_verify_charge_layout)
    LinearLayout mVerifyChargeLayout;
    @InjectView(R.id.live_detail_share)
    SettingsItem mShareGroup;
    @InjectView(R.id.live_detail_enter_or_join_live_layout)
    View mEnterJoinGroupLayout;
    @InjectView(R.id.live_detail_enter_or_join_live_btn)
    TextView mEnterJoinGroupBtn;
    // 主题
    @InjectView(R.id.root_group_detail)
    View root_group_detail;
    @InjectView(R.id.layout_Linear)
    LinearLayout layout_Linear;
    @InjectView(R.id.label1)
    TextView label1;
    @InjectView(R.id.label2)
    TextView label2;
    @InjectView(R.id.label3)
    TextView label3;
    @InjectView(R.id.label4)
    TextView label4;
    @InjectView(R.id.live_image_grid)
    GridView liveImageGrid;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * Replaced whenever a member list event arrives. The grid click handler indexes into it, and a
     * position equal to its size counts as the cell that comes after the last member.
     */
    private List<ImGroupMemberListVo.ImGroupMember> members = new ArrayList<>();

    private String groupId;
    /**
     * Computed by comparing the signed-in user's IM id with the group's owner id, both in the HTTP
     * callback and again in refreshGroupInfo.
     */
    private boolean isOwner;
    /**
     * Stays null until the first successful load. Every guard in the click handlers checks it, so
     * taps made before the load finishes are ignored.
     */
    private ImGroupInfo groupInfo;
    /**
     * Ensures the no-disturb listener is attached only once, even though both the HTTP path and
     * refreshGroupInfo call setupNoDisturbListener.
     */
    private boolean listenerBound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void initViews() {
        // Must run before anything touches the injected fields, including the grid listener set
        // just below.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.live_detail_title);
        liveImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index members.size() opens the invite screen. For example, with 5
                // members, taps on positions 0 to 4 open a member's profile and a tap on position
                // 5 invites. Request code 91 makes onActivityResult reload members whatever the
                // result code is.
                if (position == members.size()) {
                    Intent intent = new Intent(LiveDetailActivity.this, InviteGroupMemberActivity.class);
                    intent.putExtra("group_id", groupId);
                    startActivityForResult(intent, 91);
                } else {
                    ImGroupMemberListVo.ImGroupMember member = members.get(position);
                    UserInfoActivity.start(mActivity,member.getUserId());
                }
            }
        });
    }

    @Override
    protected void onContentReady() {

        isKeepEventBusInBackground = true;

        groupId = getIntent().getStringExtra("group_id");
        // A null or empty id cannot be loaded, so the screen closes without sending any request.
        if (TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "Invalid Group Id");
            finish();
        } else {

            // If a put fails, the stack trace is printed and the request is still sent with
            // whatever fields were set.
            JSONObject joRequest = new JSONObject();
            try {
                joRequest.put("sessionId", mApplication.getSessionId());
                joRequest.put("groupId", groupId);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // This direct request fills only the name, member count, no-disturb switch and owner
            // arrows. The description, announcement, charge and join button are filled by
            // refreshGroupInfo, which the ImManager fetch below triggers through an event.
            HttpUtils.request(mActivity, APIConfig.buildAccountUrl("/im_api/fetch_imgroup_info"),
                    ReqParamUtils.buildRequestWithDefaultId(joRequest),
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject rspJson) {

                            JSONObject joData = rspJson.optJSONObject("data");
                            if (joData != null) {
                                groupInfo = GsonManager.getGson().fromJson(joData.toString(), ImGroupInfo.class);
                                if (groupInfo != null) {
                                    // Owner status decides the member row title and whether the
                                    // edit arrows for name and description are shown.
                                    isOwner = TextUtils.equals(mApplication.getMyInfo().getImId(), groupInfo.getOwnerId());
                                    mName.setText(groupInfo.getGroupName());
                                    mMember.setDesc(
                                            getResources()
                                                    .getString(R.string.group_detail_member_number, groupInfo.getMemberCount())
                                    );
                                    // 设置免打扰,如果iNoDisturb为null,不监听免打扰开关
                                    Integer iNoDisturb = groupInfo.getIsNodisturbing();
                                    // When the server sends no no-disturb value, the switch shows
                                    // unchecked and no listener is attached, so toggling it sends
                                    // nothing until refreshGroupInfo attaches one.
                                    mNoDisturb.setCheckBox( iNoDisturb !=null && iNoDisturb==1 );
                                    if(iNoDisturb !=null){
                                        setupNoDisturbListener();
                                    }
                                    if (isOwner){
                                        mMember.setTitle(getString(R.string.group_detail_manage_member));
                                        mNameArrow.setVisibility(View.VISIBLE);
                                        mDesrArrow.setVisibility(View.VISIBLE);
                                    }else {
                                        mMember.setTitle(getString(R.string.live_detail_member));
                                        mNameArrow.setVisibility(View.GONE);
                                        mDesrArrow.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int error, String errorMsg, JSONObject rspJson) {
                            JFUtils.showErrorMessage(mActivity, error, errorMsg);
                        }
                    });
            // Runs alongside the HTTP request. Its result comes back as an ImEvent with type 2,
            // which stores groupInfo and refreshes the page.
            ImManager.getInstance(this).fetchGroupInfo(groupId);

        }
    }

    /**
     * On each toggle, sends 1 for checked and 0 for unchecked. A successful reply (event type 8)
     * then copies the switch state into groupInfo.
     */
    private void setupNoDisturbListener() {
        if (!listenerBound) {
            listenerBound = true;
            mNoDisturb.setListener(new SettingsItem.OnSettingListener() {
                @Override
                public void onSettingChanged(boolean isChecked) {
                    ImManager.getInstance(LiveDetailActivity.this).setGroupNoDisturb(groupId, isChecked ? 1 : 0);
                }
            });
        }
    }

    @Override
    protected void onCenterClick(View view) {
        int resText = isOwner ? R.string.live_detail_dissolve : R.string.live_detail_quit;
        // If the info has not loaded yet, the confirmation text is built with an empty group name.
        final String groupName =  groupInfo != null? groupInfo.getGroupName() : "";
        PopupDialog.Builder builder = new PopupDialog.Builder(this)
                .setAnchor(view)
                .addOptionRes(resText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOwner) {
                            new CommonDialog.Builder(LiveDetailActivity.this)
                                    .setContent(getResources().getString(R.string.confirm_message_dissolve_im_live,groupName))
                                    .setCancelTextRes(R.string.btn_cancel)
                                    .setConfirmTextRes(R.string.btn_confirm_dissolve_im_group)
                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                showWaitDialog();
                                                ImManager.getInstance(LiveDetailActivity.this)
                                                        .dissolveGroup(groupId);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            String message;
                            //针对付费群组退群 做了过滤，金额等信息太长不显示
                            if(groupInfo != null && "P".equals(groupInfo.getAffiliation())){
                                message = getString(R.string.confirm_message_quit_payed_im_live);
                            }else{
                                message = getResources().getString(R.string.confirm_message_quit_im_live, groupName);
                            }

                            new CommonDialog.Builder(LiveDetailActivity.this)
                                    .setContent(message)
                                    .setCancelTextRes(R.string.btn_cancel)
                                    .setConfirmTextRes(R.string.btn_exit)
                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                showWaitDialog();
                                                ImManager.getInstance(LiveDetailActivity.this).quitGroup(groupId);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                });
        builder.showAtLocation();
    }

    private void refreshGroupInfo() {
        // Skips refreshing when nothing is loaded or when the event carried info for a different
        // group.
        if (groupInfo == null || !TextUtils.equals(groupInfo.getGroupId(), groupId)) {
            return;
        }
        mName.setText(groupInfo.getGroupName());
        String desc = groupInfo.getDescription();

        mDesc.setText(desc);
        mMember.setDesc(
                getResources()
                        .getString(R.string.group_detail_member_number, groupInfo.getMemberCount())
        );

        // The enter or join button area is shown only after group info has loaded.
        mEnterJoinGroupLayout.setVisibility(View.VISIBLE);

        // 根据affiliation决定显示‘申请加入’还是‘进入群聊’
        // G - 可以申请加入群组,需不需要对方同意由needVerify决定
        if ("G".equals(groupInfo.getAffiliation())) {
            // 隐藏免打扰
            mNoDisturb.setVisibility(View.GONE);
            mNoDisturbDivider.setVisibility(View.GONE);
            mEnterJoinGroupBtn.setText(R.string.apply_join_live);
        } else {
            mNoDisturb.setVisibility(View.VISIBLE);
            mNoDisturbDivider.setVisibility(View.VISIBLE);
            // Integer.valueOf(1).equals treats a null no-disturb value as unchecked without
            // unboxing it.
            mNoDisturb.setCheckBox(Integer.valueOf(1).equals(groupInfo.getIsNodisturbing()));
            setupNoDisturbListener();
            // The more-menu button, which leads to onCenterClick's quit or dissolve option, is
            // enabled only on this non-"G" branch.
            headNaviBar.setRightButton(true,R.drawable.menu_more);
            mShareGroup.setVisibility(View.VISIBLE);
            mEnterJoinGroupBtn.setText(R.string.enter_live_chat);
            // 获取群成员
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        }

        // Recomputed here because the event path can deliver groupInfo before the HTTP callback
        // has set isOwner, or without it ever doing so.
        isOwner = TextUtils.equals(mApplication.getMyInfo().getImId(), groupInfo.getOwnerId());
        GroupAnnouncement announcement = groupInfo.getAnnouncement();
        if (announcement != null) {
            mAnnouncementArrow.setVisibility(View.VISIBLE);
            // Only announcements of type 0 show their text. Any other type leaves the line blank
            // but keeps the arrow visible.
            if (announcement.getType() == 0) {
                mAnnouncement.setText(groupInfo.getAnnouncement().getAnnouncement());
            } else {
                mAnnouncement.setText(null);
            }
        } else {
            mAnnouncement.setText(R.string.no_content);
            // Without an announcement, only the owner sees the arrow. onClickAnnouncement uses the
            // same rule, so a non-owner's tap does nothing.
            if (isOwner) {
                mAnnouncementArrow.setVisibility(View.VISIBLE);
            } else {
                mAnnouncementArrow.setVisibility(View.GONE);
            }
        }

        if (isOwner) {
            // The description joins the list price with an optional sales price and VIP price. For
            // example, price "100", sales price "80" and no VIP price give title_price + "100" +
            // rmb, then "，", then title_sales_price + "80" + rmb.
            if ("Y".equals(groupInfo.getIsCharge())) {
                mChargeSetting.setVisibility(View.VISIBLE);
                // 设置价格描述
                String rmb = getString(R.string.rmb);
                boolean hasSalesPrice = !TextUtils.isEmpty(groupInfo.getSalesPrice());
                boolean hasVipPrice = !TextUtils.isEmpty(groupInfo.getVipPrice());
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.title_price)).
                        append(groupInfo.getPrice()).append(rmb);
                if (hasSalesPrice) {
                    sb.append("，").append(getString(R.string.title_sales_price)).
                            append(groupInfo.getSalesPrice()).append(rmb);
                }
                if (hasVipPrice) {
                    sb.append("，").append(getString(R.string.title_vip_price)).
                            append(groupInfo.getVipPrice()).append(rmb);
                }
                mChargeSetting.setDesc(sb.toString());

                // 付费房间不显示“是否需要审核”入口
                mNeedVerifySetting.setVisibility(View.GONE);
            } else {
                mChargeSetting.setVisibility(View.GONE);

                mNeedVerifySetting.setVisibility(View.VISIBLE);
                mNeedVerifySetting.setCheckBox("Y".equals(groupInfo.getNeedVerify()));
                // A new listener replaces the old one on every refresh. It sends "Y" when checked
                // and "N" when unchecked.
                mNeedVerifySetting.setListener(new SettingsItem.OnSettingListener() {
                    @Override
                    public void onSettingChanged(boolean isChecked) {
                        ImManager.getInstance(LiveDetailActivity.this)
                                .setGroupNeedVerify(groupId, isChecked ? "Y" : "N");
                    }
                });
            }
        } else {
            mChargeSetting.setVisibility(View.GONE);
            mNeedVerifySetting.setVisibility(View.GONE);
            // Non-owners also lose the whole verify and charge section.
            mVerifyChargeLayout.setVisibility(View.GONE);
        }
        // 如果该群为收费群组，而且是已经付费，显示相应的服务到期时间
        if (    "Y".equals(groupInfo.getIsCharge()) &&
                "P".equals(groupInfo.getAffiliation())
                ) {
            // Nothing in this method hides the container again, so once it is shown it stays
            // visible for the life of the screen.
            mServiceTimeContainer.setVisibility(View.VISIBLE);
            // The pattern prints month and day without leading zeros.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            mServiceTime.setText(dateFormat.format(groupInfo.getEndTs()));
            mServiceTimeDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 91 (invite) reloads members whatever the result. Request 90 (member screen)
        // reloads only on RESULT_OK. Requests 92 (announcement), 15 (description), 14 (name) and
        // 94 (charge) reload the group info on RESULT_OK.
        if (requestCode == 91 ||
                (requestCode == 90 && resultCode == RESULT_OK)) {
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        } else if ( (requestCode == 92 ||
                requestCode == 15 ||
                requestCode == 14 ||
                requestCode == 94) && resultCode == RESULT_OK) {
            ImManager.getInstance(LiveDetailActivity.this).fetchGroupInfo(groupId);
        } else if (requestCode == 95 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The result JSON is either an ImGroup or a UserFriends, and the boolean extra says
            // which one it is.
            String result = data.getStringExtra("result");
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            if (TextUtils.isEmpty(result)) {
                Logger.debug(TAG, "result is null");
            } else {
                Intent intent = new Intent(this, JFLiveActivity.class);
                intent.putExtra("extra_from", 6);

                // If no id can be read from the result, "extra_user" is left out and the live
                // screen still opens.
                if (isGroup) {
                    ImGroup group = GsonManager.getGson().fromJson(result, ImGroup.class);
                    if (group != null) {
                        intent.putExtra("extra_user", group.getGroupId());
                    }
                } else {
                    UserFriends friend = GsonManager.getGson().fromJson(result, UserFriends.class);
                    if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                        intent.putExtra("extra_user", friend.getImId());
                    }
                }

                // buildShareModel always returns a new model, so the live screen is always started
                // on this path.
                ShareGroupModel model = buildShareModel();
                if (model != null) {
                    intent.putExtra("extra_share_group", (Parcelable) model);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Ignores events whose status does not match this group's id. Any matching event closes the
     * wait dialog first. In each case, eventSubType 0 means success, and any other value is shown
     * as an error code together with event.text.
     */
    public void onEventMainThread(ImEvent event) {
        if (!TextUtils.equals(groupId, event.status)) {
            return;
        }
        dismissWaitDialog();
        switch (event.eventType) {
            case 2:
                if (event.eventSubType == 0) {
                    if (event.extraOne != null) {
                        // Only a non-null payload replaces groupInfo, so a successful event with
                        // no data keeps the previous info on screen.
                        groupInfo = (ImGroupInfo) event.extraOne;
                        refreshGroupInfo();
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            case 3: //获取成员
                if (!TextUtils.equals(groupId, event.status)) {
                    break;
                }
                if (event.eventSubType == 0) {
                    if (event.extraOne != null) {
                        ImGroupMemberListVo memberListVo = (ImGroupMemberListVo) event.extraOne;
                        //获取所有成员数
                        int totalCount = memberListVo.getData().size();
                        if (totalCount > 20) {
                            this.members = new ArrayList<>();
                            for (int i = 0; i < totalCount; i++) {
                                this.members.add(memberListVo.getData().get(i));
                            }
                        } else {
                            //直接赋值
                            this.members = memberListVo.getData();
                        }
                        //如果是群创建人,grid 加多一个(添加按钮)
                        int imageSize;
                        // Owners get one extra cell for the add button, and every user is capped
                        // at 20 cells. For example, an owner with 5 members gets 6 cells, an owner
                        // with 25 members gets 20, and a non-owner with 25 members also gets 20.
                        if (isOwner) {
                            if (totalCount > 20) {
                                imageSize = 20;
                            } else {
                                imageSize = totalCount + 1;
                            }
                        } else {
                            imageSize =  totalCount <= 20 ? totalCount : 20;
                        }
                        //重新设置grid 的高度
                        int GRID_NUM_COLUMN = 4;
                        // Rows are cells divided by 4, rounded up, and each row is 100 dp tall.
                        // For example, 6 cells make 1 full row plus 1 partial row, giving 200 dp.
                        // 20 cells make 5 rows, giving 500 dp.
                        int Count_Low = imageSize / GRID_NUM_COLUMN;
                        int Count_Hight = imageSize % GRID_NUM_COLUMN > 0 ? 1 : 0;
                        int height = 100 * (Count_Low + Count_Hight);
                        ViewGroup.LayoutParams layoutParams = liveImageGrid.getLayoutParams();
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Converts the dp height to pixels using the display metrics, so the grid
                        // fits all its rows without scrolling.
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
                        liveImageGrid.setLayoutParams(layoutParams);

                        // A new adapter is built on each member event. isOwner is passed so that
                        // it matches the extra cell counted above.
                        GroupMemberAdapter groupMemberAdapter = new GroupMemberAdapter(LiveDetailActivity.this, members, isOwner );
                        liveImageGrid.setAdapter(groupMemberAdapter);
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            case 4: {
                if (event.eventSubType == 0) {
                    // 通知QuitImGroupEvent
                    PrivateDBHelper.getInstance(this).getImGroupDao().deleteByKey(groupId);
                    EventBus.getDefault().post(new QuitImGroupEvent(groupId));
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            }
            // Handled the same way as case 4: delete the cached row, then post QuitImGroupEvent.
            case 9:
                if (event.eventSubType == 0) {
                    // 通知QuitImGroupEvent
                    PrivateDBHelper.getInstance(this).getImGroupDao().deleteByKey(groupId);
                    EventBus.getDefault().post(new QuitImGroupEvent(groupId));
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            case 8:
                if (event.eventSubType == 0) {
                    if (groupInfo != null) {
                        // After the server confirms, the switch's current state is copied into
                        // groupInfo so that later reads agree with the screen.
                        groupInfo.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;

            // Only failures are reported for this event type. Success needs no change on screen.
            case 19:
            {
                if (event.eventSubType != 0) {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes the screen when any sender posts a quit for this group, including the handler for
     * event types 4 and 9 above.
     */
    public void onEventMainThread(QuitImGroupEvent event) {
        if (TextUtils.equals(groupId, event.getGroupId())) {
            Logger.info(TAG, "Quit group " + event.getGroupId() + "finish");
            finish();
        }
    }

    /**
     * After a payment, the group list and this group's info are fetched again. The info result
     * arrives as event type 2 and redraws the page.
     */
    public void onEventMainThread(GroupPaySuccessEvent event){
        if(groupId!=null){
            // 支付成功后，无群组信息，刷新群组列表，拉取刚刚续费的群组
            ImManager.getInstance(LiveDetailActivity.this).fetchGroupList();
            ImManager.getInstance(this).fetchGroupInfo(groupId);
        }
    }
    @OnClick(R.id.live_detail_member)
    public void onClickMember(View view) {
        // The member screen opens only after info has loaded. Its RESULT_OK (request 90) reloads
        // members.
        if (groupInfo != null) {
            Intent intent = new Intent(this, ImLiveMemberActivity.class);
            intent.putExtra("group_id", groupId);
            startActivityForResult(intent, 90);
        }
    }

    @OnClick(R.id.live_detail_charge_setting)
    public void onClickChargeSetting(View view) {
        // Opens only for the owner of a charged group, which matches when the row is visible.
        // Request 94 reloads the info on RESULT_OK.
        if (groupId != null && isOwner &&
                groupInfo != null && "Y".equals(groupInfo.getIsCharge())) {
            Intent intent = new Intent(this, GroupChargeSettingActivity.class);
            intent.putExtra("group_id", groupId);
            startActivityForResult(intent, 94);
        }
    }

    @OnClick(R.id.live_detail_announcement_container)
    public void onClickAnnouncement(View view) {
        // Same rule as the arrow's visibility: an existing announcement, or the owner, who may
        // create one. Request 92 reloads the info.
        if (groupId != null && groupInfo != null &&
                (groupInfo.getAnnouncement() != null || isOwner)) {
            GroupAnnouncementActivity.start(this, groupId, 92);
        }
    }

    @OnClick(R.id.live_detail_name_container)
    public void onClickName(View view) {
        // Owner only. The screen gets the current name as its starting text, and request 14
        // reloads the info on RESULT_OK.
        if (groupId != null && groupInfo != null && isOwner) {
            Intent intent = new Intent(view.getContext(), SetGroupNameActivity.class);
            intent.putExtra("group_id", groupInfo.getGroupId());
            intent.putExtra("initial_name", groupInfo.getGroupName());
            startActivityForResult(intent, 14);
        }
    }

    @OnClick(R.id.live_detail_desc_container)
    public void onClickDesc(View view) {
        // Owner only. The screen gets the current description, and request 15 reloads the info on
        // RESULT_OK.
        if (groupId != null && groupInfo != null && isOwner) {
            Intent intent = new Intent(view.getContext(), SetGroupDescriptionActivity.class);
            intent.putExtra("group_id", groupInfo.getGroupId());
            intent.putExtra("initial_description", groupInfo.getDescription());
            startActivityForResult(intent, 15);
        }
    }

    @OnClick(R.id.live_detail_renew)
    public void onClickRenew(View view) {
        // Needs only the group id, not loaded info, and its result is not handled.
        if(groupId!=null){
            Intent intent = new Intent(view.getContext(), AdviserGroupOrderActivity.class);
            intent.putExtra("group_id", groupId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.live_detail_share)
    public void onClickShare(View view) {
        if (groupInfo != null) {
            ShareInfo info = new ShareInfo(2);
            info.setTitle("PlaceHolder");
            List<String> channels = new ArrayList<>();
            channels.add("friend");
            channels.add("circle");
            ShareUtils.share(this, info, channels, new ShareUtils.OnShareListener() {
                @Override
                public boolean onChannelSelected(DialogInterface dlg, String channel) {
                    boolean selected = true;
                    switch (channel) {
                        case "friend": {
                            if (JFUtils.shouldIntercept(LiveDetailActivity.this)) {
                                return true;
                            }

                            Intent intent = new Intent(LiveDetailActivity.this,
                                    SelectFriendActivity.class);
                            intent.setAction("action.share.general");
                            startActivityForResult(intent, 95);
                            break;
                        }
                        case "circle": {
                            if (JFUtils.shouldIntercept(LiveDetailActivity.this)) {
                                return true;
                            }

                            ShareGroupModel model = buildShareModel();
                            if (model != null) {
                                Intent intent = new Intent(LiveDetailActivity.this, NewFeedActivity.class);
                                intent.putExtra("share_group", (Parcelable) model);
                                startActivity(intent);
                            }
                            break;
                        }

                        default:
                            selected = false;
                            break;
                    }
                    return selected;
                }
            });
        }
    }

    @OnClick(R.id.live_detail_enter_or_join_live_btn)
    public void onClickEnterJoinGroup(final View view) {
        // For a "G" affiliation there are three outcomes: a charged group (any case of "Y") opens
        // the order page, a group that needs verification asks for a message of up to 20
        // characters and sends a join request, and any other group is joined directly. For other
        // affiliations, the owner opens the live room and everyone else opens the player.
        if (groupId != null && groupInfo != null) {
            if ("G".equals(groupInfo.getAffiliation())) {
                if ("Y".equalsIgnoreCase(groupInfo.getIsCharge())) {
                    Intent intent = new Intent(view.getContext(), AdviserGroupOrderActivity.class);
                    intent.putExtra("group_id", groupId);
                    view.getContext().startActivity(intent);
                } else if ("Y".equals(groupInfo.getNeedVerify())) {
                    new InputDialog(this) {
                        @Override
                        protected void onConfirm(String input) {
                            ImManager.getInstance(LiveDetailActivity.this).applyJoinGroup(groupId, input, new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject rspJson) {
                                    CommonUtils.showToast(LiveDetailActivity.this,
                                            R.string.toast_apply_join_group_sent);
                                }

                                @Override
                                public void onFailure(int error, String errorMsg, JSONObject rspJson) {
                                    JFUtils.showErrorMessage(LiveDetailActivity.this, error, errorMsg);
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
                            .setTitleRes(R.string.title_apply_join_live)
                            .show();
                } else {
                    showWaitDialog(false);
                    // The wait dialog is shown with false, and both callbacks close it.
                    ImManager.getInstance(view.getContext()).joinGroup(groupId, new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject rspJson) {
                            if (groupInfo != null) {
                                // The local member count is raised by one before it is copied into
                                // the cached row below.
                                groupInfo.setMemberCount(groupInfo.getMemberCount() + 1);
                            }
                            // Builds a local group row for a member who is not the owner, with
                            // charge "N" and no-disturb 0, stores it with insertOrReplace, then
                            // fetches the group list and this group's info so the page and the
                            // list update.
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
                            // 加入群组后，重新加载群组
                            dismissWaitDialog();
                            ImManager.getInstance(mApplication).fetchGroupInfo(groupId);

                            // 进入直播间
                            Intent intent = new Intent(mActivity, JFLiveActivity.class);
                            intent.putExtra("extra_user", groupId);
                            // NEW_TASK, CLEAR_TOP and SINGLE_TOP reuse a live screen that is
                            // already open instead of stacking another one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int error, String errorMsg, JSONObject rspJson) {
                            dismissWaitDialog();
                            JFUtils.showErrorMessage(LiveDetailActivity.this, error, errorMsg);
                        }
                    });
                }
            } else {
                if (isOwner) {
                    Intent intent = new Intent(this,JFLiveActivity.class);
                    intent.putExtra("extra_user",groupId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }else {
                    //直播间直播中则进入直播间，无直播则显示文案“暂无直播”
                    final Intent intent = new Intent(this, JFPlayerActivity.class);
                    // 如果是分享过来，需要先获取分享的直播id然后进行播放
                    if(getIntent().hasExtra("live_share_feed")){
                        // Asks the server for this group's active live videos and plays the first
                        // vid. A missing or empty list shows the no-live toast instead.
                        JSONObject joRequest = new JSONObject();
                        ReqParamUtils.putString( joRequest,"imGroupId" ,groupId);
                        HttpUtils.request(this,
                                APIConfig.buildAccountUrl("/live_api/find_active_liveVid"),
                                ReqParamUtils.buildRequestWithDefaultId(joRequest),
                                new VolleyResponseListener() {
                                    @Override
                                    public void onSuccess(JSONObject rspJson) {

                                        List<LiveVidVO> liveVidList = GsonManager.getGson().fromJson(
                                                rspJson.optString("liveVidVOList"),
                                                new TypeToken<List<LiveVidVO>>(){}.getType());
                                        if( liveVidList!=null && liveVidList.size()>0 ){
                                            String liveVid = liveVidList.get(0).getVid();
                                            intent.putExtra("extra_video_id",liveVid);
                                            intent.putExtra("extra_user",groupId);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }else {
                                            SingleToast.show(mActivity,R.string.msg_no_live);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int error, String errorMsg, JSONObject rspJson) {
                                        JFUtils.showErrorMessage(mActivity, error, errorMsg);
                                    }
                                });
                    }else {
                        // Without the share extra, the player opens with only the group id and no
                        // video id.
                        intent.putExtra("extra_user",groupId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Always returns a new model. When the info has not loaded yet, only groupId is filled in.
     */
    private ShareGroupModel buildShareModel() {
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
        }
        return model;
    }
    @Override
    public void updateTheme() {
        super.updateTheme();
        int colorPageBg = themeManager.getThemeColor(LiveDetailActivity.this, ThemeItems.COMMON_PAGE_BG);
        root_group_detail.setBackgroundColor(colorPageBg);

        int bg_divider_resid = themeManager.getThemeResId(LiveDetailActivity.this, R.attr.linear_layout_horizontal_divider);
        int colorCommonTitle = themeManager.getThemeColor(LiveDetailActivity.this, ThemeItems.COMMON_TITLE_COLOR);
        layout_Linear.setDividerDrawable(ContextCompat.getDrawable(LiveDetailActivity.this,bg_divider_resid));
        mVerifyChargeLayout.setDividerDrawable(ContextCompat.getDrawable(LiveDetailActivity.this,bg_divider_resid));
        label1.setTextColor(colorCommonTitle);
        label2.setTextColor(colorCommonTitle);
        label3.setTextColor(colorCommonTitle);
        label4.setTextColor(colorCommonTitle);

        mNoDisturb.init();
        mNeedVerifySetting.init();
        mChargeSetting.init();
        mShareGroup.init();
        mMember.init();

        int colorBlockBarBg = themeManager.getThemeColor(LiveDetailActivity.this, ThemeItems.STOCK_BLOCK_BAR_BG);
        mNoDisturbDivider.setBackgroundColor(colorBlockBarBg);
        mServiceTimeDivider.setBackgroundColor(colorBlockBarBg);
    }
}
