/*
 * Draws a column of holder names and turns taps on them into events. Each row has a stub from the
 * left edge, a filled dot, and the name to its right. A name wider than the space left is wrapped
 * with StaticLayout, and a line at x = 1 joins the stubs when there are two or more rows. setData
 * stores the list and the wrap-content height in dp, and onMeasure sets only the height from it.
 * If a wrapped name needs more height than a row has, drawText raises rectHeight, recomputes
 * height, asks for a new layout and redraw, and ends the current pass; the raised rectHeight is
 * kept for later data too. Taps post HolderNameBean with the row's normalised text.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.bean.HolderNameBean;
import com.syteria.bean.RelMapBean;
import com.syteria.utils.DimensUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RelMapViewRight extends View {

    /**
     * The key is the text after ToDBC. If two rows have the same text, the later row's rectangle
     * replaces the earlier one.
     */
    Map<String, RectF> mPoints = new HashMap<>();

    /**
     * Row height in pixels. It starts at 50dp, can grow inside drawText, and is never reduced.
     */
    private int rectHeight;
    private int rightLineWidth;
    private int rectMargin;
    /**
     * maxCircleWidth only adds half its width of spacing before the text. minCircleWidth is the
     * diameter of the drawn dot.
     */
    private int maxCircleWidth;
    private int minCircleWidth;
    private int textSize;
    private int lineheight;
    private Context context;
    private RelMapBean.ResultBean.ResBean data;
    private int viewWidth;
    private int viewHeight;
    /**
     * Wrap-content height in dp, zero until setData.
     */
    int height;
    private List<String> holderinfo;
    /**
     * rightMargin is the pixel gap before the text. mRectMargin is the row gap in dp used in the
     * height sums.
     */
    private int rightMargin, mRectMargin;

    public RelMapViewRight(Context context) {
        this(context, null);
    }

    public RelMapViewRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelMapViewRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initToolsAndData();
    }

    //线笔和圆笔
    private Paint linePaint, circlePaint;

    /**
     * Converts the dp constants to truncated pixel ints once.
     */
    private void initToolsAndData() {
        rectHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        rectMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        lineheight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        maxCircleWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        minCircleWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        rightLineWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        linePaint = creatPaint(Color.parseColor("#333333"), 0, Paint.Style.STROKE, lineheight);
        circlePaint = creatPaint(Color.parseColor("#5475b7"), 0, Paint.Style.FILL, 0);
    }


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
        if (data != null) {

            drawText(canvas);
        }
    }

    /**
     * Row layout in x: the stub, then the dot, then the text. At density 2, textStart = 32 + 10 +
     * 15 + 16 = 73, so a 400 px view leaves 327 px for text. The pass stops early when a row needs
     * to grow.
     */
    private void drawText(Canvas canvas) {
        mPoints.clear();
        //绘制文本
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#5475b7"));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        //字体高度+Descent
        int textHeighe = (int) (metrics.bottom - metrics.top);
        //字体宽度以视图的宽度为准来计算，去除左边的点的宽度，一半的展示的圆的宽度，还有右边的方块的宽度
        int textWidth = viewWidth - rightLineWidth - minCircleWidth / 2 - maxCircleWidth / 2 - rightMargin;
        Log.e("TAG", textWidth + "  textWidth");
        int textStart = rightLineWidth + minCircleWidth / 2 + maxCircleWidth / 2 + rightMargin;
        int j = maxCircleWidth / 2;
        int k = minCircleWidth / 2;
        for (int i = 0; i < holderinfo.size(); i++) {
            // Normalised before both drawing and keying, so the posted name is the normalised
            // form.
            String text = ToDBC(holderinfo.get(i));
            // Spans the full view width, so a tap on the stub, the dot or the text all select the
            // row.
            RectF rectF = new RectF(
                    0,
                    i * (rectHeight + rectMargin),
                    textStart + textWidth,

                    i * (rectMargin + rectHeight) + rectHeight
            );
            mPoints.put(text, rectF);

            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // Adds half the average character width as slack. Ten characters measuring 300 px give
            // 300 + 15 = 315.
            int textALLWidth = bounds.width() + bounds.width() / text.length() / 2;
            Log.e("TAG", textALLWidth + "  textALLWidth");
            if (textALLWidth > textWidth) {
                // The number of lines needed times the line height. For 315 against 300 px,
                // ceil(1.05) = 2 lines, so 2 * textHeighe.
                int ceil = (int) (Math.ceil(textALLWidth * 1.0 / textWidth) * textHeighe);
                double ceil1 = Math.ceil(textALLWidth * 1.0 / textWidth);
                Log.e("TAG", ceil1 + "  Math.ceil((Math.abs(textALLWidth * 1.0 / textWidth)))");
                if (ceil <= rectHeight) {
                    //绘制StaticLayout
                    StaticLayout staticLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

                    // save and restore keep the translate from moving the later dot and stub
                    // drawing.
                    canvas.save();
                    // Top offset within the row. With rectHeight 50, a 48 px block and 3 lines, it
                    // is (50-48-3-1)/2 = -1. The translated y works out to rowTop + topOffset +
                    // metrics.bottom.
                    int topOffset = (rectHeight - ceil - (int) ceil1 - 1) / 2;
                    canvas.translate(textStart, i * (rectMargin + rectHeight) + rectHeight - (rectHeight - topOffset - metrics.bottom));
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else {
                    // 行高不够时增高并重新布局，本次绘制到此结束
                    rectHeight = ceil;
                    // Recomputed in dp from the new row height, using the mRectMargin that setData
                    // stored.
                    height = holderinfo.size() * DimensUtil.px2dip(context,rectHeight) + ((holderinfo.size() - 1) * mRectMargin);
                    requestLayout();
                    invalidate();
                    return;
                }

            } else {
                // Centres the line box in the row. With rectHeight 100 and textHeighe 32, the
                // baseline is rowBottom - 34 - metrics.bottom.
                canvas.drawText(text, textStart, i * (rectMargin + rectHeight) + rectHeight - (rectHeight - textHeighe) / 2 - metrics.bottom, textPaint);
            }
            //绘制圆心
            circlePaint.setAlpha(0xff);
            canvas.drawCircle(rightLineWidth + minCircleWidth / 2, i * (rectMargin + rectHeight) + rectHeight / 2, minCircleWidth / 2, circlePaint);
            // The stub runs from x = 0 to the dot's left edge at rightLineWidth.
            canvas.drawLine(0, i * (rectHeight + rectMargin) + rectHeight / 2, rightLineWidth, i * (rectMargin + rectHeight) + rectHeight / 2, linePaint);


        }

        // Only drawn for two or more rows; with one row there is nothing to join.
        if (holderinfo.size() > 1) {
            canvas.drawLine(1, rectHeight / 2, 1, (holderinfo.size() - 1) * (rectHeight + rectMargin) + rectHeight / 2, linePaint);


        }


    }

    /**
     * Turns the ideographic space U+3000 into an ASCII space. Full-width forms U+FF01 to U+FF5E
     * become ASCII by subtracting 65248 (0xFEE0), so U+FF21 'Ａ' becomes 'A' (0x41). All other
     * characters are left unchanged.
     */
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    /**
     * Only the height is replaced, and only when it is wrap_content or unspecified. The parent's
     * width spec is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //判断控件的高度是否适合
        int specHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specHeight == MeasureSpec.AT_MOST || specHeight == MeasureSpec.UNSPECIFIED) {
            int h = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth sets the text width in drawText.
        viewWidth = w;
        viewHeight = h;
    }

    //处理点击事件
    float DownX, DownY, moveX, moveY;
    long currentMS;

    /**
     * Same tap rule as RelMapView: a release within 200 ms always clicks, while a longer press
     * clicks only if both axes drift 20 px or less.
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
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = event.getX();
                DownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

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
     * Posts HolderNameBean with the normalised text of the row that was hit. Any Throwable is
     * printed instead of escaping.
     */
    private synchronized void canClick(MotionEvent event) {
        try {
            for (Map.Entry<String, RectF> entry : mPoints.entrySet()) {
                if (entry.getValue().contains(event.getX(), event.getY())) {
                    String name = entry.getKey();
                    EventBus.getDefault().post(new HolderNameBean(name));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Uses the current rectHeight, which may already have grown in earlier draws. requestLayout
     * comes after height so that onMeasure sees the new value.
     */
    public void setData(RelMapBean.ResultBean.ResBean data) {
        this.data = data;
        holderinfo = data.getHolderinfo();
        int px2dip = DimensUtil.px2dip(context, rectHeight);
        mRectMargin = DimensUtil.px2dip(context, rectMargin);
        height = holderinfo.size() * px2dip + ((holderinfo.size() - 1) * mRectMargin);
        requestLayout();
        invalidate();
    }
}
