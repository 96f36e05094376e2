/*
 * Lets the user edit a single text value and returns it to the caller under the "result" extra.
 * The title, starting text, length limit and empty-input message all arrive as intent extras from
 * launch. When max_length is positive, a ChineseCharacterLengthFilter caps the input and a counter
 * shows the remaining capacity in halves of the display width. Saving comes from the title bar's
 * right button.
 */
package com.valbetor.android.valbetor.main.root;

import android.app.Activity;
import android.content.Context;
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
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

public class InputActivity extends BaseTitleBarActivity {

    private EditText inputEdit;

    private TextView countText;

    /**
     * A value of 0, which is the default when the extra is absent, disables both the filter and
     * the counter.
     */
    private int maxLength;

    public static void launch(Context mContext, String title, String content, int maxLength, String emptyHint, int requestCode) {
        Intent intent = new Intent(mContext, InputActivity.class);
        intent.putExtra("max_length", maxLength);
        intent.putExtra("title", title);
        intent.putExtra("initial_content", content);
        intent.putExtra("empty_prompt", emptyHint);
        // The result comes back only when requestCode is positive and the context is an Activity.
        // Otherwise a plain start is used, and the RESULT_OK set on save reaches no caller.
        if (requestCode > 0 && mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        inputEdit = (EditText) findViewById(R.id.ac_input_edit);
        countText = (TextView) findViewById(R.id.ac_input_count);
        maxLength = getIntent().getIntExtra("max_length", 0);
        String content = getIntent().getStringExtra("initial_content");
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleTxt(title);
        titleBar.setRightBtnIconVisibility(View.GONE);
        titleBar.setRightButtonText(R.string.save);
        if (maxLength > 0) {
            countText.setVisibility(View.VISIBLE);
            // The count is half the width budget, rounded up. For example, maxLength 21 gives
            // (21+1)/2 = 11.
            countText.setText((maxLength+1)/2+"");
            inputEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(maxLength)});
            inputEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The same halving is applied to the width left after the current text. For
                    // example, with maxLength 20 and a reported display width of 5, (20-5+1)/2 =
                    // 8.
                    countText.setText((maxLength-StringUtils.getDisplayWidth(s)+1)/2 +"");
                }
            });
        }

        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText(content);
            // The text is set after the filter is installed, so the starting content is also
            // capped and the counter updates. The cursor is then placed at the end.
            inputEdit.setSelection(inputEdit.length());
        }

        getContentView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void onRightButtonClick() {
        String content = VdsAgent.trackEditTextSilent(inputEdit).toString();
        // Whitespace-only input is blocked only when the caller supplied empty_prompt. Without it,
        // blank or whitespace-only text is returned as is.
        if (TextUtils.getTrimmedLength(content) == 0) {
            String emptyHint = getIntent().getStringExtra("empty_prompt");
            if (!TextUtils.isEmpty(emptyHint)) {
                CommonUtils.showToast(this, emptyHint);
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra("result", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
