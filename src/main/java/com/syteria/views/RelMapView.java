/*
 * Draws a column of stock rows and turns taps on them into events. Each row is a name over a code
 * at the left, with a horizontal stub to its right. A vertical bus joins the stubs, and one line
 * runs from the bus midpoint to the right edge of the view. setData stores the list and the
 * wrap-content height in dp, onMeasure turns that height into pixels, and onSizeChanged records
 * the width that the last line needs. onDraw rebuilds mPoints with one rectangle per row, and a
 * touch judged to be a tap posts StockNameBean with the key of the row it hits.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.bean.RelMapBean;
import com.syteria.bean.StockNameBean;
import com.syteria.utils.DimensUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RelMapView extends View {
    private Context context;
    private RelMapBean.ResultBean.ResBean data;
    /**
     * Maps the key inmyself + codeX + name to that row's rectangle in view pixels. If two rows
     * build the same key, the later row overwrites the earlier one, so only one of them can be
     * tapped.
     */
    Map<String, RectF> mPoints = new HashMap<>();


    //长方格宽高
    private int rectHeight, mRectHeight;
    /**
     * rectMargin is the vertical gap between rows in pixels. mRectMargin and mRectHeight hold the
     * same sizes converted back to dp by DimensUtil.px2dip for the height sum in setData.
     */
    private int rectMargin, mRectMargin;
    private int rectWidth;
    /**
     * The stub from the box edge reaches x = rectWidth + lineWidth, which is also where the
     * vertical bus is drawn.
     */
    private int lineWidth;

    private List<RelMapBean.ResultBean.ResBean.StockinfoBean> stockinfo;
    private int viewWidth;
    private int viewHeight;
    private int rectTextSize;
    private int rectCodeSize;
    private int lineheight;
    private int LinkLineWidth;
    /**
     * Wrap-content height in dp. It stays zero until setData runs.
     */
    int height;
    private List<String> holderinfo;

    public RelMapView(Context context) {
        this(context, null);
    }

    public RelMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initToolsAndData();
    }

    //方框的笔
    private Paint rectPaint;
    //方框里面的字的笔
    private Paint rectTextPaint;
    //方框里面的代码的笔
    private Paint rectCodePaint;
    //线笔
    private Paint linePaint;

    /**
     * Converts each dp constant to pixels once and truncates it to int. At density 2, rectHeight
     * is 100 and rectMargin is 20, so row i starts at y = 120 * i.
     */
    private void initToolsAndData() {
        rectHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
        rectMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        rectWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, getResources().getDisplayMetrics()));
        rectTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
        rectCodeSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        lineWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        lineheight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        LinkLineWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
        rectPaint = creatPaint(Color.parseColor("#f95c65"), 0, Paint.Style.FILL, 0);
        rectTextPaint = creatPaint(Color.parseColor("#212630"), rectTextSize, Paint.Style.FILL, 0);
        rectCodePaint = creatPaint(Color.parseColor("#999999"), rectCodeSize, Paint.Style.FILL, 0);
        linePaint = creatPaint(Color.parseColor("#333333"), 0, Paint.Style.STROKE, lineheight);

    }

    /**
     * A text size or stroke width of 0 is passed where a paint does not use it. A zero stroke
     * width draws a hairline.
     */
    private Paint creatPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // data and stockinfo are set together in setData, so nothing is drawn before that call.
        if (data != null) {
            drawRect(canvas);
        }
    }


    private void drawRect(Canvas canvas) {
        // Cleared first so that rows from an earlier, longer list cannot still be hit.
        mPoints.clear();
        //        获取字体文本高度
        Paint.FontMetrics metrics = rectTextPaint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        for (int i = 0; i < stockinfo.size(); i++) {
            // At density 2, row 1 spans y 120 to 220 and x 0 to 160. This rectangle is only used
            // for hit testing; no box is drawn.
            RectF rectF = new RectF(
                    0,
                    i * (rectHeight + rectMargin),
                    rectWidth,
                    i * (rectMargin + rectHeight) + rectHeight
            );
            String name = stockinfo.get(i).getName();
            String codex = stockinfo.get(i).getCodeX();
            String inmyself = stockinfo.get(i).getInmyself();
            Log.e("TAG", inmyself + " inmyself ");
            mPoints.put(inmyself + codex + name, rectF);
            rectTextPaint.measureText(name);
            //drawText (1*text：文字内容，2*x:x坐标，3*y:y坐标，4*paint:paint对象)

            canvas.drawText(name, 0, i * (rectMargin + rectHeight) + rectHeight - (rectHeight - textHeight / 2f + 7) / 2 - metrics.bottom, rectTextPaint);

            rectCodePaint.measureText(codex);

            // Uses rectTextPaint's metrics, not the code paint's. With the same numbers, (100 - 80
            // - 7)/2 = 6.5, so the code's baseline sits just above the row bottom, below the name.
            canvas.drawText(codex, 0, i * (rectMargin + rectHeight) + rectHeight - (rectHeight - textHeight * 2 - 7) / 2 - metrics.bottom, rectCodePaint);

            // The stub is drawn at the row's vertical centre, rectHeight/2 with integer division.
            canvas.drawLine(rectWidth, i * (rectHeight + rectMargin) + rectHeight / 2, rectWidth + lineWidth, i * (rectMargin + rectHeight) + rectHeight / 2, linePaint);

        }
        // The bus runs from the first row's centre to the last row's centre. With a single row it
        // has zero length.
        canvas.drawLine(rectWidth + lineWidth, rectHeight / 2, rectWidth + lineWidth, (stockinfo.size() - 1) * (rectHeight + rectMargin) + rectHeight / 2, linePaint);
        // The y of this line is the midpoint of the bus. With 3 rows at density 2, the last centre
        // is 290, so y = (290 - 50)/2 + 50 = 170.
        canvas.drawLine(rectWidth + lineWidth, (((stockinfo.size() - 1) * (rectHeight + rectMargin) + rectHeight / 2) - rectHeight / 2) / 2f + rectHeight / 2, viewWidth, (((stockinfo.size() - 1) * (rectHeight + rectMargin) + rectHeight / 2) - rectHeight / 2) / 2f + rectHeight / 2, linePaint);


    }

    /**
     * Only a wrap_content or unspecified height is replaced, and then the width is also forced to
     * 164dp. If px2dip gives 50 and 10, three rows give a height of 3*50 + 2*10 = 170dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //判断控件的高度是否适合
        int specHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specHeight == MeasureSpec.AT_MOST || specHeight == MeasureSpec.UNSPECIFIED) {
            int h = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,  getResources().getDisplayMetrics()));
            int w = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164,  getResources().getDisplayMetrics()));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth is the end x of the line drawn to the right edge.
        viewWidth = w;
        viewHeight = h;
    }

    //处理点击事件
    float DownX, DownY, moveX, moveY;
    /**
     * DownX and DownY hold the last pointer position, moveX and moveY the accumulated travel, and
     * currentMS the time of the down event.
     */
    long currentMS;

    /**
     * Always returns true, so this view receives the whole gesture. A release within 200 ms is a
     * tap whatever the movement. A longer press counts as a tap only if both moveX and moveY stay
     * at or below 20 px.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getX();
                DownY = event.getY();
                moveX = 0f;
                moveY = 0f;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds each step's absolute distance and then moves the reference point, so moving
                // back and forth still adds up travel.
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = event.getX();
                DownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                // Example: a 300 ms press with 15 px of drift still clicks, while 25 px of drift
                // does not.
                if (System.currentTimeMillis() - currentMS > 200) {
                    if (moveX > 20 || moveY > 20) {
                        return true;
                    }
                    canClick(event);
                } else {//点击事件
                    canClick(event);
                }
                break;
        }
        return true;
    }

    /**
     * Checks every stored rectangle. With a positive margin rows cannot overlap, so a tap hits at
     * most one row; a tap in a gap posts nothing. Any Throwable is printed instead of escaping the
     * touch handler.
     */
    private synchronized void canClick(MotionEvent event) {
        try {
            for (Map.Entry<String, RectF> entry : mPoints.entrySet()) {
                if (entry.getValue().contains(event.getX(), event.getY())) {
                    String name = entry.getKey();
                    Log.e("TAG", entry.getValue() + " entry.getValue() ");
                    Log.e("TAG", name + " entry.getKey() ");
                    EventBus.getDefault().post(new StockNameBean(name));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * height must be set before requestLayout so that onMeasure sees the new value. A null data
     * argument throws at getStockinfo.
     */
    public void setData(RelMapBean.ResultBean.ResBean data) {
        this.data = data;
        stockinfo = data.getStockinfo();
        mRectHeight = DimensUtil.px2dip(context,rectHeight);
        mRectMargin = DimensUtil.px2dip(context,rectMargin);
        // n rows plus n - 1 gaps, all in dp.
        height = stockinfo.size() * mRectHeight + ((stockinfo.size() - 1) * mRectMargin);
        // A new row count changes the wrap-content height, so layout must rerun before the next
        // draw; invalidate redraws the rows and hit areas when the count stays the same.
        requestLayout();
        invalidate();
    }
}
