/*
 * Round badge text view that shows a count in white, centered text on a circle background, and
 * hides itself when the count is not positive. The text size shrinks as the count gets more
 * digits. Two dot variants show the badge with no text.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;

public class RedPoint extends AppCompatTextView {
    public int num = 0;

    public RedPoint(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        // This also runs from the one-argument constructor with null attributes. There the
        // defaults of no border and count 0 apply, so the badge starts hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPoint);
        boolean isHasBorder = typedArray.getBoolean(R.styleable.RedPoint_isHasBorder, false);
        int num = typedArray.getInt(R.styleable.RedPoint_num, 0);

        setHasBorder(isHasBorder);
        setNum(num);

        typedArray.recycle();
    }

    public int getNum() {
        return num;
    }

    public void setHasBorder(boolean hasBorder) {
        if (hasBorder) {
            setBackgroundResource(R.drawable.common_shape_circle_with_border);
        } else {
            setBackgroundResource(R.drawable.common_shape_circle);
        }
    }

    public void setNum(int num) {
        this.num = num;
        // Example: 150 shows "99+" at size 7, 42 shows "42" at size 9, and 5 shows "5" at size 11;
        // 0 or a negative count hides the badge.
        if (num > 99) {
            setText("99+");
            setTextSize(7);
            setVisibility(VISIBLE);
        } else if (num > 9) {
            setText(String.valueOf(num));
            setTextSize(9);
            setVisibility(VISIBLE);
        } else if (num > 0) {
            setText(String.valueOf(num));
            setTextSize(11);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 圆点显示
     */
    public void setNum2(int num) {
        this.num = num;
        // Zero gives an empty, visible dot rather than hiding the badge. Other values go through
        // setNum, so negative counts still hide it.
        if (num == 0) {
            setText("");
            setTextSize(11);
            setVisibility(VISIBLE);
        } else {
            setNum(num);
        }
    }

    /**
     * 圆点显示
     */
    public void setNumEmpty(int num) {
        // Only the visibility and text change here; num and the text size keep their previous
        // values.
        if (num > 0) {
            setText("");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
