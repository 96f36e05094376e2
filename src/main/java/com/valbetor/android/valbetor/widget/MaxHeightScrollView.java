/*
 * A ScrollView capped at maxHeight pixels. Measuring always passes an AT_MOST limit of maxHeight,
 * so the view is never taller than that and scrolls any content beyond it.
 */
package com.valbetor.android.valbetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.valbetor.android.valbetor.R;

public class MaxHeightScrollView extends ScrollView {
    private Context context;
    private int maxHeight;

    /**
     * Here maxHeight takes the same 300 px default as when the attribute is absent.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
        maxHeight = 300;
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // Index 0 of the styleable is read as a dimension in pixels and defaults to 300.
        maxHeight = (int)a.getDimension(0,300);
        a.recycle();
        setContext(context);
    }

    /**
     * @param context the context to set
     */
    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            // The parent's height spec is replaced rather than combined, so the cap applies
            // whether the parent offers more room or less.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
