/*
 * Draws a candlestick chart of a list of price bars, with a framed plot area, time labels under it
 * and a divider after the 30th bar. setKlineData stores the list and its price extremes over all
 * bars and over the first 30, then asks for a redraw; onSizeChanged derives paddings and the frame
 * from the view size. On its first pass, drawKLine fixes the vertical scale from the first 30
 * bars, grows the dp height field when other bars fall outside that range, and requests a layout
 * that onMeasure turns into an exact height. When isblueorgray is set, the frame turns gray, the
 * divider is dropped, and a dashed box plus a labelled bracket over the later bars are drawn.
 * Short taps inside the plot are reported to an optional listener.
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
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.bean.SimilarKlineBean;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图图表
 */

public class SimilarKLineView extends View {
    private static final String TAG = "TAG";

    private int viewWidth;
    private int viewHeight;
    private Paint bluePaint;
    /**
     * Starts empty so onDraw draws nothing until setKlineData supplies bars; setKlineData keeps
     * the caller's list reference rather than a copy.
     */
    private List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> klineData= new ArrayList<>();
    /**
     * 2dp inset on the left, right and top of the frame, set in onSizeChanged.
     */
    private int viewPadding;
    /**
     * 10dp; twice this is kept free below the plot for the time labels and bracket.
     */
    private int viewhgPadding;
    private Paint rectPaint, rectPaintHui;
    private Paint timeTextPaint;
    private int textSize;
    private Rect rect;
    /**
     * Bottom edge of the plot in pixels (view height minus 2 * viewhgPadding); yHeight holds the
     * same value and is the y of the lowest price.
     */
    private int recth;
    private int yHeight;
    private Paint redRectPaint;
    private Paint redPaint;
    private Paint writePaint;
    private Paint blueRectPaint;
    /**
     * Candle body width in pixels; kWidth + kmargin is the pitch of one of 50 bar slots.
     */
    private float kWidth;
    private float kmargin;
    private float maxKValue;
    private float minKValue;
    /**
     * Extremes of only the first 30 bars; the scale is fitted to these, while maxKValue and
     * minKValue cover every bar.
     */
    private float maxKValueThree;
    private float minKValueThree;
    private int rectPadding;
    /**
     * Pixels per price unit, used as y = yHeight - (price - minKValue) * kMarginHeighy.
     */
    private float kMarginHeighy;
    private boolean isblueorgray;
    private Context context;
    public SimilarKLineView(Context context) {
        this(context, null);
    }

    /**
     * Stroke-only paints pass textSize 0 and text paints pass stroke width 0.
     */
    private Paint creatPaint(int color, int textSize, Paint.Style style, int wd) {
        Paint rectPaint = new Paint();
        rectPaint.setColor(color);//矩形颜色
        rectPaint.setAntiAlias(true);//抗锯齿
        rectPaint.setStrokeWidth(wd);//画笔粗细
        rectPaint.setDither(true);//防抖动
        rectPaint.setTextSize(textSize);//文字大小
        rectPaint.setStyle(style);
        return rectPaint;
    }
    
    private void drawDottedLine( Canvas canvas){
        // Top and bottom of the first 30 bars' price range, mapped like the wicks in drawKLine.
        float start=yHeight+viewPadding-(maxKValueThree-minKValue)*kMarginHeighy;
        float end=yHeight-(minKValueThree-minKValue)*kMarginHeighy;
        Path path = new Path();
        path.moveTo(viewPadding,end);
        // x just past the 30th slot; with pitch 21.44 this is (int)(643.2 + 2) + 2 = 647.
        int lineX = (int)((kWidth + kmargin) * 30 + (kmargin / 2)) + 2;
        path.lineTo(lineX,end);
        path.lineTo(lineX,start);
        path.lineTo(viewPadding,start);
        path.close();
        // 5px dashes with 5px gaps, starting 1px into the pattern.
        PathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
        // The dash goes onto the shared rectPaint; drawText clears it later in the same onDraw so
        // solid strokes stay solid.
        rectPaint.setPathEffect(effects);
        canvas.drawPath(path,rectPaint);
    }

