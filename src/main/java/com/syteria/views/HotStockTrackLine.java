/*
 * Plots two series from a list of StockTrackInfo as filled line charts, with shot drawn first and
 * lhot drawn over it. setHotLine stores the list and a placement tag, then asks for a redraw.
 * onMeasure picks a fixed pixel width, height and row unit YHeight from the screen width held in
 * screenHeight, the tag and the device product info. onDraw finds one shared min/max across both
 * series and hands it to the two drawers. Each drawer maps values to y through YHeight and spreads
 * points evenly over mWidth, so both depend on onMeasure having set those fields.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.StockTrackInfo;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.StringUtils;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

public class HotStockTrackLine extends View {

    PathEffect effect;
    private Paint mPaint, trackPaint, linePaint;
    private Context mContext;
    private List<StockTrackInfo> line;
    private DisplayMetrics dm;
    List<Point> points = new ArrayList<Point>();
    private String close = "";

    private String where = "";
    private int YHeight;

    /**
     * 宽度
     */
    private int mWidth = 0;
    /**
     * 屏幕宽度
     */
    private int screenHeight = 0;

    private Path mPath;

    // 正常线程的点集合
    private List<Point> mPoints = new ArrayList<Point>();
    // 中间值的点集合
    private List<Point> mMidPoints = new ArrayList<Point>();
    // 中间值的中间值的点集合
    private List<Point> mMidMidPoints = new ArrayList<Point>();
    // 控制点
    private List<Point> mControlPoints = new ArrayList<Point>();


    Path path;

    public HotStockTrackLine(Context context) {
        this(context, null);
    }

    public HotStockTrackLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotStockTrackLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // init uses mContext to reach the window service and the screen width, so mContext must be
        // assigned before this call.
        init();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 区域
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 线
        mPath = new Path(); // 路径
    }


    /**
     * 获得line最大值
     *
     * @param list
     * @return
     */
    private float getMaxLHotValue(List<StockTrackInfo> list) {
        // Starts at 0, so if every lhot is negative the result stays 0; each value is parsed with
        // Float.valueOf, so a non-numeric string throws NumberFormatException.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getLhot()) > max)
                max = Float.valueOf(list.get(i).getLhot());
        }
        return max;
    }

    /**
     * 获得line最大值
     *
     * @param list
     * @return
     */
    private float getMaxSHotValue(List<StockTrackInfo> list) {
        // Same scan as the lhot maximum but over shot, with the same 0 floor.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getShot()) > max)
                max = Float.valueOf(list.get(i).getShot());
        }
        return max;
    }

    /**
     * 获得line最小值
     *
     * @param list
     * @return
     */
    private float getMinLHotValue(List<StockTrackInfo> list) {
        // Unlike the maxima, the minimum is seeded from the first element, so negative values are
        // kept; an empty list returns 0.
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getLhot());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getLhot()) < min)
                    min = Float.valueOf(list.get(i).getLhot());
            }
        }
        return min;
    }


    /**
     * 获得line最小值
     *
     * @param list
     * @return
     */
    private float getMinSHotValue(List<StockTrackInfo> list) {
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getShot());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getShot()) < min)
                    min = Float.valueOf(list.get(i).getShot());
            }
        }
        return min;
    }


    /**
     * 初始化
     */
    private void init() {
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // screenHeight actually holds the value from DimensUtil.getScreenWidth, and onMeasure
        // compares it against the 480/720/1080/1440 tiers.
        screenHeight = DimensUtil.getScreenWidth(mContext);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both drawers read line.get(0) without a check, so this guard must stay ahead of them.
        if (line == null || line.isEmpty()) {
            return;
        }
        // Both series share one scale: the larger of the two maxima and the smaller of the two
        // minima. This puts the two curves on a common axis.
        float maxValue = getMaxLHotValue(line) > getMaxSHotValue(line) ? getMaxLHotValue(line) : getMaxSHotValue(line);  //线最大值
        float minValue = getMinLHotValue(line) < getMinSHotValue(line) ? getMinLHotValue(line) : getMinSHotValue(line);  //线最小值
        // Shot is painted first, so the lhot line and its fill cover it where they overlap.
        drawHotSLine(canvas, maxValue, minValue);
        drawHotLLine(canvas, maxValue, minValue);

    }

    /**
     * 绘制热度线
     *
     * @param canvas
     */
    private void drawHotLLine(Canvas canvas, float maxValue, float midValue) {
        float baseYPoint = YHeight * 5;
        float XPintOffset = 0;
        // Pixels per value unit, spanning four YHeight rows. Equal max and min give 0, which puts
        // every point at 4.5 × YHeight instead of dividing by zero. Example: YHeight 48, min 10,
        // max 50 gives 4.8. A value of 50 maps to 240 − 192 − 24 = 24, and a value of 10 maps to
        // 216.
        float percent = maxValue == midValue ? 0 : YHeight * 4 / (maxValue - midValue);
        Path path = new Path();
        Path fillPath = new Path();
        int height = getHeight();
        float lastx = 0;
        float y = baseYPoint - (Float.valueOf(line.get(0).getLhot()) - midValue) * percent - YHeight / 2;
        path.moveTo(0, y);
        // The fill outline starts on the bottom edge under the first point and follows the data.
        // It then drops back to the bottom at the last x, enclosing the area under the curve.
        fillPath.moveTo(0, height - 1);
        fillPath.lineTo(0, y);
        for (int k = 1; k < line.size(); k++) {
            // Spacing is mWidth divided by (size − 1) to four decimals. For example, mWidth 360
            // with 5 points gives x = 0, 90, 180, 270, 360. With one point the loop never runs and
            // lastx stays 0.
            lastx = k * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, line.size() - 1, 4), 0) + XPintOffset;//每个点的x坐标
            y = baseYPoint - (Float.valueOf(line.get(k).getLhot()) - midValue) * percent - YHeight / 2;//每个涨幅点的y坐标
            path.lineTo(lastx, y);
            fillPath.lineTo(lastx, y);
        }
        fillPath.lineTo(lastx, height - 1);
        // Resetting both paints clears the color, stroke and shader left by the other drawer,
        // because the two drawers share these Paint objects.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#4A6DB3"));
        mPaint.setStrokeWidth(2f);
        trackPaint.reset();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);
        // The gradient runs from y = 10 to the bottom edge, fading from a translucent tint of the
        // line color to a nearly transparent white, so the fill fades downward.
        LinearGradient gradient = new LinearGradient(0, 10, 0, height - 1, new int[]{Color.parseColor("#554A6DB3"), Color.parseColor("#11ffffff")}, null, Shader.TileMode.REPEAT);//上下渐变
        trackPaint.setShader(gradient);
        canvas.drawPath(fillPath, trackPaint);
    }

    /**
     * 绘制散热线
     *
     * @param canvas
     */
    private void drawHotSLine(Canvas canvas, float maxValue, float minValue) {
        // Uses the same value-to-y mapping and x spacing as drawHotLLine, without the zero x
        // offset.
        float baseYPoint = YHeight * 5;
        float percent = maxValue == minValue ? 0 : YHeight * 4 / (maxValue - minValue);
        Path path = new Path();
        Path fillPath = new Path();
        int height = getHeight();
        float lastx = 0;
        float y = baseYPoint - (Float.valueOf(line.get(0).getShot()) - minValue) * percent - YHeight / 2;
        path.moveTo(0, y);
        fillPath.moveTo(0, height - 1);
        fillPath.lineTo(0, y);
        for (int i = 1; i < line.size(); i++) {
            lastx = i * TypeConverUtils.convertToFloat(StringUtils.div((mWidth), line.size() - 1, 4), 0);
            y = baseYPoint - (Float.valueOf(line.get(i).getShot()) - minValue) * percent - YHeight / 2;//每个涨幅点的y坐标
            path.lineTo(lastx, y);
            fillPath.lineTo(lastx, y);
        }
        fillPath.lineTo(lastx, height - 1);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#fc5c66"));
        mPaint.setStrokeWidth(2f);
        trackPaint.reset();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);
        LinearGradient gradient = new LinearGradient(0, 10, 0, height - 1, new int[]{Color.parseColor("#55fc5c66"), Color.parseColor("#11ffffff")}, null, Shader.TileMode.REPEAT);//上下渐变

        trackPaint.setShader(gradient);
        canvas.drawPath(fillPath, trackPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //布局自适应高度
        //    MeasureSpec封装了从父级传递到子级的布局要求的类
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // where is only set by setHotLine, so before that call the non-"main" table applies.
        if (where.equals("main")) {
            // In the "main" table, a width of 1440 or more gives 360×240 with YHeight 48, whether
            // or not the product info contains "SM".
            if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
                height = 240;
                mWidth = 360;
                YHeight = 48;
            } else if (screenHeight < 1440) {

                // In each row of this table the height is five times YHeight, so baseYPoint
                // (YHeight × 5) lands on the bottom edge. If the width is below 480, no row
                // matches: height keeps the parent's size and mWidth keeps its earlier value, 0 at
                // first.
                if (screenHeight < 1440 && screenHeight >= 1080) {
                    height = 180;
                    mWidth = 270;
                    YHeight = 36;
                } else if (screenHeight < 1080 && screenHeight >= 720) {
                    height = 120;
                    mWidth = 180;
                    YHeight = 24;
                } else if (screenHeight < 720 && screenHeight >= 480) {
                    height = 60;
                    mWidth = 90;
                    YHeight = 12;
                }

            } else {
                height = 240;
                mWidth = 360;
                YHeight = 48;

            }


        } else {

            if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
                height = 420;
                mWidth = 640;
                YHeight = 84;
            } else if (screenHeight < 1440 && screenHeight >= 1080) {
                height = 315;
                mWidth = 480;
                YHeight = 65;
            } else if (screenHeight < 1080 && screenHeight >= 720) {
                height = 210;
                mWidth = 320;
                YHeight = 42;
            } else if (screenHeight < 720 && screenHeight >= 480) {
                height = 105;
                mWidth = 160;
                YHeight = 21;
            } else if (screenHeight >= 1440) {
                height = 420;
                mWidth = 640;
                YHeight = 84;

            }
        }
        // The width ignores widthMeasureSpec and uses the tier value, which is also the x span the
        // drawers divide among the points.
        setMeasuredDimension(mWidth, height);
    }


    /**
     * Keeps the list reference as passed and only invalidates. A new where takes effect at the
     * next measure pass, not at this redraw.
     */
    public void setHotLine(List<StockTrackInfo> linelist, String where) {
        this.line = linelist;
        this.where = where;
        invalidate();
    }


}
