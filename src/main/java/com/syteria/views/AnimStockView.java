/*
 * Draws a candlestick chart of quoted prices with an optional projected segment, grid lines, a
 * latest-price line and support/resistance bands and lines, all scaled into a pixel box chosen
 * from the screen height. Callers push data through setKLineList (candles, projected candles, the
 * projection bean and a step index) and setKValue (latest price and support/resistance inputs).
 * Each setter stores references in fields and calls invalidate, and onDraw reads those fields.
 * Each layer computes its own price range and maps a price v to y = lineCount*5 - (v - min) *
 * lineCount*3 / (max - min) - translateX, so the minimum lands at 5·lineCount and the maximum at
 * 2·lineCount before the offset. The projected layer also turns its price series into a smooth
 * curve by filling shared point lists (points, midpoints, midpoints of midpoints, control points)
 * in that order before stroking a Bezier path.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.DeductionBean;
import com.syteria.bean.KdataInfo;
import com.syteria.bean.STipBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.StringUtils;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情中k线图控件
 */
public class AnimStockView extends View {
    /**
     * Latest price as a decimal string. drawKLine draws the price line and the drawK marker only
     * when StringUtils.isEmpty reports it non-empty, and it parses the value with Float.valueOf,
     * which throws on non-numeric text.
     */
    private String close = "";
    private Context mContext;
    /**
     * Drawing width in pixels, set once in initView with the same formula onMeasure uses for the
     * measured width. Every layer spans 0..mWidth, and drawDeduction splits it into sixths.
     */
    private int mWidth = 0;
    private Paint mPaint;
    /**
     * Main candles, replaced by setKLineList. Their open, high, low and close are strings that are
     * parsed again on every draw.
     */
    private List<KdataInfo> klineBeanList = new ArrayList<>();

    private List<KdataInfo> deductionKList = new ArrayList<>(); //推演K线数据
    private int screenHeight = 0;      //屏幕高度
    /**
     * Tips drawn as the last set of lines in drawKLine, either flat at PRICE or sloped from a bar
     * position to PRICE at the right edge. Their PRICE values also widen the vertical range.
     */
    private List<STipBean> srLineKtip = new ArrayList<>();
    /**
     * Two-value band drawn as a filled rectangle in drawKLine, with element 1 as the top edge and
     * element 0 as the bottom. It needs at least two entries unless its first entry equals the
     * marker string compared there.
     */
    private List<String> rangeList = new ArrayList<>();
    /**
     * Second two-value band with the same layout as rangeList. It is drawn before the
     * supportLineKtip lines.
     */
    private List<String> supportLine = new ArrayList<>();

    /**
     * Drawn in drawKLine like srLineKtip but in the other color and before the rangeList band. Its
     * PRICE values also widen the price range.
     */
    private List<STipBean> supportLineKtip = new ArrayList<>();   //阻力线
    private Paint redPaint;//红色画笔
    private Paint linePaint;


    /**
     * Shared by drawBezier and drawCrossPointsBrokenLine. Each resets it before building, so the
     * path holds only the last shape built.
     */
    private Path mPath;  //绘制贝塞尔曲线的路径

    /**
     * Projected prices as pixel positions, rebuilt by drawDeduction on each draw and then fed to
     * initMidPoints.
     */
    private List<Point> mPoints = new ArrayList<>();    //连接点
    /**
     * Midpoints of neighbouring entries of mPoints, so one fewer entry than mPoints.
     */
    private List<Point> mMidPoints = new ArrayList<>();//中继点
    /**
     * Midpoints of neighbouring entries of mMidPoints, so two fewer entries than mPoints.
     */
    private List<Point> mMidMidPoints = new ArrayList<>();    //中中继点
    /**
     * Filled by initControlPoints and read in that order by drawBezier: one entry when mPoints has
     * two, otherwise two per interior point of mPoints.
     */
    private List<Point> mControlPoints = new ArrayList<>();    //控制点
    /**
     * Index into the projection bean's k_step list. The value found there is how many kdata prices
     * go into the curve.
     */
    private int dePosition = 0;   //推演按钮选择的Position
    private DeductionBean deductionBean;   //推演数据
    private DisplayMetrics dm;


