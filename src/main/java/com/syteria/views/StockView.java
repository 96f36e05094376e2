/*
 * Draws a candlestick chart from a list of KlineBean records on a canvas far wider than the
 * screen, showing a window of candles around a chosen index. setKLineList stores the data and the
 * index and asks for a redraw. onDraw then runs drawKLine, which picks the window and fills shared
 * scale fields (price range, pixels per price unit, candle spacing and window offset). Next it
 * runs drawPrice, which reads those fields to tag the highest high and lowest low. When enabled
 * and a Stack entry matches the stored time, drawCalatravaCross marks that price with crossing
 * lines, a coloured dot and a captioned bitmap bubble; this order matters because the later steps
 * read what drawKLine leaves behind.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.syteria.R;
import com.syteria.bean.GainLineBean;
import com.syteria.bean.KlineBean;
import com.syteria.bean.Stack;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every vertical position uses one mapping: a price p sits at y = 4 * YHeight - (p - min) * (3 *
 * YHeight / (max - min)). The window's lowest price therefore lands at 4 * YHeight and its highest
 * at YHeight. Horizontally, candle k of the full series sits at x = k * spacing, not at a position
 * relative to the window.
 */
public class StockView extends View {
    private List<Point> datas;
    private Context mContext;
    private Resources res;

    private Paint mPaint;
    private Paint SecondPaint;
    private DisplayMetrics dm;

    /**
     * Candles that fit one usable screen width: (screen width minus 30 dp) / 20 with integer
     * division, e.g. 1000 px usable gives 50.
     */
    private int screenDrawCount;
    /**
     * Index in klineBeanList of the first candle drawn; times kLineMargin it is the x offset of
     * the visible window, read later by drawPrice and drawWaringTips.
     */
    private int scrollWidthPosition;
    /**
     * Index the window is centred on when the series allows it, set by setKLineList.
     */
    private int position;

    /**
     * Base vertical unit, 32 dp in pixels; the price range spans three units, from y = YHeight
     * down to y = 4 * YHeight.
     */
    private int YHeight;
    private float gainMarginHeighy;
    private Path clicPath;

    /**
     * Whether onDraw adds the price marker; changing it does not by itself trigger a redraw.
     */
    private boolean showCalatravaCross = true;
    /**
     * Marker prices with their times; the entry whose time equals timelong supplies the marked
     * price.
     */
    private List<Stack> klineDoji = new ArrayList<Stack>();
    private List<String> princeList = new ArrayList<String>();
    private String timelong = "";
    /**
     * The value "0", "1" or anything else picks the marker's dot colour, bubble bitmaps and
     * caption.
     */
    private String type = "";

    //---------------k线绘图
    private float kLineMargin;
    /**
     * Highest high and lowest low of the current window, set by drawKLine; drawPrice compares
     * parsed prices against them with == to find their candles.
     */
    private float maxKValue;
    private float minKValue;
    /**
     * Body width of a candle in pixels, 10 after drawKLine; wicks sit at its midpoint, x + 5.
     */
    private int margin;
    /**
     * Pixels per price unit, 3 * YHeight / (maxKValue - minKValue), set by drawKLine.
     */
    private float kMarginHeighy;
    /**
     * Full candle series, filled by setKLineList.
     */
    private List<KlineBean> klineBeanList = new ArrayList<>();
    private List<GainLineBean> gainLineBeanList = new ArrayList<>();
    /**
     * Visible slice of klineBeanList, rebuilt on each drawKLine and read by drawPrice.
     */
    private List<KlineBean> kLineList;

    //最大值最小值标记的padding
    private int PricePadding;
    //文字大小
    private int textSize;
    private Paint timeTextPaint;
    private Paint priceTextPaint;
    private Paint priceBgPaint;
    private int bheight = 0;


    public StockView(Context context) {
        this(context, null);
    }

