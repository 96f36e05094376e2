/*
 * Lets an adviser load, edit and submit the settings for opening an account. onContentReady shows
 * a wait dialog and asks AdviserManager for the current data. An AdviserEvent of type 7 delivers
 * it as an OpenAccountInfo, which is stored in accountInfo and drawn by refreshView. Each editable
 * row opens InputActivity with its own request code, and onActivityResult writes the returned text
 * into the matching field of the same object. The centre nav-bar click checks the data and saves
 * it. An event of type 8 then opens OpenAccountInfoActivity, refetches the user info and closes
 * this screen.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.OpenAccountInfo;
import com.valbetor.android.valbetor.main.root.InputActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

/**
 * 开户设置界面
 */
public class OpenAccountSettingActivity extends BaseNaviBarActivity {

    /**
     * Created in onContentReady, before any load or save can run.
     */
    private AdviserManager adviserManager;

    /**
     * Stays null until a type 7 success arrives. After that, the switch listener and input results
     * change it in place, and it becomes the source of the values sent on save.
     */
    private OpenAccountInfo accountInfo;

    @InjectView(R.id.ac_open_account_setting_switch)
    ToggleButton mSettingSwitch;//开户情况

    @InjectView(R.id.ac_open_account_setting_privilege_text)
    TextView mSettingPrivilege;//开户优惠

    @InjectView(R.id.ac_open_account_setting_commission_text)
    TextView mSettingCommission;//佣金减免

    @InjectView(R.id.ac_open_account_setting_activity_text)
    TextView mSettingActivity;//活动说明

    @InjectView(R.id.ac_open_account_setting_introduce_text)
    TextView mSettingIntroduce;//开户流程介绍

