/*
 * Draws the price labels of a chart's vertical axis: setKLineData stores the candle list plus the
 * support, pressure and range price lists and calls invalidate, and onDraw then runs drawXLine.
 * drawXLine takes the lowest low and highest high of the candles, widens that span by the lowest
 * and highest value of each non-empty price list, and splits it into three equal steps. Seven
 * centered labels go up the left edge from one step below the low to one step above the high,
 * topped by a 价格 caption. The x position and vertical shift of the labels are picked from the
 * screen width. onMeasure gives a matching default height.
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
import com.syteria.bean.NewRTipBean;
import com.syteria.bean.NewSTipBean;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgBracheInfoView extends View {
    private Context mContext;
    private Resources res;
    private DisplayMetrics dm;

    /**
     * Shared paint whose stroke and color drawXLine sets; the labels themselves are drawn with a
     * fresh paint made in drawInfoText.
     */
    private Paint mPaint;
    /**
     * Candle data; each of these lists that is neither null nor empty feeds the price span in
     * drawXLine, and setKLineData replaces all six by reference.
     */
    private List<KlineBean> klineBeanList = new ArrayList<>();
    private List<NewSTipBean> k_tip = new ArrayList<>();
    private List<NewRTipBean> inclinedSrLineRtip = new ArrayList<>();
    private List<NewSTipBean> inclinedSrLineStip = new ArrayList<>();
    /**
     * Plain price strings read with Float.valueOf, so each entry must parse as a number or drawing
     * throws NumberFormatException.
     */
    private List<String> rangList = new ArrayList<>();
    private List<String> redrangList = new ArrayList<>();

    /**
     * Vertical gap in pixels between neighbouring labels; label j sits at 540 - 90*j before the
     * screen-width shift, so j = 0 is at 540 and j = 5 at 90.
     */
    private int YHeight = 90;
    /**
     * Extra vertical shift that drawXLine sets on each draw from the screen width; below a width
     * of 480 it is not set and keeps whatever value the field already held.
     */
    private int marginBottom = 0;

    public MsgBracheInfoView(Context context) {
        this(context, null);
    }

    public MsgBracheInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Must run in the constructor because dip2px reads dm on every draw.
        initView();
    }

    /**
     * Converts dp to pixels with rounding; e.g. 12 at density 3.0 gives 36.5, truncated to 36.
     */
    private int dip2px(float dpValue) {
        return (int) (dpValue * dm.density + 0.5f);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     * @param x
     * @param y
     * @param text
     */
    private void drawInfoText(Canvas canvas, float x, float y, String text, int sp, int color) {
        // A new paint per call; with CENTER alignment x is the middle of the text and y its
        // baseline, and the size passes through dip2px so it scales with screen density.
        Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setTextSize(dip2px(sp));
        timePaint.setColor(color);
        timePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, timePaint);
    }

    private void drawXLine(Canvas canvas) {
        // With no candles nothing is drawn, even if the price lists hold values.
        if (klineBeanList != null && klineBeanList.size() > 0) {
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.parseColor("#cccccc"));

            List<String> listHight = new ArrayList<>();
            List<String> listLow = new ArrayList<>();

            // Highs and lows are collected as strings; getMax and getMin parse them, passing 0.0
            // as the fallback to the converter.
            for (int i = 0; i < klineBeanList.size(); i++) {
                String high = klineBeanList.get(i).getHigh();
                String low = klineBeanList.get(i).getLow();
                listHight.add(high);
                listLow.add(low);
            }

            double doubleMaxHight = getMax(listHight);

            double doubleMinLow = getMin(listLow);

            //判断提示价格是否大于最大值
            if (k_tip != null && k_tip.size() > 0) {
                float maxKtipPrice = getMinSP(k_tip);
                double maxKltipPrice = getmaxSP(k_tip);
                if (doubleMaxHight > maxKltipPrice) {

                } else {
                    doubleMaxHight = maxKltipPrice;
                }
                if (doubleMinLow < maxKtipPrice) {

                } else {
                    doubleMinLow = maxKtipPrice;
                }
            }

            if (inclinedSrLineStip != null && inclinedSrLineStip.size() > 0) {
                float maxKtipPrice = getMinSP(inclinedSrLineStip);
                double maxKltipPrice = getmaxSP(inclinedSrLineStip);
                if (doubleMaxHight > maxKltipPrice) {

                } else {
                    doubleMaxHight = maxKltipPrice;
                }
                if (doubleMinLow < maxKtipPrice) {

                } else {
                    doubleMinLow = maxKtipPrice;
                }
            }

            if (inclinedSrLineRtip != null && inclinedSrLineRtip.size() > 0) {
                float maxKtipPrice = getMinRP(inclinedSrLineRtip);
                double maxKltipPrice = getmaxRP(inclinedSrLineRtip);
                if (doubleMaxHight > maxKltipPrice) {

                } else {
                    doubleMaxHight = maxKltipPrice;
                }
                if (doubleMinLow < maxKtipPrice) {

                } else {
                    doubleMinLow = maxKtipPrice;
                }
            }

            // The two range lists go through getMinr and getMaxr; getMaxr starts from 0, so a list
            // holding only negative values leaves the high unchanged.
            if (redrangList != null && redrangList.size() > 0) {
                float maxKtipPrice = getMinr(redrangList);
                double maxKltipPrice = getMaxr(redrangList);
                if (doubleMaxHight > maxKltipPrice) {

                } else {
                    doubleMaxHight = maxKltipPrice;
                }
                if (doubleMinLow < maxKtipPrice) {

                } else {
                    doubleMinLow = maxKtipPrice;
                }
            }


            if (rangList != null && rangList.size() > 0) {
                float maxKtipPrice = getMinr(rangList);
                double maxKltipPrice = getMaxr(rangList);
                if (doubleMaxHight > maxKltipPrice) {

                } else {
                    doubleMaxHight = maxKltipPrice;
                }
                if (doubleMinLow < maxKtipPrice) {

                } else {
                    doubleMinLow = maxKtipPrice;
                }
            }
            // 画纵轴价格刻度
            double space = (doubleMaxHight - doubleMinLow) / 3;
            // Labels show two decimals; low 10 and high 16 give a step of 2 and labels 8.00,
            // 10.00, 12.00, 14.00, 16.00, 18.00 from bottom to top.
            DecimalFormat decFormat = new DecimalFormat("######0.00");

            // Horizontal center of the labels; it stays 0 when the screen is narrower than 480.
            int offset = 0;

            //根据分辨率设置不同长度
            int screenWidth = DimensUtil.getScreenWidth(mContext);
            // Seven rows: j = 0 is one step below the low, j = 1 to 4 run from the low to the
            // high, j = 5 is one step above the high and j = 6 is the caption.
            for (int j = 0; j < 7; j++) {
                // The screen width does not change inside the loop, so every row gets the same
                // offset and shift.
                if (screenWidth >= 1440) {
                    marginBottom = 10;
                    offset = 90;
                } else if (screenWidth >= 1080) {
                    marginBottom = 0;
                    offset = 70;
                } else if (screenWidth >= 720) {
                    marginBottom = -20;
                    offset = 45;
                } else if (screenWidth >= 480) {
                    marginBottom = -32;
                    offset = 35;
                }
                if (j == 0) {
                    // The bottom label is raised a further 10 px.
                    drawInfoText(canvas, offset, 540 - YHeight * j + marginBottom - 10, "" + decFormat.format(doubleMinLow - space), 12, Color.parseColor("#cccccc"));
                } else if (j == 6) {
                    // Both branches draw the caption at marginBottom + 40, since 540 - 90*6 is 0.
                    if (screenWidth == 720) {
                        drawInfoText(canvas, offset, 540 - YHeight * j + marginBottom + 40, "价格", 12, Color.parseColor("#cccccc"));
                    } else {
                        drawInfoText(canvas, offset, 540 - YHeight * j + marginBottom + 40, "价格", 12, Color.parseColor("#cccccc"));
                    }
                } else if (j == 5) {
                    drawInfoText(canvas, offset, 540 - YHeight * j + marginBottom, "" + decFormat.format(doubleMaxHight + space), 12, Color.parseColor("#cccccc"));
                } else {
                    // For j = 1 to 4 this yields the low, low plus one step, low plus two steps
                    // and the high itself, because three steps cover the span.
                    drawInfoText(canvas, offset, 540 - YHeight * j + marginBottom, "" + decFormat.format(doubleMinLow + (j - 1) * space), 12, Color.parseColor("#cccccc"));
                }
            }
        }
    }

    /**
     * 计算最大值
     *
     * @param list
     * @return
     */
    private Double getMax(List<String> list) {
        // Parses every entry through TypeConverUtils with 0.0 as the fallback and takes the
        // largest; an empty list yields 0.
        ArrayList<Double> maxArr = new ArrayList<Double>();

        for (int i = 0; i < list.size(); i++) {
            maxArr.add(TypeConverUtils.convertToDouble(list.get(i), 0.0));
        }
        if (maxArr.size() > 0) {
            return Collections.max(maxArr);
        } else {
            return 0d;
        }
    }

    /**
     * 计算最大值
     *
     * @param list
     * @return
     */
    private float getMaxr(List<String> list) {
        // Starts from 0, so the result is 0 for an empty list and never below 0.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i)) > max) {
                max = Float.valueOf(list.get(i));
            }
        }
        return max;
    }

    /**
     * 计算最小值
     *
     * @param list
     * @return
     */
    private Double getMin(List<String> list) {
        // Same parsing as getMax but takes the smallest; an empty list yields 0.
        ArrayList<Double> minArr = new ArrayList<Double>();
        for (int i = 0; i < list.size(); i++) {
            minArr.add(TypeConverUtils.convertToDouble(list.get(i), 0.0));
        }
        if (minArr.size() > 0) {
            return Collections.min(minArr);
        } else {
            return 0d;
        }
    }

    //最小压力价格
    private float getMinRP(List<NewRTipBean> list) {
        // Seeded from the first price, so any value, negative included, can be the result; an
        // empty list yields 0.
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getPrice());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getPrice()) < min) {
                    min = Float.valueOf(list.get(i).getPrice());
                }
            }
        }
        return min;
    }

    //最小支撑价格
    private float getMinSP(List<NewSTipBean> list) {
        // Same scan as getMinRP, over support beans.
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getPrice());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getPrice()) < min) {
                    min = Float.valueOf(list.get(i).getPrice());
                }
            }
        }
        return min;
    }

    private float getMinr(List<String> list) {
        // Same scan as getMinRP, over plain strings; an empty list yields 0.
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0));
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i)) < min) {
                    min = Float.valueOf(list.get(i));
                }
            }
        }
        return min;
    }

    /**
     * 提示价格支撑压力最大值
     *
     * @param list
     * @return
     */
    private float getmaxRP(List<NewRTipBean> list) {
        // Starts from 0, so it yields 0 when the list is empty or every price is 0 or below.
        float maxArr = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) > maxArr) {
                maxArr = Float.valueOf(list.get(i).getPrice());
            }
        }
        return maxArr;
    }

    private float getmaxSP(List<NewSTipBean> list) {
        // Same scan as getmaxRP, over support beans.
        float maxArr = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) > maxArr) {
                maxArr = Float.valueOf(list.get(i).getPrice());
            }
        }
        return maxArr;
    }

    private void initView() {
        // Fills dm from the default display; dip2px depends on it for text sizes.
        res = mContext.getResources();
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The span is recomputed from the stored lists on every pass.
        super.onDraw(canvas);
        // 画纵轴价格刻度
        drawXLine(canvas);
    }

    /**
     * 重写这个方法，控制自定义view的大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the size that the spec offers. Without an exact height,
        // the height follows the screen width so the rows ending near y = 540 stay visible.
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthVal;
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightVal;
        } else {
            // Default heights by screen width: 1440 and up 550, 1080 and up 540, 720 and up 520,
            // 480 and up 510; narrower screens take the size offered.
            if (DimensUtil.getScreenWidth(mContext) >= 1440) {
                height = 550;
            } else if (DimensUtil.getScreenWidth(mContext) >= 1080) {
                height = 540;
            } else if (DimensUtil.getScreenWidth(mContext) >= 720) {
                height = 520;
            } else if (DimensUtil.getScreenWidth(mContext) >= 480) {
                height = 510;
            } else {
                height = heightVal;
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 设置k线数据源
     */
    public void setKLineData(List<KlineBean> klineBeanList, List<NewSTipBean> k_tip, List<NewRTipBean> inclinedSrLineRtip, List<NewSTipBean> inclinedSrLineStip, List<String> rangList, List<String> redrangList) {
        // 显示k线的列表
        this.klineBeanList = klineBeanList;
        // Lists are kept by reference, so later changes by the caller appear on the next draw;
        // drawXLine skips any that is null.
        this.k_tip = k_tip;
        this.inclinedSrLineRtip = inclinedSrLineRtip;
        this.inclinedSrLineStip = inclinedSrLineStip;
        this.rangList = rangList;
        this.redrangList = redrangList;
        // invalidate schedules onDraw, which rebuilds the labels from these lists.
        invalidate();
    }
}
