/*
 * Edits up to four good-at areas. initData fills the four inputs from the "content" string list.
 * The title bar's right button collects the trimmed, non-empty entries back into a "content" list
 * and returns it with RESULT_OK. Every input uses one shared ChineseCharacterLengthFilter built
 * with the value 10.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;

import java.util.ArrayList;

/**
 * 擅长领域设置页面
 */
public class AdviserGoodAtAreaActivity extends BaseTitleBarActivity{

    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    private EditText fourthInput;

    /**
     * One filter instance serves all four inputs, so changing its construction changes every
     * field.
     */
    private ChineseCharacterLengthFilter lengthFilter = new ChineseCharacterLengthFilter(10);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_good_at_area;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.good_at_area);
        titleBar.setRightButtonText(R.string.ok);

        firstInput = (EditText) findViewById(R.id.good_at_area_input1);
        secondInput = (EditText) findViewById(R.id.good_at_area_input2);
        thirdInput = (EditText) findViewById(R.id.good_at_area_input3);
        fourthInput = (EditText) findViewById(R.id.good_at_area_input4);

        // setFilters replaces any filters the layout declared, leaving this length filter as the
        // only one on each input.
        firstInput.setFilters(new InputFilter[]{lengthFilter});
        secondInput.setFilters(new InputFilter[]{lengthFilter});
        thirdInput.setFilters(new InputFilter[]{lengthFilter});
        fourthInput.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra("content")) {
            ArrayList<String> inputList = getIntent().getStringArrayListExtra("content");
            // Entries beyond the fourth are ignored and missing ones clear their input; e.g. a
            // list of two fills the first two inputs and sets the last two to null text.
            int length = inputList.size();
            firstInput.setText(length > 0 ? inputList.get(0) : null);
            secondInput.setText(length > 1 ? inputList.get(1) : null);
            thirdInput.setText(length > 2 ? inputList.get(2) : null);
            fourthInput.setText(length > 3 ? inputList.get(3) : null);

            // Places each cursor at the end of its prefilled text.
            firstInput.setSelection(firstInput.length());
            secondInput.setSelection(secondInput.length());
            thirdInput.setSelection(thirdInput.length());
            fourthInput.setSelection(fourthInput.length());
        }

        firstInput.requestFocus();
    }

    @Override
    protected void onRightButtonClick() {
        String content1 = VdsAgent.trackEditTextSilent(firstInput).toString().trim();
        String content2 = VdsAgent.trackEditTextSilent(secondInput).toString().trim();
        String content3 = VdsAgent.trackEditTextSilent(thirdInput).toString().trim();
        String content4 = VdsAgent.trackEditTextSilent(fourthInput).toString().trim();

        // Blank or whitespace-only inputs are dropped and the rest close up in order, e.g. "a",
        // "", "b", " " gives ["a", "b"].
        ArrayList<String> inputList = new ArrayList<>(4);
        if (!TextUtils.isEmpty(content1)) {
            inputList.add(content1);
        }
        if (!TextUtils.isEmpty(content2)) {
            inputList.add(content2);
        }
        if (!TextUtils.isEmpty(content3)) {
            inputList.add(content3);
        }
        if (!TextUtils.isEmpty(content4)) {
            inputList.add(content4);
        }

        // With every input blank no result is set, so finishing returns RESULT_CANCELED with no
        // data rather than an empty list.
        if (inputList.size() > 0) {
            Intent data = new Intent();
            data.putStringArrayListExtra("content", inputList);
            setResult(RESULT_OK, data);
        }

        finish();
    }
}