    private void drawKLine(Canvas canvas) {
        kmargin =4f;
        // Splits the width into 50 slots with 4px gaps; e.g. width 1080 and padding 4 give (1080 -
        // 200 - 8) / 50 = 17.44.
        kWidth = (viewWidth - kmargin * 50 - viewPadding * 2) / 50;
        if(isRequestLayou) {
            isRequestLayou = false;
            // Fits the first 30 bars into the plot; e.g. yHeight 280 and a range of 10 to 12 give
            // 140 px per unit.
            kMarginHeighy = yHeight / (maxKValueThree - minKValueThree) ;
            if (maxKValue > maxKValueThree){
                // Bars above that range would fall off the top, so the pixel overflow is converted
                // to dp and added to height.
                height +=DimensUtil.px2dip(context,(maxKValue-maxKValueThree)*kMarginHeighy);
                Log.e(TAG,height+"最大值在外面");
            }
            if (minKValue < minKValueThree){
                height += DimensUtil.px2dip(context,(minKValueThree-minKValue)*kMarginHeighy);
                Log.e(TAG,height+"最小值在外面");
            }
            Log.e(TAG,height+" 总高度  ");
            // Height is capped at 224dp, e.g. 160 + 70 = 230 becomes 224; the scale is then
            // refitted to the full range: the capped height in pixels minus both bottom paddings,
            // divided by max - min.
            if(height > 224){
                height =224;
                kMarginHeighy = ( DimensUtil.dip2px(context,height) - viewhgPadding*2) / (maxKValue-minKValue);
            }
            // Triggers onMeasure with the new height; isRequestLayou is never set true again here,
            // so this runs once per view instance.
            requestLayout();
            invalidate();
        }
        for (int i = 0; i < klineData.size(); i++) {
            // Open at or below close uses the red paints; otherwise it uses bluePaint and
            // blueRectPaint.
            if (Float.valueOf(klineData.get(i).getOpen()) <= Float.valueOf(klineData.get(i).getClose())) {//开盘<=收盘
                //上中下线
                canvas.drawLine((kWidth + kmargin) * i + viewPadding + kWidth / 2,
                        yHeight + viewPadding - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getHigh(), 0) - minKValue) * kMarginHeighy,
                        (kWidth + kmargin) * i + viewPadding + kWidth / 2,
                        yHeight - (float)(TypeConverUtils.convertToDouble(klineData.get(i).getLow(), 0) - minKValue) * kMarginHeighy ,
                        redPaint);
                //实体矩形
                int left = (int) ((kWidth + kmargin) * i + viewPadding);
                // A rising body spans from close at the top to open at the bottom; e.g. close 11,
                // min 10, scale 140, yHeight 280 gives y 140.
                int topB = yHeight - (int) (((float) (TypeConverUtils.convertToDouble(klineData.get(i).getClose(), 0) - minKValue) ) * kMarginHeighy);
                int right = (int) ((kWidth + kmargin) * i + kWidth + viewPadding);
                int bottomB = yHeight - (int) (((float) (TypeConverUtils.convertToDouble(klineData.get(i).getOpen(), 0) - minKValue)) * kMarginHeighy);
                // A flat or sub-pixel body is widened by 1px each way so it stays visible, e.g.
                // 100..100 becomes 99..101.
                if(klineData.get(i).getOpen().equals(klineData.get(i).getClose()) || (bottomB-topB) <1 ){
                    if(topB>0){
                        canvas.drawRect(new Rect(left, --topB, right,++bottomB), redRectPaint);
                    }else{
                        // When the top is at or above the view edge, a fixed band from y 10 to 20
                        // is drawn instead.
                        canvas.drawRect(new Rect(left, 10, right, 20), redRectPaint);
                    }
                }else {
                    canvas.drawRect(new Rect(left, topB, right, bottomB), redRectPaint);
                }


            } else {//收盘<开盘
                canvas.drawLine((kWidth + kmargin) * i + viewPadding + kWidth / 2,
                        yHeight + viewPadding - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getHigh(), 0) - minKValue) * kMarginHeighy,
                        (kWidth + kmargin) * i + viewPadding + kWidth / 2,
                        yHeight - (float) (TypeConverUtils.convertToDouble(klineData.get(i).getLow(), 0) - minKValue) *  kMarginHeighy ,
                        bluePaint);

                int left = (int) ((kWidth + kmargin) * i) + viewPadding;
                int right = (int) ((kWidth + kmargin) * i + kWidth) + viewPadding;
                // A falling body runs from open at the top to close at the bottom.
                int topB = yHeight - (int) (((float) (TypeConverUtils.convertToDouble(klineData.get(i).getOpen(), 0) - minKValue) ) * kMarginHeighy);
                int bottomB = yHeight - (int) (((float) (TypeConverUtils.convertToDouble(klineData.get(i).getClose(), 0) - minKValue)) * kMarginHeighy);
                if(klineData.get(i).getOpen().equals(klineData.get(i).getClose()) || (bottomB-topB) <1 ){
                    if(topB>0){
                        canvas.drawRect(new Rect(left, --topB,right ,++bottomB), blueRectPaint);
                    }else{
                        canvas.drawRect(new Rect(left, 10, right, 20), blueRectPaint);
                    }
                }else {
                    canvas.drawRect(new Rect(left, topB, right, bottomB), blueRectPaint);
                }
            }
        }
    }


    private void drawLine(Canvas canvas) {
        // Solid vertical divider at the same x as the dashed box edge, running from the top inset
        // to the plot bottom.
        int startx = (int) ((kWidth + kmargin) * 30 + (kmargin / 2)) + 2;
        int startY = viewPadding;
        if (!isblueorgray) {
            canvas.drawLine(startx, startY, startx, recth, rectPaint);
            }

    }

    /**
     * Writes the label "后续走势" centred on slot 40 below the plot, with a bracket from the divider x
     * to the right inset, broken where the text sits.
     */
    private void drawText(Canvas canvas) {
        String text = "后续走势";
        Rect bounds = new Rect();
        timeTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int left = (int) ((kWidth + kmargin) * 40
                + (kmargin / 2) - timeTextPaint.measureText(text) / 2);
        // Baseline one text height plus 10px below the plot.
        int height = recth + textHeight + 10;
        int right = (int) ((kWidth + kmargin) * 40
                + (kmargin / 2) + timeTextPaint.measureText(text) / 2);
        timeTextPaint.setColor(Color.parseColor("#5373b7"));//颜色
        canvas.drawText(text, left, height, timeTextPaint);

        Path path = new Path();
        //左边线
        path.moveTo((kWidth + kmargin) * 30 + (kmargin / 2), recth + 10);
        path.lineTo((kWidth + kmargin) * 30 + (kmargin / 2), recth + textHeight + 10);
        //上面线
        path.moveTo((kWidth + kmargin) * 30 + (kmargin / 2), recth + textHeight / 2 + 10);
        path.lineTo(left, recth + textHeight / 2 + 10);
        //上面线
        path.moveTo(right, recth + textHeight / 2 + 10);
        int wdRight = viewWidth - viewPadding;
        path.lineTo(wdRight, recth + textHeight / 2 + 10);
        //右边线
        path.moveTo(viewWidth - viewPadding, recth + 10);
        path.lineTo(viewWidth - viewPadding, recth + textHeight + 10);

        //画线条
        rectPaint.setPathEffect(null);
        canvas.drawPath(path, rectPaint);
    }

    /**
     * Needs at least 30 bars: it reads the times of bar 0 and bar 29.
     */
    private void drawTime(Canvas canvas) {
        String text = "后续走势";
        Rect bounds = new Rect();
        // The label's bounds are used only for the text height, so these times line up with
        // drawText's label.
        timeTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();

        int left1 = viewPadding;
        int height1 = recth + textHeight + 10;
        // timeTextPaint is shared with drawText, so each method sets its own color before drawing.
        timeTextPaint.setColor(Color.parseColor("#999999"));//颜色
        canvas.drawText(klineData.get(0).getTime(), left1, height1, timeTextPaint);

        // Right-aligns bar 29's time so it ends 10px left of the divider.
        int left2 = (int) ((kWidth + kmargin) * 30 + (kmargin / 2) - timeTextPaint.measureText(
                klineData.get(29).getTime()) - 10);
        canvas.drawText(klineData.get(29).getTime(), left2, height1, timeTextPaint);
    }

    private void drawRect(Canvas canvas) {
        // Gray frame when isblueorgray is set, otherwise the rectPaint color.
        if(isblueorgray) {
            canvas.drawRect(rect, rectPaintHui);
        }else{
            canvas.drawRect(rect, rectPaint);//画矩形
        }
    }

    private void initToolsAndData() {
        //设置textSize
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
        //设置带方框的线画笔
        rectPaint = creatPaint(Color.parseColor("#5373b7"), 0, Paint.Style.STROKE,2);
        rectPaintHui = creatPaint(Color.parseColor("#E2E2E2"), 0, Paint.Style.STROKE,2);
        //设置时间画笔
        timeTextPaint = creatPaint(Color.parseColor("#a6a6a6"), textSize, Paint.Style.FILL,0);
        bluePaint = creatPaint(Color.parseColor("#00ab10"), 0, Paint.Style.STROKE, 2);
        //k线画笔
        redPaint = creatPaint(Color.RED, 0, Paint.Style.STROKE, 2);
        writePaint = creatPaint(Color.parseColor("#ffffff"), 0, Paint.Style.FILL, 2);

        redRectPaint = creatPaint(Color.RED, 0, Paint.Style.FILL,2);
        blueRectPaint = creatPaint(Color.parseColor("#00ab10"), 0, Paint.Style.FILL, 2);
    }

    public SimilarKLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimilarKLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // The paints must exist before the first onDraw, which uses them unchecked.
        initToolsAndData();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no bars, nothing is drawn, not even the frame.
        if (klineData.size() > 0) {
            drawRect(canvas);
            drawKLine(canvas);
            drawTime(canvas);
            drawLine(canvas);
            // Only this mode draws the dashed box and bracket; drawLine draws the divider only in
            // the other mode.
            if (isblueorgray) {
                drawDottedLine(canvas);
                drawText(canvas);
            }
        }
    }

    /**
     * Cleared on the first drawKLine so the scale and height change are computed only once.
     */
    boolean isRequestLayou = true;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            int specModel = MeasureSpec.getMode(heightMeasureSpec);
            // Only wrap_content-like specs take the dp height field; an EXACTLY height from the
            // parent is kept, so growth in drawKLine has no effect then.
            if (specModel == MeasureSpec.AT_MOST || specModel == MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(DimensUtil.dip2px(context,height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
     /**
      * Preferred height in dp, 160 until drawKLine grows it (at most 224).
      */
     int height = 160;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paddings are recomputed here, so none of the drawing is valid until the view has a size.
        viewPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,this.getResources().getDisplayMetrics());
        viewhgPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,this.getResources().getDisplayMetrics());
        viewWidth = w;
        viewHeight = h;
        recth = viewHeight - viewhgPadding*2;
        yHeight = recth;
        // Frame from the insets down to the plot bottom; its bottom edge is the price floor.
        rect = new Rect(viewPadding, viewPadding, viewWidth - viewPadding, yHeight);
    }

    /**
     * Last pointer position: ACTION_MOVE overwrites it, so at ACTION_UP it is where the finger was
     * last seen.
     */
    float DownX;
    float DownY;
    float moveX;
    float moveY;
    /**
     * Press start time, compared at ACTION_UP.
     */
    long currentMS;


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
            case MotionEvent.ACTION_UP:
                // Only a press held over 200ms that also moved more than 20px in total on either
                // axis counts as a drag; e.g. a 150ms press moving 50px still counts as a tap.
                if (System.currentTimeMillis() - currentMS > 200 && (moveX > 20 | moveY > 20)) {
                } else {
                    // Taps below the plot, over the labels, or at the far left are not reported.
                    if (DownX > viewPadding && DownY < recth) {
                        if (Viewlistener != null) {
                            Viewlistener.onViewClick();
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sums absolute movement between events, so back-and-forth jitter also adds up.
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = event.getX();
                DownY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the whole gesture, even without a listener.
        return true;
    }


    public void setKlineData(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> klineData,boolean isblueorgray) {
        this.klineData = klineData;
        this.isblueorgray = isblueorgray;
        // The Three helpers read indices 0 to 29, so the list must hold at least 30 bars.
        maxKValue = getMaxKValue(klineData);
        minKValue = getMinKValue(klineData);
        maxKValueThree = getMaxKValueThree(klineData);
        minKValueThree = getMinKValueThree(klineData);
        invalidate();
    }

    private float getMaxKValue(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        // Starts at 0, so an empty list or all-negative highs give 0.
        float max=0;
        for (int i=0;i<data.size();i++){
            if(Float.valueOf(data.get(i).getHigh())>max){
                max=Float.valueOf(data.get(i).getHigh());
            }
        }

        return max;
    }
    private float getMaxKValueThree(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float max=0;
        for (int i=0;i<30;i++){
            if(Float.valueOf(data.get(i).getHigh())>max){
                max=Float.valueOf(data.get(i).getHigh());
            }
        }

        return max;
    }

    private float getMinKValue(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        // Seeded with the first low so positive prices are not clamped to 0; an empty list gives
        // 0.
        float min = 0;
        if(data.size() > 0 ){
            min=Float.valueOf(data.get(0).getLow());
            for (int i=0;i<data.size();i++){
                if(Float.valueOf(data.get(i).getLow())<min){
                    min=Float.valueOf(data.get(i).getLow());
                }
            }
        }

        return min;
    }
    private float getMinKValueThree(List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> data) {
        float min = 0;
        if(data.size() > 0 ){
            min=Float.valueOf(data.get(0).getLow());
            // Starts at index 0 although the seed is bar 0; only the first 30 bars are scanned.
            for (int i=0;i<30;i++){
                if(Float.valueOf(data.get(i).getLow())<min){
                    min=Float.valueOf(data.get(i).getLow());
                }
            }
        }
        return min;
    }


    /**
     * Called from onTouchEvent when a tap ends inside the plot area.
     */
    public  interface OnViewClickListener{
        void onViewClick();
    }
    private  OnViewClickListener Viewlistener;
    /**
     * Replaces any previous listener; passing null stops tap reports.
     */
    public void setOnViewListener(OnViewClickListener listener){
        Viewlistener = listener;
    }
}
