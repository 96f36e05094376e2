/*
 * Shows a chat group's details (name, member count, a member avatar grid, a do-not-disturb switch)
 * and lets the user open the member list or leave the group. initView binds the views and click
 * handlers, and initData then fills them from the locally stored group row, or from JSON passed in
 * the intent when no row exists. initData then refreshes the header from the server through
 * fetchGroupInfo. The do-not-disturb switch sends each user toggle to the server, and on success
 * mirrors it into the database, the cached base info and the push service. Leaving the group
 * reports RESULT_OK to the caller.
 */
package com.valbetor.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.adapter.GroupMemberAdapter;
import com.valbetor.chat.business.ImManager;
import com.valbetor.chat.vo.ImGroupInfo;
import com.valbetor.chat.vo.ImGroupInfoVo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

/**
 * 群组详情
 *
 */
public class GroupDetailActivity2 extends BaseTitleActivity {

    /**
     * Caps how many rows the avatar grid is sized for; larger groups still get every member added
     * to the list.
     */
    public static final int MAX_MEMBERS_DISPLAY = 20;   // 页面显示的最多群成员数
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_BASE_INFO = "group_base_info";
    public static final String EXTRA_TITLE = "title";
    private String mGroupId;
    /**
     * Group row from the local database, or parsed from the EXTRA_GROUP_BASE_INFO JSON when the
     * database has no row; may stay null.
     */
    private ImGroup mBaseInfo;
    /**
     * Latest server copy of the group; updateGroupInfo ignores it unless its id matches mGroupId.
     */
    private ImGroupInfo mGroupInfo;
    /**
     * Ensures the switch listener is attached at most once, although both initData and
     * updateGroupInfo ask for it.
     */
    private boolean mHasSetNoDisturbListener;
    /**
     * True only while a failed request puts the switch back, so the listener does not send that
     * change to the server as a new request.
     */
    private boolean mRevertingNoDisturb;

    private TextView mName;
    private GridView groupImageGrid;
    private SettingsItem mMember;
    private SettingsItem mNoDisturb;

    public static final int REQUEST_MEMBER_LIST = 90;
    public static final int REQUEST_INVITE_USER = 91;


    public static final int REQUEST_SET_ANNOUNCEMENT = 92;
    public static final int REQUEST_CHARGE_SETTING = 94;
    public static final int REQUEST_SHARE = 95;


