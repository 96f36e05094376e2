/*
 * ListView whose measured width is the width of its widest current child view, while the height
 * stays the value ListView measured.
 */
package com.valbetor.android.valbetor.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapListView extends ListView{

    /**
     * Kept between measure passes, so the width can only grow until setListWidth sets it again.
     */
    private int maxChildWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        //测量子控件大小
        measureChildren(widthMeasureSpec, heightMeasureSpec);//测量包含的孩子的宽和高
        //获取孩子的宽，比较它们来获取自己的宽

        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            maxChildWidth = Math.max(maxChildWidth, childWidth);
        }
        setMeasuredDimension(maxChildWidth, height);
    }

    protected void setListWidth(int width) {
        maxChildWidth = width;
        System.out.println("setWidth");
    }

    protected WrapListView() {
        super(null);
    }

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
