/*
 * Draws a small volume trend for a list of KlineBean entries. setData stores the list and a ratio
 * string and triggers a redraw, onMeasure picks a fixed pixel size from the screen width, and
 * onDraw picks a vertical unit allyW and the line color before choosing one of two painters. When
 * every volume is equal, or the list is empty, drawZeroList paints a flat line; otherwise drawRect
 * scales the volumes into a polyline. Both fill the area below with a vertical gradient and print
 * the ratio near the top middle. The two Paint fields are shared and reset by each painter, so
 * every drawing step sets its own style again.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.KlineBean;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.StringUtils;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

public class DealRectView extends View {
    /**
     * Holds the value from DimensUtil.getScreenWidth despite its name; onMeasure and onDraw branch
     * on it.
     */
    private int screenHeight = 0;
    private DisplayMetrics dm;
    /**
     * Drawing width in pixels, set by onMeasure per screen bucket; drawRect spaces the points
     * across it and both painters center the ratio text on half of it.
     */
    private int mWidth = 0;
    private Paint redPaint;
    private Context mContext;
    private Paint trackPaint;//画面积
    double poor = 0;
    private List<KlineBean> fData = new ArrayList<>();
    /**
     * Line, fill and text color; onDraw replaces it before each draw, based on the sign of the
     * ratio string.
     */
    private int color = Color.parseColor("#f1757f");
    int height;
    /**
     * Text printed above the chart; a leading "-" selects the alternate color.
     */
    private String radio;


    public DealRectView(Context context) {
        super(context);
    }

    /**
     * Resets the given paint, so any stroke style set by the caller is lost; callers therefore
     * call it only after their path drawing. Text is drawn left-aligned with its baseline at (x,
     * y) and sized through DimensUtil.dip2px, and the width of its measured bounds is returned.
     */
    private int drawInfoText(Canvas canvas, float x, float y, String mtext, int textSize, int mColor, Paint mPaint) {
        //清除画笔
        mPaint.reset();
        mPaint.setStrokeWidth(3);
        mPaint.setColor(color);
        //设置为实线
        mPaint.setStyle(Paint.Style.FILL);
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //防抖动
        mPaint.setDither(true);
        //设置字体大小
        mPaint.setTextSize(DimensUtil.dip2px(mContext, textSize));
        //字体颜色
        mPaint.setColor(mColor);
        //抗锯齿
        mPaint.setAntiAlias(true);
        canvas.drawText(mtext, x, y, mPaint);
        //文字方框
        Rect rect1 = new Rect();
        //获取文本框的宽度大小
        mPaint.getTextBounds(mtext, 0, mtext.length(), rect1);
        int linew = rect1.width();
        return linew;
    }

    /**
     * 画成交量走势线及其下方的渐变填充
     *
     * @param canvas
     */
    private void drawRect(Canvas canvas, int allyW) {
        float maxK = getMaxKValue(fData);
        float minK = getMinKValue(fData);
        float juli_y = 3;
        // kl maps one unit of volume to pixels so that the span from max to min covers juli_y
        // times allyW pixels, which is 132 px when allyW is 44.
        float kl = allyW * juli_y / (maxK - minK);
        Path path = new Path();
        Path compute = new Path();
        int mHeight = this.getHeight();
        float initY = allyW * 5;
        float p = mHeight - 1;
        float km = allyW / 2;
        // Worked example for allyW 44: initY is 220 and km is 22, so the minimum volume lands at y
        // 198 and the maximum at 220 - 132 - 22 = 66, which puts larger volumes higher on screen.
        float toY = initY - (Float.valueOf(fData.get(0).getVol()) - minK) * kl - km;
        float now = 0;
        path.moveTo(0, toY);
        // compute is the fill outline: it starts at the bottom edge p, rises to the first point,
        // follows the line and finally drops back to the bottom at the last x, so filling closes
        // it along the bottom.
        compute.moveTo(0, p);
        compute.lineTo(0, toY);
        for (int i = 1; i < fData.size(); i++) {
            // x advances by mWidth split over size - 1 gaps, so with mWidth 200 and 11 points each
            // step is 20 and the last point reaches x 200. The step comes from StringUtils.div at
            // scale 4, with 0.0F passed as the conversion fallback.
            float x = (float) (i) * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, fData.size() - 1, 4), 0.0F);
            toY = initY - (Float.valueOf(fData.get(i).getVol()) - minK) * kl - km;
            float y = toY;
            now = x;
            path.lineTo(x, y);
            compute.lineTo(x, y);
        }
        // now holds the last x, so the fill drops straight down under the final point.
        compute.lineTo(now, p);
        redPaint.reset();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(color);
        redPaint.setStrokeWidth(3);
        trackPaint.reset();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, redPaint);
        // The gradient runs from y 10 to the bottom edge, fading from color to the translucent
        // second color across the whole filled area.
        LinearGradient mLinearGradient = new LinearGradient(0, 10, 0, p,
                new int[]{color, Color.parseColor("#11ffffff")}, null, Shader.TileMode.REPEAT);
        trackPaint.setShader(mLinearGradient);
        canvas.drawPath(compute, trackPaint);
        // Called last because it resets redPaint; the ratio goes at half the width with its
        // baseline at 40.
        drawInfoText(canvas, TypeConverUtils.convertToInt(mWidth, 0) / 2, 40, radio, 10, color, redPaint);
    }

    /**
     * Flat-line case: the stroked line sits at y alix * 2 (88 when alix is 44) across the full
     * mWidth, and the rectangle beneath it down to the bottom edge takes the gradient fill. Here
     * compute is the stroked line and path the filled outline, the reverse of drawRect. An empty
     * list draws nothing.
     */
    private void drawZeroList(Canvas canvas, int alix) {
        Path path = new Path();
        Path compute = new Path();
        int mHeight = getHeight();
        if (fData.size() >= 1) {
            float p = mHeight - 1;
            float toY = alix * 2;
            compute.moveTo(0, toY);
            compute.lineTo(0, toY);
            path.moveTo(0, p);
            path.lineTo(0, toY);
            compute.lineTo(mWidth, toY);
            path.lineTo(mWidth, toY);
            path.lineTo(mWidth, p);
            redPaint.reset();
            redPaint.setStyle(Paint.Style.STROKE);
            redPaint.setStrokeWidth(4);
            redPaint.setColor(color);
            redPaint.setAntiAlias(true);
            trackPaint.reset();
            trackPaint.setAntiAlias(true);
            trackPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(compute, redPaint);
            LinearGradient mLinearGradient = new LinearGradient(0, 10, 0, p
                    , new int[]{color, Color.parseColor("#11ffffff")}, null, Shader.TileMode.REPEAT);
            trackPaint.setShader(mLinearGradient);
            canvas.drawPath(path, trackPaint);
            drawInfoText(canvas, TypeConverUtils.convertToInt(mWidth, 0) / 2, 40, radio, 10, color, redPaint);
        }


    }

    // 得到上下文的K线中最大量值
    private float getMaxKValue(List<KlineBean> list) {
        // Starts at 0, so an empty list yields 0 and the result is never below 0.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {

            if (Float.valueOf(list.get(i).getVol()) > max) {
                max = Float.valueOf(list.get(i).getVol());
            }
        }

        return max;
    }

    // 得到上下文的K线中最小量值
    private float getMinKValue(List<KlineBean> list) {
        // Seeded from the first entry so that any value can be the minimum; an empty list yields
        // 0.
        float min = 0;
        if (list.size() > 0)
            min = Float.valueOf(list.get(0).getVol());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getVol()) < min) {
                    min = Float.valueOf(list.get(i).getVol());
                }
            }
        }
        return min;
    }

    /**
     * Fills dm from the default display and stores the screen width in screenHeight, so the size
     * buckets are ready before measuring.
     */
    private void initView() {
        dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        screenHeight = DimensUtil.getScreenWidth(mContext);

    }

    /**
     * Creates both shared paints and reads the screen width; onMeasure and onDraw depend on both.
     */
    public DealRectView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // allyW is the vertical unit passed to the painters: 44 at widths of 1080 and above, 28
        // from 720, 24 from 480, else 0.
        int allyW = 44;
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            poor = 10;
        } else if (screenHeight >= 1440) {
            poor = 10;
        } else if (screenHeight >= 1080) {
            poor = 5;
        } else if (screenHeight >= 720) {
            allyW = 28;
            poor = 0;
        } else if (screenHeight >= 480) {
            allyW = 24;
            poor = 0;
        } else {
            allyW = 0;
        }
        // radio must be set through setData before the first draw, because it is dereferenced
        // here.
        if (radio.startsWith("-")) {
            color = Color.parseColor("#55d1b5");
        } else {
            color = Color.parseColor("#f1757f");
        }
        if (fData != null) {
            // An empty list gives 0 for both max and min, so it also takes the drawZeroList path,
            // which then draws nothing.
            if (getMaxKValue(fData) == getMinKValue(fData)) {//计算出来的最大量值等于最小值，画一条横线
                drawZeroList(canvas, allyW);
            } else {//画走势线
                drawRect(canvas, allyW);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed pixel sizes by screen width bucket: 240x220 at 1440 and above, 200x220 from 1080,
        // 180x140 from 720, and 140x120 from 480. Below 480 only the height follows the spec, and
        // mWidth keeps its current value, which is 0 unless set earlier.
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            height = 220;
            mWidth = 240;
            poor = 1.6;
        } else if (screenHeight >= 1440) {
            height = 220;
            mWidth = 240;
            poor = 1.6;
        } else if (screenHeight >= 1080) {
            height = 220;
            mWidth = 200;
            poor = 1;
        } else if (screenHeight >= 720) {
            height = 140;
            mWidth = 180;
            poor = 1;
        } else if (screenHeight >= 480) {
            height = 120;
            poor = 1;
            mWidth = 140;
        } else
            height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, height);
    }


    /**
     * Keeps the caller's list reference and the ratio, then invalidate schedules onDraw.
     */
    public void setData(List<KlineBean> data, String radio) {
        fData = data;
        this.radio = radio;
        invalidate();
    }


}
