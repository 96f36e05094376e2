/*
 * Draws one of three indicator panels from a list of records: volume bars, MACD (DIF and DEA lines
 * plus a signed histogram), or KDJ (three lines), chosen by the type string given to setKLineList.
 * Every size in the view comes from a tier picked by screenHeight. The same tier chain sets the
 * measured size in onMeasure, and in onDraw it sets standHeight, textMarginTop and mWidth. onDraw
 * must therefore run before any draw method reads mWidth or textMarginTop. Each draw method reads
 * the shared turnoverList and returns at once when it is empty.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.KdataInfo;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.StringUtils;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TurnoverColumnarView extends View {
    /**
     * Filled once in initView; only dip2px reads its density.
     */
    private DisplayMetrics dm;
    /**
     * Used for volume and MACD bars and for the K line. The bar loops replace it with a new Paint
     * from generatePaint, so after a bar draw this field no longer holds the instance made in the
     * constructor.
     */
    private Paint mPaint;
    /**
     * Stroke paint for the DIF line and the KDJ D line; it is reset before each use.
     */
    private Paint tPaint;
    /**
     * Stroke paint for the DEA line and the KDJ J line; it is reset before each use.
     */
    private Paint thPaint;
    /**
     * Label paint; drawInfoText overwrites its size and colour on every call.
     */
    private Paint textPaint;
    private Context mContext;
    /**
     * The view owns this list. setKLineList clears it and adds the new entries, so later changes
     * to the caller's list are not seen here, although the KdataInfo objects are shared.
     */
    private List<KdataInfo> turnoverList = new ArrayList<KdataInfo>();
    /**
     * Read once in initView; every tier chain branches on it. A value below 480 matches no tier,
     * so every size stays 0.
     */
    private int screenHeight = 0;
    /**
     * Compared case-sensitively against "turnover", "MACD" and "KDJ"; any other value draws
     * nothing.
     */
    private String type;//用于标识绘制哪个图：turnover、MACD或KDJ
    /**
     * Chart width in pixels, set in onDraw to the width formula onMeasure used. Bar slots and line
     * steps are both derived from it.
     */
    private int mWidth = 0;
    /**
     * Baseline y of the label row, set per tier in onDraw.
     */
    int textMarginTop = 0;

    public TurnoverColumnarView(Context context) {
        this(context, null);
    }

    public TurnoverColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView reads mContext, so the assignment on the line above must come first.
        initView();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }



    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    private int dip2px(float dpValue) {
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Returns a new Paint each call, created without the anti-alias flag, unlike the paints made
     * in the constructor.
     */
    private Paint generatePaint(int color, Paint.Style style, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Returning false lets the framework apply view alpha without first rendering into an
     * offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * The volume, MACD and KDJ max helpers start from 0, so their result is never below 0, and a
     * list of only negative values yields 0. Float.valueOf throws NumberFormatException on a string that is not a
     * number.
     */
    private float getMaxKValue(List<KdataInfo> kdataList) {
        float max = 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getVol()) > max) {
                max = Float.valueOf(kdataList.get(i).getVol());
            }
        }
        return max;
    }

    private float getMaxMacdValue(List<KdataInfo> kdataList) {
        float max = 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getMacd()) > max) {
                max = Float.valueOf(kdataList.get(i).getMacd());
            }
        }
        return max;

    }

    /**
     * Unlike the max helpers, it starts from the first element. If every MACD value is positive
     * the result stays positive, and an empty list yields 0.
     */
    private float getMinMacdVlue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getMacd());
        } else {
            min = 0;
        }
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getMacd()) < min) {
                min = Float.valueOf(kdataList.get(i).getMacd());
            }
        }
        return min;
    }

    /**
     * Starts from the first element, not 0, so an all-negative series keeps its true maximum: DIF
     * values -3 and -1 give -1.
     */
    private float getMaxDifValue(List<KdataInfo> kdataList) {
        float max = kdataList.size() > 0 ? Float.valueOf(kdataList.get(0).getDif()) : 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getDif()) > max) {
                max = Float.valueOf(kdataList.get(i).getDif());
            }
        }
        return max;

    }

    private float getMinDifValue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getDif());
        } else {
            min = 0;
        }
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getDif()) < min) {
                min = Float.valueOf(kdataList.get(i).getDif());
            }
        }
        return min;
    }

    /**
     * Same first-element seeding as the DIF helper, so the DEA range can lie wholly below zero.
     */
    private float getMaxDeaValue(List<KdataInfo> kdataList) {
        float max = kdataList.size() > 0 ? Float.valueOf(kdataList.get(0).getDea()) : 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getDea()) > max) {
                max = Float.valueOf(kdataList.get(i).getDea());
            }
        }
        return max;

    }

    private float getMinDeaValue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getDea());
        } else {
            min = 0;
        }
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getDea()) < min) {
                min = Float.valueOf(kdataList.get(i).getDea());
            }
        }
        return min;
    }
    
    private float getMaxKDJValue(List<KdataInfo> kdataList) {
        float max = 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getK()) > max) {
                max = Float.valueOf(kdataList.get(i).getK());
            }
        }

        return max;
    }
    // 获取K值最小值
    private float getMinKDJValue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getK());
        } else {
            min = 0;
        }

        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getK()) < min) {
                min = Float.valueOf(kdataList.get(i).getK());
            }
        }

        return min;
    }

    private float getMaxDValue(List<KdataInfo> kdataList) {
        float max = 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getD()) > max) {
                max = Float.valueOf(kdataList.get(i).getD());
            }
        }
        return max;

    }

    private float getMinDValue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getD());
        } else {
            min = 0;
        }
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getD()) < min) {
                min = Float.valueOf(kdataList.get(i).getD());
            }
        }
        return min;
    }

    private float getMaxJValue(List<KdataInfo> kdataList) {
        float max = 0;
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getJ()) > max) {
                max = Float.valueOf(kdataList.get(i).getJ());
            }
        }
        return max;

    }

    private float getMinJValue(List<KdataInfo> kdataList) {
        float min;
        if (kdataList.size() > 0) {
            min = Float.valueOf(kdataList.get(0).getJ());
        } else {
            min = 0;
        }
        for (int i = 0; i < kdataList.size(); i++) {
            if (Float.valueOf(kdataList.get(i).getJ()) < min) {
                min = Float.valueOf(kdataList.get(i).getJ());
            }
        }
        return min;
    }


    /**
     * The metrics and screenHeight are captured once, at construction, so a later display change
     * is not picked up.
     */
    private void initView() {
        dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        screenHeight = DimensUtil.getScreenHeight(mContext);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec height is kept only when screenHeight is below 480; there width stays 0. The
        // width spec is ignored.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        // This branch must come before the plain ">= 1440" test, which matches the same heights.
        // It applies only when the product info string contains "SM".
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            height = 370;
            // Integer division truncates before the multiply: screen width 1080 in the 1080 tier
            // gives (1080 - 90) / 10 = 99, and 99 * 9 = 891.
            width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 115) / 10 * 9;

        } else if (screenHeight >= 1440) {
            height = 410;
            width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 100) / 10 * 9;
        } else if (screenHeight >= 1080) {
            height = 290;
            width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 90) / 10 * 9;
        } else if (screenHeight >= 720) {
            height = 190;
            width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 50) / 10 * 9;
        } else if (screenHeight >= 480) {
            height = 110;
            width = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 40) / 10 * 9;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offsets here must match the tiers in onMeasure and in drawTurnover and drawMACD,
        // which repeat the same screenHeight thresholds.
        int standHeight = 0;
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            standHeight = 73;
            textMarginTop = 60;
            mWidth = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 115) / 10 * 9;


        } else if (screenHeight >= 1440) {
            standHeight = 80;
            textMarginTop = 60;
            mWidth = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 100) / 10 * 9;


        } else if (screenHeight >= 1080) {
            standHeight = 56;
            textMarginTop = 60;
            mWidth = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 90) / 10 * 9;

        } else if (screenHeight >= 720) {
            standHeight = 36;
            textMarginTop = 30;
            mWidth = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 50) / 10 * 9;
        } else if (screenHeight >= 480) {
            standHeight = 20;
            textMarginTop = 30;
            mWidth = (DimensUtil.getScreenWidth(ApiFactory.getContext()) - 40) / 10 * 9;

        }

        // An empty list draws nothing, so no draw method has to guard get(size - 1).
        if (turnoverList.size() > 0) {
            //成交量绘制
            if (type.equals("turnover")) {
                drawTurnover(canvas);
            } else if (type.equals("MACD")) {
                //绘制macd
                drawDif(canvas, standHeight);
                // The DIF and DEA lines are drawn before drawMACD, so the bars and labels paint
                // over them.
                drawDea(canvas, standHeight);
                drawMACD(canvas);
            } else if (type.equals("KDJ")) {
                drawKDJ(canvas, standHeight);

            }
        }
    }



    /**
     * Bars are laid out left to right, one per record, each rising from the bottom edge. Height is
     * proportional to volume, and the colour comes from open versus close.
     */
    private void drawTurnover(Canvas canvas) {
        textPaint.reset();
        int standHeight = 0;
        int bottomHeight = 0;
        // The last record's volume is read as an int and divided by 10000 in integer arithmetic,
        // so the fraction is dropped: 123456 becomes 12.
        double turnoverValue = TypeConverUtils.convertToDouble(TypeConverUtils.convertToInt(turnoverList.get(turnoverList
                .size() - 1).getVol(), 0) / 10000, 0.0);

        drawInfoText(canvas, 40, textMarginTop, "成交量" + turnoverValue + "万手", 12,
                Color.parseColor("#999999"), textPaint);

        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            standHeight = 73;
            // bottomHeight equals the height set in onMeasure for the same tier, so bars end at
            // the view's bottom edge.
            bottomHeight = 370;
        } else if (screenHeight >= 1440) {
            standHeight = 80;
            bottomHeight = 410;


        } else if (screenHeight >= 1080) {
            standHeight = 56;
            bottomHeight = 290;

        } else if (screenHeight >= 720) {
            standHeight = 36;
            bottomHeight = 190;
        } else if (screenHeight >= 480) {
            standHeight = 20;
            bottomHeight = 110;

        }
        // Each record gets an equal slot minus a 2 px gap: mWidth 891 with 60 records gives (891 -
        // 120) / 60 = 12.85 px.
        float showWidth = (mWidth - 2.0f * turnoverList.size()) / turnoverList.size();


        float margin = 2;
        // Wide bars are capped at 15 px and the leftover space becomes the gap. With 30 records in
        // 891 px, 27.7 becomes 15 and the margin becomes (891 - 450) / 30 = 14.7, so the bars
        // still span the full width.
        if (showWidth > 15) {
            showWidth = 15;
            margin = (mWidth - 15.0f * turnoverList.size()) / turnoverList.size();
        }
        // Scales so that the largest volume spans four standHeight units.
        float k = ((float) standHeight * 4) / (getMaxKValue(turnoverList));
        for (int i = 0; i < turnoverList.size(); i++) {
            mPaint.reset();
            if (Float.valueOf(turnoverList.get(i).getOpen()) <= Float.valueOf
                    (turnoverList.get(i).getClose())) {
                //开盘价小于等于收盘价 红色，否则绿色
                mPaint = generatePaint(Color.parseColor("#ff5a46"), Paint.Style.FILL, 2);
            } else {
                mPaint = generatePaint(Color.parseColor("#4ac77b"), Paint.Style.FILL, 2);
            }


            float ltX = i * (showWidth + margin);

            // left top right bottom
            int ltY = standHeight * 5 - (int) ((TypeConverUtils.convertToDouble(
                    turnoverList.get(i).getVol(), 0.0) * k));
            float rbX = ltX + showWidth;
            int rbY = bottomHeight;
            // With a single record, top and bottom both become standHeight, giving a zero-height
            // rectangle that shows nothing.
            if (turnoverList.size() == 1) {
                ltY = standHeight;
                rbY = standHeight;
            }
            canvas.drawRect(new Rect((int) ltX, ltY, (int) rbX, rbY), mPaint);

        }
    }

    private void drawMACD(Canvas canvas) {
        textPaint.reset();
        int standHeight = 0;
        // rightHeight is the zero axis: positive bars rise from it and the rest hang below it.
        int rightHeight = 0;
        float showWidth = (mWidth - 2.0f * turnoverList.size()) / turnoverList.size();

        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            standHeight = 73;
            rightHeight = 222;
        } else if (screenHeight >= 1440) {
            standHeight = 80;
            rightHeight = 205;
        } else if (screenHeight >= 1080) {
            standHeight = 56;
            rightHeight = 145;
        } else if (screenHeight >= 720) {
            standHeight = 36;
            rightHeight = 113;
        } else if (screenHeight >= 480) {
            standHeight = 20;
            rightHeight = 60;
        }
        //每个柱子的宽度如果大于15，使用15会比较合适
        float margin = 2;
        if (showWidth > 15) {
            showWidth = 15;
            margin = (mWidth - 15.0f * turnoverList.size()) / turnoverList.size();
        }

        //获取macd值的最大值和最小值
        float maxMacd = getMaxMacdValue(turnoverList);
        float minMacd = getMinMacdVlue(turnoverList);
        // Each side gets its own scale. Largest positive value: in the 1080 tier it reaches 145 -
        // 112 = 33. Most negative value: dividing by the negative minimum makes the scale
        // negative, so negative MACD times kmin extends the bar downward to 145 + 112 = 257.
        float kmax = standHeight * 2 / maxMacd;
        float kmin = standHeight * 2 / minMacd;
        //循环遍历，绘出图形
        for (int i = 0; i < turnoverList.size(); i++) {
            mPaint.reset();
            // Strictly positive values draw red upward bars. Zero or negative values draw green
            // downward bars, and a zero value gives a zero-height bar.
            if (TypeConverUtils.convertToDouble(turnoverList.get(i).getMacd(),
                    0.0) > 0) {
                mPaint = generatePaint(Color.parseColor("#ff5a46"), Paint.Style.FILL, 2);

                float ltX = i * (showWidth + margin);
                int ltY = (int) (rightHeight - TypeConverUtils.convertToFloat(
                                turnoverList.get(i).getMacd(), 0.0f)
                        * kmax);
                float rbX = ltX + showWidth;
                int rbY = rightHeight;
                if (turnoverList.size() == 1) {
                    ltY = standHeight;
                    rbY = standHeight;
                }
                canvas.drawRect(new Rect((int) ltX, ltY, (int) rbX, rbY), mPaint);
            } else {
                mPaint = generatePaint(Color.parseColor("#4ac77b"), Paint.Style.FILL, 2);
                float ltX = i * (showWidth + margin);

                float rbX = ltX + showWidth;
                int ltY = rightHeight;
                int rbY = (int) (rightHeight + TypeConverUtils.convertToFloat(
                                turnoverList.get(i).getMacd(), 0.0f)
                        * kmin);
                if (turnoverList.size() == 1) {
                    ltY = standHeight;
                    rbY = standHeight;
                }
                canvas.drawRect(new Rect((int) ltX, ltY, (int) rbX, rbY), mPaint);
            }

        }
        // Labels are drawn after the bars, so they sit on top of them.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // drawInfoText returns the text width, so each label's x is built from the widths before
        // it. For a 200 px title and a 150 px DIFF text, DIFF starts at 258 and DEA at 150 + 200 +
        // 74 = 424.
        int margintop = drawInfoText(canvas, 40, textMarginTop, "MACD(12,26,9)", 12, Color
                .parseColor("#999999"), textPaint);
        double diffvalue = TypeConverUtils.convertToDouble(turnoverList.get(turnoverList
                .size() - 1).getDif(), 0.0);
        int ret = drawInfoText(canvas, margintop + 58, textMarginTop, "DIFF:" + decimalFormat
                .format(diffvalue), 12, Color.parseColor("#fcb565"), textPaint);
        double deavalue = TypeConverUtils.convertToDouble(turnoverList.get(turnoverList
                .size() - 1).getDea(), 0.0);
        drawInfoText(canvas, ret + margintop + 74, textMarginTop, "DEA:" + decimalFormat
                .format(deavalue), 12, Color.parseColor("#02b7f0"), textPaint);
    }

    /**
     * DIF is scaled to its own min-max range, separately from DEA, so the two lines do not share
     * one vertical axis.
     */
    private void drawDif(Canvas canvas, int standHeight) {
        float maxDifValue = getMaxDifValue(turnoverList);
        float minDifValue = getMinDifValue(turnoverList);
        // Maps the DIF range onto four standHeight units.
        float k = standHeight * 4 / (maxDifValue - minDifValue);
        Path path = new Path();
        float startY = standHeight * 5 - (Float.valueOf(turnoverList.get(0).getDif
                ()) - minDifValue) * k;
        // Every point is lifted by standHeight / 2 (integer division). In the 1080 tier the
        // minimum sits at 280 - 28 = 252 and the maximum at 252 - 224 = 28.
        path.moveTo(0, startY - standHeight / 2);
        // Starts at index 1 because the first point is the moveTo above. With one record only
        // moveTo runs and no line appears.
        for (int i = 1; i < turnoverList.size(); i++) {
            // The x step comes from StringUtils.div on mWidth and size - 1, turned into a float by
            // TypeConverUtils.
            path.lineTo(i * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, turnoverList
                    .size() - 1, 4), 0.0f), standHeight * 5 - (Float.valueOf(turnoverList.get(i)
                    .getDif()) - minDifValue) * k - standHeight / 2);
        }

        // The reset clears settings left by an earlier draw before the stroke style is applied.
        tPaint.reset();
        tPaint.setAntiAlias(true);
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setColor(Color.parseColor("#fcb565"));
        tPaint.setStrokeWidth(4);
        canvas.drawPath(path, tPaint);
    }

    /**
     * Mirrors drawDif for the DEA series, with its own range and thPaint.
     */
    private void drawDea(Canvas canvas, int standHeight) {
        float maxDeaValue = getMaxDeaValue(turnoverList);
        float minDeaValue = getMinDeaValue(turnoverList);
        float k = standHeight * 4 / (maxDeaValue - minDeaValue);
        Path path = new Path();
        float startY = standHeight * 5 - (Float.valueOf(turnoverList.get(0).getDea
                ()) - minDeaValue) * k;
        path.moveTo(0, startY - standHeight / 2);
        for (int i = 1; i < turnoverList.size(); i++) {
            path.lineTo(i * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, turnoverList
                    .size() - 1, 4), 0.0f), standHeight * 5 - (Float.valueOf(turnoverList.get(i)
                    .getDea()) - minDeaValue) * k - standHeight / 2);
        }
        thPaint.reset();
        thPaint.setAntiAlias(true);
        thPaint.setStyle(Paint.Style.STROKE);
        thPaint.setColor(Color.parseColor("#02b7f0"));
        thPaint.setStrokeWidth(4);
        canvas.drawPath(path, thPaint);
    }

    /**
     * y is the text baseline, as in Canvas.drawText. The size is given in dp and converted to
     * pixels. The return value is the width of the tight bounds of str, which callers add to place
     * the next label.
     */
    private int drawInfoText(Canvas canvas, float x, float y, String str, int size, int color,
                             Paint textPaint) {
        textPaint.setTextSize(DimensUtil.dip2px(mContext, size));
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        canvas.drawText(str, x, y, textPaint);
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * Public entry point. It replaces the data and the mode, then invalidate schedules onDraw.
     * Measured size does not depend on the data, so no new layout is requested.
     */
    public void setKLineList(List<KdataInfo> kLineList, String type) {
        turnoverList.clear();
        turnoverList.addAll(kLineList);
        this.type = type;
        invalidate();
    }

    /**
     * The label row is drawn first here, so the three lines paint over the labels, which is the
     * reverse of the MACD order.
     */
    private void drawKDJ(Canvas canvas, int standHeight) {
        textPaint.reset();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        int margintop = drawInfoText(canvas, 40, textMarginTop, "KDJ", 12, Color
                .parseColor("#999999"), textPaint);
        double kvalue = TypeConverUtils.convertToDouble(turnoverList.get(turnoverList.size() - 1).getK(), 0.0);
        // Positions chain through the returned widths: K starts 58 px after the title's width, D
        // 74 px after the title and K widths, and J 90 px after the title, K and D widths.
        int ret = drawInfoText(canvas, margintop + 58, textMarginTop, "K:" + decimalFormat.format
                (kvalue), 12, Color.parseColor("#4F7DEC"), textPaint);
        double dvalue = TypeConverUtils.convertToDouble(turnoverList.get(turnoverList.size() - 1).getD(), 0.0);
        int dret = drawInfoText(canvas, ret + margintop + 74, textMarginTop, "D:" + decimalFormat
                .format(dvalue), 12, Color.parseColor("#E767A2"), textPaint);
        double jvalue = TypeConverUtils.convertToDouble(turnoverList.get(turnoverList.size() - 1).getJ(), 0.0);
        drawInfoText(canvas, dret + ret + margintop + 90, textMarginTop, "J:" + decimalFormat.format
                (jvalue), 12, Color.parseColor("#42CD8A"), textPaint);

        // The K maximum starts from 0, so an all-negative K series gets 0 as its top and sits
        // below the panel's upper bound.
        float maxKDJValue = getMaxKDJValue(turnoverList);
        float minKDJValue = getMinKDJValue(turnoverList);
        // Each of K, D and J is scaled to its own range over three standHeight units, so the lines
        // are not on a common axis.
        float k = standHeight * 3 / (maxKDJValue - minKDJValue);
        Path path = new Path();


        float startY = standHeight * 5 - (Float.valueOf(turnoverList.get(0).getK()
        ) - minKDJValue) * k;
        // The offset is -standHeight + standHeight / 2. In the 1080 tier this puts the minimum at
        // 280 - 56 + 28 = 252 and the maximum at 252 - 168 = 84.
        path.moveTo(0, startY - standHeight + standHeight / 2);
        for (int i = 1; i < turnoverList.size(); i++) {
            path.lineTo(i * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, turnoverList
                    .size() - 1, 4), 0.0f), standHeight * 5 - (Float.valueOf(turnoverList.get(i)
                    .getK()) - minKDJValue) * k - standHeight + standHeight / 2);
        }

        // mPaint may now be a Paint that a bar draw made with generatePaint; the reset clears it
        // either way before the stroke settings.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#4F7DEC"));
        mPaint.setStrokeWidth(4);
        canvas.drawPath(path, mPaint);


        float maxDValue = getMaxDValue(turnoverList);
        float minDValue = getMinDValue(turnoverList);
        // The D line gets its own factor m from its own range, in the same way as K.
        float m = standHeight * 3 / (maxDValue - minDValue);
        Path md = new Path();
        float dstartY = standHeight * 5 - (Float.valueOf(turnoverList.get(0).getD()
        ) - minDValue) * m;
        md.moveTo(0, dstartY - standHeight + standHeight / 2);

        for (int i = 1; i < turnoverList.size(); i++) {
            md.lineTo(i * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, turnoverList
                    .size() - 1, 4), 0.0f), standHeight * 5 - (Float.valueOf(turnoverList.get(i)
                    .getD()) - minDValue) * m - standHeight + standHeight / 2);
        }

        tPaint.reset();
        tPaint.setAntiAlias(true);
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setColor(Color.parseColor("#E767A2"));
        tPaint.setStrokeWidth(4);
        canvas.drawPath(md, tPaint);

        float maxJValue = getMaxJValue(turnoverList);
        float minJValue = getMinJValue(turnoverList);
        // The J line is scaled on its own range with factor r and drawn last with thPaint.
        float r = standHeight * 3 / (maxJValue - minJValue);
        Path mj = new Path();
        float jstartY = standHeight * 5 - (Float.valueOf(turnoverList.get(0).getJ()
        ) - minJValue) * r;
        mj.moveTo(0, jstartY - standHeight + standHeight / 2);

        for (int i = 1; i < turnoverList.size(); i++) {
            mj.lineTo(i * TypeConverUtils.convertToFloat(StringUtils.div(mWidth, turnoverList
                    .size() - 1, 4), 0.0f), standHeight * 5 - (Float.valueOf(turnoverList.get(i)
                    .getJ()) - minJValue) * r - standHeight + standHeight / 2);
        }

        thPaint.reset();
        thPaint.setAntiAlias(true);
        thPaint.setStyle(Paint.Style.STROKE);
        thPaint.setColor(Color.parseColor("#42CD8A"));
        thPaint.setStrokeWidth(4);
        canvas.drawPath(mj, thPaint);


    }

}
