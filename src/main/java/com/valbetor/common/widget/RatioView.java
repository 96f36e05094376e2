/*
 * Horizontal bar of three child views, left, middle and right, inflated from a layout into this
 * frame. Their layout params are cast to LinearLayout.LayoutParams, so the weights of the two
 * outer views decide how the width is split. Colors or drawables come from XML attributes at
 * inflation, and the setters can replace them. A middle color or drawable makes the middle view
 * visible. setWeights shows or hides it only after setMiddleDrawable has stored a drawable in
 * middleDrawable.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class RatioView extends FrameLayout {

    public Context context;

    public Drawable middleDrawable; // 中间布局的背景图片

    public View leftView;

    public View middleView;

    public View rightView;

    public RatioView(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public final void initView(Context context, AttributeSet attributeSet){
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.comm_ratio_view,this);
        leftView = rootView.findViewById(R.id.leftView);
        middleView = rootView.findViewById(R.id.middleView);
        rightView = rootView.findViewById(R.id.rightView);
        // When the view is built in code, without attributes, the three views keep the backgrounds
        // the inflated layout gives them.
        if(attributeSet == null){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RatioView);

        Drawable leftDrawable = typedArray.getDrawable(R.styleable.RatioView_rvLeftDraw);
        if(leftDrawable == null){
            // A drawable takes precedence over a color. With neither rvLeftDraw nor rvLeftColor
            // set, the left side falls back to the jf_up_color resource.
            int leftColor = typedArray.getColor(R.styleable.RatioView_rvLeftColor,ContextCompat.getColor(context,R.color.jf_up_color));
            leftView.setBackgroundColor(leftColor);
        } else {
            leftView.setBackground(leftDrawable);
        }

        Drawable middleDrawable = typedArray.getDrawable(R.styleable.RatioView_rvMiddleDraw);
        if(middleDrawable == null){
            // The color is applied only when rvMiddleColor is given, so any color, white included,
            // is honoured.
            int middleColor = typedArray.getColor(R.styleable.RatioView_rvMiddleColor,-1);
            if(typedArray.hasValue(R.styleable.RatioView_rvMiddleColor)){
                middleView.setBackgroundColor(middleColor);
                middleView.setVisibility(VISIBLE);
            }
        } else {
            middleView.setBackground(middleDrawable);
            middleView.setVisibility(VISIBLE);
        }

        Drawable rightDrawable = typedArray.getDrawable(R.styleable.RatioView_rvRightDraw);
        if(rightDrawable == null){
            // The right side mirrors the left, with jf_down_color as its fallback.
            int rightColor = typedArray.getColor(R.styleable.RatioView_rvRightColor, ContextCompat.getColor(context,R.color.jf_down_color));
            rightView.setBackgroundColor(rightColor);
        } else {
            rightView.setBackground(rightDrawable);
        }

        typedArray.recycle();
    }

    /**
     * 设置中间视图的背景和宽度
     */
    public void setMiddleDrawable(Drawable middleDrawable,int width){
        middleView.setVisibility(VISIBLE);
        middleView.setBackground(middleDrawable);
        this.middleDrawable = middleDrawable;
        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) middleView.getLayoutParams();
        // The width argument is in dp and is converted to pixels. The cast of the layout params
        // requires the middle view to sit in a LinearLayout.
        layoutParams.width = UiUtils.dpToPx(context,width);
        middleView.setLayoutParams(layoutParams);
    }

    public void setWeights(double lenwgh, double redwgh){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        // redwgh goes to the left view and lenwgh to the right. For example, setWeights(30, 70)
        // gives the left view weight 70 and the right view weight 30.
        layoutParams.weight = (float)redwgh;
        leftView.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        layoutParams.weight = (float)lenwgh;
        rightView.setLayoutParams(layoutParams);

        if(lenwgh != 0 && redwgh !=0){  //任一权重为零时隐藏中间视图
            // Visibility changes only when setMiddleDrawable has stored a drawable. A middle view
            // shown through a color or through XML is left as it is.
            if(middleDrawable != null){
                middleView.setVisibility(VISIBLE);
            }
        }else{
            if(middleDrawable != null){
                middleView.setVisibility(GONE);
            }
        }

    }

    public void setLeftColor(int leftColor){
        leftView.setBackgroundColor(leftColor);
    }

    public void setMiddleColor(int middleColor){
        middleView.setVisibility(VISIBLE);
        middleView.setBackgroundColor(middleColor);
    }

    public void setMiddleViewVisibility(int middleViewVisibility){
        // Takes View.VISIBLE, INVISIBLE or GONE and overrides whatever visibility setWeights or
        // the other setters chose last.
        middleView.setVisibility(middleViewVisibility);
    }

    public void setRightColor(int rightColor){
        rightView.setBackgroundColor(rightColor);
    }

}
