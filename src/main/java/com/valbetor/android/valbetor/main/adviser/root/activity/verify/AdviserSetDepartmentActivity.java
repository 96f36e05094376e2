/*
 * Collects the department for an organization adviser. The title bar's right button caches the
 * typed text under "department", posts AdviserSelectOrgEvent, hides the keyboard and finishes.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.text.TextUtils;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserSelectOrgEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.utils.CacheUtils;

import de.greenrobot.event.EventBus;

/**
 * 机构顾问设置部门页面
 */
public class AdviserSetDepartmentActivity extends BaseTitleBarActivity {

    private EditText departmentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_set_department;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(getString(R.string.adviser_set_dept_title));
        titleBar.setRightButtonText(R.string.btn_ok);
        departmentInput = (EditText) findViewById(R.id.adviser_set_deptment_input);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRightButtonClick() {
        // The text is stored as typed, without trimming, so advisers of types other than 1 can
        // save an empty or blank department.
        String dep = VdsAgent.trackEditTextSilent(departmentInput).toString();

        // type 1 requires a non-blank department
        if (TextUtils.getTrimmedLength(dep) == 0
                && CacheUtils.getInstance().getIntegerOrDefault("adviser_type", 1) == 1) {

        } else {
            CacheUtils.getInstance().put("department", (Object) dep);
            // AdviserOrganizationActivity subscribes to this event and finishes on it, so both
            // screens close together.
            EventBus.getDefault().post(new AdviserSelectOrgEvent());
            hideSoftInput(departmentInput);
            finish();
        }
    }
}
