/*
 * Shows one IM group's name, member count, member avatars and a no-disturb switch, and lets the
 * user leave the group. initData resolves the group ID from the intent and prefills the views from
 * the local database or a JSON extra. It then asks ImManager for fresh group info and members;
 * both replies arrive later as ImEvent on the main thread and are matched on groupId. Toggling
 * no-disturb goes through ImManager, and a success result updates the database and push settings.
 * Leaving is a direct HTTP call, while a success ImEvent of type 4 or 9 deletes the local row and
 * broadcasts QuitImGroupEvent.
 */
package com.valbetor.android.valbetor.main.im.activity;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.ImGroupDao;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.adapter.GroupMemberAdapter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupDetailActivity2 extends BaseTitleBarActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail2;
    }

    @InjectView(R.id.group_detail_name)
    TextView mName;
    @InjectView(R.id.group_detail_member)
    SettingsItem mMember;
    @InjectView(R.id.group_detail_no_disturb)
    SettingsItem mNoDisturb;
    @InjectView(R.id.group_image_grid)
    GridView groupImageGrid;

    /**
     * Key for the database lookup, both fetch calls and every event filter; if it is still empty
     * after initData, the activity finishes.
     */
    private String groupId;
    private ImGroup imGroup;
    private ImGroupInfo groupInfo;
    /**
     * Guards showLoading so the no-disturb listener is attached at most once, whichever of
     * initData or bindGroupInfo gets there first.
     */
    private boolean listenerAttached;
    /**
     * Backing list for the grid; item clicks index into it, so it must be the same list handed to
     * the adapter.
     */
    private List<ImGroupMemberListVo.ImGroupMember> members = new ArrayList<>();

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        // Falls back to the chatroom string only when there is no intent; an intent without a
        // title extra gives a null title.
        String title = getIntent() == null ? getString(R.string.chatroom) : getIntent().getStringExtra("title");
        titleBar.setTitleTxt(title);
        groupImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // position comes from the grid, whose adapter is built from this same list in the
                // member reply handler.
                ImGroupMemberListVo.ImGroupMember member=members.get(position);
                UserInfoActivity.start(mActivity,member.getUserId());
            }
        });
        ((SettingsItem) findViewById(R.id.group_detail_no_disturb)).setImageGoVisible(false);
        mMember.setTitle("成员");
        // Leaving is confirmed first; only the positive button calls quitGroup, and any other
        // button just closes the dialog.
        findViewById(R.id.quit_group).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new CommonDialog.Builder(GroupDetailActivity2.this)
                        .setContent("确认退出聊天室吗？")
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.btn_exit)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    quitGroup();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        groupId = getIntent().getStringExtra("group_id");
        // The local row wins; the JSON extra is parsed only when the database has no row for this
        // ID.
        imGroup = PrivateDBHelper.getInstance(this).getImGroupDao().load(groupId);
        if (imGroup == null) {
            String json = getIntent().getStringExtra("group_base_info");
            // Gson returns null for a null string, so a missing extra leaves imGroup null and
            // groupId unchanged.
            imGroup = GsonManager.getGson().fromJson(json, ImGroup.class);
            if (imGroup != null && TextUtils.isEmpty(groupId)) {
                groupId = imGroup.getGroupId();
            }
        }

        // With no ID from either source there is nothing to fetch or filter events by, so the
        // screen closes.
        if (TextUtils.isEmpty(groupId)) {
            finish();
        } else {
            if (imGroup != null) {
                mName.setText(imGroup.getGroupName());
                mMember.setDesc(getResources().getString(R.string.group_detail_member_number, imGroup.getMemberCount()));
                Integer isNoDisturbing = imGroup.getIsNodisturbing();
                // A null flag shows as off; here the switch is set before this method attaches any
                // listener.
                mNoDisturb.setCheckBox(isNoDisturbing != null && isNoDisturbing == 1);
                // The listener is attached only when the stored flag is known; otherwise it waits
                // for bindGroupInfo.
                if (isNoDisturbing != null) {
                    showLoading();
                }
            }
            // One wait dialog covers both fetches; the first matching ImEvent dismisses it,
            // whatever its type.
            showWaitDialog();
            ImManager.getInstance(this).fetchGroupInfo(groupId);
            ImManager.getInstance(this).fetchGroupMembers(groupId);
        }
    }

    /**
     * Attaches, at most once per activity, the no-disturb listener that sends each toggle to
     * ImManager as 1 for on or 0 for off.
     */
    private void showLoading() {
        if (!listenerAttached) {
            listenerAttached = true;

            mNoDisturb.setListener(new SettingsItem.OnSettingListener() {
                @Override
                public void onSettingChanged(boolean on) {
                    ImManager.getInstance(GroupDetailActivity2.this).setGroupNoDisturb(groupId, on ? 1 : 0);
                }
            });
        }
    }

    private void bindGroupInfo() {
        // Replies for another group, or no reply yet, are ignored so they cannot overwrite this
        // screen.
        if (groupInfo == null || !TextUtils.equals(groupInfo.getGroupId(), groupId)) {
            return;
        }
        mName.setText(groupInfo.getGroupName());
        mMember.setDesc(getResources().getString(R.string.group_detail_member_number, groupInfo.getMemberCount()));
        mNoDisturb.setCheckBox(groupInfo.getIsNodisturbing() == 1);
        // The server's flag is now known, so the toggle listener is attached unless initData
        // already did so.
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ImEvent event) {
        // ImManager events carry the group ID in status; events for other groups are dropped
        // before the wait dialog is touched.
        if (!TextUtils.equals(groupId, event.status)) {
            return;
        }
        dismissWaitDialog();
        switch (event.eventType) {
            // Group info reply: subtype 0 with a payload is stored and bound, and any other
            // subtype shows a failure toast.
            case 2:
                if (event.eventSubType == 0) {
                    if (event.extraOne != null) {
                        ImGroupInfo response = (ImGroupInfo) event.extraOne;
                        groupInfo = response;
                        bindGroupInfo();
                    }
                } else {
                    CommonUtils.showToast(this, "获取群信息失败");
                }
                break;
            // Member list reply, whose payload is cast to ImGroupMemberListVo.
            case 3:
                if (TextUtils.equals(groupId, event.status)) {
                    if (event.eventSubType == 0) {
                        if (event.extraOne != null) {
                            ImGroupMemberListVo imGroupMemberListVo = (ImGroupMemberListVo) event.extraOne;
                            int count = imGroupMemberListVo.getData().size();
                            // Above 20 members the list is rebuilt from the reply. Otherwise the
                            // list is replaced by the reply's own list.
                            if (count > 20) {
                                members = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    members.add(imGroupMemberListVo.getData().get(i));
                                }
                            } else {
                                members = imGroupMemberListVo.getData();
                            }
                            // Only the first 20 members size the grid; the adapter still gets the
                            // whole list.
                            if (count>20){
                                count=20;
                            }
                            // four members per row, 100dp per row
                            int row=count%4>0?(count/4)+1:count/4;
                            // Worked example: 10 members give 10%4=2, so 3 rows and 300dp; 20 or
                            // more members give 5 rows and 500dp.
                            float height = (row)*(100);
                            ViewGroup.LayoutParams params = groupImageGrid.getLayoutParams();
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // Converts dp to pixels with the display density; for example, 300dp
                            // at a density of 2.0 gives 600px.
                            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,height,metrics);
                            groupImageGrid.setLayoutParams(params);
                            GroupMemberAdapter memberAdapter = new GroupMemberAdapter(this, members, false);
                            groupImageGrid.setAdapter(memberAdapter);
                        }
                    } else {
                        CommonUtils.showToast(this, "获取群成员失败");
                    }
                }
                break;
            // Subtype 0 removes the local group row and posts QuitImGroupEvent, which the handler
            // below matches on groupId to finish this screen; other subtypes show the error.
            case 4:
            case 9:
                if (event.eventSubType == 0) {
                    PrivateDBHelper.getInstance(this).getImGroupDao().deleteByKey(groupId);
                    EventBus.getDefault().post(new QuitImGroupEvent(groupId));
                } else {
                    JFUtils.showError(this, event.eventSubType, event.text);
                }
                break;
            // On success the switch's current state is written to the database row and to the
            // in-memory imGroup, then sent to the Hyphenate push settings off the main thread.
            case 8:
                if (event.eventSubType == 0) {
                    ImGroupDao dao = PrivateDBHelper.getInstance(mApplication).getImGroupDao();
                    ImGroup group = dao.load(groupId);
                    if (group != null) {
                        group.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                        dao.updateInTx(group);
                    }
                    if (imGroup != null) {
                        imGroup.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                    }

                    // Runs on the app thread pool; a HyphenateException is only printed, and the
                    // local flag stays saved.
                    mApplication.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> groupIds = new ArrayList<String>();
                            groupIds.add(groupId);
                            try {
                                EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, mNoDisturb.isChecked());
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    JFUtils.showError(this, event.eventSubType, event.text);
                }
                break;
            // Only failures are reported; a success of this type changes nothing on screen.
            case 19:
                if (event.eventSubType != 0) {
                    JFUtils.showError(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(QuitImGroupEvent event) {
        // Finishes only for this group's ID; posts for other groups are ignored.
        if (TextUtils.equals(groupId, event.getGroupId())) {
            finish();
        }
    }

    /**
     * Bound by the view injector through a debouncing listener; opens the members screen with the
     * group ID under the chatroom_id key.
     */
    @OnClick(R.id.group_detail_member)
    public void onClickMember(View v) {
        Intent intent = new Intent(this, ChatroomMembersActivity.class);
        intent.putExtra("chatroom_id", groupId);
        startActivity(intent);


    }

    /**
     * The wait dialog is shown here and dismissed in both callbacks; success returns RESULT_OK to
     * the caller and finishes, and the local database is left as it is.
     */
    private void quitGroup() {
        showWaitDialog();
        mApplication.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                ReqParamUtils.putString(param, "groupId", groupId);
                VolleyResponseListener responseListener = new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissWaitDialog();
                        setResult(RESULT_OK);
                        GroupDetailActivity2.this.finish();
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg, JSONObject response) {
                        dismissWaitDialog();
                        JFUtils.showError(GroupDetailActivity2.this, errorNo, errorMsg);
                    }
                };
                // The group ID is the only parameter added beyond what the default request builder
                // puts in.
                HttpUtils.request(GroupDetailActivity2.this, APIConfig.buildAccountUrl("/im_api/quit_imgroup"), ReqParamUtils.buildRequestWithDefaultId(param), responseListener);
            }
        });

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