    @InjectView(R.id.ac_open_account_setting_url_text)
    TextView mSettingUrl;//开户链接



    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_account_setting;
    }

    @Override
    protected void initViews() {
        // Must run before any view field is read, because the injected fields are null until then.
        ButterKnife.inject(this);
        // The switch shows off until loaded data sets its real state in refreshView.
        mSettingSwitch.setToggle(false);
        headNaviBar.setTvCenterText(R.string.title_open_account_setting);
        headNaviBar.setTvRightText(R.string.btn_ok);
    }

    @Override
    protected void onContentReady() {
        // Dismissed in the type 7 branch of onEventMainThread, on success and on failure.
        showWaitDialog();
        adviserManager = new AdviserManager(this);
        adviserManager.getOpenInfo();
    }

    @Override
    protected void onCenterClick(View v) {
        // Nothing has loaded yet, so there is nothing to save.
        if(accountInfo == null) return;

        // Any value other than "Y", including null, is sent as "N".
        String openVal = "Y".equals(accountInfo.getSwitchVal()) ? "Y" : "N";
        String openPvlg = accountInfo.getAct();
        String openCod = accountInfo.getBkge();
        String openInstr = accountInfo.getInstr();
        String openUrl = accountInfo.getOpenUrl();

        // Only the instructions and URL are required. Commission and activity text may be sent
        // empty.
        if(TextUtils.isEmpty(openInstr) || TextUtils.isEmpty(openUrl)) {
            CommonUtils.showToast(this, R.string.open_account_input_incomplete);
            return;
        }

        // Dismissed in the type 8 branch of onEventMainThread.
        showWaitDialog();
        adviserManager.saveOpenInfo(openVal, openPvlg, openCod, openInstr, openUrl);
    }

    @OnClick({R.id.ac_open_account_setting_commission, R.id.ac_open_account_setting_activity,
            R.id.ac_open_account_setting_introduce, R.id.ac_open_account_setting_url})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Until the load succeeds, the rows do nothing.
        if(accountInfo == null) return;

        // Request codes 100 to 103 must match the cases in onActivityResult, which map each one
        // back to the same field. The introduce and URL rows also pass a string for their empty
        // state.
        switch (v.getId()) {
            case R.id.ac_open_account_setting_commission:
                InputActivity.launch(this, getString(R.string.open_account_commission_label),
                        accountInfo.getBkge(), 100, null,
                        100);
                break;

            case R.id.ac_open_account_setting_activity:
                InputActivity.launch(this, getString(R.string.open_account_activity_label),
                        accountInfo.getAct(), 1000, null,
                        101);
                break;

            case R.id.ac_open_account_setting_introduce:
                InputActivity.launch(this, getString(R.string.open_account_introduce_label),
                        accountInfo.getInstr(), 2000,
                        getString(R.string.open_account_introduce_empty), 102);
                break;

            case R.id.ac_open_account_setting_url:
                InputActivity.launch(this, getString(R.string.open_account_url_label),
                        accountInfo.getOpenUrl(), 0,
                        getString(R.string.open_account_url_empty), 103);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or a result without a "result" extra, leaves every field unchanged.
        if (resultCode == RESULT_OK && data!=null && data.hasExtra("result")) {
            String strResult = data.getStringExtra("result");
            switch (requestCode) {
                case 100:
                    accountInfo.setBkge(strResult);
                    break;
                case 101:
                    accountInfo.setAct(strResult);
                    break;
                case 102:
                    accountInfo.setInstr(strResult);
                    break;
                case 103:
                    accountInfo.setOpenUrl(strResult);
                    break;
            }

            // Runs even for an unknown request code, which simply redraws the unchanged values.
            refreshView();
        }
    }

    /**
     * Handles AdviserEvents on the main thread. A non-zero sub-type means failure and shows an
     * error built from the sub-type and text.
     */
    public void onEventMainThread(AdviserEvent event) {
        switch (event.eventType) {
            // Type 7 is the load result, and sub-type 0 means success. A result of another class
            // is ignored, but the dialog is still dismissed.
            case 7:
                dismissWaitDialog();
                if(event.eventSubType == 0) {
                    if(event.extraOne instanceof OpenAccountInfo) {
                        accountInfo = (OpenAccountInfo) event.extraOne;
                        refreshView();
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
            // Here the data is read from payload, whereas type 7 reads extraOne.
            case 8:
                dismissWaitDialog();
                if(event.eventSubType == 0) {
                    // On success, the info screen opens only when payload is an OpenFuncVo. The
                    // user info is still refetched and this screen still finishes either way.
                    if(event.payload instanceof OpenFuncVo) {
                        OpenFuncVo openFuncVo = (OpenFuncVo) event.payload;
                        Intent intent = new Intent(mApplication, OpenAccountInfoActivity.class);
                        intent.putExtra("open_func_vo", openFuncVo);
                        intent.putExtra("adviser_info", mApplication.getMyInfo());
                        startActivity(intent);
                    }
                    UserManager.getInstance(mApplication).fetchMyInfo();
                    finish();
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    /**
     * Copies every field of accountInfo into the views. A null accountInfo leaves them untouched.
     */
    private void refreshView() {
        if(accountInfo != null) {
            // The toggle writes "Y" or "N" straight into accountInfo, which onCenterClick then
            // reads.
            mSettingSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggleChanged(View view, boolean isOn) {
                    if (accountInfo != null) {
                        accountInfo.setSwitchVal(isOn ? "Y" : "N");
                    }
                }
            });
            mSettingSwitch.setToggle("Y".equals(accountInfo.getSwitchVal()) ? true : false);

            // All privileges are shown in one text view, one per line.
            mSettingPrivilege.setText(buildPrivilegeText());
            mSettingCommission.setText(accountInfo.getBkge());
            mSettingActivity.setText(accountInfo.getAct());
            mSettingIntroduce.setText(accountInfo.getInstr());
            String url = accountInfo.getOpenUrl();
            mSettingUrl.setText(url);
            // With a URL, tapping the URL text opens it in WebViewActivity. An empty URL removes
            // that listener.
            if(TextUtils.isEmpty(url)) {
                mSettingUrl.setOnClickListener(null);
            } else {
                mSettingUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(OpenAccountSettingActivity.this, WebViewActivity.class);
                        // The value is read again at tap time, so an edit made after this refresh
                        // is the one opened.
                        String url = accountInfo.getOpenUrl();
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        intent.putExtra("web_url", url);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Joins the privileges with newlines, so the list A, B becomes "A\nB". A list whose size
     * JFUtils.getSize reports as zero, or a null accountInfo, gives an empty string.
     */
    private String buildPrivilegeText() {
        StringBuilder builder = new StringBuilder();
        if(accountInfo != null) {
            List<String> pvlg = accountInfo.getPvlg();
            if(JFUtils.getSize(pvlg) > 0) {
                for (String item : pvlg) {
                    builder.append(item);
                    builder.append('\n');
                }
                //删除最后一个换行符
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }
}