    /**
     * Backs the avatar grid adapter; item clicks index into it by grid position.
     */
    private List<ImGroupMemberListVo.ImGroupMember> imGroupMembers = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_group_detail2;
    }

    @Override
    protected void initData() {
        // Uses the views bound in initViewId, so initView must have run before this method.
        // Members are fetched only when the database already holds the group; a group known only
        // from the intent JSON gets no avatar grid here.
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mBaseInfo = DBManager.getInstance(this).getImGroupDao().load(mGroupId);
        if (mBaseInfo == null) {
            String rawInfo = getIntent().getStringExtra(EXTRA_GROUP_BASE_INFO);
            mBaseInfo = GsonManager.getInstance().fromJson(rawInfo, ImGroup.class);

            // When the intent has no group id, the id inside the parsed JSON is used instead.
            if (mBaseInfo != null && TextUtils.isEmpty(mGroupId)) {
                mGroupId = mBaseInfo.getGroupId();
            }
        }
        else {
            initGroupMembers();
        }

        // Without a group id, no request can be made, so the screen closes.
        if (TextUtils.isEmpty(mGroupId)) {
            finish();
            return;
        }

        if (mBaseInfo != null) {
            mName.setText(mBaseInfo.getGroupName());
            mMember.setDesc(getResources().getString(R.string.group_detail_member_number, mBaseInfo.getMemberCount()));
            Integer noDisturb = mBaseInfo.getIsNodisturbing();
            mNoDisturb.setCheckBox(noDisturb != null && noDisturb == 1);
            // The listener is attached only after the stored state has been shown, and only when a
            // stored state exists; otherwise it waits for updateGroupInfo.
            if (noDisturb != null) {
                setupNoDisturbListener();
            }
        }


        fetchGroupInfo();
    }



    private void fetchGroupInfo() {
        showProgressDialog();
        // The progress dialog shown above is dismissed on both success and error; the screen is
        // only updated when the response carries data.
        ImManager.getInstance(this).fetchGroupInfo(this, mGroupId, new HttpResponseListener<ImGroupInfoVo>() {
            @Override
            public void onSuccess(ImGroupInfoVo imGroupInfoVo) {
                cancelProgressDialog();
                if(imGroupInfoVo != null && imGroupInfoVo.getData() != null) {
                    mGroupInfo = imGroupInfoVo.getData();
                    updateGroupInfo();
                }

            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
            }
        });
    }

    private void initGroupMembers(){
        ImManager.getInstance(this).fetchGroupMembers(this, mGroupId, new HttpResponseListener<ImGroupMemberListVo>() {

            @Override
            public void onSuccess(ImGroupMemberListVo imGroupMemberVo) {

                if (imGroupMemberVo == null) {
                    return;
                }

                // Resizes the grid to fit all rows, since it holds four columns of 90dp cells with
                // a 10dp gap. Rows are rounded up: 13 members give 13/4 = 3 plus 1 for the
                // remainder, so 4 rows and 400dp. With more than 20 members the count is capped at
                // 20, giving 5 rows and 500dp.
                int size = imGroupMemberVo.getData().size();
                if (size > MAX_MEMBERS_DISPLAY) {
                    for (int i = 0; i < size; i++) {
                        imGroupMembers.add(imGroupMemberVo.getData().get(i));
                    }
                } else {
                    imGroupMembers = imGroupMemberVo
                            .getData();
                }

                if (size > MAX_MEMBERS_DISPLAY) {
                    size = MAX_MEMBERS_DISPLAY;
                }
                float mGridHeight;
                int col = 4;
                int row = size / col + ((size % col) > 0 ? 1 : 0);
                int width = 90;
                int dp10 = 10;
               mGridHeight = row * (width + dp10);

                ViewGroup.LayoutParams params = groupImageGrid.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Converts the dp height into pixels using the current display density.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mGridHeight, metrics);
                groupImageGrid.setLayoutParams(params);
                GroupMemberAdapter mAdapter = new GroupMemberAdapter(GroupDetailActivity2.this, imGroupMembers,
                        false);
                groupImageGrid.setAdapter(mAdapter);
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * Maps the switch state to the server flag (1 on, 0 off). On failure it shows the error and
     * sets the switch back to its previous value.
     */
    private void fetchNoDisturbSetting(boolean checked) {
        int flag = checked ? 1 : 0;
        ImManager.getInstance(this).groupNoDisturbSetting(this, mGroupId, flag, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                ResultDesc resultDesc = GsonManager.getInstance().fromJson(o, ResultDesc.class);
                // A response that cannot be parsed is dropped silently; a non-zero code shows the
                // server message and leaves the switch as the user set it.
                if (resultDesc == null) {
                    return;
                } else if (resultDesc.getCode() != 0) {
                    ToastUtil.showToast(GroupDetailActivity2.this, resultDesc.getMessage());
                    return;
                }

                // The local row and the cached base info are written from the switch's current
                // state, so the next initData shows the saved setting.
                AbstractDao dao = DBManager.getInstance(mApplication).getImGroupDao();
                ImGroup old = (ImGroup) dao.load(mGroupId);
                if (old != null) {
                    old.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                    dao.updateInTx(old);
                }

                if (mBaseInfo != null) {
                    mBaseInfo.setIsNodisturbing(mNoDisturb.isChecked() ? 1 : 0);
                }

                // The push service call runs on a background thread; a HyphenateException there is
                // only printed, and the server and database changes are not undone.
                ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> groups = new ArrayList<String>();
                        groups.add(mGroupId);

                        try {
                            EMClient.getInstance().pushManager().updatePushServiceForGroup(groups, mNoDisturb.isChecked());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(GroupDetailActivity2.this, e.getMessage());
                mRevertingNoDisturb = true;
                mNoDisturb.setCheckBox(!checked);
                mRevertingNoDisturb = false;
            }
        });
    }

    private void setupNoDisturbListener() {
        // The listener sends only changes made while mRevertingNoDisturb is false.
        if (!mHasSetNoDisturbListener) {
            mHasSetNoDisturbListener = true;
            mNoDisturb.setListener(new SettingsItem.CheckChangeListener() {
                @Override
                public void onCheckChanged(boolean checked) {
                    if (!mRevertingNoDisturb) {
                        fetchNoDisturbSetting(checked);
                    }
                }
            });
        }
    }

    private void updateGroupInfo() {
        // Drops responses for a different group, which keeps a stale or mismatched response from
        // overwriting the header.
        if (mGroupInfo == null || !TextUtils.equals(mGroupInfo.getGroupId(), mGroupId)) {
            return;
        }

        String name = mGroupInfo.getGroupName();
        mName.setText(name);
        mMember.setDesc(getResources().getString(R.string.group_detail_member_number, mGroupInfo.getMemberCount()));
        mNoDisturb.setCheckBox(mGroupInfo.getIsNodisturbing() == 1);
        setupNoDisturbListener();

    }



    @Override
    protected void initView() {
        initViewId();

        // Falls back to the chatroom label only when there is no intent at all; an intent without
        // EXTRA_TITLE yields a null title.
        String title = getIntent() == null ? getString(R.string.chatroom) : getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setTitleTxt(title);

        groupImageGrid.setOnItemClickListener((parent, view, position, id) -> {
            //点击头像跳转到用户资料页
            UserInfoActivity.launchUserInfo(this,imGroupMembers.get(position).getUserId());
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        mNoDisturb.setImageGoVisible(false);

        mMember.setTitle(getString(R.string.find_live_detail_member));

        //退出群
        findViewById(R.id.quit_group).setOnClickListener(v -> {
                // The group is left only when the user confirms with the right-hand (positive)
                // button; cancelling just closes the dialog.
                new CommonDialog.Builder(GroupDetailActivity2.this)
                        .setMessage(getString(R.string.find_exit_chat_room))
                        .setLeftButton(R.string.btn_cancel)
                        .setRightButton(R.string.btn_exit)
                        .setListener((dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                quitGroup();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Posts the group id and the user's session id to the quit endpoint. A response with code 0
     * finishes with RESULT_OK. A non-zero code shows the server message. A response that cannot be
     * parsed only dismisses the progress dialog.
     */
    private void quitGroup() {
        showProgressDialog();
        JSONObject content = new JSONObject();
        ReqParamUtils.putValue(content, "groupId", mGroupId);
        ReqParamUtils.putValue(content, "sessionId", UserInfoManager.getSessionId(this));
        JSONObject postData = ReqParamUtils.getReqParam(content);
        HttpServer.getInstance().post(APIConfig.getImApiUrl("/im_api/quit_imgroup"), postData, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                cancelProgressDialog();
                ResultDesc resultDesc = GsonManager.getInstance().fromJson(o, ResultDesc.class);
                if (resultDesc == null || resultDesc.getCode() != 0) {
                    if (resultDesc != null) {
                        ToastUtil.showToast(GroupDetailActivity2.this, resultDesc.getMessage());
                    }
                } else {
                     setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastUtil.showToast(GroupDetailActivity2.this, e.getMessage());
            }
        });
    }

    private void initViewId() {
        mName = (TextView) findViewById(R.id.group_detail_name);
        mMember = (SettingsItem) findViewById(R.id.group_detail_member);
        mNoDisturb = (SettingsItem) findViewById(R.id.group_detail_no_disturb);
        groupImageGrid = findViewById(R.id.group_image_grid);

        // Opens the full member list, passing this group's id under the chatroom_id key.
        findViewById(R.id.group_detail_member).setOnClickListener(v -> {
            Intent intent = new Intent(GroupDetailActivity2.this, ChatroomMembersActivity.class);
            intent.putExtra("chatroom_id", mGroupId);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(getResources().getColor(R.color.com_page_w_bg));
    }
}
