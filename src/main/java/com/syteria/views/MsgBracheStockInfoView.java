/*
 * Draws a bare chart grid with the first and last candle times beneath it: six horizontal and six
 * vertical grey lines bound a five by five cell area whose right edge is the screen width minus an
 * amount fixed per width. setKLineData stores the candles and calls invalidate, and onDraw then
 * draws the times, the vertical lines and the horizontal ones in that order. screenWidth is read
 * once in initView and each drawing method derives its right edge from it.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.KlineBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgBracheStockInfoView extends View {
    private Context mContext;
    private Resources res;
    private DisplayMetrics dm;
    private Paint mPaint;
    /**
     * Row height in pixels; with marginBottom 30 the rows lie at 30, 120, 210, 300, 390 and 480.
     */
    private int YHeight = 90;
    private List<KlineBean> klineBeanList = new ArrayList<>();
    /**
     * Top offset of the grid; the time labels sit at 5*90 + 2*30 = 510.
     */
    private int marginBottom = 30;
    //宽度
    private int screenWidth = 0;

    public MsgBracheStockInfoView(Context context) {
        this(context, null);
    }

    public MsgBracheStockInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }


    private int dip2px(float dpValue) {
        return (int) (dpValue * dm.density + 0.5f);
    }


    /**
     * 绘制文字
     *
     * @param canvas
     * @param x      x轴坐标
     * @param y      y轴坐标
     * @param text   要绘制的文字
     */
    private void drawInfoText(Canvas canvas, boolean isZZ, float x, float y, String text, int sp, int color) {
        Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setTextSize(dip2px(sp));
        timePaint.setColor(color);
        timePaint.setTextAlign(Paint.Align.CENTER);
        // With isZZ true the text starts at x, otherwise it ends at x: the center-aligned draw
        // point is moved by half the measured width.
        if (isZZ) {
            canvas.drawText(text, x + timePaint.measureText(text) / 2, y, timePaint);
        } else {
            canvas.drawText(text, x - timePaint.measureText(text) / 2, y, timePaint);
        }
    }


    private void drawTime(Canvas canvas) {
        int view = 0;
        // Right end for the last time label; only widths of 1440 and up, exactly 1080, or 720 and
        // below set it, and any other width leaves 0.
        if (screenWidth >= 1440) {
            view = screenWidth - 540;
        } else if (screenWidth == 1080) {
            view = screenWidth - 400;
        } else if (screenWidth <= 720) {
            view = screenWidth - 280;
        }
        if (klineBeanList != null && klineBeanList.size() > 0) {
            List<String> times = new ArrayList<>();
            for (int i = 0; i < klineBeanList.size(); i++) {
                String time = klineBeanList.get(i).getTime();
                times.add(time);
            }
            // Only i = 0 and i = 5 draw: the first time starts at x 0, since i is 0 there, and the
            // last time ends at view.
            for (int i = 0; i < 6; i++) {
                if (i == 0) {//绘制第一个时间
                    drawInfoText(canvas, true, DimensUtil.getScreenWidth(ApiFactory.getContext()) / 5 * i, YHeight * 5 + marginBottom * 2, times.get(0), 8, Color.parseColor("#999999"));
                } else if (i == 5) {
                    // times holds one entry per candle, so this index is the last candle's time.
                    String s = times.get(klineBeanList.size() - 1);
                    drawInfoText(canvas, false, view, YHeight * 5 + marginBottom * 2, s, 8, Color.parseColor("#999999"));
                }
            }
        }
    }

    private void drawXLine(Canvas canvas) {
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#cccccc"));
        int view = 0;
        // Grid right edge, e.g. 680 for a width of 1080; widths outside the three cases leave 0.
        if (screenWidth >= 1440) {
            view = screenWidth - 510;
        } else if (screenWidth == 1080) {
            view = screenWidth - 400;
        } else if (screenWidth <= 720) {
            view = screenWidth - 260;
        }
        for (int i = 0; i < 6; i++) {
            // Horizontal line i lies at y = 30 + 90*i, from 30 to 480.
            canvas.drawLine(0, (i * YHeight) + marginBottom, view, i * YHeight + marginBottom, mPaint);
        }

    }

    private void drawYLine(Canvas canvas) {
        int view = 0;
        if (screenWidth >= 1440) {
            view = screenWidth - 510;
        } else if (screenWidth == 1080) {
            view = screenWidth - 400;
        } else if (screenWidth <= 720) {
            view = screenWidth - 260;
        }

        // view / 5 is integer division, e.g. 680 gives 136, so the columns sit at 0, 136, ...,
        // 680.
        float XHeight = view / 5;
        // 计算横坐标
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#cccccc"));

        for (int i = 0; i < 6; i++) {
            // Each vertical line runs from the top row at 30 to the bottom row at 480.
            canvas.drawLine(i * XHeight, marginBottom, i * XHeight, YHeight * 5 + marginBottom, mPaint);
        }

    }

    private void initView() {
        res = mContext.getResources();
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        //获取宽度
        screenWidth = DimensUtil.getScreenWidth(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画横轴时间
        drawTime(canvas);
        // 画纵轴线
        drawYLine(canvas);
        // 画横轴线
        drawXLine(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthVal;
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightVal;
        } else {
            // The default of 520 leaves room under the time labels' baseline at 510.
            height = 520;
        }


        setMeasuredDimension(width, height);

    }

    /**
     * 设置k线数据源
     */
    public void setKLineData(List<KlineBean> klineBeanList) {
        // 显示k线的列表
        this.klineBeanList = klineBeanList;
        // The list is kept by reference; drawTime reads its first and last getTime values on the
        // next draw, and a null or empty list skips only the times.
        invalidate();
    }
}
