/*
 * Plots one or two gain curves across three equal bands, with dashed grid lines, numeric scales
 * and three time labels beneath. setLine300List supplies the main series with right-hand integer
 * labels; setLineList adds an optional second series with its own colour and a left-hand scale in
 * units of 10000. onDraw draws the grid and right labels first, because that step fixes
 * lineStartX, where time labels and curves start. With no main series only four placeholder lines
 * appear. mPaint is reset and reused by each step; margin and avaHeight come from onMeasure.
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

import com.syteria.bean.TeaderResult;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TimeUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易员绩效曲线图
 */
public class TraderLineStockView extends View {

    private Context mContext;
    private Paint mPaint;
    private Paint linePaint;
    private Resources res;
    private DisplayMetrics dm;
    /**
     * Passed to TimeUtil.getTraderTime to format each time label; set through setYear.
     */
    private String period = "";
    /**
     * Second series; when non-empty it gets its own curve and left-hand labels and moves the grid
     * start to margin * 3.
     */
    private List<TeaderResult.LineStockBean> lineList = new ArrayList<>();//交易绩效
    /**
     * Main series; when empty, onDraw draws only the placeholder grid.
     */
    private List<TeaderResult.LineStockBean> line300List = new ArrayList<>();//交易绩效
    private List<TeaderResult.LineStockBean> allList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> myProList = new ArrayList<>();
    private List<String> otherProList = new ArrayList<>();

    /**
     * Four labels rebuilt by whichever tag-line method runs; entry i belongs to grid line i,
     * counted from the top.
     */
    private List<String> leftValueList = new ArrayList<>();//y轴刻度值
    private List<String> lineTime = new ArrayList<>();
    private List<String> line300Time = new ArrayList<>();
    /**
     * Height in px of one of the three bands (60dp), set in onMeasure.
     */
    private int avaHeight;
    /**
     * Left x of grid lines and curves; written by drawLine300TagLine and read later in the same
     * onDraw by drawTime and drawRealizable.
     */
    private float lineStartX = 0;
    /**
     * 20dp in px, set in onMeasure; the top grid line sits at y = margin.
     */
    private int margin;

    //    方框个数
    private int drawCount = 3;


    /**
     * Each constructor sets mContext and the paints that drawing uses.
     */
    public TraderLineStockView(Context context) {
        this(context, null);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha directly instead of through an
        // offscreen layer.
        return false;
    }

