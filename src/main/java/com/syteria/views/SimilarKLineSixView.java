/*
 * Draws a candlestick chart of up to 80 slots with a rectangle border, a time axis, and an
 * optional follow-up area, and turns taps inside the chart into one of two listener callbacks.
 * setKlineData stores the bars and their price ranges, resets the height, and requests layout.
 * onMeasure turns the dp field height into an exact height, and onSizeChanged derives the padding,
 * the plot height recth and the border rect from the measured size. On the first onDraw after new
 * data, drawKLine fixes the price-to-pixel scale and may raise height and request a second layout.
 * The isblueorgray and isVip values decide which extras onDraw paints and which listener a tap
 * reaches.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syteria.R;
import com.syteria.bean.SimilarKlineBean;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Both simpler constructors chain into the three-argument one, so every instance runs
 * initToolsAndData exactly once before any data arrives.
 */
public class SimilarKLineSixView extends View {
    private Context context;
    private int textSize;
    private int rectPadding;
    private Rect rect;
    private Paint rectPaint;
    private Paint rectPaintHui;
    private Paint lockRectPaint;
    private Paint timeTextPaint;
    private Paint redPaint;
    private Paint writePaint;
    private Paint redRectPaint;
    private Paint bluePaint;
    private Paint blueRectPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Plot height in px: the view height minus twice viewhgPadding, set in onSizeChanged.
     */
    private int recth;
    private int yHeight;
    /**
     * Bar width in px, recomputed on every drawKLine from viewWidth, with kmargin set to 4 px
     * there.
     */
    private float kWidth;
    private float kmargin;
    /**
     * Starts empty so onDraw draws nothing until setKlineData supplies a list.
     */
    private List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> klineData = new ArrayList<>();
    /**
     * Highest high and lowest low over the whole list; the Three pair below covers only the first
     * 60 bars.
     */
    private float maxKValue;
    private float minKValue;
    private float maxKValueThree;
    private float minKValueThree;
    /**
     * Pixels per price unit; fixed only on the first drawKLine pass after setKlineData.
     */
    private float kMarginHeighy;
    private int viewPadding;
    private int viewhgPadding;
    private boolean isblueorgray;
    private Drawable mIcon;
    /**
     * Compared with "1" in onDraw and onTouchEvent, so it must not be null.
     */
    private String isVip = "";

    public SimilarKLineSixView(Context context) {
        this(context, null);
    }

