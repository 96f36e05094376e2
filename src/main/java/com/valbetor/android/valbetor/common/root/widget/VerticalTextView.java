/*
 * Draws its text along a straight Path through the centre of the view instead of using TextView's
 * own layout, so the text can run in four directions. Directions 0 and 1 run vertically and swap
 * the measured width and height; 2 and 3 run horizontally. Measuring and drawing share textBounds:
 * onMeasure fills it from the paint and onDraw reads it to place the path, so a draw relies on a
 * measure after the last text change. The setters request a layout and a redraw so both steps run
 * again.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

/**
 * <p>沿路径绘制文本的TextView，方向0、1为竖直绘制，2、3为水平绘制</p>
 */
public class VerticalTextView extends TextView {

    /**
     * Tight bounds of the current text as measured by the paint; it is refilled on every measure
     * pass.
     */
    Rect textBounds =new Rect();
    private int direction;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context,AttributeSet attrs){
        super(context,attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.VerticalTextView);
        // Reads the first attribute of the VerticalTextView styleable, with 0 (vertical) as the
        // default.
        direction = ta.getInt(0, 0);
        ta.recycle();
        requestLayout();
        invalidate();
    }

    public void setDirection(int direction){
        this.direction=direction;
        requestLayout();
        invalidate();
    }

    public void setTextByStr(String str){
        setText(str);
        requestLayout();
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // In a vertical direction the text's width becomes the view's height and its height
        // becomes the view's width, so the two measure helpers are called in swapped order.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        if(direction==0 || direction==1){
            // 竖直方向时宽高互换
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }else if(direction==2 || direction==3) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

        }

    }

    /**
     * An EXACTLY spec is used as given; otherwise the result is the text height plus the top and
     * bottom padding, capped by the spec under AT_MOST. Example: a text height of 20 with padding
     * 4 and 4 gives 28, and AT_MOST 25 gives 25.
     */
    private int measureHeight(int measureSpec) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            result = textBounds.height()
                    + getPaddingTop()
                    + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Same rule as measureHeight, using the text width plus the left and right padding.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            result = textBounds.width()
                    + getPaddingLeft()
                    + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }
        return result;
    }

    protected void onDraw(Canvas canvas){
        canvas.save();
        // Each direction draws one straight segment as long as the text width, centred in the
        // view; the shift by 1 halves each sum.
        Path path=new Path();
        if(direction==0){
            // Direction 0 runs downward at x = (width - textHeight) / 2. Example: a width of 40
            // and a text height of 20 give x = 10.
            int startX=(getWidth()-textBounds.height())>>1;
            int startY=(getHeight()-textBounds.width())>>1;
            int endX=(getWidth()-textBounds.height())>>1;
            int endY=(getHeight()+textBounds.width())>>1;
            path.moveTo(startX,startY);
            path.lineTo(endX,endY);
        }else if(direction==1){
            // Direction 1 runs upward along the opposite vertical edge of the centred text box.
            int startX=(getWidth()+textBounds.height())>>1;
            int startY=(getHeight()+textBounds.width())>>1;
            int endX=(getWidth()+textBounds.height())>>1;
            int endY=(getHeight()-textBounds.width())>>1;
            path.moveTo(startX,startY);
            path.lineTo(endX,endY);
        }else if(direction==2){
            int startX=(getWidth()-textBounds.width())>>1;
            // Direction 2 runs left to right, with the baseline at (height + textHeight) / 2.
            int startY=(getHeight()+textBounds.height())>>1;
            int endX=(getWidth()+textBounds.width())>>1;
            int endY=(getHeight()+textBounds.height())>>1;
            path.moveTo(startX,startY);
            path.lineTo(endX,endY);
        }else if(direction==3){
            // Direction 3 runs right to left along the top edge of the box, so the text is drawn
            // upside down.
            int startX=(getWidth()+textBounds.width())>>1;
            int startY=(getHeight()-textBounds.height())>>1;
            int endX=(getWidth()-textBounds.width())>>1;
            int endY=(getHeight()-textBounds.height())>>1;
            path.moveTo(startX,startY);
            path.lineTo(endX,endY);
        }
        // drawTextOnPath paints with the Paint as it is, so it first takes the current text color.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, getPaint());
        canvas.restore();
    }
}
