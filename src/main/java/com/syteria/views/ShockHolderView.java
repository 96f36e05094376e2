/*
 * Draws one shareholding row. A thin line runs down the left edge, and a filled bar sits along the
 * bottom whose width is this entry's percent scaled against a reference percent. The percent label
 * goes inside or beside the bar, and the entry's name sits above it, wrapped over several lines
 * when too wide. setData stores the entry and reference percent, while onSizeChanged caches the
 * size and dp spacings that onDraw reads. When the name wraps, drawText grows the height field
 * once and calls requestLayout, and onMeasure turns that dp value into the wrap_content height.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syteria.bean.StockHolderBean;
import com.syteria.utils.DimensUtil;

/**
 * 自定义参股股权展示头
 */
public class ShockHolderView extends View {

    private Context context;

    /**
     * Height in dp that onMeasure uses for wrap_content; drawText adds the extra wrapped-line
     * height to it once.
     */
    private int height = 50;
    private Paint rectTextPaint,//文字画笔
            rectPaint,//矩形画笔
            linePaint;//线画笔
    private int viewWidth,//控件宽
            viewHeight,//控件高
            textMargin,//文字距离底部距离 5dp
            textSize;//字体大小12dp
    /**
     * Lets the height grow only on the first wrapped draw; without it every redraw after
     * requestLayout would add the extra lines again.
     */
    private boolean isInvalidate = true;
    /**
     * Reference percent the bar is scaled against, parsed with Float.parseFloat on each draw.
     */
    private String mPercent;

    /**
     * Entry whose name and percent are drawn; while it is null onDraw draws nothing.
     */
    private StockHolderBean.ResultBean.ResBean data;
    private int margin;
    private int rectHeight;
    private int marginHeight;
    private int marginRect;

    public ShockHolderView(Context context) {
        this(context, null);
    }

    public ShockHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化画笔
    private Paint creatPaint(int color, int textSize, Paint.Style style, int storkWidth) {
        Paint mPaint = new Paint();
        mPaint.setColor(color);//画笔颜色
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeWidth(storkWidth);//画笔宽度
        mPaint.setDither(true);//防抖动
        mPaint.setTextSize(textSize);//字体大小
        mPaint.setStyle(style);//空心或者实心
        return mPaint;
    }

    public ShockHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initToolsAndData();
    }

    private void initToolsAndData() {
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int textSizeRect = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        int lineWidth= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        linePaint = creatPaint(Color.parseColor("#f2f3f5"), 0, Paint.Style.STROKE,lineWidth);
        rectTextPaint = creatPaint(Color.parseColor("#ffffff"), textSizeRect, Paint.Style.FILL, 0);
        rectPaint = creatPaint(Color.parseColor("#f95c65"), 0, Paint.Style.FILL, 0);
    }

    //主要方法在这里
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            drawLine(canvas);
            drawRect(canvas);
            drawText(canvas);
        }
    }

    //画线
    private void drawLine(Canvas canvas) {
        canvas.drawLine(0, 0, 0, viewHeight, linePaint);
    }

    //画矩形
    private void drawRect(Canvas canvas) {
        // Pixels per percent point: a 300 px width with a reference of 60 gives 5 px, so a 20
        // percent entry draws a 100 px bar.
        float per = (float) viewWidth / Float.parseFloat(mPercent);
        Float x2 = Float.parseFloat(data.getPercent());
        float x;
        // An entry equal to the reference takes the full width directly, so the bar reaches the
        // right edge exactly instead of relying on the float product.
        if (Float.parseFloat(mPercent) == x2) {
            x = viewWidth;
            canvas.drawRect(new RectF(0, viewHeight - rectHeight, x, viewHeight), rectPaint);
        } else {
            x = per * x2;
            canvas.drawRect(new RectF(0, viewHeight - rectHeight, x, viewHeight), rectPaint);
        }
        int textPercent = (int) rectTextPaint.measureText(data.getPercent() + "%");

        //矩形宽度足以容纳百分比文字时绘制到矩形内，否则绘制到矩形右侧
        if (textPercent + marginRect < x - marginRect) {
            rectTextPaint.setColor(Color.parseColor("#ffffff"));
            canvas.drawText(data.getPercent() + "%", x - (textPercent + marginRect),
                    viewHeight - textMargin, rectTextPaint);
        } else {
            rectTextPaint.setColor(Color.parseColor("#fa5c66"));
            canvas.drawText(data.getPercent() + "%", x + marginRect, viewHeight - textMargin, rectTextPaint);
        }
    }

    //画文字
    private void drawText(Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        int lines = 1;
        Rect bounds = new Rect();
        textPaint.getTextBounds(data.getName(), 0, data.getName().length(), bounds);
        int textHeight = bounds.height();
        int intrinsicWidth = bounds.width();
        // 20 px is reserved on the left, so names wider than the width minus 20 are wrapped.
        if (intrinsicWidth > viewWidth - 20) {
            // The ceiling of the width ratio estimates the line count: a 500 px name in 280 px
            // gives 1.79, so 2 lines, one line more than the single-line layout.
            double abs = Math.abs(intrinsicWidth * 1.0 / (viewWidth - 20));
            int ceil = (int) Math.ceil(abs);
            if (isInvalidate){
                // Extra lines are converted to dp because height is kept in dp and onMeasure
                // converts it back to pixels.
                int lineHeight = DimensUtil.px2dip(context, textHeight * (ceil-lines));
                height+=lineHeight;
                requestLayout();
                isInvalidate =false;
            }
            StaticLayout staticLayout = new StaticLayout(data.getName(), textPaint, viewWidth - 20,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            // Moves the origin so the block of ceil lines ends marginHeight above the bar, inset
            // 20 px from the left.
            canvas.translate(20, viewHeight - rectHeight - marginHeight - textHeight * ceil);
            staticLayout.draw(canvas);
        } else {
            // A single-line name is drawn with its baseline marginHeight above the bar top, inset
            // by margin.
            canvas.drawText(data.getName(), margin, viewHeight - rectHeight - marginHeight, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For wrap_content or unspecified, the height becomes exactly the height field converted
        // from dp; an exact height passes through unchanged.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); // 精确模式EXACTLY，wrap_content -》AT_MOST，像fill_parent，具体的值，都是EXACTLY
        // 设置wrap_content的默认高值
        int heightSpec = heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED ?
                MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics()), MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Spacings are set here together with the size, so they stay zero until the first size
        // change.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        rectHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());
        marginHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        marginRect = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Only stores the values; they take effect at the next onDraw.
     */
    public void setData(StockHolderBean.ResultBean.ResBean data, String mPercent) {
        this.data = data;
        this.mPercent = mPercent;
    }
}
