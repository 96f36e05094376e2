/*
 * Edits a free-text description and hands it back to the calling screen. initData preloads the
 * text from the "desc" extra, and a watcher keeps a remaining-count label current as the user
 * types. Save returns the text in a "desc" extra with RESULT_OK; if the text is blank it shows a
 * toast and the screen stays open.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

public class AdviserSetDescriptionActivity extends BaseTitleBarActivity {

    private EditText descEditText;
    private TextView countTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_set_description;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.adviser_label_description);
        titleBar.setRightButtonText(R.string.save);

        descEditText = (EditText) findViewById(R.id.adviser_set_desc_input);
        countTextView = (TextView) findViewById(R.id.adviser_set_desc_count);
        // The filter caps input at 400 width units as measured by ChineseCharacterLengthFilter,
        // and the counter below counts down from the same 400.
        descEditText.setFilters(new InputFilter[] {
                new ChineseCharacterLengthFilter(400)
        });

        descEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // 汉字字数统计
                int width = StringUtils.getDisplayWidth(editable.toString());
                // The remaining count is half the unused width, rounded up: width 0 gives
                // (400-0+1)/2 = 200, width 3 gives 398/2 = 199, and width 4 gives 397/2 = 198.
                countTextView.setText("" + (400 - width + 1)/2);
            }
        });
    }

    @Override
    protected void initData() {
        String desc = "";

        if(getIntent().hasExtra("desc")){
            desc = getIntent().getStringExtra("desc");
        }

        descEditText.setText(desc);
        descEditText.setSelection(descEditText.length());
    }

    @Override
    protected void onRightButtonClick() {
        // Whitespace-only text counts as empty, so no result is set and the screen stays open with
        // a toast.
        if(TextUtils.getTrimmedLength(VdsAgent.trackEditTextSilent(descEditText)) == 0){
            CommonUtils.showToast(AdviserSetDescriptionActivity.this, R.string.content_empty);
        }else{
            Intent intent = new Intent();

            intent.putExtra("desc", VdsAgent.trackEditTextSilent(descEditText).toString());
            setResult(RESULT_OK, intent);
            hideSoftInput(descEditText);
            finish();
        }
    }

}
