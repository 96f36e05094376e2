/*
 * Edits a group name in one text field. The field is capped by ChineseCharacterLengthFilter at
 * maxLength display-width units, and a live count shows how many characters remain. On save, empty
 * input is rejected and an unchanged name just closes the screen. Otherwise the name is kept in
 * resultName and sent through setGroupName. A type-17 ImEvent for the same group then returns it
 * under "result" with RESULT_OK, or shows an error and clears the pending value.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

public class SetGroupNameActivity extends BaseTitleBarActivity {

    private EditText inputEdit;
    private TextView countView;

    private String groupId;
    private String initialName;
    private String resultName;

    /**
     * Counted in half-width units. The initial counter is (20 + 1) / 2 = 10 whole characters.
     */
    private int maxLength = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;

        titleBar.setTitleTxt(R.string.title_set_group_name);
        titleBar.setRightButtonText(R.string.save);
        inputEdit = (EditText) findViewById(R.id.ac_input_edit);
        countView = (TextView) findViewById(R.id.ac_input_count);
        groupId = getIntent().getStringExtra("group_id");
        initialName = getIntent().getStringExtra("initial_name");

        countView.setVisibility(View.VISIBLE);
        countView.setText((maxLength + 1) / 2 + "");

        inputEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});

        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: a display width of 5 shows (20 - 5 + 1) / 2 = 8 remaining.
                int dislayWidth = StringUtils.getDisplayWidth(editable);
                // remaining half-width units, rounded up to whole characters
                countView.setText((maxLength - dislayWidth + 1) / 2 + "");
            }
        });

        // With no initial name, the field starts empty.
        if (!TextUtils.isEmpty(initialName)) {
            // Set current name as edit content
            inputEdit.setText(initialName);
            // Set cursor at end of text
            inputEdit.setSelection(inputEdit.length());
        }

        findViewById(R.id.root_view).setBackgroundColor(
                ContextCompat.getColor(this, R.color.page_bg_white_color));
    }

    public void onEventMainThread(ImEvent event) {
        // Type 17 is the answer to setGroupName. Events for other groups are ignored.
        if (event.eventType == 17 && TextUtils.equals(event.status, groupId)) {
            dismissWaitDialog();
            if (event.eventSubType == 0) {
                Intent intent = new Intent();
                intent.putExtra("result", resultName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Cleared so a stale name is never returned by a later success.
                resultName = null;
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        String content = VdsAgent.trackEditTextSilent(inputEdit).toString();
        // Whitespace-only input counts as empty and is rejected.
        if (TextUtils.getTrimmedLength(content) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_group_name);
        } else if (TextUtils.equals(initialName, content)) {
            // return if name remains unchanged
            finish();
        } else {
            showWaitDialog();
            // Stored before the request so the event handler can return exactly what was sent.
            resultName = content;
            ImManager.getInstance(this).setGroupName(groupId, resultName);
        }
    }
}