    /**
     * initView must run first because it fills res, dm and the text paints that dip2px and the
     * drawing methods read.
     */
    public StockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        clicPath = new Path();
        datas = new ArrayList<Point>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * Builds an anti-aliased, dithered paint; text size and stroke width are whole pixels here.
     */
    private Paint creatPaint(int color, int textSize, Style style, int strokeWidth) {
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
     * 根据屏幕密度把dp值转换为像素数
     *
     * @param dpValues dp值
     */
    private int dip2px(float dpValues) {
        // Adding 0.5 before truncation rounds to nearest: at density 2.75, 12 dp gives 33.5 and so
        // 33 px.
        float pixel = dm.density * dpValues + 0.5F;
        return (int) pixel;
    }

    /**
     * Finds the marker price for timelong, draws a vertical line through that candle and a
     * horizontal line at that price, then a dot and a bubble where they cross.
     */
    private void drawCalatravaCross(Canvas canvas) {
        princeList.clear();
        double prince = 0.0;
        // The last Stack whose time equals timelong wins; its price text is parsed with
        // Float.parseFloat, so non-numeric text throws.
        for (int i = 0; i < klineDoji.size(); i++) {
            princeList.add(klineDoji.get(i).getPrice());
            if (timelong.equals(klineDoji.get(i).getTime())) {
                prince = Float.parseFloat(klineDoji.get(i).getPrice());
            }
        }

        // A price of 0, whether no time matched or the matched price is itself 0, means nothing is
        // drawn.
        if (prince != 0.0) {
            // Same candles-per-screen count as screenDrawCount in drawKLine.
            int screen = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20;

            mPaint.reset();
            mPaint.setColor(Color.parseColor("#66f5a617"));
            mPaint.setStrokeWidth(4.0f);
            mPaint.setAntiAlias(true);


            // Index of the last candle whose time equals timelong, or 0 if none matches, so an
            // unmatched time puts the vertical line at the first candle.
            int positon = 0;
            for (int i = 0; i < klineBeanList.size(); i++) {
                if (timelong.equals(klineBeanList.get(i).getTime())) {
                    positon = i;
                }
            }
            // Spacing follows drawKLine's rule so the line lands on the candle: 20 px when the
            // series fills a screen, otherwise usable width over (count - 1), then capped at 20.
            float margin;
            if (klineBeanList.size() >= screen) {
                margin = 20;
            } else {
                if (klineBeanList.size() > 1) {
                    margin = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / (klineBeanList.size() - 1);
                } else {
                    margin = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / (klineBeanList.size());
                }
            }

            if (margin > 20) {
                margin = 20;
            }

            // Adding 5 puts the line at the middle of the 10 px body, where drawKLine draws the
            // wick.
            float startX = positon * margin + 5;
            // The vertical line runs from the top to 5 * YHeight, one unit below the 4 * YHeight
            // price floor.
            canvas.drawLine(startX, 0, startX, YHeight * 5, mPaint);

            //判断预警时间是否在k线显示的点内
            List<KlineBean> klineList = new ArrayList<>();

            // Picks the same window as drawKLine so the price maps on the same vertical scale as
            // the candles; e.g. 50 per screen, 200 candles and position 100 use indices 75 to 124.
            if (this.position > screen / 2 && this.position < klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20 / 2) {
                for (int i = this.position - screen / 2; i < this.position + screen / 2; i++) {
                    klineList.add(klineBeanList.get(i));
                }
            } else if (this.position <= screen / 2 && klineBeanList.size() >= screen) {
                for (int i = 0; i < screen; i++) {
                    klineList.add(klineBeanList.get(i));
                }
            } else if (this.position >= klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20 && klineBeanList.size() >= screen) {
                for (int i = this.position - (screen - (klineBeanList.size() - this.position)); i < klineBeanList.size(); i++) {
                    klineList.add(klineBeanList.get(i));
                }
            } else {
                for (int i = 0; i < klineBeanList.size(); i++) {
                    klineList.add(klineBeanList.get(i));
                }
            }

            // getMin relies on Collections.min, which throws on an empty list, so the range is
            // only taken when the window has candles.
            if (klineList.size() > 0) {
                List<String> maxList = new ArrayList<>();
                List<String> minList = new ArrayList<>();

                for (int i = 0; i < klineList.size(); i++) {
                    maxList.add(klineList.get(i).getHigh());
                    minList.add(klineList.get(i).getLow());
                }

                double maxValue = getMax(maxList);
                double minValue = getMin(minList);

                // Pixels per price unit, matching kMarginHeighy, so the marker's y agrees with the
                // candles.
                double margin1 = YHeight * 3 / (maxValue - minValue);

                float startY1 = (float) (YHeight * 4 - (prince - minValue) * margin1);
                // The horizontal line spans the usable width for a short series, or the whole
                // series at 20 px per candle otherwise.
                if (klineBeanList.size() < screen) {
                    canvas.drawLine(0, startY1, DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30), startY1, mPaint);
                } else {
                    canvas.drawLine(0, startY1, klineBeanList.size() * 20, startY1, mPaint);
                }
                // The white disc of radius 10 goes first so the coloured dot of radius 8 on top
                // shows a 2 px white ring.
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.WHITE);
                //绘制白色背景
                canvas.drawCircle(startX, startY1, 10, mPaint);
                mPaint.reset();

                // "0" gives orange, "1" blue, anything else red; drawWaringTips uses the same
                // three-way split for its bitmaps.
                if (type.equals("0")) {
                    mPaint.setColor(Color.parseColor("#f5a617"));
                } else if (type.equals("1")) {
                    mPaint.setColor(Color.parseColor("#57aefd"));
                } else {
                    mPaint.setColor(Color.parseColor("#ef3c48"));
                }

                //绘制圆点
                canvas.drawCircle(startX, startY1, 8, mPaint);

                // Always two decimals: 12.3 prints as 12.30 and 0.5 as 0.50.
                DecimalFormat currency = new DecimalFormat("######0.00");
                String format = currency.format(prince);

                // 12 is a dp size; drawInfoText converts it with dip2px.
                drawWaringTips(canvas, startX, startY1, 12, format);
            }


        }

    }

    /**
     * 参数说明:canvas画板对象，startX起始点X坐标，startY起始点y坐标,textSize字体大小
     **/
    private void drawWaringTips(Canvas canvas, float starX, float startY, int textSize, String price) {

        // This bitmap's width and height serve to place every bubble variant, left or right, of
        // all three kinds.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
        int bheight = bitmap.getHeight();
        int bwidth = bitmap.getWidth();

        if (type.equals("0")) {
            // starX minus scrollWidthPosition * kLineMargin is the point's x relative to the
            // window's first candle; if the space from there to the screen's right edge exceeds
            // the bubble width, the bubble goes right of the point, otherwise left. Both fields
            // come from the last drawKLine, so it must run first in the frame.
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - (starX - scrollWidthPosition * kLineMargin) > bwidth) {

                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
                // The bitmap's bottom edge sits at the point's y, so the bubble rises above the
                // dot 8 px to the side; the caption is centred in it, 8 px above its middle.
                canvas.drawBitmap(mBitmap, starX + 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX + bwidth / 2 + 8, startY - bheight / 2 - 8, "买入:" + price, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_right);
                canvas.drawBitmap(mBitmap, starX - bwidth - 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX - bwidth / 2 - 8, startY - bheight / 2 - 8, "买入:" + price, textSize, Color.parseColor("#ffffff"));
            }


        } else if (type.equals("1")) {
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - (starX - scrollWidthPosition * kLineMargin) > bwidth) {
                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_left);
                canvas.drawBitmap(mBitmap, starX + 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX + bwidth / 2 + 8, startY - bheight / 2 - 8, "卖出:" + price, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_right);
                canvas.drawBitmap(mBitmap, starX - bwidth - 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX - bwidth / 2 - 8, startY - bheight / 2 - 8, "卖出:" + price, textSize, Color.parseColor("#ffffff"));
            }

        } else {
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - (starX - scrollWidthPosition * kLineMargin) > bwidth) {
                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_left);
                canvas.drawBitmap(mBitmap, starX + 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX + bwidth / 2 + 8, startY - bheight / 2 - 8, "预警:" + price, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_right);
                canvas.drawBitmap(mBitmap, starX - bwidth - 8, startY - bheight, mPaint);
                drawInfoText(canvas, starX - bwidth / 2 - 8, startY - bheight / 2 - 8, "预警:" + price, textSize, Color.parseColor("#ffffff"));
            }

        }

    }

    private void drawEarningsLineCenter(Canvas canvas) {
        mPaint.reset();
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setColor(Color.parseColor("#81c2fe"));
        mPaint.setAntiAlias(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawLine(0, YHeight * 5 / 2, DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30), YHeight * 5 / 2, mPaint);
        List<Point> centerPoint = new ArrayList<>();

        float margin = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20;

        for (int i = 0; i < 21; i++) {
            centerPoint.add(new Point((int) (i * margin), YHeight * 5 / 2));
        }

        mPaint.setStyle(Style.FILL);
        mPaint.setColor(Color.parseColor("#4581c2fe"));

        Point startp;
        Point endp;
        clicPath.reset();
        for (int i = 0; i < centerPoint.size() - 1; i++) {

            startp = centerPoint.get(i);
            endp = centerPoint.get(i + 1);

            if (i == 0) {
                clicPath.moveTo(startp.x, startp.y);
            }
            clicPath.quadTo(startp.x, startp.y, endp.x, endp.y);

        }
        clicPath.lineTo(centerPoint.get(centerPoint.size() - 1).x, YHeight * 5);
        clicPath.lineTo(centerPoint.get(0).x, YHeight * 5);
        clicPath.lineTo(centerPoint.get(0).x, centerPoint.get(0).y);

        clicPath.close();


        canvas.drawPath(clicPath, mPaint);

    }


    /**
     * A fresh centred paint per call makes x the text's horizontal centre and y its baseline; size
     * is in dp and converted with dip2px.
     */
    private void drawInfoText(Canvas canvas, float x, float y, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        paint.setTextSize(dip2px(size));
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }


    /**
     * Chooses the visible slice of klineBeanList around position, sets the scale fields that
     * drawPrice and the marker read, then draws each candle at its x in the full series.
     */
    private void drawKLine(Canvas canvas) {
        //每屏实际装载K线个数
        screenDrawCount = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20;
        //根据position取一部分klineBeanList的值进行绘制K线图使用

        scrollWidthPosition = 0;

        kLineList = new ArrayList<>();
        // Four cases, checked in order: centred on position, start of the series, end of the
        // series, or the whole series when it is shorter than a screen. With 50 per screen and 200
        // candles, position 100 gives indices 75 to 124 and offset 75; position 10 gives 0 to 49;
        // position 190 gives 150 to 199 and offset 150. The centred case holds 2 * (count / 2)
        // candles, one fewer when the count is odd.
        if (position > screenDrawCount / 2 && position < klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20 / 2) {
            scrollWidthPosition = position - screenDrawCount / 2;
            for (int i = position - screenDrawCount / 2; i < position + screenDrawCount / 2; i++) {
                kLineList.add(klineBeanList.get(i));
            }
        } else if (position <= screenDrawCount / 2 && klineBeanList.size() >= screenDrawCount) {
            for (int i = 0; i < screenDrawCount; i++) {
                kLineList.add(klineBeanList.get(i));
            }
            scrollWidthPosition = 0;
        } else if (position >= klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / 20 && klineBeanList.size() >= screenDrawCount) {
            for (int i = position - (screenDrawCount - (klineBeanList.size() - position)); i < klineBeanList.size(); i++) {
                kLineList.add(klineBeanList.get(i));
            }
            scrollWidthPosition = position - (screenDrawCount - (klineBeanList.size() - position));
        } else {
            for (int i = 0; i < klineBeanList.size(); i++) {
                kLineList.add(klineBeanList.get(i));
            }
            scrollWidthPosition = 0;
        }
        int number = kLineList.size();
        // The range comes from the window only, so the vertical scale follows what is on screen.
        maxKValue = getMaxKValue(kLineList);
        minKValue = getMinKValue(kLineList);
        kLineMargin = 0;
        margin = 10;
        // A short series divides the usable width by count - 1 with integer division, a single
        // candle by 1, and the result is capped at 20; e.g. 1000 px and 10 candles gives 111,
        // capped to 20.
        if (klineBeanList.size() >= screenDrawCount) {
            kLineMargin = 20;
        } else {
            if (klineBeanList.size() > 1) {
                kLineMargin = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / (klineBeanList.size() - 1);
            } else {
                kLineMargin = (DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) / (klineBeanList.size());
            }
        }

        if (kLineMargin > 20) {
            margin = 10;
            kLineMargin = 20;
        }

        // Float division: 3 * YHeight pixels cover the range, e.g. YHeight 64 px and prices 10 to
        // 12 give 96 px per unit.
        kMarginHeighy = ((YHeight * 3) / (maxKValue - minKValue));

        for (int i = 0; i < number; i++) {

            mPaint.reset();
            mPaint.setStrokeWidth(2.0f);

            mPaint.setColor(Color.RED);


            // Prices are stored as text and parsed here, so non-numeric text throws; a rising or
            // flat candle (open <= close) takes this branch.
            if (Float.valueOf(kLineList.get(i).getOpen()) <= Float.valueOf(kLineList.get(i).getClose())) {
                //阳线
                //绘制信号线
                canvas.drawLine(kLineMargin * (scrollWidthPosition + i) + margin / 2, YHeight * 4 - (float) (TypeConverUtils.convertToDouble(kLineList.get(i).getHigh(), 0.0) - minKValue) * kMarginHeighy, kLineMargin * (scrollWidthPosition + i) + margin / 2, YHeight * 4 - (float) (TypeConverUtils.convertToDouble(kLineList.get(i).getLow(), 0.0) - minKValue) * kMarginHeighy, mPaint);

                //绘制k线
                SecondPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.STROKE, 2);
                // Close is the higher price, so its y is the body top and open's y the bottom;
                // subtracting from 4 * YHeight flips the axis so higher prices sit higher.
                int public_top = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(kLineList.get(i).getClose(), 0.0) - minKValue) * kMarginHeighy);
                int public_bottom = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(kLineList.get(i).getOpen(), 0.0) - minKValue) * kMarginHeighy);
                // x of candle scrollWidthPosition + i in the full series; the value named bottom
                // is the rectangle's right edge, left plus the 10 px body.
                int left = (int) (kLineMargin * (scrollWidthPosition + i));
                int bottom = (int) (kLineMargin * (scrollWidthPosition + i) + margin);
                Rect rect = null;
                // With a single candle in the whole series both edges become YHeight, which the
                // next check turns into a 2 px bar.
                if (klineBeanList.size() == 1) {
                    //转为直线
                    public_top = YHeight;
                    public_bottom = public_top;
                }
                // A body shorter than 1 px, or with equal open and close text, is widened by 1 px
                // above and below so it stays visible.
                if (!kLineList.get(i).getOpen().equals(kLineList.get(i).getClose()) && (public_bottom - public_top >= 1)) {
                    SecondPaint.setStyle(Style.STROKE);
                    rect = new Rect(left, public_top, bottom, public_bottom);
                } else {
                    SecondPaint.setStyle(Style.FILL);
                    rect = new Rect(left, public_top - 1, bottom, public_bottom + 1);
                }
                // The body is drawn filled whatever style the branch above chose.
                SecondPaint.setStyle(Style.FILL);
                canvas.drawRect(rect, SecondPaint);

            }else{

                // Falling candle: the body paint is rebuilt in color_00ab10 and the wick paint
                // takes the same colour.
                SecondPaint.reset();

                SecondPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                SecondPaint.setStrokeWidth(2.0f);

                mPaint.reset();
                mPaint.setStrokeWidth(2.0f);
                mPaint.setColor(res.getColor(R.color.color_00ab10));

                //绘制信号线
                canvas.drawLine(kLineMargin * (scrollWidthPosition + i) + margin / 2, YHeight * 4 - (float) (TypeConverUtils.convertToDouble(kLineList.get(i).getHigh(), 0.0) - minKValue) * kMarginHeighy, kLineMargin * (scrollWidthPosition + i) + margin / 2, YHeight * 4 - (float) (TypeConverUtils.convertToDouble(kLineList.get(i).getLow(), 0.0) - minKValue) * kMarginHeighy, mPaint);

                //绘制k线
                int public_top = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(kLineList.get(i).getClose(), 0.0) - minKValue) * kMarginHeighy);
                // The close's y is clamped to at most 450 px before the body is built.
                if (public_top > 450) {
                    public_top = 450;
                }
                int left = (int) (kLineMargin * (scrollWidthPosition + i));
                int bottom = (int) (kLineMargin * (scrollWidthPosition + i) + margin);
                // Open is the higher price here, so its y is smaller than the close's.
                int public_bottom = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(kLineList.get(i).getOpen(), 0.0) - minKValue) * kMarginHeighy);

                if (klineBeanList.size() == 1) {
                    //转为直线
                    public_bottom = YHeight;
                    public_top = public_bottom;
                }

                Rect rect = null;

                // Since open's y is above close's y for a falling candle, public_bottom -
                // public_top is normally negative and this branch runs, drawing from open's y
                // minus 1 to close's y plus 1. When open's y is 0 or less, a fixed band from 10 to
                // 20 px is drawn.
                if (kLineList.get(i).getOpen().equals(kLineList.get(i).getClose()) || (public_bottom - public_top < 1)) {
                    if (public_bottom > 0) {
                        rect = new Rect(left, public_bottom - 1, bottom, public_top + 1);
                    } else {
                        rect = new Rect(left, 10, bottom, 20);
                    }
                } else {
                    rect = new Rect(left, public_bottom, bottom, public_top);
                }

                canvas.drawRect(rect, SecondPaint);

            }


        }
    }


    /**
     * Tags the window's highest high and lowest low with a leader line and a filled box, flipping
     * the box left when it would pass the window's right edge.
     */
    private void drawPrice(Canvas canvas) {
        int highPosition = 0;
        int lowPosition = 0;
        // Float equality against the values drawKLine found; the last matching candle wins, and
        // index 0 is used if none matches.
        for (int i = 0; i < kLineList.size(); i++) {
            if (Float.valueOf(kLineList.get(i).getHigh()) == maxKValue) {
                highPosition = i;
            }
            if (Float.valueOf(kLineList.get(i).getLow()) == minKValue) {
                lowPosition = i;
            }
        }
        Rect highTextBounds = new Rect();
        // Text heights come from timeTextPaint, which has the same 10 dp size as priceTextPaint,
        // the paint that draws the text.
        timeTextPaint.getTextBounds(String.valueOf(maxKValue), 0, String.valueOf(maxKValue).length(), highTextBounds);
        int highTextHeight = highTextBounds.height();
        Rect lowTextBounds = new Rect();
        timeTextPaint.getTextBounds(String.valueOf(minKValue), 0, String.valueOf(minKValue).length(), lowTextBounds);
        int lowTextHeight = lowTextBounds.height();

        float startX1 = kLineMargin * (scrollWidthPosition + highPosition) + margin / 2;
        float startX2 = kLineMargin * (scrollWidthPosition + lowPosition) + margin / 2;
        // By the mapping the maximum sits at YHeight; the minimum sits at 4 * YHeight, pushed down
        // by its text height.
        float startX1Y = YHeight * 4 - ((maxKValue - minKValue) * kMarginHeighy);
        float startX2Y = YHeight * 4 - ((minKValue - minKValue) * kMarginHeighy) + lowTextHeight;

        float highTextLength = timeTextPaint.measureText(String.valueOf(maxKValue));
        float lowTextLength = timeTextPaint.measureText(String.valueOf(minKValue));

        Path path1 = new Path();
        // The leader starts 2 * PricePadding above the high and rises YHeight / 2; with YHeight 64
        // px and PricePadding 4 px it runs from y 56 to 32, then a YHeight / 3 = 21 px arm.
        path1.moveTo(startX1, startX1Y - PricePadding * 2);
        path1.lineTo(startX1, startX1Y - YHeight / 2);
        path1.moveTo(startX1, startX1Y - YHeight / 2);
        // The right limit is the wick x of candle screenDrawCount + scrollWidthPosition; the box
        // goes right only if arm, text and 10 px padding end before it.
        if (startX1 + highTextLength + 10 + YHeight / 3 < (screenDrawCount + scrollWidthPosition) * kLineMargin + margin / 2) {
            //不会越界，就从中心点向右画一条横线

            path1.lineTo(startX1 + YHeight / 3, startX1Y - YHeight / 2);
            priceBgPaint.setStyle(Style.STROKE);
            canvas.drawPath(path1, priceBgPaint);

            // The box is the text plus 5 px on each side; the text starts 5 px in, its baseline
            // half a text height below the arm.
            RectF highRec = new RectF(startX1 + YHeight / 3, startX1Y - YHeight / 2 - highTextHeight / 2 - 5, startX1 + YHeight / 3 + highTextLength + 10, startX1Y - YHeight / 2 + highTextHeight / 2 + 5);
            priceBgPaint.setStyle(Style.FILL);
            canvas.drawRect(highRec, priceBgPaint);
            //绘制文本
            canvas.drawText(String.valueOf(maxKValue), startX1 + YHeight / 3 + 5, startX1Y - YHeight / 2 + highTextHeight / 2, priceTextPaint);
        } else {
            // Mirrored: the arm points left and the box ends at the arm's tip.
            path1.lineTo(startX1 - YHeight / 3, startX1Y - YHeight / 2);
            priceBgPaint.setStyle(Style.STROKE);
            canvas.drawPath(path1, priceBgPaint);
            //绘制文本框

            RectF highRec = new RectF(startX1 - YHeight / 3 - highTextLength - 10, startX1Y - YHeight / 2 - highTextHeight / 2 - 5, startX1 - YHeight / 3, startX1Y - YHeight / 2 + highTextHeight / 2 + 5);
            priceBgPaint.setStyle(Style.FILL);
            canvas.drawRect(highRec, priceBgPaint);
            //绘制文本
            canvas.drawText(String.valueOf(maxKValue), startX1 - YHeight / 3 - highTextLength - 5, startX1Y - YHeight / 2 + highTextHeight / 2, priceTextPaint);
        }


        Path path2 = new Path();
        // The low leader mirrors the high one downward, starting PricePadding below the point.
        path2.moveTo(startX2, startX2Y + PricePadding);
        path2.lineTo(startX2, startX2Y + YHeight / 2);
        path2.moveTo(startX2, startX2Y + YHeight / 2);
        if (startX2 + lowTextLength + 10 + YHeight / 3 < (screenDrawCount + scrollWidthPosition) * kLineMargin + margin / 2) {
            //不会越界，就从中心点向右画一条横线

            path2.lineTo(startX2 + YHeight / 3, startX2Y + YHeight / 2);
            priceBgPaint.setStyle(Style.STROKE);
            canvas.drawPath(path2, priceBgPaint);


            RectF lowRec = new RectF(startX2 + YHeight / 3, startX2Y + YHeight / 2 - lowTextHeight / 2 - 5, startX2 + YHeight / 3 + lowTextLength + 10, startX2Y + YHeight / 2 + lowTextHeight / 2 + 5);
            priceBgPaint.setStyle(Style.FILL);
            canvas.drawRect(lowRec, priceBgPaint);
            //绘制文本
            canvas.drawText(String.valueOf(minKValue), startX2 + YHeight / 3 + 5, startX2Y + YHeight / 2 + lowTextHeight / 2, priceTextPaint);


        } else {
            path2.lineTo(startX2 - YHeight / 3, startX2Y + YHeight / 2);
            priceBgPaint.setStyle(Style.STROKE);
            canvas.drawPath(path2, priceBgPaint);
            //绘制文本框

            RectF lowRec = new RectF(startX2 - YHeight / 3 - lowTextLength - 10, startX2Y + YHeight / 2 - lowTextHeight / 2 - 5, startX2 - YHeight / 3, startX2Y + YHeight / 2 + lowTextHeight / 2 + 5);
            priceBgPaint.setStyle(Style.FILL);
            canvas.drawRect(lowRec, priceBgPaint);
            //绘制文本
            canvas.drawText(String.valueOf(minKValue), startX2 - YHeight / 3 - lowTextLength - 5, startX2Y + YHeight / 2 + lowTextHeight / 2, priceTextPaint);
        }


    }

    /**
     * Starts from 0, so an empty list gives 0 and the result never falls below 0; non-numeric text
     * throws when parsed.
     */
    private float getMaxKValue(List<KlineBean> list) {
        float result = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getHigh()) > result) {
                result = Float.valueOf(list.get(i).getHigh());
            }
        }

        return result;
    }

    /**
     * Seeds with the first low so the true minimum is found; an empty list gives 0.
     */
    private float getMinKValue(List<KlineBean> list) {
        float result = 0.0f;
        if (list.size() > 0) {
            result = Float.valueOf(list.get(0).getLow());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getLow()) < result) {
                    result = Float.valueOf(list.get(i).getLow());
                }
            }
        }
        return result;
    }

    /**
     * Unlike creatPaint, this paint has no anti-aliasing and takes a fractional stroke width.
     */
    private Paint generatePaint(int color, Style style, float strokeWidth) {
        Paint mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(strokeWidth);

        return mPaint;
    }

    /**
     * Each string goes through convertToDouble with 0.0 as the fallback argument; Collections.min
     * throws NoSuchElementException on an empty list, so callers must pass at least one value.
     */
    private Double getMin(List<String> list) {
        List<Double> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(TypeConverUtils.convertToDouble(list.get(i), 0.0));
        }


        return Collections.min(arrayList);
    }

    /**
     * Same conversion, but an empty list returns 0 instead of throwing.
     */
    private Double getMax(List<String> list) {
        List<Double> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(TypeConverUtils.convertToDouble(list.get(i), 0.0));
        }

        if(arrayList.size()>0){
            return Collections.max(arrayList);

        }else{
            return (double)0;
        }

    }


    /**
     * dm comes from the window manager's default display and feeds dip2px; the base unit, text
     * size and padding come from resource metrics, e.g. at density 2 YHeight is 64 px, textSize 20
     * px and PricePadding 4 px.
     */
    private void initView() {
        res = mContext.getResources();

        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        YHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        timeTextPaint = creatPaint(Color.parseColor("#666666"), textSize, Style.STROKE, 0);
        // Text size 0 because this paint only strokes leader lines and fills price boxes.
        priceBgPaint = creatPaint(Color.parseColor("#FDA75E"), 0, Style.STROKE, 2);
        priceTextPaint = creatPaint(Color.parseColor("#ffffff"), textSize, Style.FILL, 2);

        PricePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Ignores the parent's measure specs: width is the usable screen width times 200 (10 * 20),
     * e.g. 1000 px gives 200000 px, and height is 170 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dip5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics());
        int screen = 10;
        setMeasuredDimension((DimensUtil.getScreenWidth(mContext) - DimensUtil.dip2px(mContext, 30)) * screen * 20, dip5);
    }

    /**
     * Nothing is drawn for an empty series. drawKLine must come before drawPrice and the marker,
     * since it sets the window, range, spacing and offset they read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (klineBeanList.size() > 0) {
            drawKLine(canvas);
            drawPrice(canvas);

            if (showCalatravaCross) {
                drawCalatravaCross(canvas);
            }
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show; a null list throws
     * from addAll.
     */
    public void setCalatravaCrossData(List<Stack> dojis, String timelong, String type) {
        klineDoji.clear();
        klineDoji.addAll(dojis);
        this.timelong = timelong;
        this.type = type;
        invalidate();
    }

    /**
     * Only stores the flag; the marker appears or disappears at the next redraw.
     */
    public void setDrawCalatravaCross(boolean drawCalatravaCross) {
        showCalatravaCross = drawCalatravaCross;
    }

    public void setGainLineBeanList(List<GainLineBean> list) {
        gainLineBeanList.clear();
        gainLineBeanList.addAll(list);
        invalidate();
    }

    /**
     * position is the candle index to centre on; each candle also yields a GainLineBean holding
     * its gain and its time as the month value.
     */
    public void setKLineList(List<KlineBean> list, int position) {
        klineBeanList.clear();
        klineBeanList.addAll(list);
        this.position = position;

        List<GainLineBean> lineBeanList=new ArrayList<>();

        for(int i=0;i<klineBeanList.size();i++){
            GainLineBean bean=new GainLineBean();
            bean.setGain(klineBeanList.get(i).getGain());
            bean.setMon(klineBeanList.get(i).getTime());
            lineBeanList.add(bean);
        }
        setGainLineBeanList(lineBeanList);

        invalidate();
    }

    /**
     * Returning false lets the framework apply view alpha to each draw call instead of through an
     * offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