    public SimilarKLineSixView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimilarKLineSixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initToolsAndData();
    }

    /**
     * Every paint is anti-aliased and dithered; the text size matters only for timeTextPaint, and
     * the rest pass 0.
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

    /**
     * Greys out the follow-up area and puts the lock drawable on it; rectPaintHui is switched to
     * FILL here, and drawRect sets it back to STROKE on the next frame.
     */
    private void drawIcon(Canvas canvas) {
        int icheight = DimensUtil.dip2px(context, 30);
        rectPaintHui.setStyle(Paint.Style.FILL);
        // The fill starts 2 px right of the slot-60 boundary and runs from the top padding down to
        // recth.
        canvas.drawRect(new Rect((int) ((kWidth + kmargin) * 60 + kmargin / 2) + 2, viewPadding, viewWidth - viewPadding, recth), rectPaintHui);
        int left = (int) ((kWidth + kmargin) * 68 + kmargin / 2);
        // Integer division: with recth 420, 420 / 5 * 2 gives 168, so the 30 dp icon sits about
        // two fifths down, spanning slots 68 to 72 horizontally.
        int top = viewPadding + recth / 5 * 2;
        int bottom = icheight + top;
        int right = (int) ((kWidth + kmargin) * 72 + kmargin / 2);
        Rect rect = new Rect(left, top, right, bottom);
        mIcon.setBounds(rect);
        mIcon.draw(canvas);
    }

    /**
     * Needs at least 60 bars, since it reads index 59; the label height is measured from the fixed
     * caption so both text rows share one baseline.
     */
    private void drawTime(Canvas canvas) {
        Rect rect2 = new Rect();
        timeTextPaint.getTextBounds("后续走势", 0, 4, rect2);
        int textH = rect2.height();
        int timeStartX = viewPadding;
        int timeStartY = recth + textH + 10;
        timeTextPaint.setColor(Color.parseColor("#999999"));
        canvas.drawText(klineData.get(0).getTime(), timeStartX, timeStartY, timeTextPaint);
        // Right-aligns the time of bar 59 so it ends 10 px before the slot-60 boundary.
        canvas.drawText(klineData.get(59).getTime(), (int) ((kWidth + kmargin) * 60 + kmargin / 2 - timeTextPaint.measureText(klineData.get(59).getTime()) - 10), timeStartY, timeTextPaint);
    }

    /**
     * Gesture state from onTouchEvent: down time, last pointer position, and the summed travel on
     * each axis.
     */
    long currentMS;
    float DownX;
    float DownY;
    float moveX;
    float moveY;

    /**
     * Always returns true so the view keeps receiving the whole gesture, including ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getX();
                DownY = event.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the absolute step since the previous event, so back-and-forth motion still
                // counts toward the 20 px drag limit.
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = event.getX();
                DownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a long touch that moved is a drag, not a click
                if (System.currentTimeMillis() - currentMS > 200 && (moveX > 20 || moveY > 20)) {
                    return true;
                }
                // Only a release inside the plot (right of the left padding and above recth)
                // counts as a tap; below that is the caption row.
                if (DownX > viewPadding && DownY < recth) {
                    // The listener that gets called depends on isVip: any value other than "1"
                    // goes to the lock listener, and "1" goes to the view listener.
                    if (listener != null && !isVip.equals("1")) {
                        listener.onLockClick();
                        return true;
                    }
                    if (Viewlistener != null && isVip.equals("1")) {
                        Viewlistener.onViewClick();
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Marks the slot-60 boundary with a solid line only in the non-grey mode; the grey mode marks
     * it with drawDottedLine instead.
     */
    private void drawLine(Canvas canvas) {
        int lineX = (int) ((kWidth + kmargin) * 60 + kmargin / 2) + 2;
        if (!isblueorgray) {
            canvas.drawLine(lineX, viewPadding, lineX, recth, rectPaint);
        }
    }

    /**
     * Maps each price p to y = recth - (p - minKValue) * kMarginHeighy, so minKValue sits at the
     * bottom of the plot. With viewWidth 1080 and viewPadding 6, kWidth = (1080 - 320 - 12) / 80 =
     * 9.35 px.
     */
    private void drawKLine(Canvas canvas) {
        kmargin = 4;
        yHeight = recth;
        // room for 80 bars: 60 known bars followed by the trend area
        kWidth = ((float) viewWidth - kmargin * 80 - viewPadding * 2) / 80f;
        // Runs once per data set, because setKlineData sets the flag back. The scale
        // first fits the high/low range of the first 60 bars into recth. This needs that range to
        // be nonzero.
        if (isRequestLayou) {
            isRequestLayou = false;
            kMarginHeighy = yHeight / (maxKValueThree - minKValueThree);
            if (maxKValue > maxKValueThree) {
                // Example: with recth 420, a first-60 range of 10 to 12 gives a scale of 210 px
                // per unit, and a later high of 12.5 adds the dp equivalent of 105 px to height.
                height += DimensUtil.px2dip(context, ((maxKValue - maxKValueThree) * kMarginHeighy));
                Log.e("TAG", height + "最大值在外面");
            }

            if (minKValue < minKValueThree) {
                height += DimensUtil.px2dip(context, ((minKValueThree - minKValue) * kMarginHeighy));
                Log.e("TAG", height + "最小值在外面");
            }
            Log.e("TAG", height + " 总高度  ");
            // The height is capped at 224 dp; past that cap the scale is recomputed so the full
            // range from minKValue to maxKValue fits the capped height minus both vertical
            // paddings.
            if (height > 224) {
                height = 224;
                kMarginHeighy = (DimensUtil.dip2px(context, height) - viewhgPadding * 2) / (maxKValue - minKValue);
            }
            // Triggers onMeasure with the new height and then onSizeChanged and onDraw again; the
            // flag is already cleared, so that second pass keeps this scale.
            this.requestLayout();
            this.invalidate();

        }
        for (int i = 0; i < klineData.size(); i++) {
            // Open and close are compared as floats, so a bar with open less than or equal to
            // close goes to the red branch.
            if (Float.valueOf(klineData.get(i).getOpen()) <= Float.valueOf(klineData.get(i).getClose())) {
                float lineStartX = (kWidth + kmargin) * (i) + kWidth / 2 + viewPadding;
                // The wick top gets an extra viewPadding offset that the low end does not.
                float lineStartY = yHeight + viewPadding - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getHigh(), 0.00) - minKValue) * kMarginHeighy;
                float lineEndY = yHeight - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getLow(), 0.00) - minKValue) * kMarginHeighy;
                canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, redPaint);
                int rectLeftx = (int) ((kWidth + kmargin) * (i) + viewPadding);
                int rectRighty = yHeight - (int) ((float) (TypeConverUtils.convertToDouble(klineData.get(i).getClose(), 0.00) - minKValue) * kMarginHeighy);
                int rectRightx = (int) (kWidth + (i) * (kmargin + kWidth) + viewPadding);
                int rectLefty = yHeight - (int) ((float) (TypeConverUtils.convertToDouble(klineData.get(i).getOpen(), 0.00) - minKValue) * kMarginHeighy);
                Rect rect;
                // Open and close are compared as strings here; if they are equal or the body is
                // under 1 px tall, the body is drawn 2 px tall around the close instead.
                if (!klineData.get(i).getOpen().equals(klineData.get(i).getClose()) && rectLefty - rectRighty >= 1) {
                    rect = new Rect(rectLeftx, rectRighty, rectRightx, rectLefty);
                } else if (rectRighty > 0) {
                    rect = new Rect(rectLeftx, rectRighty - 1, rectRightx, rectLefty + 1);
                } else {
                    // Used when the close's y is zero or negative, which places the body in a
                    // fixed band 10 to 20 px from the top.
                    rect = new Rect(rectLeftx, 10, rectRightx, 20);
                }
                canvas.drawRect(rect, redRectPaint);
            } else {
                float lineStartX = (kWidth + kmargin) * (i) + kWidth / 2 + viewPadding;
                float lineStartY = yHeight + viewPadding - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getHigh(), 0.00) - minKValue) * kMarginHeighy;
                float lineEndY = yHeight - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getLow(), 0.00) - minKValue) * kMarginHeighy;
                canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, bluePaint);
                // In this branch rectRighty holds the right x edge, while rectRightx and rectLefty
                // hold the y of open and close.
                int rectLeftx = (int) ((kWidth + kmargin) * (i) + viewPadding);
                int rectRighty = (int) (kWidth + (i) * (kmargin + kWidth) + viewPadding);
                int rectRightx = yHeight - (int) ((float) (TypeConverUtils.convertToDouble(klineData.get(i).getOpen(), 0.00) - minKValue) * kMarginHeighy);
                int rectLefty = yHeight - (int) ((float) (TypeConverUtils.convertToDouble(klineData.get(i).getClose(), 0.00) - minKValue) * kMarginHeighy);
                Rect rect;
                if (!klineData.get(i).getOpen().equals(klineData.get(i).getClose()) && rectLefty - rectRightx >= 1) {
                    rect = new Rect(rectLeftx, rectRightx, rectRighty, rectLefty);
                } else if (rectRightx > 0) {
                    rect = new Rect(rectLeftx, rectRightx - 1, rectRighty, rectLefty + 1);
                } else {
                    rect = new Rect(rectLeftx, 10, rectRighty, 20);
                }
                canvas.drawRect(rect, blueRectPaint);
            }

        }

    }

    /**
     * Writes the caption centred on slot 70 and draws a bracket under the plot from the slot-60
     * boundary to the right edge, with a gap where the text sits.
     */
    private void drawText(Canvas canvas) {
        Rect rect2 = new Rect();
        timeTextPaint.getTextBounds("后续走势", 0, 4, rect2);
        int textH = rect2.height();
        int textStartX = (int) ((kWidth + kmargin) * 70 + kmargin / 2 - timeTextPaint.measureText("后续走势") / 2);
        timeTextPaint.setColor(Color.parseColor("#5373b7"));
        canvas.drawText("后续走势", textStartX, recth + textH + 10, timeTextPaint);
        int textEndX = (int) ((kWidth + kmargin) * 70 + kmargin / 2 + timeTextPaint.measureText("后续走势") / 2);

        Path path = new Path();
        path.moveTo((kWidth + kmargin) * 60 + kmargin / 2, recth + 10);
        path.lineTo((kWidth + kmargin) * 60 + kmargin / 2, recth + textH + 10);
        path.moveTo((kWidth + kmargin) * 60 + kmargin / 2, recth + textH / 2 + 10);
        path.lineTo(textStartX, recth + textH / 2 + 10);
        path.moveTo(textEndX, recth + textH / 2 + 10);
        path.lineTo(viewWidth - viewPadding, recth + textH / 2 + 10);
        path.moveTo(viewWidth - viewPadding, recth + 10);
        path.lineTo(viewWidth - viewPadding, recth + textH + 10);
        // drawDottedLine leaves a dash effect on the shared rectPaint, so it is cleared here
        // before the bracket is drawn and before any later solid stroke.
        rectPaint.setPathEffect(null);
        canvas.drawPath(path, rectPaint);
    }

    /**
     * Starts from 0, so an empty list gives 0, and prices that are all at or below zero also give
     * 0.
     */
    private float getMaxKValue(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float max = 0;
        for (int i = 0; i < data.size(); i++) {
            if (Float.valueOf(data.get(i).getHigh()) > max) {
                max = Float.valueOf(data.get(i).getHigh());
            }
        }
        return max;
    }

    /**
     * An empty list gives 0; otherwise the scan is seeded with the first low.
     */
    private float getMinKValue(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float min = 0f;
        if (data.size() > 0) {
            min = Float.valueOf(data.get(0).getLow());
            for (int i = 0; i < data.size(); i++) {
                if (Float.valueOf(data.get(i).getLow()) < min) {
                    min = Float.valueOf(data.get(i).getLow());
                }
            }
        }

        return min;
    }

    /**
     * Always reads indices 0 to 59, so a list of fewer than 60 bars throws
     * IndexOutOfBoundsException from setKlineData.
     */
    private float getMaxKValueThree(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float maxThree = 0;
        for (int i = 0; i < 60; i++) {
            if (Float.valueOf(data.get(i).getHigh()) > maxThree) {
                maxThree = Float.valueOf(data.get(i).getHigh());
            }
        }
        return maxThree;
    }

    /**
     * Only the empty check is guarded; any non-empty list still needs 60 entries.
     */
    private float getMinKValueThree(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float minThree = 0f;
        if (data.size() > 0) {
            minThree = Float.valueOf(data.get(0).getLow());
            for (int i = 0; i < 60; i++) {
                if (Float.valueOf(data.get(i).getLow()) < minThree) {
                    minThree = Float.valueOf(data.get(i).getLow());
                }
            }
        }

        return minThree;
    }


    /**
     * Draws the border with rectPaintHui in grey mode, resetting it to STROKE after drawIcon's
     * FILL, and with rectPaint otherwise.
     */
    private void drawRect(Canvas canvas) {
        if (isblueorgray) {
            rectPaintHui.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, rectPaintHui);
        } else {
            canvas.drawRect(rect, rectPaint);
        }

    }

    /**
     * Text size is 10 dp in pixels; the lock drawable is loaded once here and only has its bounds
     * set in drawIcon.
     */
    private void initToolsAndData() {
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        rectPaint = creatPaint(Color.parseColor("#5373b7"), 0, Paint.Style.STROKE, 2);
        rectPaintHui = creatPaint(Color.parseColor("#E2E2E2"), 0, Paint.Style.STROKE, 2);
        timeTextPaint = creatPaint(Color.parseColor("#a6a6a6"), textSize, Paint.Style.FILL, 0);
        bluePaint = creatPaint(Color.parseColor("#00ab10"), 0, Paint.Style.STROKE, 2);
        redPaint = creatPaint(Color.RED, 0, Paint.Style.STROKE, 2);
        writePaint = creatPaint(Color.parseColor("#ffffff"), 0, Paint.Style.FILL, 2);
        redRectPaint = creatPaint(Color.RED, 0, Paint.Style.FILL, 2);
        blueRectPaint = creatPaint(Color.parseColor("#00ab10"), 0, Paint.Style.FILL, 2);
        mIcon = ContextCompat.getDrawable(getContext(), R.mipmap.iv_lock);

    }

    /**
     * The order matters: drawKLine must run before anything that uses kWidth, kmargin, yHeight or
     * the scale, and drawDottedLine must run before drawText so the dash is cleared afterwards.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (klineData.size() > 0) {
            drawRect(canvas);
            drawKLine(canvas);
            drawTime(canvas);
            drawLine(canvas);
            // In grey mode the view adds the dashed range box and the follow-up caption, and it
            // adds the lock overlay only when isVip is not "1".
            if (isblueorgray) {
                drawDottedLine(canvas);
                drawText(canvas);
                if (!isVip.equals("1")) {
                    drawIcon(canvas);
                }

            }

        }

    }


    /**
     * Outlines the price band of the first 60 bars across their slots with a dashed rectangle,
     * using the same mapping as drawKLine.
     */
    private void drawDottedLine(Canvas canvas) {
        float maxThreeTop = yHeight + viewPadding - (maxKValueThree - minKValue) * kMarginHeighy;
        float minThreeTop = yHeight - (minKValueThree - minKValue) * kMarginHeighy;
        Path path = new Path();
        path.moveTo(viewPadding, minThreeTop);
        path.lineTo((int) ((kWidth + kmargin) * 60 + kmargin / 2) + 2, minThreeTop);
        path.lineTo((int) ((kWidth + kmargin) * 60 + kmargin / 2) + 2, maxThreeTop);
        path.lineTo(viewPadding, maxThreeTop);
        path.close();
        // The pattern is 5 px dash then 5 px gap, with phase 1.
        PathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
        rectPaint.setPathEffect(effects);
        canvas.drawPath(path, rectPaint);

    }

    /**
     * Resets height to 160 dp and sets isRequestLayou, so the next draw fixes a fresh scale; isVip
     * must not be null.
     */
    public void setKlineData(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> klineData, boolean isblueorgray, String isVip) {
        this.klineData = klineData;
        this.isblueorgray = isblueorgray;
        this.isVip = isVip;
        maxKValue = getMaxKValue(klineData);
        minKValue = getMinKValue(klineData);
        maxKValueThree = getMaxKValueThree(klineData);
        minKValueThree = getMinKValueThree(klineData);
        height = 160;
        isRequestLayou = true;
        requestLayout();
        invalidate();
    }

    /**
     * Wanted view height in dp; onMeasure applies it only when the parent's height spec is not
     * EXACTLY.
     */
    int height = 160;

    /**
     * An EXACTLY spec passes through unchanged; the other modes are replaced with an exact pixel
     * height converted from height, for example 160 dp becomes 480 px at density 3.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int splitViewHeight = heightMeasureSpec;
        switch (modeHeight) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                splitViewHeight = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, splitViewHeight);
    }

    /**
     * True until the first drawKLine after new data, which sets the scale and clears it.
     */
    boolean isRequestLayou = true;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        viewhgPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        this.viewWidth = w;
        this.viewHeight = h;
        this.recth = this.viewHeight - viewhgPadding * 2;
        rect = new Rect(viewPadding, viewPadding, viewWidth - viewPadding, recth);
    }

    /**
     * The two listeners are exclusive per tap and are picked by isVip in onTouchEvent; either may
     * be null, and then a tap does nothing.
     */
    private OnLockListener listener;

    public interface OnLockListener {
        void onLockClick();
    }

    private OnViewClickListener Viewlistener;

    public interface OnViewClickListener {
        void onViewClick();
    }

    public void setOnLockListener(OnLockListener listener) {
        this.listener = listener;
    }

    public void setOnViewListener(OnViewClickListener listener) {
        this.Viewlistener = listener;
    }
}