    public AnimStockView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here. Screen metrics and mWidth are read once here, so mWidth keeps
     * this value for the life of the view.
     */
    public AnimStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
    }

    /**
     * Picks mWidth from the screen-height bucket: screen width minus a bucket margin,
     * integer-divided by 10, times 9. Example: width 1080 and height 1080 give (1080 - 90) / 10 *
     * 9 = 99 * 9 = 891. Below height 480 no branch matches and mWidth stays 0, so every layer
     * draws with zero width.
     */
    private void initView() {
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = DimensUtil.getScreenHeight(mContext);
        // Applies when the product info string contains "SM". Its margin of 155 - 40 = 115 equals
        // the one in onMeasure's matching branch, which keeps mWidth and the measured width equal.
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            mWidth = ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - 155 + 40) / 10) * 9;
        } else if (screenHeight >= 1440) {
            mWidth = ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - 100) / 10) * 9;
        } else if (screenHeight >= 1080) {
            mWidth = ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - 90) / 10) * 9;
        } else if (screenHeight >= 720) {
            mWidth = ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - 50) / 10) * 9;
        } else if (screenHeight >= 480) {
            mWidth = ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - 40) / 10) * 9;
        }
    }


    /**
     * Ignores the incoming width spec and uses the same width formulas as initView, with a fixed
     * height per bucket (750, 540, 360, 240). Each height is three times the grid spacing
     * drawXLine and drawYLine use for that bucket (250, 180, 120, 80).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")){
            // 重新计算控件的宽高
            int width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 115) / 10 * 9;
            setMeasuredDimension(width, 750);
        }else{
            if (screenHeight >= 1440) {
                // 重新计算控件的宽高
                int width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 100) / 10 * 9;
                setMeasuredDimension(width, 750);

            } else if (screenHeight >= 1080) {
                // 重新计算控件的宽高
                int width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 90) / 10 * 9;
                setMeasuredDimension(width, 540);
            } else if (screenHeight >= 720) {
                // 重新计算控件的宽高
                int width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 50) / 10 * 9;
                setMeasuredDimension(width, 360);
            } else if (screenHeight >= 480) {
                // 重新计算控件的宽高
                int width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 40) / 10 * 9;
                setMeasuredDimension(width, 240);
            } else {
                // Below height 480 the width is 0 and the height argument is heightMeasureSpec
                // itself.
                setMeasuredDimension(0, heightMeasureSpec);
            }
        }



    }


    /**
     * Paint order matters: grid lines first, then the projected layer, then the main candles and
     * their lines, so later layers cover earlier ones where they overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYLine(canvas);
        drawXLine(canvas);

        // The projected layer needs the bean as well as its list, since it reads kdata and kconfig
        // from the bean.
        if (deductionKList != null && deductionBean != null) {
            drawDeduction(canvas);
        }
        if (klineBeanList != null) {
            drawKLine(canvas);
        }


    }

    /**
     * 设置K线数据
     *
     * @param klineBeanList
     */
    public void setKLineList(List<KdataInfo> klineBeanList, List<KdataInfo> deductionKList, DeductionBean deductionBean, int dePosition) {
        // Stores the caller's lists by reference, not as copies, so later changes the caller makes
        // to them appear on the next draw pass.
        this.deductionKList = deductionKList;
        this.klineBeanList = klineBeanList;
        this.deductionBean = deductionBean;
        this.dePosition = dePosition;

        // Only schedules a redraw. onDraw runs later, so the stored objects must still be valid by
        // then.
        invalidate();

    }


    /**
     * 贝塞尔曲线
     */
    private void drawBezier(Canvas canvas) {
        // Builds mPath from mPoints and mControlPoints, which initControlPoints must have filled
        // from the same mPoints. The indexing relies on having 2·(n−2) control points for n ≥ 3
        // points, or one for n = 2.
        linePaint.reset();
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#fdb25f"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        mPath.reset();

        // With two points the path is a single quadratic segment through the one control point
        // (midpoint x, second point y).
        if (mPoints.size() == 2) {
            mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
            mPath.quadTo(mControlPoints.get(0).x, mControlPoints.get(0).y, mPoints.get(1).x, mPoints.get(1).y);
        } else {
            // Example with 4 points and controls c0..c3: i=0 adds a quadratic via c0 to P1. i=1
            // adds a cubic via c1 and c2 to P2. i=2 equals size−2 and adds a quadratic via c3 to
            // P3. The last index adds nothing.
            for (int i = 0; i < mPoints.size(); i++) {
                if (i == 0) {
                    mPath.moveTo(mPoints.get(i).x, mPoints.get(i).y);
                    // mPath路线从起点移动到点mPoints.get(i)
                    mPath.quadTo(mControlPoints.get(i).x, mControlPoints.get(i).y, mPoints.get(i + 1).x, mPoints.get(i + 1).y);
                    //mPath 路线从mPoints.get(i)不断移动到mPoints.get(i+1)
                } else if (i < mPoints.size() - 2) {
                    // Middle segment i uses the second control of point i (index 2i−1) and the
                    // first control of point i+1 (index 2i). Since a point's two controls lie on
                    // one line through it, the curve keeps its direction at each interior point.
                    mPath.cubicTo(mControlPoints.get(2 * i - 1).x, mControlPoints.get(2 * i - 1).y,
                            mControlPoints.get(2 * i).x, mControlPoints.get(2 * i).y,
                            mPoints.get(i + 1).x, mPoints.get(i + 1).y);
                } else if (i == mPoints.size() - 2) {
                    // The last segment starts a new contour at P(n−2) and ends at the final point,
                    // using the last control point.
                    mPath.moveTo(mPoints.get(i).x, mPoints.get(i).y);
                    mPath.quadTo(mControlPoints.get(mControlPoints.size() - 1).x,
                            mControlPoints.get(mControlPoints.size() - 1).y,
                            mPoints.get(i + 1).x, mPoints.get(i + 1).y);
                }
            }
        }

        // Strokes the path built above with the 4 px width set at the top of this method.
        canvas.drawPath(mPath, linePaint);
    }

    //连接点
    private void drawPoints(Canvas canvas) {
        // Marks each connection point with a 6 px stroke. No color is set after reset(), so the
        // paint's default color applies.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(6);
        linePaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < mPoints.size(); i++) {
            canvas.drawPoint(mPoints.get(i).x, mPoints.get(i).y, linePaint);
        }
    }

    //中继点
    private void drawMidPoints(Canvas canvas) {
        // Marks each entry of mMidPoints in blue, 4 px wide, using the list as the last
        // initMidPoints call left it.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.BLUE);
        linePaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < mMidPoints.size(); i++) {
            canvas.drawPoint(mMidPoints.get(i).x, mMidPoints.get(i).y, linePaint);
        }
    }

    //中中继点
    private void drawMidMidPoints(Canvas canvas) {
        // No stroke width is set after reset(), so these points use the paint's default hairline
        // width.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.YELLOW);
        linePaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < mMidMidPoints.size(); i++) {
            canvas.drawPoint(mMidMidPoints.get(i).x, mMidMidPoints.get(i).y, linePaint);
        }
    }

    //控制点
    private void drawControlPoints(Canvas canvas) {
        // Marks every control point in gray with the default width. It reads whatever
        // initControlPoints last produced.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < mControlPoints.size(); i++) {
            canvas.drawPoint(mControlPoints.get(i).x, mControlPoints.get(i).y, linePaint);
        }
    }

    //交点连线
    private void drawCrossPointsBrokenLine(Canvas canvas) {
        // Joins the connection points in list order with straight red segments, 4 px wide.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);

        mPath.reset();
        // Reads element 0, so mPoints must not be empty. The first lineTo goes to that same point
        // and adds a zero-length segment.
        mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
        for (int i = 0; i < mPoints.size(); i++) {
            mPath.lineTo(mPoints.get(i).x, mPoints.get(i).y);
        }

        canvas.drawPath(mPath, linePaint);
    }


    /**
     * 画推演K线
     *
     * @param canvas
     */
    private void drawDeduction(final Canvas canvas) {

        //画布可用宽度
        float canvasWidth = (mWidth / 6) * 4;
        // Projected candles fill the left four sixths of the width, and each slot gets an equal
        // share after reserving 2 px per candle. Example: mWidth 891 gives (891 / 6) * 4 = 148 * 4
        // = 592, and 20 candles give (592 - 40) / 20 = 27.6 px.
        float kItemWidth = (canvasWidth - deductionKList.size() * 2) / deductionKList.size();

        //坐标间隔
        float padding;
        //K线宽度 默认15
        float k_width;

        float maxValue, minValue;   //maxValue 最大值 minValue 最小值
        int lineCount;   //lineCount实体线占用的Y轴空间
        int translateX;//translateX Y坐标向上的偏移量
        //K线本身所占的权重
        float kSize;

        // Per-bucket vertical scale: prices span from 2·lineCount to 5·lineCount, and translateX
        // then shifts everything up by that many pixels (down for the negative value of the 480
        // bucket). The product-info branch gives the same values as the plain 1440 bucket.
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")){
            lineCount = 130;   //实体线占用的Y轴空间  默认130
            translateX = 50;    //Y坐标偏移量
        }else{
            if (screenHeight >= 1440) {
                lineCount = 130;   //实体线占用的Y轴空间  默认130
                translateX = 50;    //Y坐标偏移量
            } else if (screenHeight >= 1080) {
                lineCount = 86;
                translateX = 30;
            } else if (screenHeight >= 720) {
                lineCount = 50;
                translateX = 5;
            } else if (screenHeight >= 480) {
                lineCount = 30;
                translateX = -10;
            } else {
                lineCount = 0;
                translateX = 0;
            }
        }


        //K线权重
        kSize = kItemWidth;
        // Bodies wider than 15 px are capped at 15, and the spare width becomes the gap.
        // Continuing the example: the gap is (592 - 20 * 15) / 20 = 14.6, so candle i starts at i
        // * 29.6 and the last ends at 19 * 29.6 + 15 = 577.4, inside 592. Otherwise the gap is the
        // 2 px reserved above.
        if (kSize > 15) {
            kSize = 15;
            padding = (canvasWidth - deductionKList.size() * kSize) / deductionKList.size();   //坐标间隔
            k_width = kSize;
        } else {
            padding = 2;    //K线间空格占位
            k_width = kItemWidth;
        }


        // The projected price series as strings. Its first k_step[dePosition] entries become the
        // curve points further down.
        final List<String> kdata = deductionBean.getKdata();
        DeductionBean.Kconfig kconfig = deductionBean.getKconfig();


        final List<String> s_line = kconfig.getS_line(); //阻力曲线
        final List<String> r_line = kconfig.getR_line(); //支撑曲线
        final List<String> s_area = kconfig.getS_area(); //阻力区间
        final List<String> r_area = kconfig.getR_area(); //支撑区间

        //算最大值最小值
        float maxKValue1 = getMaxKValue(deductionKList);
        float minKValue1 = getMinKValue(deductionKList);
        float maxKValue2 = getMaxKdataValue(kdata);
        float minKValue2 = getMinKdataValue(kdata);

        // The vertical range is the union of the projected highs and lows, the kdata series, and
        // any s_line and r_line values, so the curve and every line fit. The max helpers start
        // from 0, so the top of the range is never below 0.
        maxValue = maxKValue1 >= maxKValue2 ? maxKValue1 : maxKValue2;
        minValue = minKValue1 <= minKValue2 ? minKValue1 : minKValue2;
        if (s_line != null && s_line.size() > 0) {
            float maxValue2 = getMaxKdataValue(s_line);
            float minValue2 = getMinKdataValue(s_line);
            maxValue = maxValue > maxValue2 ? maxValue : maxValue2;
            minValue = minValue < minValue2 ? minValue : minValue2;
        }
        if (r_line != null && r_line.size() > 0) {
            float maxValue2 = getMaxKdataValue(r_line);
            float minValue2 = getMinKdataValue(r_line);
            maxValue = maxValue > maxValue2 ? maxValue : maxValue2;
            minValue = minValue < minValue2 ? minValue : minValue2;
        }


        //相对固定值K线 维度
        final float Y_axis_ratio = lineCount * 3 / (maxValue - minValue);
        for (int i = 0; i < deductionKList.size(); i++) {

            //画所有K线————每一根K线都有自己的左端点
            if (Float.valueOf(deductionKList.get(i).getOpen()) <= Float.valueOf(deductionKList.get(i).getClose())) {
                // Open at or below close gives a hollow candle: a filled rectangle from close
                // (top) to open (bottom), then a white rectangle 2 px inside it.
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(Color.parseColor("#ff5a46"));     //单根实体线条颜色
                //K线左端点
                float left = i * (k_width + padding);
                //K线实体中点的X坐标
                float centerX = left + k_width / 2;

                //画实体线
                int centerY_5 = lineCount * 5;
                // Draws the wick from high to low at the candle's centre. High maps to the smaller
                // y.
                canvas.drawLine(centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getHigh(), 0) - minValue) * Y_axis_ratio - translateX,
                        centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getLow(), 0) - minValue) * Y_axis_ratio - translateX, mPaint);

                //左上端点
                float lineLT = left;   //矩阵左
                // The price offset is truncated to int before it is subtracted, so body edges can
                // sit up to a pixel away from the wick's float ends.
                float lineTT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getClose(), 0) - minValue)) - translateX; //矩阵上(top)起始点
                //右下端点
                float lineRT = left + k_width; //矩阵右
                float lineBT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getOpen(), 0) - minValue)) - translateX;

                redPaint = generatePaint(Color.parseColor("#ff5a46"), Paint.Style.FILL, 2);
                // With a single candle both body edges are forced to y = lineCount, which sends it
                // to the else branch below as a 2 px band at that height.
                if (deductionKList.size() == 1) {
                    lineBT = lineCount;
                    lineTT = lineCount;
                }
                // Open and close are compared as text, so equal strings, or a body under 1 px
                // tall, go to the else branch. There the body becomes a 2 px band around the edge,
                // or a fixed band from y 10 to 20 when its top is at y ≤ 0.
                if (!(deductionKList.get(i).getOpen().equals(deductionKList.get(i).getClose())) && lineBT - lineTT >= 1) {
                    canvas.drawRect(new Rect((int) lineLT, (int) lineTT, (int) lineRT, (int) lineBT), redPaint);
                } else {
                    if (lineTT > 0) {
                        lineTT -= 1;
                        lineBT += 1;
                    } else {
                        lineTT = 10;
                        lineBT = 20;
                    }
                    canvas.drawRect(new Rect((int) lineLT, (int) lineTT, (int) lineRT, (int) lineBT), redPaint);
                }
                //画内部矩阵
                int padding1 = 2;
                // The inner rectangle sits 2 px in from every side of the body. Painted white
                // below, it leaves a 2 px outline of the body visible.
                int innerLineLT = (int) (left + padding1);
                int innerLineTT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getClose(), 0) - minValue)) + padding1 - translateX;
                int innerLineRT = (int) (lineRT - padding1); //内部矩阵右端点x轴

                //内部矩阵下端点y轴
                int innerLineBT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getOpen(), 0) - minValue)) - padding1 - translateX;
                Rect innerRect = new Rect(innerLineLT, innerLineTT, innerLineRT, innerLineBT);

                //设置白色填充参数
                redPaint.reset();
                redPaint.setStrokeWidth(1);
                redPaint.setColor(Color.parseColor("#FFFFFF"));     //单根实体线条颜色
                redPaint.setStyle(Paint.Style.FILL);

                //画白色填充矩阵**************************************************************************************************************************************************************************************************************************************************************************************************************
                if (!(deductionKList.get(i).getOpen().equals(deductionKList.get(i).getClose()))) {
                    // Skipped when open and close are the same string, so flat candles stay a
                    // solid band.
                    canvas.drawRect(innerRect, redPaint);
                }


            } else {



                // Open above close gives a solid candle in the other color, with its body from
                // open (top) to close (bottom) and no inner rectangle.
                redPaint.reset();
                redPaint = generatePaint(Color.parseColor("#4ac77b"), Paint.Style.FILL, 2);
                redPaint.setStrokeWidth(2);
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(Color.parseColor("#4ac77b"));     //单根实体线条颜色

                //K线左端点
                float left = i * (k_width + padding);

                //K线实体中点的X坐标
                float centerX = left + k_width / 2;

                //画实体线
                int centerY_5 = lineCount * 5;
                canvas.drawLine(centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getHigh(), 0) - minValue) * Y_axis_ratio - translateX,
                        centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getLow(), 0) - minValue) * Y_axis_ratio - translateX, mPaint);

                //左上端点
                int lins1 = (int) (left);   //矩阵左
                int lins2 = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getOpen(), 0) - minValue)) - translateX; //矩阵上(top)起始点

                //右下端点
                int lins3 = (int) (left + k_width); //矩阵右
                int lins4 = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(deductionKList.get(i).getClose(), 0) - minValue)) - translateX;

                // Same single-candle and flat-body handling as the other branch, with lins2 as the
                // top edge and lins4 as the bottom.
                if (deductionKList.size() == 1) {
                    lins4 = lineCount;
                    lins2 = lineCount;
                }

                if (!(deductionKList.get(i).getOpen().equals(deductionKList.get(i).getClose())) && lins2 - lins4 >= 1) {
                    canvas.drawRect(new Rect(lins1, lins2, lins3, lins4), redPaint);
                } else {
                    if (lins2 > 0) {
                        lins2 -= 1;
                        lins4 += 1;
                    } else {
                        lins2 = 10;
                        lins4 = 20;
                    }
                    canvas.drawRect(new Rect(lins1, lins2, lins3, lins4), redPaint);
                }
            }


        }
        /*******↓推演 画阻力区间**************************************************************************************************************************************************************************************************************************************************************************************************************/
        if (s_area.size() > 0) {
            // Resistance band from s_area spanning x 0 to mWidth, with element 1 as the top edge
            // and element 0 as the bottom. When non-empty it needs two entries.
            linePaint.setColor(Color.parseColor("#99ff5a46"));
            Rect mRect3 = new Rect();  //实例化矩形对象
            mRect3.left = 0;
            mRect3.top = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(s_area.get(1), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            mRect3.right = mWidth;
            mRect3.bottom = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(s_area.get(0), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            canvas.drawRect(mRect3, linePaint);                 //画矩形
        }
        /*******↓推演 画阻力线**************************************************************************************************************************************************************************************************************************************************************************************************************/
        if (s_line.size() > 0) {
            linePaint.reset();
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(4);
            linePaint.setColor(Color.parseColor("#99ff5a46"));

            // Each s_line value becomes a full-width horizontal line, with top and bottom at the
            // same y.
            for (int i = 0; i < s_line.size(); i++) {
                Rect mRect3 = new Rect();  //实例化矩形对象
                mRect3.left = 0;
                mRect3.top = (int) ((lineCount * 5) - (Float.valueOf(s_line.get(i)) - minValue) * Y_axis_ratio) - translateX;
                mRect3.right = mWidth;
                mRect3.bottom = (int) ((lineCount * 5) - (Float.valueOf(s_line.get(i)) - minValue) * Y_axis_ratio) - translateX;
                canvas.drawLine(mRect3.left, mRect3.top, mRect3.right, mRect3.bottom, linePaint);
            }
        }
        /*******↓推演 画支撑区间**************************************************************************************************************************************************************************************************************************************************************************************************************/

        if (r_area.size() > 0) {
            // Support band from r_area, laid out like the s_area band.
            linePaint.setColor(Color.parseColor("#994ac77b"));
            Rect mRect3 = new Rect();  //实例化矩形对象
            mRect3.left = 0;
            mRect3.top = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(r_area.get(1), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            mRect3.right = mWidth;
            mRect3.bottom = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(r_area.get(0), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            canvas.drawRect(mRect3, linePaint);                 //画矩形
        }
        /*******↓推演 画支撑线**************************************************************************************************************************************************************************************************************************************************************************************************************/

        if (r_line.size() > 0) {
            // Each r_line value becomes a full-width horizontal line, as for s_line.
            linePaint.reset();
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(4);
            linePaint.setColor(Color.parseColor("#994ac77b"));

            for (int i = 0; i < r_line.size(); i++) {
                Rect mRect3 = new Rect();  //实例化矩形对象
                mRect3.left = 0;
                mRect3.top = (int) ((lineCount * 5) - (Float.valueOf(r_line.get(i)) - minValue) * Y_axis_ratio) - translateX;
                mRect3.right = mWidth;
                mRect3.bottom = (int) ((lineCount * 5) - (Float.valueOf(r_line.get(i)) - minValue) * Y_axis_ratio) - translateX;
                canvas.drawLine(mRect3.left, mRect3.top, mRect3.right, mRect3.bottom, linePaint);
            }
        }
        /*******推演 画连接点**************************************************************************************************************************************************************************************************************************************************************************************************************/
        int m = Integer.valueOf((String) kconfig.getK_step().get(dePosition));
        // Calling removeAll with the list itself empties it, dropping points from the previous
        // draw.
        mPoints.removeAll(mPoints);
        for (int i = 0; i < m; i++) {
            float pointX = 0;
            if (i == 0) {
                pointX = canvasWidth;
            } else {
                // Points start at the end of the candle area and step across the last two sixths,
                // using integer division. Example: mWidth 891 and 5 kdata values give a step of
                // (148 * 2) / 4 = 74, so x = 592, 666, 740, 814, 888.
                pointX = canvasWidth + i * ((mWidth / 6) * 2 / (kdata.size() - 1));
            }

            // Uses the same price-to-y mapping as the candles, lifted a further 10 px.
            float pointY = lineCount * 5 - 10 - (Float.valueOf(kdata.get(i)) - minValue) * Y_axis_ratio - translateX;
            //起始点坐标
            Point point = new Point((int) pointX, (int) pointY);
            mPoints.add(point);


        }
        // Order matters: midpoints come from mPoints, midpoints of midpoints come from those, and
        // control points use all three lists.
        initMidPoints(mPoints);

        initMidMidPoints(mMidPoints);

        //控制点坐标的确定
        initControlPoints(mPoints, mMidPoints, mMidMidPoints);

        // With fewer than two points no control point is produced and the curve is skipped. The
        // candles and lines above are still drawn.
        if (mControlPoints.size() > 0) {          //推演K线 画贝塞尔曲线
            drawBezier(canvas);
        }
    }

    /**
     * 画K线
     *
     * @param canvas
     */
    private void drawKLine(final Canvas canvas) {


        //坐标间隔
        float padding = 0;
        //K线宽度
        float k_width;

        // Main candles use the full width, unlike the projected layer.
        float canvasWidth = mWidth;

        final List<String> supportLine = this.supportLine;   //阻力原区间  支撑/阻力
        final List<String> rangeList = this.rangeList;      //支撑/阻力 区间

        // The slot width reserves 30 px plus 2 px per candle, while the capped branch below takes
        // the gap from the full width. Example: mWidth 891 and 30 candles give (891 - 30 - 60) /
        // 30 = 26.7, capped to 15 with gap (891 - 450) / 30 = 14.7, a step of 29.7 px.
        float kItemWidth = (canvasWidth - 30 - klineBeanList.size() * 2) / klineBeanList.size();


        float maxValue, minValue;   //maxValue 最大值 minValue 最小值
        int lineCount;   //lineCount实体线占用的Y轴空间
        int translateX;//translateX Y坐标向上的偏移量
        //K线权重
        float kSize;

        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")){
            lineCount = 130;   //实体线占用的Y轴空间  默认130
            translateX = 50;    //Y坐标偏移量
        }else{
            if (screenHeight >= 1440) {
                lineCount = 130;   //实体线占用的Y轴空间  默认130
                translateX = 50;    //Y坐标偏移量
            } else if (screenHeight >= 1080) {
                lineCount = 86;
                translateX = 30;
            } else if (screenHeight >= 720) {
                lineCount = 50;
                translateX = 5;
            } else if (screenHeight >= 480) {
                lineCount = 30;
                translateX = -10;
            } else {
                lineCount = 0;
                translateX = 0;
            }
        }


        kSize = kItemWidth;
        if (kSize > 15) {   //K线宽度等于15 维度进行微调
            kSize = 15;
            padding = (canvasWidth - klineBeanList.size() * kSize) / klineBeanList.size();   //坐标间隔
            k_width = kSize;
        } else {
            k_width = kItemWidth;
            padding = 2;
        }
        // The range starts from the candles' highs and lows, and the tip lists below may widen it.
        float maxKValue1 = getMaxKValue(klineBeanList);
        float minKValue1 = getMinKValue(klineBeanList);


        maxValue = maxKValue1;
        minValue = minKValue1;


        // Only PRICE widens the range, so a sloped line's C_F2 start can fall outside the chart.
        // An empty tip list is skipped, as drawDeduction skips empty lines, so it cannot pull
        // minValue down to 0.
        if (supportLineKtip != null && supportLineKtip.size() > 0) {
            float maxValue2 = getmaxSP(supportLineKtip);
            float minValue2 = getMinSP(supportLineKtip);
            maxValue = maxValue > maxValue2 ? maxValue : maxValue2;
            minValue = minValue < minValue2 ? minValue : minValue2;
        }

        if (srLineKtip != null && srLineKtip.size() > 0) {
            float maxValue2 = getmaxSP(srLineKtip);
            float minValue2 = getMinSP(srLineKtip);
            maxValue = maxValue > maxValue2 ? maxValue : maxValue2;
            minValue = minValue < minValue2 ? minValue : minValue2;
        }

        //相对固定值K线 维度
        float Y_axis_ratio = lineCount * 3 / (maxValue - minValue);
        //画K线
        for (int i = 0; i < klineBeanList.size(); i++) {

            //画所有K线————每一根K线都有自己的左端点
            if (Float.valueOf(klineBeanList.get(i).getOpen()) <= Float.valueOf(klineBeanList.get(i).getClose())) {
                // Y_axis_ratio uses this layer's own range, so one price can sit at a different y
                // here than in the projected layer. Rising candles get a wick, a filled body from
                // close to open and a white inner rectangle, as in drawDeduction.
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(Color.parseColor("#ff5a46"));     //单根实体线条颜色

                //K线左端点
                float left = i * (k_width + padding);
                //K线实体中点的X坐标
                float centerX = left + k_width / 2;
                //画实体线
                int centerY_5 = lineCount * 5;
                // High gives the upper wick end (smaller y) and low the lower end.
                float upLineT = centerY_5 - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0) - minValue) * Y_axis_ratio - translateX;  //上端线
                float downLineB = centerY_5 - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0) - minValue) * Y_axis_ratio - translateX; //下端尾
                canvas.drawLine(centerX, upLineT, centerX, downLineB, mPaint);

                //左上端点
                int lineLT = (int) left;   //矩阵左
                int lineTT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0) - minValue)) - translateX; //矩阵上(top)起始点
                //右下端点
                int lineRT = (int) (left + k_width); //矩阵右
                int lineBT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0) - minValue)) - translateX;

                redPaint = generatePaint(Color.parseColor("#ff5a46"), Paint.Style.FILL, 2);   //设置外层矩阵参数
                if (klineBeanList.size() == 1) {
                    lineBT = lineCount;
                    lineTT = lineCount;
                }
                // Same text comparison and 1 px threshold as in drawDeduction: flat or sub-pixel
                // bodies become a 2 px band, or a fixed band from y 10 to 20 when the top is at y
                // ≤ 0.
                if (!(klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose())) && lineBT - lineTT >= 1) {
                    canvas.drawRect(new Rect(lineLT, lineTT, lineRT, lineBT), redPaint);
                } else {
                    if (lineTT > 0) {
                        lineTT -= 1;
                        lineBT += 1;
                    } else {
                        lineTT = 10;
                        lineBT = 20;
                    }
                    canvas.drawRect(new Rect(lineLT, lineTT, lineRT, lineBT), redPaint);
                }
                //画内部矩阵
                int padding1 = 2;
                int innerLineLT = (int) (left + padding1);
                int innerLineTT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0) - minValue)) + padding1 - translateX;
                int innerLineRT = (int) (left + k_width - padding1); //内部矩阵右端点x轴

                //内部矩阵下端点y轴
                int innerLineBT = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0) - minValue)) - padding1 - translateX;
                Rect innerRect = new Rect(innerLineLT, innerLineTT, innerLineRT, innerLineBT);

                //设置白色填充参数
                redPaint.reset();
                redPaint.setStrokeWidth(1);
                redPaint.setColor(Color.parseColor("#FFFFFF"));     //单根实体线条颜色
                redPaint.setStyle(Paint.Style.FILL);

                //画白色填充矩阵**************************************************************************************************************************************************************************************************************************************************************************************************************
                if (!(klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose()))) {
                    canvas.drawRect(innerRect, redPaint);
                }

            } else {
                // Falling candle: wick plus a solid body from open (top) to close (bottom), with
                // no inner rectangle.
                redPaint.reset();
                redPaint = generatePaint(Color.parseColor("#4ac77b"), Paint.Style.FILL, 2);
                redPaint.setStrokeWidth(2);
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(Color.parseColor("#4ac77b"));     //单根实体线条颜色

                //K线左端点
                float left = i * (k_width + padding);

                //K线实体中点的X坐标
                float centerX = left + k_width / 2;
                //画实体线
                int centerY_5 = lineCount * 5;
                canvas.drawLine(centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0) - minValue) * Y_axis_ratio - translateX, centerX, centerY_5 - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0) - minValue) * Y_axis_ratio - translateX, mPaint);

                int lins1 = (int) (left);   //矩阵左
                int lins2 = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0) - minValue)) - translateX; //矩阵上(top)起始点
                int lins3 = (int) (left + k_width); //矩阵右
                int lins4 = centerY_5 - (int) (Y_axis_ratio * (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0) - minValue)) - translateX;

                if (klineBeanList.size() == 1) {
                    lins4 = lineCount;
                    lins2 = lineCount;
                }

                if (!(klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose())) && lins2 - lins4 >= 1) {
                    canvas.drawRect(new Rect(lins1, lins2, lins3, lins4), redPaint);
                } else {
                    if (lins2 > 0) {
                        lins2 -= 1;
                        lins4 += 1;
                    } else {
                        lins2 = 10;
                        lins4 = 20;
                    }
                    canvas.drawRect(new Rect(lins1, lins2, lins3, lins4), redPaint);
                }

            }


        }
        //画最新价那条线
        if (!StringUtils.isEmpty(close)) {
            // Latest-price line from x 1 to mWidth, mapped with this layer's range. close does not
            // widen that range, so a price outside it lands outside the chart area.
            linePaint.reset();
            linePaint.setStrokeWidth(3);
            linePaint.setColor(Color.parseColor("#fdb25e"));
            int kprice = (int) ((lineCount * 5) - (Float.valueOf(close) - minValue) * Y_axis_ratio) - translateX;
            canvas.drawLine(1, kprice, mWidth, kprice, linePaint);

            // The right-edge marker from drawK is drawn only together with the price line.
            drawK(canvas);
        }

        /*******↓画阻力区间**************************************************************************************************************************************************************************************************************************************************************************************************************/
        if (supportLine != null && supportLine.size() > 0 && !supportLine.get(0).equals("暂无")) {
            // Resistance band from supportLine, skipped when its first entry equals the marker
            // string. After reset the paint fills, so this is a solid rectangle from element 1
            // (top) to element 0 (bottom).
            linePaint.reset();
            linePaint.setColor(Color.parseColor("#99ff5a46"));
            Rect mRect3 = new Rect();  //实例化矩形对象
            mRect3.left = 1;
            mRect3.top = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(supportLine.get(1), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            mRect3.right = mWidth;
            mRect3.bottom = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(supportLine.get(0), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            canvas.drawRect(mRect3, linePaint);                 //画矩形
        }

        /*******↓画阻力线**************************************************************************************************************************************************************************************************************************************************************************************************************/
        if (supportLineKtip != null && supportLineKtip.size() > 0) {
            linePaint.reset();
            linePaint.setAntiAlias(true);

            for (int i = 0; i < supportLineKtip.size(); i++) {
                linePaint.setStrokeWidth(3);

                // A tip whose C_N1 or C_N2 text equals "0.000" is drawn flat at PRICE across the
                // width. Any other text, even another form of zero, takes the sloped branch.
                if (supportLineKtip.get(i).getC_N1().equals("0.000") || supportLineKtip.get(i).getC_N2().equals("0.000")) {

                    linePaint.setColor(Color.parseColor("#ff5a46"));
                    Rect mRect2 = new Rect();  //实例化矩形对象
                    mRect2.left = 1;
                    mRect2.top = (int) ((lineCount * 5) - (Float.valueOf(supportLineKtip.get(i).getPRICE()) - minValue) * Y_axis_ratio) - translateX;
                    mRect2.right = mWidth;
                    mRect2.bottom = (int) ((lineCount * 5) - (Float.valueOf(supportLineKtip.get(i).getPRICE()) - minValue) * Y_axis_ratio) - translateX;
                    canvas.drawLine(mRect2.left, mRect2.top, mRect2.right, mRect2.bottom, linePaint);
                } else {
                    linePaint.setColor(Color.parseColor("#ff5a46"));

                    // The sloped line starts at the centre of the candle C_N2 bars from the end,
                    // at the y of C_F2, and ends at the right edge at PRICE. Example: 30 candles,
                    // step 29.7, C_N2 "10" give (30 - 10) * 29.7 + 7.5 = 601.5, truncated to 601.
                    int sl = (int) ((klineBeanList.size() - (Float.valueOf(supportLineKtip.get(i).getC_N2()))) * (k_width + padding) + k_width / 2);

                    Rect mRect3 = new Rect();  //实例化矩形对象
                    mRect3.left = sl;
                    mRect3.top = (int) ((lineCount * 5) - (Double.valueOf(supportLineKtip.get(i).getC_F2()) - minValue) * Y_axis_ratio) - translateX;
                    mRect3.right = mWidth;
                    mRect3.bottom = (int) ((lineCount * 5) - (Float.valueOf(supportLineKtip.get(i).getPRICE()) - minValue) * Y_axis_ratio) - translateX;
                    canvas.drawLine(mRect3.left, mRect3.top, mRect3.right, mRect3.bottom, linePaint);
                }

            }
        }

        /*******↓画支撑区间**************************************************************************************************************************************************************************************************************************************************************************************************************/

        if (rangeList != null && rangeList.size() > 0 && !rangeList.get(0).equals("暂无")) {
            linePaint.reset();
            linePaint.setColor(Color.parseColor("#994ac77b"));
            Rect mRect3 = new Rect();  //实例化矩形对象
            mRect3.left = 1;
            mRect3.top = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(rangeList.get(1), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            mRect3.right = mWidth;
            mRect3.bottom = (int) ((lineCount * 5) - (Double.valueOf(TypeConverUtils.convertToDouble(rangeList.get(0), Double.valueOf(0.0)).doubleValue()) - minValue) * Y_axis_ratio) - translateX;
            canvas.drawRect(mRect3, linePaint);                 //画矩形
        }
        /*******↓画支撑线**************************************************************************************************************************************************************************************************************************************************************************************************************/
        if (srLineKtip != null && srLineKtip.size() > 0) {
            linePaint.reset();
            linePaint.setAntiAlias(true);
            for (int i = 0; i < srLineKtip.size(); i++) {
                linePaint.setStrokeWidth(3);

                // Support tips use the same flat-or-sloped rule and positions as resistance tips,
                // in the other color.
                if (srLineKtip.get(i).getC_N1().equals("0.000") || srLineKtip.get(i).getC_N2().equals("0.000")) {
                    linePaint.setColor(Color.parseColor("#4ac77b"));
                    int rt = (int) ((lineCount * 5) - (Float.valueOf(srLineKtip.get(i).getPRICE()) - minValue) * Y_axis_ratio) - translateX;
                    Rect mRect4 = new Rect();  //实例化矩形对象
                    mRect4.left = 1;
                    mRect4.top = rt;
                    mRect4.right = mWidth;
                    mRect4.bottom = rt;
                    canvas.drawLine(mRect4.left, mRect4.top, mRect4.right, mRect4.bottom, linePaint);
                } else {
                    linePaint.setColor(Color.parseColor("#4ac77b"));
                    int sl = (int) ((klineBeanList.size() - (Float.valueOf(srLineKtip.get(i).getC_N2()))) * (k_width + padding) + k_width / 2);
                    Rect mRect5 = new Rect();  //实例化矩形对象
                    mRect5.left = sl;
                    mRect5.top = (int) ((lineCount * 5) - (Double.valueOf(srLineKtip.get(i).getC_F2()) - minValue) * Y_axis_ratio) - translateX;
                    mRect5.right = mWidth;
                    mRect5.bottom = (int) ((lineCount * 5) - (Float.valueOf(srLineKtip.get(i).getPRICE()) - minValue) * Y_axis_ratio) - translateX;
                    canvas.drawLine(mRect5.left, mRect5.top, mRect5.right, mRect5.bottom, linePaint);
                }
            }
        }

    }

    /**
     * Vertical marker at the right edge from y 0 to three grid spacings, in the price line's color
     * and width. Unlike the other layers it has no product-info branch, and below height 480 the
     * spacing stays 0, so the line has no length and sits at x 0.
     */
    private void drawK(Canvas canvas) {
        int padding = 0;
        int lineX;   //右侧竖线的X坐标
        if (screenHeight >= 1440) {
            padding = 250;
            lineX = mWidth - 5;
        } else if (screenHeight >= 1080) {
            padding = 180;
            lineX = mWidth - 5;
        } else if (screenHeight >= 720) {
            padding = 120;
            lineX = mWidth - 5;
        } else if (screenHeight >= 480) {
            padding = 80;
            lineX = mWidth - 2;
        } else {
            lineX = 0;
        }
        linePaint.reset();
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.parseColor("#fdb25e"));
        canvas.drawLine(lineX, 0, lineX, padding * 3, linePaint);
    }


    /**
     * x轴线
     *
     * @param
     */
    private void drawXLine(Canvas canvas) {

        // Horizontal grid lines at one and two spacings, splitting the measured height (three
        // spacings) into thirds. Below 480 the spacing is 0 and both lines lie at y 0.
        int padding = 0;
        if (screenHeight >= 1440) {
            padding = 250;
        } else if (screenHeight >= 1080) {
            padding = 180;

        } else if (screenHeight >= 720) {
            padding = 120;
        } else if (screenHeight >= 480) {
            padding = 80;
        }
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#eeeeee"));


        for (int j = 1; j < 3; j++) {

            canvas.drawLine(0, padding * j, mWidth, padding * j, mPaint);
        }


    }

    /**
     * y轴线
     *
     * @param canvas
     */

    private void drawYLine(final Canvas canvas) {
        // Five vertical lines at multiples of mWidth / 6 (integer), splitting the width into
        // sixths. The projected candle area ends exactly at the fourth line, where the curve
        // starts.
        int unionXY = mWidth / 6;
        int padding = 0;

        if (screenHeight >= 1440) {
            padding = 250;
        } else if (screenHeight >= 1080) {
            padding = 180;
        } else if (screenHeight >= 720) {
            padding = 120;
        } else if (screenHeight >= 480) {
            padding = 80;
        }

        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#eeeeee"));
        for (int j = 1; j < 6; j++) {

            canvas.drawLine(unionXY * j, 0, unionXY * j, padding * 3, mPaint);
        }


    }

    /**
     * 初始化中继点
     *
     * @param
     */
    private void initMidPoints(List<Point> t_mPoints) {
        // Fills mMidPoints with the integer midpoint of each neighbouring pair, so n points give
        // n−1 midpoints. The return at the last index stops before reading past the end. Example:
        // (592, 200) and (666, 150) give (629, 175).
        mMidPoints.removeAll(mMidPoints);
        for (int i = 0; i < t_mPoints.size(); i++) {
            int j = i + 1;
            if (i == t_mPoints.size() - 1) {
                return;
            }
            Point point = new Point(((t_mPoints.get(i).x + t_mPoints.get(j).x) / 2), ((t_mPoints.get(i).y + t_mPoints.get(j).y) / 2));
            mMidPoints.add(point);
        }
    }

    /**
     * 初始化中中继点
     *
     * @param
     */
    private void initMidMidPoints(List<Point> mt_MidPoints) {
        // Applies the same pairing to the midpoints, giving n−2 entries for n points and none when
        // there are fewer than two midpoints.
        mMidMidPoints.removeAll(mMidMidPoints);
        for (int i = 0; i < mt_MidPoints.size(); i++) {
            int j = i + 1;
            if (i == mt_MidPoints.size() - 1) {
                return;
            }
            Point point = new Point(((mt_MidPoints.get(i).x + mt_MidPoints.get(j).x) / 2), ((mt_MidPoints.get(i).y + mt_MidPoints.get(j).y) / 2));
            mMidMidPoints.add(point);
        }

    }


    /**
     * 初始化控制点
     *
     * @param
     */
    private void initControlPoints(List<Point> mt_Points, List<Point> mt_MidPoints, List<Point> mt_MidMidPoints) {
        // Each interior point gets two controls: the midpoints on either side of it, shifted
        // together so that their own midpoint lands on the point. The two offsets are opposite up
        // to integer rounding, so both controls lie on one line through the point. Two points
        // instead get a single control at the midpoint's x and the second point's y.
        mControlPoints.removeAll(mControlPoints);
        if (mt_MidPoints.size() == 1) {
            Point point = new Point(mt_MidPoints.get(0).x, mt_Points.get(1).y);
            mControlPoints.add(point);
        } else {
            int j = 0;
            for (int i = 0; i < mt_Points.size(); i++) {
                // Ends are skipped. j equals i − 1, so point i pairs with midpoints j and j+1 and
                // with midpoint-of-midpoints j.
                if (i == 0 || i == (mt_Points.size() - 1)) {
                    continue;
                }
                Point point1 = new Point();
                Point point2 = new Point();
                // Example: P0 (592, 200), P1 (666, 150), P2 (740, 170) give M0 (629, 175), M1
                // (703, 160) and MM0 (666, 167). That makes point1 (629, 158) and point2 (703,
                // 143).
                point1.x = mt_Points.get(i).x - mt_MidMidPoints.get(j).x + mt_MidPoints.get(j).x;
                point1.y = mt_Points.get(i).y - mt_MidMidPoints.get(j).y + mt_MidPoints.get(j).y;

                point2.x = mt_Points.get(i).x - mt_MidMidPoints.get(j).x + mt_MidPoints.get(j + 1).x;
                point2.y = mt_Points.get(i).y - mt_MidMidPoints.get(j).y + mt_MidPoints.get(j + 1).y;
                j += 1;

                mControlPoints.add(point1);

                mControlPoints.add(point2);
            }
        }
    }

    /**
     * Returns a new Paint on each call without the anti-alias flag. The candle loops assign it to
     * redPaint, replacing the previous instance.
     */
    private Paint generatePaint(int color, Paint.Style style, float width) {
        Paint mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(width);
        return mPaint;
    }


    /**
     * 获取最大值
     */
    private float getMaxKValue(List<KdataInfo> klineBeanList) {

        // Starts at 0, so an empty list gives 0 and highs below 0 never raise it. Each high is
        // parsed with Float.valueOf, which throws on non-numeric text.
        float maxValue = 0f;
        for (int i = 0; i < klineBeanList.size(); i++) {
            if (Float.valueOf(klineBeanList.get(i).getHigh()) > maxValue) {
                maxValue = Float.valueOf(klineBeanList.get(i).getHigh());
            }
        }
        return maxValue;
    }

    /**
     * 获取 推演K线中最大值
     */
    private float getMaxKdataValue(List<String> kdataBeanList) {

        // Same scan over plain price strings, also starting at 0.
        float maxValue = 0f;
        for (int i = 0; i < kdataBeanList.size(); i++) {
            if (Float.valueOf(kdataBeanList.get(i)) > maxValue) {
                maxValue = Float.valueOf(kdataBeanList.get(i));
            }
        }
        return maxValue;
    }


    /**
     * Largest PRICE among the tips, starting from 0.
     */
    private float getmaxSP(List<STipBean> list) {
        float max = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPRICE()) > max) {
                max = Float.valueOf(list.get(i).getPRICE());
            }
        }

        return max;
    }

    /**
     * Smallest PRICE, seeded from the first entry so it is not pinned at 0. An empty list returns
     * 0.
     */
    private float getMinSP(List<STipBean> list) {
        float min = 0.0f;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getPRICE());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getPRICE()) < min) {
                    min = Float.valueOf(list.get(i).getPRICE());
                }
            }
        }
        return min;
    }

    /**
     * Largest C_F2 among the tips, starting from 0.
     */
    private float getmaxCF(List<STipBean> list) {
        float max = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getC_F2()) > max) {
                max = Float.valueOf(list.get(i).getC_F2());
            }

        }

        return max;
    }

    /**
     * Smallest C_F2, seeded from the first entry. An empty list returns 0.
     */
    private float getMinCF(List<STipBean> list) {
        float min = 0.0f;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getC_F2());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getC_F2()) < min) {
                    min = Float.valueOf(list.get(i).getC_F2());
                }
            }
        }

        return min;
    }

    /**
     * 获取最小值
     */
    private float getMinKValue(List<KdataInfo> klineBeanList) {

        // Smallest low, seeded from the first candle. An empty list returns 0.
        float minValue = 0f;
        if (klineBeanList.size() > 0) {
            minValue = Float.valueOf(klineBeanList.get(0).getLow());
            for (int i = 0; i < klineBeanList.size(); i++) {
                if (Float.valueOf(klineBeanList.get(i).getLow()) < minValue) {
                    minValue = Float.valueOf(klineBeanList.get(i).getLow());
                }
            }
        }

        return minValue;
    }

    /**
     * 获取 推演K线中最小值
     */
    private float getMinKdataValue(List<String> kdataBeanList) {

        // Smallest price string value, seeded from the first entry. An empty list returns 0.
        float minValue = 0f;
        if (kdataBeanList.size() > 0) {
            minValue = Float.valueOf(kdataBeanList.get(0));
            for (int i = 0; i < kdataBeanList.size(); i++) {
                if (Float.valueOf(kdataBeanList.get(i)) < minValue) {
                    minValue = Float.valueOf(kdataBeanList.get(i));
                }
            }
        }

        return minValue;
    }


    /**
     * Stores the latest price and the four support/resistance inputs by reference and requests a
     * redraw. drawKLine null-checks each of the four lists, so passing null hides that element.
     */
    public void setKValue(String close, List<STipBean> srLineKtip, List<String> rangeList, List<STipBean> supportLineKtip,List<String> supportLine) {
        this.close = close;
        this.srLineKtip = srLineKtip;
        this.rangeList = rangeList;
        this.supportLineKtip = supportLineKtip;
        this.supportLine = supportLine;
        invalidate();
    }



    /**
     * Returning false tells the framework this view's drawing has no overlapping content, so alpha
     * applied to the view needs no offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
