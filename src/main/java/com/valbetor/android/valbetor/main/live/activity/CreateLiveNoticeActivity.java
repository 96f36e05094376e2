/*
 * Form for creating a live notice or editing an existing one. initViews copies notice details from
 * the intent extras and prefills the title, content and start time fields. It chooses the screen
 * title by whether "method" equals "edit" and limits the name to 20 and the description to 100
 * through ChineseCharacterLengthFilter. The right button checks that all three fields are
 * non-blank. It then calls ImManager.updateLiveNotice with the carried-over values, or finds the
 * user's first live-room group and calls createLiveNotice. The outcome arrives as an ImEvent in
 * onEventMainThread, where success sets RESULT_OK and closes the screen.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class CreateLiveNoticeActivity extends BaseTitleBarActivity  {

    private static final String logTag = CreateLiveNoticeActivity.class.getSimpleName();

    /**
     * Copied from the starting intent. On edit, all of them except the three edited texts are sent
     * unchanged to updateLiveNotice.
     */
    Integer liveNoticeId;
    String groupId;
    String liveNoticeTitle;
    String liveNoticeContent;
    String liveStartTime;
    String liveCreateTime;
    Integer liveStatus;
    String reason;
    String action;

    JFEditText nameEdit;
    JFEditText descEdit;
    JFEditText startTimeEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_live_notice;
    }

    @Override
    protected void initViews() {
        nameEdit = (JFEditText) findViewById(R.id.create_live_notice_set_name);
        descEdit = (JFEditText) findViewById(R.id.create_live_notice_set_desc);
        startTimeEdit = (JFEditText) findViewById(R.id.live_notice_start_time);

        /* 获得启动当前Activity的Activity的详情数据 */
        action = getIntent().getStringExtra("method");
        // getIntExtra falls back to 0, so in create mode both liveNoticeId and liveStatus are 0.
        // They are only sent on edit.
        liveNoticeId = getIntent().getIntExtra("liveNoticeId", 0);
        groupId = getIntent().getStringExtra("groupId");
        liveNoticeTitle = getIntent().getStringExtra("liveNoticeTitle");
        liveNoticeContent = getIntent().getStringExtra("liveNoticeContent");
        liveStartTime = getIntent().getStringExtra("liveStartTime");
        liveCreateTime = getIntent().getStringExtra("liveCreateTime");
        liveStatus = getIntent().getIntExtra("liveStatus",0);
        reason = getIntent().getStringExtra("reason");

        // Each field is prefilled only when its extra exists, so create mode starts with empty
        // fields.
        if(liveNoticeTitle!=null){
            nameEdit.setText(liveNoticeTitle);
        }

        if(liveNoticeContent!=null){
            descEdit.setText(liveNoticeContent);
        }

        if(liveStartTime!=null){
            startTimeEdit.setText(liveStartTime);
        }

        // Only the exact value "edit" selects edit mode. Null or any other value is handled as
        // create, here and in onRightButtonClick.
        if(action!=null&&"edit".equals(action)){
            titleBar.setTitleTxt(R.string.edit_live_notice);
        } else {
            titleBar.setTitleTxt(R.string.create_live_notice);
        }
        titleBar.setRightButtonText(R.string.btn_ok);

        ButterKnife.inject(this);

        // setFilters replaces the view's whole filter array. The 20 and 100 limits are measured
        // the way ChineseCharacterLengthFilter counts.
        nameEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(20)});
        descEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(100)});

        startTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        isKeepEventBusInBackground = true;
    }

    @Override
    protected void onRightButtonClick() {
        String name = nameEdit.getText().toString();
        // getTrimmedLength ignores leading and trailing whitespace, so "   " counts as empty. The
        // three checks run in order and stop at the first blank field, each with its own toast.
        if (TextUtils.getTrimmedLength(name) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_title_live_notice);
            return;
        }

        String desc = descEdit.getText().toString();
        if (TextUtils.getTrimmedLength(desc) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_content_live_notice);
            return;
        }

        String startTime = startTimeEdit.getText().toString();
        if (TextUtils.getTrimmedLength(startTime) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_start_time_live_notice);
            return;
        }

        if (action!=null && "edit".equals(action)) {
            // The wait dialog is dismissed in onEventMainThread when an event of type 23 or 25
            // arrives.
            showWaitDialog();
            ImManager.getInstance(this).updateLiveNotice(liveNoticeId, mApplication.getMyInfo().getImId(),groupId,name,desc,startTime,liveCreateTime,liveStatus,reason);
        } else {
            // Uses the same live-room query as the adviser list screen and takes the first match
            // as the group for the new notice. When there is no match, a toast is shown and no
            // dialog is opened.
            String where = "WHERE T.GROUP_TYPE=" + EGroupType.LIVEROOM.getTypeValue() + " AND T.OWNER_ID=" + mApplication.getMyInfo().getImId();
            List<ImGroup> groups = PrivateDBHelper.getInstance(mActivity).getImGroupDao().queryRaw(where);

            if (groups != null && groups.size() > 0) {
                showWaitDialog();
                ImGroup someGroup = groups.get(0);
                ImManager.getInstance(this).createLiveNotice(mApplication.getMyInfo().getImId(),someGroup.getGroupId(), name, desc,startTime);
            }else {
                CommonUtils.showToast(this, R.string.error_add_content_live_notice);
            }
        }
    }

    /**
     * eventSubType 0 means success. Any other value is passed with the event text to showError,
     * and the screen stays open for another try. Events of other types are ignored.
     */
    public void onEventMainThread(ImEvent imEvent) {
        // 23: create result, 25: update result
        if (imEvent.eventType == 23) {
            dismissWaitDialog();
            if (imEvent.eventSubType == 0) {
                Logger.info(logTag, "Create live notice succeed");
                // Set before finish so the starting activity's onActivityResult sees RESULT_OK and
                // reloads its list.
                setResult(RESULT_OK);
                CommonUtils.showToast(this, R.string.create_live_notice_succeed);
                finish();
            } else {
                JFUtils.showError(this, imEvent.eventSubType, imEvent.text);
            }
        }else if (imEvent.eventType == 25) {
            dismissWaitDialog();
            if (imEvent.eventSubType == 0) {
                Logger.info(logTag, "Create live notice succeed");
                setResult(RESULT_OK);
                CommonUtils.showToast(this, R.string.update_live_notice_succeed);
                finish();
            } else {
                JFUtils.showError(this, imEvent.eventSubType, imEvent.text);
            }
        }
    }

    @Override
    public void updateTheme() {

    }
}
