/*
 * Edits a group description in one text field. The field is capped by ChineseCharacterLengthFilter
 * at maxLength display-width units, and a live count shows how many characters remain. On save,
 * empty input is rejected and unchanged text just closes the screen. Otherwise the text is kept in
 * resultDescription and sent through setGroupDescription. A type-18 ImEvent for the same group
 * then returns the text under "result" with RESULT_OK, or shows an error and clears the pending
 * value.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Intent;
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

public class SetGroupDescriptionActivity extends BaseTitleBarActivity {

    private EditText inputEdit;
    private TextView countView;

    private String groupId;
    private String initialDescription;
    private String resultDescription;

    /**
     * Counted in half-width units. The initial counter is (100 + 1) / 2 = 50 whole characters.
     */
    private int maxLength = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;

        titleBar.setTitleTxt(R.string.title_set_group_description);
        titleBar.setRightButtonText(R.string.save);
        inputEdit = (EditText) findViewById(R.id.ac_input_edit);
        countView = (TextView) findViewById(R.id.ac_input_count);
        groupId = getIntent().getStringExtra("group_id");
        initialDescription = getIntent().getStringExtra("initial_description");

        countView.setVisibility(View.VISIBLE);
        countView.setText((maxLength + 1) / 2 + "");

        inputEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: a display width of 7 shows (100 - 7 + 1) / 2 = 47 remaining.
                int dislayWidth = StringUtils.getDisplayWidth(editable);
                // remaining half-width units, rounded up to whole characters
                countView.setText((maxLength - dislayWidth + 1) / 2 + "");
            }
        });

        // With no initial description, the field starts empty and the hint is shown.
        if (!TextUtils.isEmpty(initialDescription)) {
            // Set current description as edit content
            inputEdit.setText(initialDescription);
            // Set cursor at end of text
            inputEdit.setSelection(inputEdit.length());
        }

        inputEdit.setHint(R.string.hint_create_group_set_desc);
    }

    public void onEventMainThread(ImEvent event) {
        // Type 18 is the answer to setGroupDescription. Events for other groups are ignored.
        if (event.eventType == 18 && TextUtils.equals(event.status, groupId)) {
            dismissWaitDialog();
            if (event.eventSubType == 0) {
                Intent intent = new Intent();
                intent.putExtra("result", resultDescription);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Cleared so a stale value is never returned by a later success.
                resultDescription = null;
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        String content = VdsAgent.trackEditTextSilent(inputEdit).toString();
        // Whitespace-only input counts as empty and is rejected.
        if (TextUtils.getTrimmedLength(content) == 0) {
            CommonUtils.showToast(this, R.string.error_empty_group_desc);
        } else if (TextUtils.equals(initialDescription, content)) {
            // return if description remains unchanged
            finish();
        } else {
            // Stored before the request so the event handler can return exactly what was sent.
            resultDescription = content;
            showWaitDialog();
            ImManager.getInstance(this).setGroupDescription(groupId, resultDescription);
        }
    }
}
