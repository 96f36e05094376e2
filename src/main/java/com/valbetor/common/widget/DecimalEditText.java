/*
 * An EditText that caps the digits after the decimal point with a single InputFilter; the cap
 * comes from the decimalNumber attribute and defaults to 2.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valbetor.common.R;

/**
 * 限制输入框小数点后位数
 */
public class DecimalEditText extends AppCompatEditText {

    public int decimalPlaces = 2;

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
        decimalPlaces = typedArray.getInt(R.styleable.DecimalEditText_decimalNumber, 2);
        typedArray.recycle();
        installFilter();
    }

    public final void installFilter() {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 获取输入框当前的文本
                String currentText = dest.toString();
                // 如果要插入的文本是小数点且当前文本为空，则补为"0."
                if (source.equals(".") && currentText.length() == 0) {
                    return "0."; // 返回一个字符串，将小数点转换为"0."
                }
                // 如果小数点已经存在且输入的字符数超过指定的小数位数，则过滤掉输入字符
                if (currentText.contains(".") && (dend - currentText.indexOf(".") >= decimalPlaces + 1)) {
                    return "";
                }
                return null; // 允许输入
            }
        }};
        // This replaces the view's whole filter array with this one filter.
        setFilters(filters); // 将过滤器设置到EditText
    }

    public int getDecimalNumber() {
        return decimalPlaces;
    }

    public void setDecimalNumber(int decimalNumber) {
        // The filter reads this field on each call, so a new count applies to the next edit
        // without installing the filter again.
        this.decimalPlaces = decimalNumber;
    }
}