    public TraderLineStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public TraderLineStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor also calls initView, which fills res and dm; the other two leave
        // them null.
        initPaint(context);
        initView();
    }

    /**
     * 绘制没有分时数据得填充视图
     * @param canvas
     */
    private void drawEmptyTagLine(Canvas canvas) {
        // The four lines run from margin * 1.25 (margin / 4 is integer division) to margin short
        // of the screen width, e.g. 75px to width - 60 at margin 60.
        float endX = DimensUtil.getScreenWidth(mContext) - margin;
        mPaint.reset();
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#BBBBBB"));
        for (int i = 0; i < drawCount + 1; i++) {
            float y = (i * avaHeight + margin);
            Path path = new Path();
            path.moveTo(margin + margin / 4, y);
            path.lineTo(endX, y);
            //参数意义:间隔长度，偏移量
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
            linePaint.setPathEffect(effects);
            canvas.drawPath(path, linePaint);
        }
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
    private int drawInfoText(Canvas canvas, float x, float y, String msg, int size, int color, Paint priceTextPaint) {
        // Size and colour are set on the passed paint and stay set after the call; alignment is
        // whatever the paint already holds. Returns the text's bounds width in px.
        priceTextPaint.setTextSize(DimensUtil.dip2px(mContext, size));
        priceTextPaint.setColor(color);
        priceTextPaint.setAntiAlias(true);
        canvas.drawText(msg, x, y, priceTextPaint);
        Rect re = new Rect();
        priceTextPaint.getTextBounds(msg, 0, msg.length(), re);
        return re.width();
    }

    /**
     * 绘制交易绩效标注线
     *
     * @param canvas
     */
    private void drawLine300TagLine(Canvas canvas) {
        // Right end of the grid and left edge of the right-hand labels; the labels start here
        // because mPaint.reset() restores LEFT alignment.
        float endX = DimensUtil.getScreenWidth(mContext) - margin * 2 - 10;
        mPaint.reset();
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#BBBBBB"));
        int max = TypeConverUtils.convertToInt(getMaxValue(line300List), 0);
        int min = TypeConverUtils.convertToInt(getMinValue(line300List), 0);
        // Integer step, e.g. max 100 and min 0 give step 33 and labels 100, 67, 34, 0, so the
        // middle labels need not be exact thirds.
        int step = TypeConverUtils.convertToInt((max - min) / drawCount, 0);
        leftValueList.clear();
        leftValueList.add(max + "");
        leftValueList.add(max - step * 1 + "");
        leftValueList.add(max - step * 2 + "");
        leftValueList.add(min + "");
        for (int i = 0; i < drawCount + 1; i++) {
            float y = i * avaHeight + margin;
            // The baseline sits a quarter margin below each line so the label hangs just under it.
            drawInfoText(canvas, endX, y + margin / 4, leftValueList.get(i), 14, Color.parseColor("#999999"), mPaint);
            // With a second series the lines start at margin * 3, leaving room for the left-hand
            // labels drawn later by drawLineTagLine.
            if (lineList.size() > 0) {
                Path path = new Path();
                //绘制横向的线
                path.moveTo(margin * 3, i * avaHeight + margin);
                path.lineTo(endX, i * avaHeight + margin);
                //参数意义:间隔长度，偏移量
                DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
                linePaint.setPathEffect(effects);
                canvas.drawPath(path, linePaint);
                lineStartX = margin * 3;
            } else {
                Path path = new Path();
                path.moveTo(margin, y);
                path.lineTo(endX, y);
                //参数意义:间隔长度，偏移量
                DashPathEffect effects = new DashPathEffect(new float[]{5, 5}, 1);
                linePaint.setPathEffect(effects);
                canvas.drawPath(path, linePaint);
                lineStartX = margin;
            }
        }
    }

    /**
     * 绘制左侧数值标注
     *
     * @param canvas
     */
    private void drawLineTagLine(Canvas canvas) {
        mPaint.reset();
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#BBBBBB"));
        // Float scale divided by 10000, e.g. max 250000 and min 10000 give step 80000 and labels
        // 25.00万, 17.00万, 9.00万, 1.00万.
        float max = getMaxValue(lineList);
        float min = getMinValue(lineList);
        float step = (max - min) / drawCount;
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        leftValueList.clear();
        leftValueList.add(decimalFormat.format(max / 10000) + "万");
        leftValueList.add(decimalFormat.format((max - 1 * step) / 10000) + "万");
        leftValueList.add(decimalFormat.format((max - step * 2.0f) / 10000) + "万");
        leftValueList.add(decimalFormat.format(min / 10000) + "万");
        for (int i = 0; i < drawCount + 1; i++) {
            // x = 10 with LEFT alignment after the reset puts these labels at the left edge,
            // inside the margin * 3 gap.
            drawInfoText(canvas, 10, i * avaHeight + margin + margin / 4, leftValueList.get(i), 14, Color.parseColor("#999999"), mPaint);
        }
    }

    /**
     * 交易绩效曲线
     *
     * @param canvas
     */
    private void drawMyPro(Canvas canvas, float baseX) {
        myProList.clear();
        line300Time.clear();
        // The curve ends at the same x as the grid lines, screen width - 2 * margin - 10.
        float lineWidth = DimensUtil.getScreenWidth(mContext) - margin * 2 - 10-baseX;
        for (int i = 0; i < line300List.size(); i++) {
            myProList.add(line300List.get(i).getGain());
            line300Time.add(line300List.get(i).getMon());
        }
        float max = getMaxValue(line300List);
        float min = getMinValue(line300List);
        float valueSpace = max - min;
        float height = avaHeight * 3;
        // Maps min to the bottom line (3 * avaHeight + margin) and max to the top (margin); e.g.
        // avaHeight 180, margin 60 and values 0, 50, 100 give unit 5.4 and y = 600, 330, 60. Equal
        // values give unit 0, a flat line on the bottom.
        float unit = valueSpace == 0 ? 0 : height / valueSpace;
        Path path = new Path();
        //绘制交易绩效曲线
        path.moveTo(baseX, avaHeight * 3 + margin - (Float.valueOf(myProList.get(0)) - min) * unit);
        for (int i = 1; i < myProList.size(); i++) {
            path.lineTo(baseX + i * (lineWidth / (myProList.size() - 1)), avaHeight * 3 + margin - (Float.valueOf(myProList.get(i)) - min) * unit);
        }
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#5675b8"));
        mPaint.setStrokeWidth(4);
        canvas.drawPath(path, mPaint);
    }

    /**
     * 交易绩效曲线
     *
     * @param canvas
     */
    private void drawOtherPro(Canvas canvas, float baseX) {
        otherProList.clear();
        lineTime.clear();
        // Scaled by this list's own max and min, so both curves fill the full band height
        // independently.
        float lineWidth = DimensUtil.getScreenWidth(mContext) - margin * 2 - 10 - baseX;
        for (int i = 0; i < lineList.size(); i++) {
            otherProList.add(lineList.get(i).getGain());
            lineTime.add(lineList.get(i).getMon());
        }
        float max = getMaxValue(lineList);
        float min = getMinValue(lineList);
        float valueSpace = max - min;
        float height = avaHeight * 3;
        float unit = valueSpace == 0 ? 0 : height / valueSpace;
        Path path = new Path();
        //绘制交易绩效曲线
        path.moveTo(baseX, avaHeight * 3 + margin - (Float.valueOf(otherProList.get(0)) - min) * unit);
        for (int i = 1; i < otherProList.size(); i++) {
            path.lineTo(baseX + i * (lineWidth / (otherProList.size() - 1)), avaHeight * 3 + margin - (Float.valueOf(otherProList.get(i)) - min) * unit);
        }
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#f03f59"));
        mPaint.setStrokeWidth(4);
        canvas.drawPath(path, mPaint);
    }


    /**
     * 交易绩效曲线
     *
     * @param canvas
     */
    private void drawRealizable(Canvas canvas, float baseX) {
        // The main curve is drawn first; the second curve and left-hand labels are drawn only when
        // lineList holds data.
        drawMyPro(canvas, baseX);
        if (lineList.size() > 0) {
            drawOtherPro(canvas, baseX);
            drawLineTagLine(canvas);
        }
    }

    /**
     * 绘制时间
     *
     * @param canvas
     */
    private void drawTime(Canvas canvas) {
        timeList.clear();
        // First, middle and last entries, e.g. 5 entries give indexes 0, 2, 4 and a single entry
        // yields the same label three times.
        timeList.add(line300List.get(0).getMon());
        timeList.add(line300List.get(line300List.size() / 2).getMon());
        timeList.add(line300List.get(line300List.size() - 1).getMon());
        // Half of the width from lineStartX to margin short of the screen edge, so the labels sit
        // at the start, middle and end of that span.
        float average = (DimensUtil.getScreenWidth(mContext) - margin - lineStartX) / 2;

        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                // LEFT, CENTER, RIGHT alignments keep the first label inside the start and the
                // last inside the end; the RIGHT setting stays on mPaint until drawMyPro resets
                // it.
                mPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == 1) {
                mPaint.setTextAlign(Paint.Align.CENTER);
            } else {
                mPaint.setTextAlign(Paint.Align.RIGHT);
            }
            Rect rect = new Rect();
            float startX = lineStartX + i * average;
            String traderTime = TimeUtil.getTraderTime(timeList.get(i), period);
            // Measured before drawInfoText sets the size; mPaint still carries the 14dp size from
            // drawLine300TagLine's labels, so the bounds match.
            mPaint.getTextBounds(traderTime, 0, traderTime.length(), rect);
            drawInfoText(canvas, startX, avaHeight * 3 + rect.height() + margin * 2, traderTime, 14, Color.parseColor("#999999"), mPaint);
        }
    }

    private float getMaxValue(List<TeaderResult.LineStockBean> dataList) {
        // An empty list leaves about -2.1e9 here and 2.1e9 in getMinValue, so callers only pass
        // non-empty lists.
        float maxValue = -Integer.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            if (Float.valueOf(dataList.get(i).getGain()) > maxValue) {
                maxValue = Float.valueOf(dataList.get(i).getGain());
            }
        }
        return maxValue;
    }

    private float getMinValue(List<TeaderResult.LineStockBean> dataList) {
        float minValue = Integer.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            if (Float.valueOf(dataList.get(i).getGain()) < minValue) {
                minValue = Float.valueOf(dataList.get(i).getGain());
            }
        }
        return minValue;
    }

    private void initPaint(Context context) {
        this.mContext = context;
        // mPaint is shared by every drawing step, each of which resets or resets part of it;
        // linePaint draws all dashed lines.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#BBBBBB"));
    }

    private void initView() {
        res = mContext.getResources();
        //获取屏幕宽高
        dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // margin and avaHeight are set here, before any drawing reads them; e.g. density 3 gives
        // 60px and 180px.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        avaHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        int minH = avaHeight * 3 + margin * 3;
        // Width is always the screen width regardless of the spec; height is three bands plus
        // three margins (240dp) for the plot and the time labels.
        setMeasuredDimension(DimensUtil.getScreenWidth(mContext), minH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        allList.clear();
        allList.addAll(line300List);
        allList.addAll(lineList);
        // drawLine300TagLine must run first: it sets lineStartX and leaves mPaint at 14dp for
        // drawTime's measuring.
        if (line300List.size() > 0) {
            drawLine300TagLine(canvas);
            drawTime(canvas);
            drawRealizable(canvas, lineStartX);
        } else {
            drawEmptyTagLine(canvas);
        }
    }

    /**
     * 设置右侧数据
     *
     * @param dataList
     */
    public void setLine300List(List<TeaderResult.LineStockBean> dataList) {
        line300List.clear();
        // Copies the beans into the view's own list and requests a redraw.
        line300List.addAll(dataList);
        invalidate();
    }

    /**
     * 设置左侧数据
     *
     * @param dataList
     */
    public void setLineList(List<TeaderResult.LineStockBean> dataList) {
        lineList.clear();
        // Copies the beans into the view's own list and requests a redraw; a non-empty list
        // changes the grid start and adds the second curve.
        lineList.addAll(dataList);
        invalidate();
    }


    public void setYear(String period) {
        // Only stored, with no invalidate; the new period shows on the next draw, e.g. after the
        // next data setter.
        this.period = period;
    }
}
