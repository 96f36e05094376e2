/*
 * Draws a candlestick chart from a list of KlineBean price strings. It also draws support and
 * resistance bands, horizontal and sloped price lines, labels for the highest and lowest prices,
 * and an optional crosshair with a buy, sell or warning tip at one chosen time. Callers pass data
 * through the public setters, and only some of those setters call invalidate. onDraw runs
 * drawKLine first, because it computes the vertical scale (kLineMin, kLineHeight) and candle
 * spacing (kLineItemWidth, kLineMarginLeft) that drawCalatravaCross then reuses. All heights come
 * from a per-screen unit mh: the chart's bottom sits at 4*mh, and the combined price range maps
 * onto the 3*mh above it.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.R;
import com.syteria.bean.GainLineBean;
import com.syteria.bean.KlineBean;
import com.syteria.bean.NewRTipBean;
import com.syteria.bean.NewSTipBean;
import com.syteria.bean.Stack;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BraceStockView extends View {
    private Context mContext;
    /**
     * Shared by drawKLine and drawCalatravaCross. Steps that skip reset() inherit earlier
     * settings; for example, the band rectangles keep the fill style and width 2 left by the
     * candle loop.
     */
    private Paint mPaint;
    /**
     * Replaced on every candle by a fresh generatePaint result, so settings never carry from one
     * candle body to the next.
     */
    private Paint redPaint;//主要用于绘制k线

    private List<Point> datas;//压力曲线点坐标集合
    /**
     * Reused path; drawEarningsLineCenter resets it before building, so earlier segments don't
     * accumulate.
     */
    private Path clicPath;//填充曲线包括的内容
    private Resources res;

    private int canvasHeight;

    /**
     * Two or more price strings; index 1 is the band's top price and index 0 its bottom. Every
     * entry also widens the chart's price range in drawKLine.
     */
    private List<String> rangeList = new ArrayList<>();
    /**
     * Same layout as rangeList, drawn as a second band after the first one.
     */
    private List<String> redrangeList = new ArrayList<>();

    /**
     * Selects which of two fills the redrangeList band uses.
     */
    private boolean isRedResistance;
    /**
     * Selects which of two fills the rangeList band uses.
     */
    private boolean isResistance;

    /**
     * Each entry is a horizontal line when both X1 and X2 are 0, otherwise a sloped line ending at
     * the last candle.
     */
    private List<NewRTipBean> inclinedSrLineRtip = new ArrayList<>();
    private List<NewSTipBean> inclinedSrLineStip = new ArrayList<>();
    /**
     * Same geometry as the inclined lists, but each line's colour comes from its SR_TYPE.
     */
    private List<NewSTipBean> srLineKtip = new ArrayList<>();

    private boolean needTriangle = false;   //是否绘制预警三角
    private DisplayMetrics dm;
    private Paint pathPaint;

    private boolean showCalatravaCross = true; //显示妙手十字线
    /**
     * Owned copy of the marker entries. The entry whose time equals timelong gives the crosshair
     * price.
     */
    private List<Stack> klineDoji = new ArrayList<>();
    private List<String> princeList = new ArrayList<>();
    /**
     * Time key compared with getTime() of both klineDoji and klineBeanList entries.
     */
    private String timelong = "";
    /**
     * "0" and "1" pick specific colours and icons; any other value falls to the warning branch.
     */
    private String type = "";
    private float gainMarginHeighy;

    private int marginBottom = 30;
    /**
     * Owned copy refilled by setKLineList, so later changes to the caller's list are not seen.
     */
    private List<KlineBean> klineBeanList = new ArrayList<>();
    /**
     * Rebuilt from each candle's gain and time whenever setKLineList runs.
     */
    private List<GainLineBean> gainLineBeanList = new ArrayList<>();
    private boolean isFirstDrawKline;
    private int bheight = 0;
    private boolean isMeasure = true;
    /**
     * Index of the candle the crosshair's price window is centred on.
     */
    private int position;
    /**
     * Drawing width the candles are spread across, set once in initView. It stays 0 when screen
     * height is below 480.
     */
    private int mWidth = 0;
    /**
     * Cached screen height used to pick the mh and measured-height tiers.
     */
    private int screenHeight = 0;
    /**
     * Written by drawKLine and read by drawCalatravaCross; it stays 0 until the first drawKLine.
     */
    private float kLineItemWidth = 0;
    private float kLineMarginLeft = 0;
    private float kLineMin = 0;
    private float kLineHeight = 0;

    /**
     * Draws a vertical and a horizontal line that cross at the marker candle and its price. It
     * then draws a ringed dot at the crossing and an icon tip. It relies on the scale fields that
     * drawKLine has just set, so it must run after it.
     */
    private void drawCalatravaCross(Canvas canvas) {
        // Same height tiers as drawKLine, but read from DimensUtil instead of the cached
        // screenHeight. Below 480 mh is 0 and everything collapses onto y = 0.
        int screenH = DimensUtil.getScreenHeight(mContext);
        int mh = 0;
        if (screenH >= 1440) {
            mh = 160;
        } else if (screenH >= 1080) {
            mh = 120;
        } else if (screenH >= 720) {
            mh = 80;
        } else if (screenH >= 480) {
            mh = 40;
        }
        // The last entry whose time matches wins. If none match, higts stays 0 and nothing is
        // drawn. A price that parses to 0 also suppresses drawing. A non-numeric price makes
        // parseFloat throw.
        princeList.clear();
        float higts = 0.00f;
        for (int i = 0; i < klineDoji.size(); i++) {
            princeList.add(klineDoji.get(i).getPrice());
            if (timelong.equals(klineDoji.get(i).getTime())) {
                higts = Float.parseFloat(klineDoji.get(i).getPrice());
            }
        }
        if (higts != 0.00) {
            double hight = (double) higts;
            // Number of 20-pixel slots across the screen, using integer division; a 1080-pixel
            // width gives 54.
            int num = DimensUtil.getScreenWidth(mContext) / 20;
            mPaint.reset();
            mPaint.setColor(Color.parseColor("#66f5a617"));
            mPaint.setStrokeWidth(4f);
            mPaint.setAntiAlias(true);
            // The last candle with a matching time is used. If none match, arrpos stays 0 and the
            // vertical line lands on the first candle.
            int arrpos = 0;
            for (int i = 0; i < klineBeanList.size(); i++) {
                if (timelong.equals(klineBeanList.get(i).getTime())) {
                    arrpos = i;
                }

            }
            // For example, width 15 and gap 5 with arrpos 3 give x = 3*20 + 7.5 = 67.5. The
            // vertical line then spans from the top of the view to 4*mh, the chart's bottom.
            float currentX = 0;
            // Uses the candle body width and gap from drawKLine, so the line sits on the candle's wick.
            currentX = arrpos * (kLineItemWidth + kLineMarginLeft) + kLineItemWidth / 2;
            //竖线
            canvas.drawLine(currentX, 0,
                    currentX, mh * 4,
                    mPaint);
            List<KlineBean> crattas = new ArrayList<>();
            // Picks the window of about num candles around position; the horizontal line is drawn
            // only when it is non-empty. For example, num = 54, position 100 and size 300 give candles
            // 73..126.
            if (position > num / 2 && position < klineBeanList.size() - DimensUtil.getScreenWidth(mContext) / 20 / 2)
                for (int i = position - num / 2; i < position + num / 2; i++) {
                    // Middle case: the condition's second bound equals size - num/2, so the
                    // window's start and end both stay in range.
                    crattas.add(klineBeanList.get(i));
                }
            else if (position <= num / 2 && klineBeanList.size() >= num) {
                // Near the start: take the first num candles, provided the list has at least num
                // entries.
                for (int i = 0; i < num; i++) {
                    crattas.add(klineBeanList.get(i));
                }
            } else if (position >= klineBeanList.size() - DimensUtil.getScreenWidth(mContext) / 20 && klineBeanList.size() >= num) {
                // Near the end: the window ends at the last candle and holds num entries. For
                // example, size 300, num 54 and position 280 give start 280 - (54 - 20) = 246,
                // covering 246..299.
                for (int i = position - (num - (klineBeanList.size() - position)); i < klineBeanList.size(); i++) {
                    crattas.add(klineBeanList.get(i));
                }
            } else {
                // Fallback for lists shorter than num: the whole list forms the window.
                for (int i = 0; i < klineBeanList.size(); i++) {
                    crattas.add(klineBeanList.get(i));
                }
            }
            if (crattas.size() > 0) {
                List<String> highs = new ArrayList<>();
                List<String> lows = new ArrayList<>();
                for (int i = 0; i < crattas.size(); i++) {
                    highs.add(crattas.get(i).getHigh());
                    lows.add(crattas.get(i).getLow());
                }
                double max = getMax(highs);
                double min = getMin(lows);
                float hs = 0;
                // Same mapping as drawKLine, using the min and scale it computed.
                hs = (float) (mh * 4 - (hight - kLineMin) * kLineHeight);
                // With fewer than num candles the line spans the screen width; otherwise it spans
                // 20 pixels per candle, e.g. 300 candles give 6000.
                if (klineBeanList.size() < num) {
                    canvas.drawLine(0, hs, DimensUtil.getScreenWidth(mContext), hs, mPaint);
                } else {
                    canvas.drawLine(0, hs, klineBeanList.size() * 20, hs, mPaint);
                }
                // A white dot of radius 10 is drawn first, so the coloured dot of radius 8 on top
                // leaves a 2-pixel white ring.
                mPaint.reset();
                mPaint.setAntiAlias(true);
                //圆点
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(currentX,
                        hs,
                        10,
                        mPaint);
                mPaint.reset();
                // Colour follows the same type codes that drawWaringTips uses to choose its icon
                // and label.
                if (type.equals("0")) {
                    mPaint.setColor(Color.parseColor("#f5a617"));
                } else if (type.equals("1")) {
                    mPaint.setColor(Color.parseColor("#57aefd"));
                } else {
                    mPaint.setColor(Color.parseColor("#ef3c48"));
                }
                // The price passed to the tip is formatted to two decimals, so 12.5 becomes
                // "12.50".
                canvas.drawCircle(currentX,
                        hs,
                        8,
                        mPaint);
                //绘制字与图标
                drawWaringTips(canvas, currentX, hs, 12, new DecimalFormat("######0.00").format(hight));
            }
        }
    }

    /**
     * Values that TypeConverUtils cannot convert count as 0.00. Collections.min throws
     * NoSuchElementException on an empty list.
     */
    private Double getMin(List<String> list) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            doubles.add(TypeConverUtils.convertToDouble(list.get(i), 0.00));
        }
        double min = Collections.min(doubles);
        return min;
    }

    /**
     * Same conversion as getMin, but an empty list returns 0.00 instead of throwing.
     */
    private Double getMax(List<String> list) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            doubles.add(TypeConverUtils.convertToDouble(list.get(i), 0.00));
        }
        if (doubles.size() > 0) {
            double max = Collections.max(doubles);
            return max;
        } else {
            return 0.00;
        }

    }

    /**
     * Draws a horizontal line at y = 2*tickSize and fills the area from it down to 4*tickSize
     * across 20 slots of screen width. With tickSize 150, the line is at 300 and the fill runs to
     * 600.
     */
    private void drawEarningsLineCenter(Canvas canvas) {
        int screenH = DimensUtil.getScreenHeight(mContext);
        int tickSize = 0;
        if (screenH >= 1440) {
            tickSize = 150;
        } else {
            tickSize = 120;
        }
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.parseColor("#81c2fe"));
        mPaint.setAntiAlias(true);
        // The filter stays on the canvas for later draws in the same pass and adds anti-aliasing
        // and bitmap filtering to them.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawLine(0, tickSize * 4 / 2,
                DimensUtil.getScreenWidth(ApiFactory.getContext()),
                tickSize * 4 / 2,
                mPaint);

        List<Point> points = new ArrayList<Point>();

        // The division is integer before conversion to float, so a 1080-pixel width gives exactly
        // 54.
        float pathWidth = DimensUtil.getScreenWidth(ApiFactory.getContext()) / 20;

        // Builds 21 points, one at each slot boundary, all at the same y. The quadTo segments are
        // therefore straight, and the filled shape is a rectangle.
        for (int i = 0; i < 4 * 5 + 1; i++) {
            points.add(new Point((int) (i * pathWidth), tickSize * 4 / 2));
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#4581c2fe"));
        clicPath.reset();
        for (int i = 0; i < points.size() - 1; i++) {
            Point startPoint = points.get(i);
            Point endPoint = points.get(i + 1);
            if (i == 0) {
                clicPath.moveTo(startPoint.x, startPoint.y);
            }
            clicPath.quadTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
        // Drops to the bottom edge, runs back to the first x, and closes the path so the fill
        // covers the area under the line.
        clicPath.lineTo(points.get(points.size() - 1).x, tickSize * 4);
        clicPath.lineTo(points.get(0).x, tickSize * 4);
        clicPath.lineTo(points.get(0).x, points.get(0).y);
        clicPath.close();
        canvas.drawPath(clicPath, mPaint);
    }

    public BraceStockView(Context context) {
        // Delegates with null attributes, so both constructors share the same setup.
        this(context, null);
    }

    /**
     * initView only needs mContext and runs before the paints and path are created.
     */
    public BraceStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        clicPath = new Path();
        datas = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Returning false lets the framework apply view alpha directly instead of through an offscreen
     * layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Caches resources, display metrics and screen height, and derives mWidth. mWidth uses the
     * longer screen side minus a tier margin, keeps 9/10 of it, and uses integer division. For
     * example, a 1920-pixel side on a device at or above 1440 without "SM" in its product info
     * gives (1920 - 100) / 10 * 9 = 1638.
     */
    private void initView() {
        res = mContext.getResources();
        //获取屏幕尺寸
        dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//去锯齿
        screenHeight = DimensUtil.getScreenHeight(mContext);
        // The margin is 115 when the product info contains "SM" and the screen height is at least
        // 1440.
        if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")) {
            mWidth = (Math.max(DimensUtil.getScreenWidth(ApiFactory.getContext()), DimensUtil.getScreenHeight(ApiFactory.getContext())) - 115) / 10 * 9;
        } else if (screenHeight >= 1440) {
            mWidth = (Math.max(DimensUtil.getScreenWidth(ApiFactory.getContext()), DimensUtil.getScreenHeight(ApiFactory.getContext())) - 100) / 10 * 9;
        } else if (screenHeight >= 1080) {
            mWidth = (Math.max(DimensUtil.getScreenWidth(ApiFactory.getContext()), DimensUtil.getScreenHeight(ApiFactory.getContext())) - 90) / 10 * 9;
        } else if (screenHeight >= 720) {
            mWidth = (Math.max(DimensUtil.getScreenWidth(ApiFactory.getContext()), DimensUtil.getScreenHeight(ApiFactory.getContext())) - 50) / 10 * 9;
        } else if (screenHeight >= 480) {
            mWidth = (Math.max(DimensUtil.getScreenWidth(ApiFactory.getContext()), DimensUtil.getScreenHeight(ApiFactory.getContext())) - 40) / 10 * 9;
        }


    }

    /**
     * Rounds to the nearest pixel. At density 3, 8dp gives 24.5, which truncates to 24.
     */
    private int dip2px(float dpValue) {
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns a new paint without the anti-alias flag on every call.
     */
    private Paint generatePaint(int color, Paint.Style style, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }


    /**
     * Draws every candle with its wick and body, then the min/max labels, the two bands and the
     * three line lists. It also sets the scale fields that drawCalatravaCross reuses. Prices map
     * to y = 4*mh - (price - min) * height, so the overall min sits at 4*mh and the max at mh.
     */
    private void drawKLine(Canvas canvas) {

        int mh = 0;
        if (screenHeight >= 1440) {
            mh = 160;
        } else if (screenHeight >= 1080) {
            mh = 120;
        } else if (screenHeight >= 720) {
            mh = 80;
        } else if (screenHeight >= 480) {
            mh = 40;
        }
        float width = 0.0f;
        float marginLeft = 0.0f;
        // Body width when the gap is 2 pixels. If that exceeds 15, the body is capped at 15 and
        // the leftover width becomes the gap. For example, mWidth 1638 with 60 candles gives 25.3,
        // then width 15 and gap (1638 - 900) / 60 = 12.3. With 200 candles the result is 6.19 with
        // gap 2. Either way the candles span mWidth.
        float itemWidth = (mWidth - 2.00f * klineBeanList.size()) / klineBeanList.size();
        marginLeft = 2;
        if (itemWidth > 15) {
            itemWidth = 15;
            marginLeft = (mWidth - 15.0f * klineBeanList.size()) / klineBeanList.size();
        }
        width = itemWidth;
        // Publishes the spacing so the crosshair lands on the same candle centres.
        kLineItemWidth = width;
        kLineMarginLeft = marginLeft;

        int widthPx = DimensUtil.getScreenWidth(mContext);


        // Candle-only extremes, kept separate from the widened range because the labels show these
        // values.
        float maxK = getMaxKValue(klineBeanList);
        float minK = getMinKValue(klineBeanList);
        float max = maxK;
        float min = minK;

        // Widens the range so every line and band price stays inside the drawn area.
        if (srLineKtip != null && srLineKtip.size() > 0) {
            float minSP = getMinSP(srLineKtip);
            float maxSP = getmaxSP(srLineKtip);
            max = max > maxSP ? max : maxSP;
            min = min < minSP ? min : minSP;
        }
        if (inclinedSrLineStip != null && inclinedSrLineStip.size() > 0) {
            float minSP = getMinSP(inclinedSrLineStip);
            float maxSP = getmaxSP(inclinedSrLineStip);
            max = max > maxSP ? max : maxSP;
            min = min < minSP ? min : minSP;
        }
        if (inclinedSrLineRtip != null && inclinedSrLineRtip.size() > 0) {
            float minRP = getMinRP(inclinedSrLineRtip);
            float maxRP = getmaxRP(inclinedSrLineRtip);
            max = max > maxRP ? max : maxRP;
            min = min < minRP ? min : minRP;
        }
        if (redrangeList != null && redrangeList.size() > 0) {
            float minr = getMinr(redrangeList);
            float maxr = getMaxr(redrangeList);
            max = max > maxr ? max : maxr;
            min = min < minr ? min : minr;
        }
        if (rangeList != null && rangeList.size() > 0) {
            float minr = getMinr(rangeList);
            float maxr = getMaxr(rangeList);
            max = max > maxr ? max : maxr;
            min = min < minr ? min : minr;
        }
        // Pixels per price unit. With mh 160, min 10 and max 13, height is 160, so price 11.5 maps
        // to y = 640 - 240 = 400.
        float height = 3 * mh / (max - min);
        kLineMin = min;
        kLineHeight = height;
        for (int i = 0; i < klineBeanList.size(); i++) {
            // Open equal to close counts as a rising candle. Float.valueOf throws on non-numeric
            // strings, while the TypeConverUtils calls below fall back to 0.0.
            if (Float.valueOf(klineBeanList.get(i).getOpen()) <= Float.valueOf(klineBeanList.get(i).getClose())) {/*绘制涨的红色k线*/
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(Color.RED);
                //影线
                float leftRed = i * (width + marginLeft);
                float startx = leftRed + width / 2;
                int bph = 4 * mh;
                float by = bph - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0.0) - min) * height;
                float ly = bph - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0.0) - min) * height;
                canvas.drawLine(startx, by,
                        startx, ly,
                        mPaint);

                // When the warning is "1", a small triangle is drawn below the low. Its tip is 10
                // pixels under the wick's end, and its base is 20 pixels wide.
                if (needTriangle) {
                    pathPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.FILL, 2);
                    if (klineBeanList.get(i).getWarning() != null && klineBeanList.get(i).getWarning().equals("1")) {

                        Path path = new Path();
                        path.moveTo(startx, ly + 10);
                        path.lineTo(startx + 10, ly + 20);
                        path.lineTo(startx - 10, ly + 20);
                        path.close();
                        canvas.drawPath(path, pathPaint);
                    }
                }
                redPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.STROKE, 2);
                int btp = 0;
                int dtp = 0;
                // For a rising candle close is at or above open, so btp (close) is at or above dtp
                // (open) on screen.
                btp = bph - ((int) ((float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0.0) - min) * height));
                int rightRed = (int) (leftRed + width);
                dtp = bph - ((int) ((float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0.0) - min) * height));
                // A single candle has no price spread to map, so its body is pinned to y = mh.
                if (klineBeanList.size() == 1) {
                    btp = mh;
                    dtp = mh;
                }
                Rect r = null;
                // The outline case needs open and close strings that differ and a body at least 1
                // pixel tall. Otherwise a 2-pixel bar surrounds the price, or a fixed band at
                // 10..20 is used when the price lies above the top edge.
                if (!klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose()) && (dtp - btp) >= 1) {
                    redPaint.setStyle(Paint.Style.STROKE);
                    r = new Rect((int) leftRed, btp, rightRed, dtp);
                } else {
                    redPaint.setStyle(Paint.Style.FILL);
                    if (btp > 0) {
                        r = new Rect((int) leftRed, btp - 1, rightRed, dtp + 1);
                    } else {
                        r = new Rect((int) leftRed, 10, rightRed, 20);
                    }
                }
                // Overrides the style chosen above, so every rising body is drawn filled.
                redPaint.setStyle(Paint.Style.FILL);
                //实体
                canvas.drawRect(r, redPaint);
            } else {/*绘制跌的绿色k线*/
                // Falling candle: open is above close. Wick and body both use the second resource
                // colour.
                redPaint.reset();
                redPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                redPaint.setStrokeWidth(2);
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(res.getColor(R.color.color_00ab10));
                //影线
                float leftGreen = i * (width + marginLeft);
                float startxGreen = leftGreen + width / 2;
                int bphGreen = 4 * mh;
                float hyGreen = bphGreen - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0.0) - min) * height;
                canvas.drawLine(startxGreen,
                        hyGreen,
                        startxGreen,
                        bphGreen - (float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0.0) - min) * height,
                        mPaint);
                if (needTriangle) {
                    pathPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                    // When the warning is "2", a triangle is drawn above the high and points down
                    // toward it.
                    if (klineBeanList.get(i).getWarning() != null && klineBeanList.get(i).getWarning().equals("2")) {

                        Path path = new Path();
                        path.moveTo(startxGreen, hyGreen - 10);
                        path.lineTo(startxGreen + 10, hyGreen - 20);
                        path.lineTo(startxGreen - 10, hyGreen - 20);
                        path.close();
                        canvas.drawPath(path, pathPaint);
                    }
                }
                int btpGreen = 0;
                int dtpGreen = 0;
                int leftGreenInt = (int) leftGreen;

                int rightGreenInt = (int) (leftGreen + width);

                // Open is above close here, so dtpGreen is less than btpGreen.
                dtpGreen = bphGreen - ((int) ((float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0.0) - min) * height));
                btpGreen = bphGreen - ((int) ((float) (TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0.0) - min) * height));
                if (klineBeanList.size() == 1) {
                    btpGreen = mh;
                    dtpGreen = mh;
                }
                Rect r = null;
                // Because dtpGreen is less than btpGreen when open is above close, the difference
                // test fails. The else branch then draws from dtpGreen - 1 to btpGreen + 1,
                // covering the body plus one pixel on each side.
                if (!klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose()) && (dtpGreen - btpGreen) >= 1) {
                    r = new Rect(leftGreenInt, dtpGreen, rightGreenInt, btpGreen);
                } else {
                    // When the open's y is at or above the top edge, a fixed band at 10..20
                    // replaces the body.
                    if (dtpGreen > 0) {
                        r = new Rect(leftGreenInt, dtpGreen - 1, rightGreenInt, btpGreen + 1);
                    } else {
                        r = new Rect(leftGreenInt, 10, rightGreenInt, 20);
                    }
                }

                //实体
                canvas.drawRect(r, redPaint);
            }
        }
        //绘制最大k线的值与最小k线的值
        int maxKposition = 0;
        // Keeps the last index whose high equals maxK and whose low equals minK. Exact float
        // equality works because both sides come from the same parse.
        int minKposition = 0;
        for (int i = 0; i < klineBeanList.size(); i++) {
            if (Float.valueOf(klineBeanList.get(i).getHigh()) == maxK) {
                maxKposition = i;
            }
            if (Float.valueOf(klineBeanList.get(i).getLow()) == minK) {
                minKposition = i;
            }
        }
        //最大k线最小值Y坐标
        float maxstarty = 4 * mh - (maxK - min) * height;
        float minstarty = 4 * mh - (minK - min) * height;
        //最大k线最小值X坐标
        float marxendx = 0;
        float minendx = 0;
        marxendx = width / 2 + maxKposition * (width + marginLeft);
        minendx = width / 2 + minKposition * (width + marginLeft);

        // hs3 is measured at 8dp and from the max label only, but it decides the placement of both
        // labels.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(8));
        textPaint.setTextAlign(Paint.Align.LEFT);

        float hs3 = textPaint.measureText("←" + String.valueOf(maxK));

        // If the label fits right of the candle it reads "←value". Otherwise it moves left by hs3
        // + 70 and its arrow flips to "value→".
        if (marxendx < mWidth - hs3) {
            drawInfoText(canvas, marxendx, maxstarty - 10, "←" + String.valueOf(maxK), 14, Color.parseColor("#5374b6"));
        } else {
            drawInfoText(canvas, marxendx - hs3 - 70, maxstarty - 10, String.valueOf(maxK) + "→", 14, Color.parseColor("#5374b6"));
        }
        if (minendx < mWidth - hs3) {
            drawInfoText(canvas, minendx, minstarty + 10, "←" + String.valueOf(minK), 14, Color.parseColor("#5374b6"));
        } else {
            drawInfoText(canvas, minendx - hs3 - 70, minstarty + 10, String.valueOf(minK) + "→", 14, Color.parseColor("#5374b6"));
        }
        //********绘制压力支撑线
        if (rangeList != null && rangeList.size() > 1) {
            if (isResistance) {
                mPaint.setColor(Color.parseColor("#99ff3232"));
            } else {
                mPaint.setColor(Color.parseColor("#9919a823"));
            }
            Rect mov = new Rect();
            mov.left = 1;
            mov.top = (int) (4 * mh - ((Double.valueOf(TypeConverUtils.convertToDouble(rangeList.get(1), Double.valueOf(0.0))) - min)) * height);

            if (width >= 15) {
                mov.right = (int) (klineBeanList.size() * width + (klineBeanList.size() - 1) * marginLeft);
            } else {
                mov.right = widthPx;
            }

            mov.bottom = (int) (4 * mh - (Double.valueOf(TypeConverUtils.convertToDouble(rangeList.get(0), Double.valueOf(0.0))) - min) * height);
            canvas.drawRect(mov, mPaint);
        }
        if (redrangeList != null && redrangeList.size() > 1) {
            if (isRedResistance) {
                mPaint.setColor(Color.parseColor("#88ff3232"));
            } else {
                mPaint.setColor(Color.parseColor("#8819a823"));
            }
            Rect mov2 = new Rect();
            mov2.left = 1;
            mov2.top = (int) (4 * mh - ((TypeConverUtils.convertToDouble(redrangeList.get(1), 0.0) - min)) * height);
            if (width >= 15) {
                mov2.right = (int) (width * klineBeanList.size() + (klineBeanList.size() - 1) * marginLeft);
            } else {
                mov2.right = widthPx;
            }
            mov2.bottom = (int) (4 * mh - (TypeConverUtils.convertToDouble(redrangeList.get(0), 0.0) - min) * height);
            canvas.drawRect(mov2, mPaint);
        }
        // Sloped lines start at candle (size - 1 - X2) at price Y2 and end at the last candle's
        // centre at getPrice. For 100 candles and X2 = 20, a line runs from candle 79 to candle
        // 99.
        if (inclinedSrLineRtip.size() > 0) {
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(Color.parseColor("#9919a823"));
            for (int i = 0; i < (inclinedSrLineRtip.size()); i++) {
                if (inclinedSrLineRtip.get(i).getX1() == 0 && inclinedSrLineRtip.get(i).getX2() == 0) {
                    int leftss = (int) (4 * mh - height * (Float.valueOf(inclinedSrLineRtip.get(i).getPrice()) - min));
                    canvas.drawLine(1, leftss, widthPx, leftss, mPaint);
                } else {
                    canvas.drawLine(
                            (int) ((klineBeanList.size() - 1 - Float.valueOf(inclinedSrLineRtip.get(i).getX2())) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Double.valueOf(inclinedSrLineRtip.get(i).getY2()) - min)),
                            (int) ((klineBeanList.size() - 1) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Float.valueOf(inclinedSrLineRtip.get(i).getPrice()) - min)),
                            mPaint);
                }
            }
        }
        // Same geometry as the previous list, drawn in the other colour.
        if (inclinedSrLineStip.size() > 0) {
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(Color.parseColor("#99ff3232"));
            for (int i = 0; i < inclinedSrLineStip.size(); i++) {
                if (inclinedSrLineStip.get(i).getX1() == 0 && inclinedSrLineStip.get(i).getX2() == 0) {
                    int leftss = (int) (4 * mh - height * (Float.valueOf(inclinedSrLineStip.get(i).getPrice()) - min));
                    canvas.drawLine(1, leftss, widthPx, leftss, mPaint);
                } else {
                    canvas.drawLine(
                            (int) ((klineBeanList.size() - 1 - Float.valueOf(inclinedSrLineStip.get(i).getX2())) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Double.valueOf(inclinedSrLineStip.get(i).getY2()) - min)),
                            (int) ((klineBeanList.size() - 1) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Float.valueOf(inclinedSrLineStip.get(i).getPrice()) - min)),
                            mPaint);
                }
            }
        }

        // Colour depends on SR_TYPE, compared without case against "SUPPORT". An empty or
        // different type gets the other colour.
        if (srLineKtip != null && srLineKtip.size() > 0) {
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3);

            for (int i = 0; i < srLineKtip.size(); i++) {
                String sr_TYPE = srLineKtip.get(i).getSR_TYPE();
                if (srLineKtip.get(i).getX1() == 0 && srLineKtip.get(i).getX2() == 0) {
                    if (!TextUtils.isEmpty(sr_TYPE) && TextUtils.equals(sr_TYPE.toUpperCase(), "SUPPORT")) {
                        mPaint.setColor(Color.parseColor("#99ff3232"));
                    } else {
                        mPaint.setColor(Color.parseColor("#9919a823"));
                    }
                    int leftss = (int) (4 * mh - height * (Float.valueOf(srLineKtip.get(i).getPrice()) - min));
                    canvas.drawLine(1, leftss, widthPx, leftss, mPaint);
                } else {
                    if (!TextUtils.isEmpty(sr_TYPE) && TextUtils.equals(sr_TYPE.toUpperCase(), "SUPPORT")) {
                        mPaint.setColor(Color.parseColor("#99ff3232"));
                    } else {
                        mPaint.setColor(Color.parseColor("#9919a823"));
                    }
                    canvas.drawLine(
                            (int) ((klineBeanList.size() - 1 - Float.valueOf(srLineKtip.get(i).getX2())) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Double.valueOf(srLineKtip.get(i).getY2()) - min))
                            ,
                            (int) ((klineBeanList.size() - 1) * (width + marginLeft) + (width / 2)),
                            (int) (4 * mh - height * (Float.valueOf(srLineKtip.get(i).getPrice()) - min)),
                            mPaint);
                }
            }
        }
    }

    /**
     * 该方法用于绘制文本提示信息
     */
    private void drawInfoText(Canvas canvas, float posX, float posY, String info, int textSize, int color) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(textSize));
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(info, posX, posY, textPaint);
    }

    /**
     * 该方法用于绘制买入/卖出/预警的图标与文字
     */
    private void drawWaringTips(Canvas canvas, float posX, float posY, int textSize, String info) {
        Bitmap wraningMap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
        int hs = wraningMap.getHeight();
        int ws = wraningMap.getWidth();
        if (type.equals("0")) {
            //绘制买入
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - posX > ws) {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
                canvas.drawBitmap(showbitmap, posX + 8, posY - hs, mPaint);
                drawInfoText(canvas, posX + ws / 2 + 8, posY - hs / 2 - 8,
                        "买入:" + info, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_right);
                canvas.drawBitmap(showbitmap, posX - ws - 8, posY - hs, mPaint);
                drawInfoText(canvas, posX - ws / 2 - 8, posY - hs / 2 - 8,
                        "买入:" + info, textSize, Color.parseColor("#ffffff"));
            }

        } else if (type.equals("1")) {
            //绘制卖出
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - posX > ws) {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_left);
                canvas.drawBitmap(showbitmap, posX + 8, posY - hs, mPaint);
                drawInfoText(canvas, posX + ws / 2 + 8, posY - hs / 2 - 8,
                        "卖出:" + info, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_right);
                canvas.drawBitmap(showbitmap, posX - ws - 8, posY - hs, mPaint);
                drawInfoText(canvas, posX - ws / 2 - 8, posY - hs / 2 - 8,
                        "卖出:" + info, textSize, Color.parseColor("#ffffff"));
            }
        } else {
            //绘制预警
            if (DimensUtil.getScreenWidth(ApiFactory.getContext()) - posX > ws) {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_left);
                canvas.drawBitmap(showbitmap, posX + 8, posY - hs, mPaint);
                drawInfoText(canvas, posX + ws / 2 + 8, posY - hs / 2 - 8,
                        "预警:" + info, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap showbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_right);
                canvas.drawBitmap(showbitmap, posX - ws - 8, posY - hs, mPaint);
                drawInfoText(canvas, posX - ws / 2 - 8, posY - hs / 2 - 8,
                        "预警:" + info, textSize, Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Nothing is drawn until a non-empty candle list arrives. Candles are drawn before the
     * crosshair because the crosshair reads the scale fields set by drawKLine.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (klineBeanList.size() > 0) {
            drawKLine(canvas);
            if (showCalatravaCross) {
                drawCalatravaCross(canvas);
            }
        }
    }


    /**
     * Starts from 0, so the result is never below 0 even if every high is negative.
     */
    private float getMaxKValue(List<KlineBean> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getHigh()) > max) {
                max = Float.valueOf(list.get(i).getHigh());
            }
        }
        return max;
    }

    /**
     * Seeded with the first low so that positive prices can win. An empty list returns 0.
     */
    private float getMinKValue(List<KlineBean> list) {
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getLow());
        }
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getLow()) < min) {
                min = Float.valueOf(list.get(i).getLow());
            }
        }
        return min;
    }

    /**
     * Starts from 0 like getMaxKValue, so an all-negative list returns 0.
     */
    private float getMaxr(List<String> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i)) > max) {
                max = Float.valueOf(list.get(i));
            }
        }
        return max;
    }

    /**
     * Seeded with the first entry. An empty list returns 0.
     */
    private float getMinr(List<String> list) {
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0));
        }
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i)) < min) {
                min = Float.valueOf(list.get(i));
            }
        }

        return min;
    }

    /**
     * Maximum of the line prices, starting from 0.
     */
    private float getmaxRP(List<NewRTipBean> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) > max) {
                max = Float.valueOf(list.get(i).getPrice());
            }
        }
        return max;
    }

    /**
     * Minimum of the line prices, seeded with the first entry.
     */
    private float getMinRP(List<NewRTipBean> list) {
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getPrice());
        }
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) < min) {
                min = Float.valueOf(list.get(i).getPrice());
            }
        }
        return min;
    }

    /**
     * Maximum of the line prices, starting from 0.
     */
    private float getmaxSP(List<NewSTipBean> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) > max) {
                max = Float.valueOf(list.get(i).getPrice());
            }
        }
        return max;
    }

    /**
     * Minimum of the line prices, seeded with the first entry.
     */
    private float getMinSP(List<NewSTipBean> list) {
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getPrice());
        }
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getPrice()) < min) {
                min = Float.valueOf(list.get(i).getPrice());
            }
        }
        return min;
    }

    /**
     * Keeps the caller's list objects rather than copies, so later changes by the caller appear on
     * the next draw.
     */
    public void setLinsData(List<NewSTipBean> stip, List<NewRTipBean> rtip) {
        inclinedSrLineStip = stip;
        inclinedSrLineRtip = rtip;
        invalidate();
    }

    /**
     * Stores the caller's list as-is and requests a redraw.
     */
    public void setSrLineKtip(List<NewSTipBean> stip) {
        srLineKtip = stip;
        invalidate();
    }

    /**
     * Does not invalidate, so the band appears on the next redraw, e.g. after setKLineList.
     */
    public void setRangeList(List<String> list, boolean isResistance) {
        this.isResistance = isResistance;
        this.rangeList = list;
    }

    /**
     * Also does not invalidate; it takes effect on the next redraw.
     */
    public void setRedRangeList(List<String> list, boolean isRedResistance) {
        this.isRedResistance = isRedResistance;
        this.redrangeList = list;
    }

    /**
     * Read inside the candle loop on the next draw. No redraw is requested here.
     */
    public void setNeedTriangle(boolean needTriangle) {
        this.needTriangle = needTriangle;
    }

    /**
     * Copies the marker entries and stores the time key and type, then requests a redraw.
     */
    public void setCalatravaCrossData(List<Stack> klineDoji, String currentTime, String type) {
        this.klineDoji.clear();
        this.klineDoji.addAll(klineDoji);
        this.timelong = currentTime;
        this.type = type;
        invalidate();
    }

    /**
     * Checked in onDraw only; this setter doesn't request a redraw.
     */
    public void setDrawCalatravaCross(boolean showCalatravaCross) {
        this.showCalatravaCross = showCalatravaCross;
    }

    /**
     * Copies the candles, records the crosshair's centre index, rebuilds the gain list from each
     * candle's gain and time, and requests a redraw.
     */
    public void setKLineList(List<KlineBean> kLineList, int pos) {
        klineBeanList.clear();
        klineBeanList.addAll(kLineList);
        this.position = pos;
        List<GainLineBean> list = new ArrayList<>();
        for (int i = 0; i < klineBeanList.size(); i++) {
            GainLineBean gainLineBean = new GainLineBean();
            gainLineBean.setGain(klineBeanList.get(i).getGain());
            gainLineBean.setMon(klineBeanList.get(i).getTime());
            list.add(gainLineBean);
        }
        setGainLineBeanList(list);
        invalidate();
    }

    /**
     * Replaces the gain list contents with a copy and requests a redraw.
     */
    public void setGainLineBeanList(List<GainLineBean> list) {
        gainLineBeanList.clear();
        gainLineBeanList.addAll(list);
        invalidate();
    }

    public void setFirstDrawKline(boolean firstDrawKline) {
        this.isFirstDrawKline = firstDrawKline;
    }

    /**
     * Unless the parent fixes the height exactly, the height comes from the screen-height tier;
     * below 480 the spec's size is kept. The width is the screen width times 200, so a 1080-pixel
     * screen gives 216000, regardless of the width spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            if (screenHeight >= 1440) {
                heightSize = 830;
            } else if (screenHeight >= 1080) {
                heightSize = 630;
            } else if (screenHeight >= 720) {
                heightSize = 430;
            } else if (screenHeight >= 480) {
                heightSize = 330;
            }
        }
        setMeasuredDimension(DimensUtil.getScreenWidth(mContext) * 10 * 20, heightSize);
    }

}
