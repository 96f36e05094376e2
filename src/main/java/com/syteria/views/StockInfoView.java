/*
 * Draws a chart frame for K-line data: a rectangle five rows tall, a dashed grid of four
 * horizontal and four vertical lines that splits it into five by five cells, and the first and
 * last time labels of the data below it. setKLineData copies the beans into the view's own list
 * and requests a redraw. onDraw then draws the frame, the dates and both sets of grid lines from
 * that list. Row height, margins and paints are fixed in initView during construction, while width
 * comes from onMeasure, so the frame spans the measured width.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.syteria.R;
import com.syteria.bean.KlineBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockInfoView extends View {

    private Context mContext;
    private Paint mPaint;
    private Resources res;
    private DisplayMetrics dm;
    private int width;
    private int height;
    private Paint linePaint;
    private Paint priceTextPaint;
    /**
     * Height in px of one grid row (32dp, set in initView); the frame spans five rows, so its
     * bottom edge is at YHeight * 5.
     */
    private int YHeight;
    /**
     * Distance in px (10dp) from the frame's bottom edge down to the baseline of the date labels.
     */
    private int marginBottom;
    private int textSize;

    //数据
    private List<KlineBean> klineBeanList = new ArrayList<>();

    public StockInfoView(Context context) {
        this(context, null);
    }

    public StockInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is assigned before initView because initView reads resources and display
        // metrics through it.
        this.mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    /**
     * A stroke width of 0 makes Android draw hairlines one pixel wide, which is how linePaint
     * draws the grid.
     */
    private Paint creatPaint(int paintColor, int textSize, Paint.Style style, int width) {
        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeWidth(width);
        paint.setDither(true);//防抖动
        paint.setTextSize(textSize);
        paint.setStyle(style);
        return paint;
    }

    private int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 22dp at density 2.75 is
        // 60.5 + 0.5 = 61.
        return (int) (dpValue * dm.density + 0.5f);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     * @param x
     * @param y
     * @param msg
     * @param size
     * @param color
     */
    private void drawInfoText(Canvas canvas, float x, float y, String msg, int size, int color) {
        // A fresh paint per call keeps this size, colour and alignment out of mPaint; with CENTER
        // alignment, x is the middle of the text and y its baseline.
        Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize(dip2px(size));
        textpaint.setColor(color);
        textpaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(msg, x, y, textpaint);
    }

    /**
     * 画矩形
     *
     * @param canvas
     */
    private void drawRect(Canvas canvas) {
        mPaint.setStrokeWidth(2);
        mPaint.setColor(res.getColor(R.color.colorPrimaryDark));
        mPaint.setStyle(Paint.Style.STROKE);
        // A 2px stroke on a rectangle inset 2px from the left, top and right keeps the outline
        // inside the view; the bottom is the fifth row line, not the view's height.
        canvas.drawRect(new Rect(2, 2, width - 2, YHeight * 5), mPaint);
    }

    /**
     * 画时间轴
     *
     * @param canvas
     */
    private void drawTime(Canvas canvas) {
        //画时间轴
        if (klineBeanList.size() > 0) {
            //日期的坐标值
            List<String> dateXlist = new ArrayList<>();
            // Collects each bean's time so the first and last can be picked by index.
            for (int i = 0; i < klineBeanList.size(); i++) {
                dateXlist.add(klineBeanList.get(i).getTime());
            }
            float xItem;
            //一个屏幕最多能绘制几个日期
            int screenItemCount = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / 20;
            if (klineBeanList.size() >= screenItemCount) {
                xItem = 20;
            } else {
                //如果总的日期数少于一个屏幕日期数量
                if (klineBeanList.size() > 1) {
                    xItem = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / (klineBeanList.size() - 1);
                } else {
                    // Reached only with a single bean, which gets the whole width; the cap below
                    // then lowers it to 20.
                    xItem = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / klineBeanList.size();
                }
            }
            //间隔最大距离为20
            if (xItem > 20) {
                xItem = 20;
            }
            //5就是X方向绘制日期个数
            int dateDiff = (int) Math.floor((int) (xItem * klineBeanList.size() + 10 * (klineBeanList.size() - 1)) / ((DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / 5));
            if (dateDiff == 0) {
                dateDiff = 1;
            }
            // Only l == 0 and l == 5 draw anything, so at least six steps are run to draw both the
            // first and the last date.
            for (int l = 0; l < Math.max(dateDiff, 6); l++) {
                if (l == 0) {
                    // avail / 5 * l is integer arithmetic: the first date is centred 22dp right of
                    // x = 0 and the last 22dp left of the full available width; with one bean both
                    // show the same entry.
                    drawInfoText(canvas, (DimensUtil.getScreenWidth(ApiFactory.getContext()) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / 5 * l + dip2px(22),
                            YHeight * 5 + marginBottom, dateXlist.get(l), 8, Color.parseColor("#999999"));
                } else if (l == 5) {
                    drawInfoText(canvas, (DimensUtil.getScreenWidth(ApiFactory.getContext()) - DimensUtil.dip2px(ApiFactory.getContext(), 30)) / 5 * l - dip2px(22),
                            YHeight * 5 + marginBottom, dateXlist.get(dateXlist.size() - 1), 8, Color.parseColor("#999999"));
                }
            }
        }
    }

    /**
     * 绘制X轴虚线
     *
     * @param canvas
     */
    private void drawXLine(Canvas canvas) {
        Path path = new Path();
        // The same Path keeps growing, so each drawPath also redraws the earlier segments; the
        // result is lines at YHeight, 2·YHeight, 3·YHeight and 4·YHeight.
        for (int i = 1; i < 5; i++) {
            //绘制横向的线
            path.moveTo(2, YHeight * i);
            path.lineTo(width - 2, YHeight * i);
            //参数意义:间隔长度，偏移量
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
            linePaint.setPathEffect(effects);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * 绘制Y轴虚线
     *
     * @param canvas
     */
    private void drawYLine(Canvas canvas) {
        int rowNum = 4;
        Path path = new Path();
        // width / 5 is integer division before the float widening, e.g. width 1003 gives 200 and
        // lines at 200, 400, 600 and 800.
        float item = width / 5;
        for (int i = 1; i < rowNum + 1; i++) {
            path.moveTo(item * i, 2);
            path.lineTo(item * i, YHeight * 5);
            //参数意义:间隔长度，偏移量
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
            linePaint.setPathEffect(effects);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * 传入String数组,返回最大值
     *
     * @param arr
     * @return
     */
    private Double getMax(List<String> arr) {
        // Each string is converted with 0.00 passed as the fallback; an empty list returns 0.0.
        ArrayList<Double> arr2 = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            Double aDouble = TypeConverUtils.convertToDouble(arr.get(i), 0.00);
            arr2.add(aDouble);
        }
        if (arr2.size() > 0) {
            Double data = Collections.max(arr2);
            return data;
        }
        return 0.0;
    }

    /**
     * 传入String数组,返回最小值
     *
     * @param arr
     * @return
     */
    private Double getMin(List<String> arr) {
        ArrayList<Double> arr2 = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            Double aDouble = TypeConverUtils.convertToDouble(arr.get(i), 0.00);
            arr2.add(aDouble);
        }
        // Collections.min throws NoSuchElementException on an empty list, so callers must pass at
        // least one value.
        Double data = Collections.min(arr2);
        return data;
    }

    private void initView() {
        res = mContext.getResources();
        //获取屏幕宽高
        dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        // Dimensions are converted from dp to px once, using the view's display metrics.
        YHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Light grey hairline paint shared by both dashed grids; each grid method sets its dash
        // effect before drawing.
        linePaint = creatPaint(Color.parseColor("#E2E2E2"), 0, Paint.Style.STROKE, 0);

        priceTextPaint = creatPaint(Color.parseColor("#a6a6a6"), textSize, Paint.Style.STROKE, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // Width fills the size offered by the spec.
        width = sizeW;
        // Any mode but EXACTLY falls back to 170dp, which fits the five 32dp rows (160dp) and the
        // label baseline 10dp below them.
        if (modeH == MeasureSpec.EXACTLY) {
            height = sizeH;
        } else {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn first and the dashed grids last, so grid lines lie over the frame
        // where they meet.
        drawRect(canvas);
        //绘制时间点
        drawTime(canvas);
        drawYLine(canvas);
        drawXLine(canvas);
    }

    /**
     * 设置数据
     *
     * @param klineDetailList
     */
    public void setKLineData(List<KlineBean> klineDetailList) {
        // The beans are copied into the view's own list, so the caller may change its list
        // afterwards; a null argument makes addAll throw after the list is already cleared.
        klineBeanList.clear();
        klineBeanList.addAll(klineDetailList);
        invalidate();
    }

}
