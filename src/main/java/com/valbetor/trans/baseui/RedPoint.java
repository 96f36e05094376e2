/*
 * Shows a small round badge that holds a count, a capped 99+, an empty dot, or nothing. setNum
 * picks the text and font size by range and hides the badge for zero or below; setNum2 shows a
 * visible empty dot for zero. initAttributes sets centered white text and reads the border flag
 * and starting count from XML, defaulting to no border and 0.
 */
package com.valbetor.trans.baseui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class RedPoint extends TextView {

    /**
     * Raw value last passed in, stored before any capping, so 150 stays 150 and -1 stays -1.
     */
    private int num = 0;

    public RedPoint(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    /**
     * 设置是否有边框
     */
    public  void setHasBorder(boolean hasBorder){
        if(hasBorder){
            setBackgroundResource(R.drawable.baseui_shape_circle_with_border);
        }else{
            setBackgroundResource(R.drawable.baseui_shape_circle);
        }
    }

    /**
     * 设置数字 n大于0时才会展示，否则隐藏,大于99显示为99+
     */
    public void setNum(int num) {
        this.num = num;
        // The font shrinks as the digits grow: 150 shows 99+ at size 7, 42 shows at 9, and 5 at
        // 11, while 0 or -3 hide the badge.
        if (num > 99) {
            setText("99+");
            setTextSize(7f);
            this.setVisibility(View.VISIBLE);

        } else if (num > 9) {
            setText(String.valueOf(num));
            setTextSize(9f);
            this.setVisibility(View.VISIBLE);
        } else if (num > 0) {
            setText(String.valueOf(num));
            setTextSize(11f);
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }
    /**
     * 设置数字 n大于0时才会展示，等于0时显示一个点，其他情况隐藏
     */
    public void setNum2(int num) {
        this.num = num;
        if (num == 0) {
            // Clearing the text leaves only the background visible, which shows as a dot.
            setText("");
            setTextSize(11f);
            this.setVisibility(View.VISIBLE);
        } else {
            setNum(num);
        }

    }

    /**
     * 初始化一些属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11f);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RedPoint);
        boolean isHasBorder = t.getBoolean(R.styleable.RedPoint_isHasBorder, false);
        int num = t.getInt(R.styleable.RedPoint_num, 0);
        setHasBorder(isHasBorder);
        setNum(num);

        // Recycles the TypedArray once its values have been read, as the framework requires.
        t.recycle();
    }
    public int getNum() {
        return num;
    }
}
