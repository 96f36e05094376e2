/*
 * Shows one chat group's detail screen: name, description, member grid, announcement, no-disturb
 * and join-verify switches, price summary and paid service end date. initData first fills the
 * views from the group row in the local database, or from a JSON extra when there is no row. It
 * then calls fetchGroupInfo, whose response goes through updateGroupInfo, and fetchGoupMembers
 * sizes the member grid. The shared fields are mGroupId, the local mBaseInfo, the server
 * mGroupInfo and mIsOwner. Results of async ImManager calls (quit, dissolve, no-disturb) come back
 * as EventBus events, a QuitImGroupEvent for this group closes the screen, and a payment event
 * resyncs the local group table.
 */
package com.valbetor.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.adapter.GroupMemberAdapter;
import com.valbetor.chat.business.ImManager;
import com.valbetor.chat.event.ImEvent;
import com.valbetor.chat.event.QuitImGroupEvent;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.vo.GroupAnnouncement;
import com.valbetor.chat.vo.GroupPaySuccessEvent;
import com.valbetor.chat.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.chat.vo.ShareGroupModel;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.VersionEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.vo.ImGroupListVo;
import com.valbetor.userlib.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class GroupDetailActivity extends BaseTitleActivity {
    /**
     * Caps the number of cells used to compute the grid height; the adapter still receives the
     * full member list.
     */
    public static final int MAX_MEMBERS_DISPLAY = 20;
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_BASE_INFO = "group_base_info";
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Request codes for screens opened from here; onActivityResult maps each code to a member or
     * group-info refetch.
     */
    private static final int REQUEST_CODE_SET_NAME = 14;
    private static final int REQUEST_CODE_SET_DESCRIPTION = 15;
    public static final int REQUEST_MEMBER_LIST = 90;
    public static final int REQUEST_INVITE_USER = 91;
    public static final int REQUEST_SET_ANNOUNCEMENT = 92;
    public static final int REQUEST_CHARGE_SETTING = 94;
    public static final int REQUEST_SHARE = 95;
    private static final String TAG = "GroupDetailActivity";
    private TextView mName;
    private TextView mDesc;
    private SettingsItem mMember;
    private View mNoDisturbDivider;
    private SettingsItem mNoDisturb;
    private String mGroupId;
    /**
     * Latest server copy of the group, null until fetchGroupInfo or an ImEvent with method 2
     * delivers one.
     */
    private ImGroupInfo mGroupInfo;
    /**
     * First derived from mBaseInfo in initData, then recomputed from mGroupInfo in each
     * updateGroupInfo; it decides the extra grid cell, announcement access and quit versus
     * dissolve.
     */
    private boolean mIsOwner;
    private View mNameArrow;
    private View mDesrArrow;
    private TextView mAnnouncement;
    private View mAnnouncementArrow;
    private SettingsItem mNeedVerifySetting;
    /**
     * setupNoDisturbListener is called from initData and from every updateGroupInfo, so this flag
     * keeps the switch to a single listener.
     */
    private boolean mHasSetNoDisturbListener;
    /**
     * True only while a failed request rolls the switch back, so the listener sends no second
     * request for that programmatic change.
     */
    private boolean mRevertingNoDisturb;
    private TextView mServiceTime;
    private View mServiceTimeContainer;
    private View mServiceTimeDivider;
    private SettingsItem mChargeSetting;
    private SettingsItem mShareGroup;
    private View mEnterJoinGroupLayout;
    private TextView mEnterJoinGroupBtn;
    private View gap1;
    private View root_group_detail;
    private TextView label1,label2,label3,label4;
    /**
     * Group row loaded from the local database by id, or parsed from the EXTRA_GROUP_BASE_INFO
     * JSON when no row exists.
     */
    private ImGroup mBaseInfo;
    private GridView groupImageGrid;
    /**
     * List handed to GroupMemberAdapter; fetchGoupMembers may replace it with the response's own
     * list.
     */
    private List<ImGroupMemberListVo.ImGroupMember> imGroupMembers = new ArrayList<ImGroupMemberListVo.ImGroupMember>();
    /**
     * Requests the member list, then sets the grid height from the cell count (4 cells per row,
     * 100dp per row) and installs a new adapter. Errors leave the grid unchanged.
     */
    private void fetchGoupMembers() {
        ImManager.getInstance(this).fetchGroupMembers(this, mGroupId, new HttpResponseListener<ImGroupMemberListVo>() {
            @Override
            public void onSuccess(ImGroupMemberListVo rsp) {
                // A null response is ignored; getData() is used without a null check.
                if (rsp == null) return;
                int num = rsp.getData().size();
                // With more than MAX_MEMBERS_DISPLAY members, the existing list is cleared and every
                // member is appended. Otherwise the list is replaced by the response list itself.
                if (num > MAX_MEMBERS_DISPLAY) {
                    imGroupMembers.clear();
                    for(int i = 0; i < num; i++) {
                        imGroupMembers.add(rsp.getData().get(i));
                    }
                } else {
                    // After this assignment the field refers to the response's list object itself.
                    imGroupMembers = rsp.getData();
                }
                // Worked example: 5 members is 5 cells, or 6 for the owner, giving 2 rows = 200dp.
                // 25 members is capped at 20 cells, giving 5 rows = 500dp. An owner with exactly
                // 20 members gets 21 cells, giving 6 rows.
                int imgs = num <= MAX_MEMBERS_DISPLAY ?  num : MAX_MEMBERS_DISPLAY;
                if (mIsOwner) {
                    imgs = num <= MAX_MEMBERS_DISPLAY ?  num + 1 : MAX_MEMBERS_DISPLAY;
                }
                // 每行4个，每行高100dp
                int line = imgs / 4 + (imgs % 4 > 0 ? 1 : 0);
                int height = 100 * line;
                ViewGroup.LayoutParams layoutParams = groupImageGrid.getLayoutParams();
                // Converts the dp height to pixels with the current display metrics, e.g. 200dp at
                // density 3.0 gives 600px.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
                groupImageGrid.setLayoutParams(layoutParams);
                // A fresh adapter is built on each fetch, with mIsOwner as it stands when the
                // response arrives.
                GroupMemberAdapter adapter = new GroupMemberAdapter(GroupDetailActivity.this, imGroupMembers, mIsOwner);
                groupImageGrid.setAdapter(adapter);
            }

            @Override
            public void onErrorCode(ApiException ex) {

            }
        });
    }
    /**
     * Stores a non-null server response and renders it through updateGroupInfo; errors are silent
     * and keep any earlier info.
     */
    private void fetchGroupInfo() {
        ImManager.getInstance(this).fetchGroupInfo(this, mGroupId, new HttpResponseListener<ImGroupInfo>() {
            @Override
            public void onSuccess(ImGroupInfo rsp) {
                if (rsp == null) {
                    return;
                }
                mGroupInfo = rsp;
                updateGroupInfo();
            }

            @Override
            public void onErrorCode(ApiException ex) {

            }
        });
    }

    /**
     * Screen title, taken from EXTRA_TITLE or the default string; openChatPage passes it to the
     * chat screen.
     */
    private String title;
    /**
     * One listener shared by every clickable row registered in initViewId. Only the announcement,
     * share and enter/join rows do anything; each path reports the click to SensorsData once
     * before returning.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // 成员、收费设置、群名称、群描述、续费项在此不做处理
            if (id == R.id.group_detail_announcement_container) {
                // 群公告，如果群主时是可点击的，如果不是群主，第一次有公告可议列，没有不可点击
                if (mGroupId == null || mGroupInfo == null) {
                    // The early returns still report the click, because the final tracking call
                    // below would be skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mGroupInfo.getAnnouncement() == null && !mIsOwner) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The announcement screen answers with REQUEST_SET_ANNOUNCEMENT, which refetches
                // the group info on RESULT_OK.
                GroupAnnouncementActivity.start(GroupDetailActivity.this, mGroupId, REQUEST_SET_ANNOUNCEMENT);
            } else if (id == R.id.group_detail_share) {
                onClickShare(v);
            } else if (id == R.id.group_detail_enter_or_join_group_btn) {
                onClickEnterJoinGroup(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Opens the group chat for mGroupId. CLEAR_TOP with SINGLE_TOP makes Android reuse an existing
     * ChatGroupActivity in the task, dropping the activities above it, instead of stacking a new
     * one.
     */
    private void openChatPage(){
        Intent intent = new Intent(this, ChatGroupActivity.class);
        intent.putExtra("extra_user", mGroupId);
        intent.putExtra("title", title);
        intent.putExtra("extra_chat_type", 2);
        intent.putExtra("extra_from", 7);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * Attaches the no-disturb switch listener on the first call only. Each user toggle sends 1 or
     * 0 to the server, and a failure flips the switch back and shows the error.
     */
    private void setupNoDisturbListener() {
        if (!mHasSetNoDisturbListener) {
            mHasSetNoDisturbListener = true;
            mNoDisturb.setListener(new SettingsItem.CheckChangeListener() {
                @Override
                public void onCheckChanged(boolean isChecked) {
                    if (mRevertingNoDisturb) {
                        return;
                    }
                    // isChecked is captured by the callbacks below, so the rollback restores the
                    // opposite of the value that was sent.
                    ImManager.getInstance(GroupDetailActivity.this).groupNoDisturbSetting(GroupDetailActivity.this, mGroupId, isChecked?1:0, new HttpResponseListener() {
                        @Override
                        public void onSuccess(Object rsp) {
                            // This caches the new state in the local group object only after the
                            // server accepts it. On failure the checkbox is set back.
                            if (mBaseInfo != null) {
                                // The local row keeps the new state only after the server accepts
                                // it, so a later screen sees the value the server holds.
                                mBaseInfo.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                            }
                        }
                        @Override
                        public void onErrorCode(ApiException ex) {
                            // The flag is raised before setCheckBox and lowered after it, so if
                            // setCheckBox notifies the listener the revert is not sent to the
                            // server.
                            mRevertingNoDisturb = true;
                            mNoDisturb.setCheckBox(!isChecked);
                            mRevertingNoDisturb = false;
                            ToastUtil.showToast(GroupDetailActivity.this, ex.getMessage());
                        }
                    });
                }
            });
        }
    }
    /**
     * Renders mGroupInfo into the views. A null value, or info whose group id differs from
     * mGroupId, is ignored so a stale response cannot overwrite this group's screen.
     */
    private void updateGroupInfo() {
        if (mGroupInfo == null || !TextUtils.equals(mGroupInfo.getGroupId(), mGroupId)) {
            return;
        }
        mName.setText(mGroupInfo.getGroupName());
        final String desc = mGroupInfo.getDescription();
        mDesc.setText(desc);
        mMember.setDesc(getResources().getString(R.string.group_detail_member_number, mGroupInfo.getMemberCount()));
        mEnterJoinGroupLayout.setVisibility(View.VISIBLE);
        // Affiliation "G" hides the no-disturb row and labels the button for applying to join. Any
        // other affiliation shows the switch, the menu icon, the share row and the enter-chat
        // label.
        if ("G".equals(mGroupInfo.getAffiliation())) {
            mNoDisturb.setVisibility(View.GONE);
            mNoDisturbDivider.setVisibility(View.GONE);
            mEnterJoinGroupBtn.setText(R.string.apply_join_group);
        } else {
            mNoDisturb.setCheckBox(mGroupInfo.getIsNodisturbing() == 1);
            setupNoDisturbListener();
            titleBar.setRightBtnIcon(R.drawable.menu_more);
            mShareGroup.setVisibility(View.VISIBLE);
            mEnterJoinGroupBtn.setText(R.string.enter_group_chat);
        }
        // Recomputed from the server owner id before the announcement and owner-only settings
        // below, which depend on it.
        mIsOwner = TextUtils.equals(UserInfoManager.getUserInfo(this).getImId(), mGroupInfo.getOwnerId());

        // 群公告显示
        GroupAnnouncement announcement = mGroupInfo.getAnnouncement();
        if (announcement != null) {
            mAnnouncementArrow.setVisibility(View.VISIBLE);
            // Only announcement type 0 shows its text; other types clear the field but keep the
            // arrow.
            if (announcement.getType() == 0) {
                mAnnouncement.setText(mGroupInfo.getAnnouncement().getAnnouncement());
            } else {
                mAnnouncement.setText(null);
            }
        } else {
            // Without an announcement the arrow appears only for the owner, matching the click
            // handler, which opens the editor only for the owner in that case.
            mAnnouncement.setText(R.string.no_content);
            if (mIsOwner) {
                mAnnouncementArrow.setVisibility(View.VISIBLE);
            } else {
                mAnnouncementArrow.setVisibility(View.GONE);
            }
        }

        // 仅群主可见; 非付费群可以设置入群审核
        if (mIsOwner) {
            // 如果是付费群
            if ("Y".equals(mGroupInfo.getIsCharge())) {
                mChargeSetting.setVisibility(View.VISIBLE);
                // 设置描述
                String rmb = getString(R.string.find_rmb);
                // Empty or null prices are left out. Example: price 10, sales price 8, no VIP
                // price gives price title, "10", rmb, "，", sales title, "8", rmb.
                boolean hasSalePrice = !TextUtils.isEmpty(mGroupInfo.getSalesPrice());
                boolean hasVipPrice = !TextUtils.isEmpty(mGroupInfo.getVipPrice());
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.find_title_price));
                sb.append(mGroupInfo.getPrice());
                sb.append(rmb);
                if (hasSalePrice) {
                    sb.append("，");
                    sb.append(getString(R.string.title_sales_price));
                    sb.append(mGroupInfo.getSalesPrice());
                    sb.append(rmb);
                }
                if (hasVipPrice) {
                    sb.append("，");
                    sb.append(getString(R.string.title_vip_price));
                    sb.append(mGroupInfo.getVipPrice());
                    sb.append(rmb);
                }
                mChargeSetting.setDesc(sb.toString());
                // Paid groups hide the join-verify switch; an owner of a free group gets the
                // switch, set from needVerify "Y".
                mNeedVerifySetting.setVisibility(View.GONE);
            } else {
                mChargeSetting.setVisibility(View.GONE);
                mNeedVerifySetting.setVisibility(View.VISIBLE);
                mNeedVerifySetting.setCheckBox("Y".equals(mGroupInfo.getNeedVerify()));
                // The listener is replaced on every update. It sends "Y" or "N" without a callback
                // here.
                mNeedVerifySetting.setListener(new SettingsItem.CheckChangeListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        ImManager.getInstance(GroupDetailActivity.this).setGroupNeedVerify(mGroupId, isChecked ? "Y" : "N");
                    }
                });
            }
        } else {
            mChargeSetting.setVisibility(View.GONE);
            // 普通成员没有显示
            mNeedVerifySetting.setVisibility(View.GONE);
        }
        // 付费群付费状态显示服务期限
        if ("Y".equals(mGroupInfo.getIsCharge())
                && "P".equals(mGroupInfo.getAffiliation())) {
            mServiceTimeContainer.setVisibility(View.VISIBLE);
            // The pattern does not pad single-digit months or days.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            mServiceTime.setText(format.format(mGroupInfo.getEndTs()));
            mServiceTimeDivider.setVisibility(View.VISIBLE); //当前IM群默认都显示续费链接
        }
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_group_detail;
    }
    /**
     * Binds the views, then sets the title from the intent, falling back to the default when the
     * intent or its extra is missing or empty.
     */
    @Override
    protected void initView() {
        initViewId();
        title = getIntent() == null ? getString(R.string.group_detail_title) : getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.group_detail_title);
        }
        titleBar.setTitleTxt(title);
        // Grid item clicks are only reported to SensorsData.
        groupImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Hides the forward arrow on the two switch rows.
        mNoDisturb.setImageGoVisible(false);
        mNeedVerifySetting.setImageGoVisible(false);
    }
    /**
     * Looks up every view and registers the shared clickListener; rows with no branch in that
     * listener are only tracked.
     */
    private void initViewId() {
        mName = (TextView) findViewById(R.id.group_detail_name);
        mDesc = (TextView) findViewById(R.id.group_detail_desc);
        mMember = (SettingsItem) findViewById(R.id.group_detail_member);
        mNoDisturbDivider = findViewById(R.id.group_detail_no_disturb_divider);
        mNoDisturb = (SettingsItem) findViewById(R.id.group_detail_no_disturb);
        mAnnouncement = (TextView) findViewById(R.id.group_detail_announcement);
        mAnnouncementArrow = findViewById(R.id.group_detail_announcement_arrow);
        mNameArrow = findViewById(R.id.group_detail_name_arrow);
        mDesrArrow = findViewById(R.id.group_detail_desc_arrow);
        /* 群主可见 */
        mNeedVerifySetting = (SettingsItem) findViewById(R.id.group_detail_need_verify);
        mChargeSetting = (SettingsItem) findViewById(R.id.group_detail_charge_setting);
        mServiceTime = (TextView) findViewById(R.id.group_detail_service_time);
        mServiceTimeContainer = findViewById(R.id.group_detail_service_time_container);
        mServiceTimeDivider = findViewById(R.id.group_detail_service_time_divider);
        mShareGroup = (SettingsItem) findViewById(R.id.group_detail_share);
        mEnterJoinGroupLayout = findViewById(R.id.group_detail_enter_or_join_group_layout);
        mEnterJoinGroupBtn = (TextView) findViewById(R.id.group_detail_enter_or_join_group_btn);
        gap1=findViewById(R.id.gap1);
        root_group_detail=findViewById(R.id.root_group_detail);
        label1=(TextView) findViewById(R.id.label1);
        label2=(TextView) findViewById(R.id.label2);
        label3=(TextView) findViewById(R.id.label3);
        label4=(TextView) findViewById(R.id.label4);
        groupImageGrid=(GridView)findViewById(R.id.group_image_grid);

        mMember.setOnClickListener(clickListener);
        mChargeSetting.setOnClickListener(clickListener);
        findViewById(R.id.group_detail_announcement_container).setOnClickListener(clickListener);
        findViewById(R.id.group_detail_name_container).setOnClickListener(clickListener);
        findViewById(R.id.group_detail_desc_container).setOnClickListener(clickListener);
        findViewById(R.id.group_detail_renew).setOnClickListener(clickListener);
        mShareGroup.setOnClickListener(clickListener);
        mEnterJoinGroupBtn.setOnClickListener(clickListener);
    }
    /**
     * Registers for events first so results of the requests started here are received. It loads
     * the local row, falling back to the JSON extra, and takes the group id from that JSON when
     * the intent has none. Without an id the screen finishes.
     */
    @Override
    protected void initData() {
        registerEventBus();
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mBaseInfo = DBManager.getInstance(this).getImGroupDao().load(mGroupId);
        if(mBaseInfo == null){
            String baseInfoStr = getIntent().getStringExtra(EXTRA_GROUP_BASE_INFO);
            mBaseInfo = GsonManager.getInstance().fromJson(baseInfoStr, ImGroup.class);
            if (mBaseInfo != null && TextUtils.isEmpty(mGroupId)) {
                mGroupId = mBaseInfo.getGroupId();
            }
        } else {
            // Members are fetched at start only when a local database row exists.
            fetchGoupMembers();
        }
        if (TextUtils.isEmpty(mGroupId)) {
            finish();
            return;
        }
        if (mBaseInfo != null) {
            mIsOwner = TextUtils.equals(UserInfoManager.getUserInfo(this).getImId(), mBaseInfo.getOwnerId());

            mName.setText(mBaseInfo.getGroupName());
            mMember.setDesc(getResources().getString(R.string.group_detail_member_number, mBaseInfo.getMemberCount()));
            Integer noDisturb = mBaseInfo.getIsNodisturbing();
            // A null no-disturb value is shown as off, and the listener is not attached until
            // updateGroupInfo runs.
            mNoDisturb.setCheckBox((noDisturb != null && noDisturb == 1));
            // 有免打扰状态时才监听设置变化
            if (noDisturb != null) {
                setupNoDisturbListener();
            }
            if (mIsOwner) {
                mMember.setTitle(getString(R.string.group_detail_manage_member));
                mNameArrow.setVisibility(View.VISIBLE);
                mDesrArrow.setVisibility(View.VISIBLE);
            } else {
                mMember.setTitle(getString(R.string.group_detail_member));
                mNameArrow.setVisibility(View.GONE);
                mDesrArrow.setVisibility(View.GONE);
            }
        }
        // Runs after the local fill, so server values overwrite the cached ones once they arrive.
        fetchGroupInfo();
    }

    /**
     * A member-list result refetches members only on RESULT_OK, an invite refetches them for any
     * result, and the name, description, announcement and charge screens refetch group info on
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MEMBER_LIST:
                if (resultCode == RESULT_OK) {
                    fetchGoupMembers();
                }
                break;
            case REQUEST_INVITE_USER:
                fetchGoupMembers();
                break;
            case REQUEST_SET_ANNOUNCEMENT:
            case REQUEST_CODE_SET_NAME:
            case REQUEST_CODE_SET_DESCRIPTION:
            case REQUEST_CHARGE_SETTING:
                if (resultCode == RESULT_OK) {
                    fetchGroupInfo();
                }
                break;
            case REQUEST_SHARE:
                break;
            default:
                break;
        }
    }
    /**
     * Handles ImManager results for this group only, matched through event.caller. It first
     * cancels the progress dialog shown before quit and dissolve.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImEvent event) {
        if (!TextUtils.equals(mGroupId, event.caller)) {
            return;
        }
        cancelProgressDialog();
        switch (event.method) {
            case 2:
                // 群信息
                if (event.code == 0) {
                    if (event.obj != null) {
                        mGroupInfo = (ImGroupInfo) event.obj;
                        updateGroupInfo();
                    }
                } else {
                    ToastUtil.showToast(this, event.msg);
                }
                break;
            case 3:
                if (TextUtils.equals(mGroupId, event.caller)) {
                    if (event.code != 0) {
                        ToastUtil.showToast(this, event.msg);
                    }
                }
                break;
            case 4:
            case 9:
                // 退出或解散群成功后删除本地群
                if(event.code == 0){
                    // Deleting the local row and posting QuitImGroupEvent makes this activity's
                    // own QuitImGroupEvent handler finish the screen.
                    DBManager.getInstance(this).getImGroupDao().deleteByKey(mGroupId);
                    EventBus.getDefault().post(new QuitImGroupEvent(mGroupId));
                }else {
                    ToastUtil.showToast(this, event.msg);
                }
                break;
            case 8:
                // 免打扰设置
                if (event.code == 0) {
                    if (mBaseInfo != null) {
                        // Same caching as the switch listener's onSuccess: the local row takes the
                        // switch state once the server reports success.
                        mBaseInfo.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                    }
                } else {
                    ToastUtil.showToast(this, event.msg);
                }
                break;
            case 19:
                if (event.code != 0) {
                    ToastUtil.showToast(this, event.msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a popup anchored to the right title icon with one item: dissolve for the owner, quit
     * for everyone else. Each choice asks for confirmation, and the result arrives later as an
     * ImEvent.
     */
    @Override
    public void onTitleTextClick() {
        int titleRes = mIsOwner ? R.string.group_detail_dissolve : R.string.group_detail_quit;
        // The group name prefers server info, then the local row, then an empty string.
        final String groupName;
        if (mGroupInfo != null) {
            groupName = mGroupInfo.getGroupName();
        } else if (mBaseInfo != null) {
            groupName = mBaseInfo.getGroupName();
        } else {
            groupName = "";
        }
        new PopupDialog.Builder(this).setAnchor(titleBar.getBtnRightIcon()).addItem(titleRes, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIsOwner) {
                    new CommonDialog.Builder(GroupDetailActivity.this)
                            .setMessage(getResources().getString(R.string.confirm_message_dissolve_im_group, groupName))
                            .setLeftButton(R.string.btn_cancel)
                            .setRightButton(R.string.btn_confirm_dissolve_im_group)
                            .setListener(new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        showProgressDialog();
                                        ImManager.getInstance(GroupDetailActivity.this).dissolveGroup(mGroupId);
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).show();
                } else {
                    String msg;
                    // Affiliation "P" selects the paid-group quit message, which does not include
                    // the group name.
                    if ("P".equals(mGroupInfo.getAffiliation())) {
                        msg = getString(R.string.confirm_message_quit_payed_im_group);
                    } else {
                        msg = getResources().getString(R.string.confirm_message_quit_im_group, groupName);
                    }
                    new CommonDialog.Builder(GroupDetailActivity.this)
                            .setMessage(msg)
                            .setLeftButton(R.string.btn_cancel)
                            .setRightButton(R.string.btn_exit)
                            .setListener(new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button sends the request; both buttons are
                                    // tracked.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        showProgressDialog();
                                        ImManager.getInstance(GroupDetailActivity.this).quitGroup(mGroupId);
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).show();
    }
    public void onClickEnterJoinGroup(View v) {
    }
    public void onClickShare(View view) {
    }

    /**
     * Applies the page background color after the base theme update.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(getResources().getColor(R.color.com_page_w_bg));
    }

    /**
     * Builds share data from server info when present. Otherwise it uses the local row, which
     * leaves description and owner name unset, and returns null when neither exists.
     */
    private ShareGroupModel getShareModel() {
        ShareGroupModel model = new ShareGroupModel();
        model.groupId = mGroupId;
        if (mGroupInfo != null) {
            model.groupName = mGroupInfo.getGroupName();
            model.groupIcon = mGroupInfo.getIcon();
            model.groupDesc = mGroupInfo.getDescription();
            model.memberCount = mGroupInfo.getMemberCount();
            model.ownerName = mGroupInfo.getNickname();
            model.ownerImId = mGroupInfo.getOwnerId();
            model.ownerUserId = mGroupInfo.getOwnerUserId();
            model.groupType = mGroupInfo.getGroupType();
        } else if (mBaseInfo != null) {
            model.groupName = mBaseInfo.getGroupName();
            model.groupIcon = mBaseInfo.getIcon();
            model.memberCount = mBaseInfo.getMemberCount();
            model.ownerImId = mBaseInfo.getOwnerId();
            model.ownerUserId = mBaseInfo.getOwnerUserId();
            model.groupType = mBaseInfo.getGroupType();
        } else {
            return null;
        }
        return model;
    }

    /**
     * With the default thread mode EventBus delivers on the posting thread; the post at 466 comes
     * from a MAIN-mode handler. It finishes only for this screen's group.
     */
    @Subscribe()
    public void onEventMainThread(QuitImGroupEvent event){
        if (TextUtils.equals(mGroupId, event.getGroupId())) {
            LogUtil.i(TAG, "Quit group " + event.getGroupId() +"finish");
            finish();
        }
    }
    /**
     * After a payment it resyncs the whole local group table and refetches this group's info.
     * fetchGroupInfo is called at once, not after the list sync completes.
     */
    @Subscribe()
    public void onEventMainThread(GroupPaySuccessEvent event){
        if(mGroupId != null){
            ImManager.getInstance(this).fetchGroupList(new HttpResponseListener<ImGroupListVo>() {
                @Override
                public void onSuccess(ImGroupListVo rsp) {
                    if(rsp == null){
                        return;
                    }
                    List<ImGroup> imGroups = new LinkedList<ImGroup>();
                    if(rsp.getAdd() != null){
                        for(ImGroup imGroup : rsp.getAdd()){
                            imGroups.add(imGroup);
                        }
                    }

                    if(rsp.getUpdate() != null){
                        for(ImGroup imGroup : rsp.getUpdate()){
                            imGroups.add(imGroup);
                        }
                    }

                    AbstractDao groupDao = DBManager.getInstance(mApplication).getImGroupDao();
                    if(imGroups.size() > 0){
                        // Added and updated groups are written together in one transaction,
                        // replacing rows with the same key.
                        groupDao.insertOrReplaceInTx(imGroups);
                    }

                    List<String> delete = rsp.getDelete();
                    if(delete != null && delete.size() > 0){
                        // Removed groups are deleted from the table. Their chat conversations are
                        // deleted only when the chat SDK is logged in, and HXUtil.removeCraft is
                        // called for each id.
                        groupDao.deleteByKeyInTx(delete);
                        for(String groupId : delete){
                            if (HXSDKHelper.getInstance().isLoggedIn()) {
                                EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                            }
                            HXUtil.removeCraft(mApplication, groupId);
                        }
                    }

                    VersionEntity version = new VersionEntity("local_im_group_version", rsp.getMaxVersion());
                    AbstractDao versionDao = DBManager.getInstance(mApplication).getVersionEntityDao();
                    // The stored version row for this module is removed and rewritten with the
                    // response's max version.
                    versionDao.deleteByKey(version.getModule());
                    versionDao.insertOrReplace(version);
                }

                @Override
                public void onErrorCode(ApiException ex) {

                }
            });
            fetchGroupInfo();
        }
    }
}
