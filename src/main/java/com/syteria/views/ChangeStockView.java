/*
 * Draws a candlestick chart of KlineBean entries and, when a price is set, a crosshair that marks
 * one candle's time at that price with a labelled tip bitmap. setKLineList copies the candles and
 * a center index, then invalidates; onDraw calls drawKLine, which takes about one screen's worth
 * of candles around that index, scales their prices into a fixed vertical band and places each
 * candle by its absolute index times the slot width. setCalatravaCrossData supplies the time,
 * price and type code, and drawCalatravaCross repeats the same windowing and price mapping so its
 * lines and dot land on the matching candle's wick. All geometry is in raw pixels: 20-pixel slots,
 * a 480-pixel height and a measured width of two hundred screen widths.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.syteria.R;
import com.syteria.bean.GainLineBean;
import com.syteria.bean.KlineBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeStockView extends View {

    /**
     * Defaults to on, but onDraw still draws no cross until a non-empty price has been set.
     */
    private boolean showCalatravaCross = true;
    /**
     * Time string compared with KlineBean.getTime to pick the crosshair's candle; when no candle
     * matches, candle 0 is used.
     */
    private String timelong = "";
    /**
     * Type code: "0", "1" or any other value selects the marker colour, the tip bitmaps and the
     * label prefix.
     */
    private String type = "";
    private String nowPrince = "";
    /**
     * Added to every y coordinate, so the whole chart starts 30 pixels below the top of the view.
     */
    private int marginBottom = 30;
    private DisplayMetrics dm;
    private Context mContext;
    /**
     * Vertical unit: the lowest visible price maps to YHeight*4 and the highest to YHeight*1 (both
     * before marginBottom), and the crosshair's vertical line runs down to YHeight*5.
     */
    private int YHeight = 90;
    private List<KlineBean> klineBeanList = new ArrayList<>();
    /**
     * Index into klineBeanList around which drawKLine and drawCalatravaCross center the visible
     * window.
     */
    private int position;
    private Paint mPaint;
    private Path clicPath;
    private boolean isFirstDrawKline;
    private Paint SecondPaint;
    private Paint pathPaint;
    private Resources res;
    /**
     * Pixels per price unit from the last drawKLine; drawCalatravaCross computes its own local
     * value instead of reading this.
     */
    private float kMarginHeighy;
    private float gainMarginHeighy;


    public ChangeStockView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before any drawing, because dip2px reads the density it fills in.
     */
    public ChangeStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        clicPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void initView() {
        res = mContext.getResources();
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Fills dm from the default display; its density is read only by dip2px when sizing label
        // text.
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework that this view's drawing needs no offscreen layer
        // when alpha is applied.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no candles nothing is drawn. The cross is drawn after the candles so it sits on top
        // of them.
        if (klineBeanList.size() > 0) {
            drawKLine(canvas);
            if (showCalatravaCross && nowPrince != null && !nowPrince.isEmpty()) {
                drawCalatravaCross(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs. On a 1080-pixel-wide screen the view asks for 1080*10*20 =
        // 216000 by 480 pixels, so it is meant to sit inside a scrolling parent.
        setMeasuredDimension(DimensUtil.getScreenWidth(mContext) * 10 * 20, 480);
    }

    private int dip2px(float dpValue) {
        final float scale = dm.density;
        // Rounds to the nearest pixel: 12 dp at density 3.0 gives 36.5, truncated to 36.
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawCalatravaCross(Canvas canvas) {
        int KWidth = 0;
        // Number of 20-pixel slots left after reserving 240 pixels; a 1080-pixel screen gives
        // (1080-240)/20 = 42.
        KWidth = (DimensUtil.getScreenWidth(mContext) - 240) / 20;
        mPaint.reset();
        mPaint.setColor(Color.parseColor("#66f5a617"));
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
        float startX = 0;
        float stopX = 0;
        float stopY = 0;
        int timelong = 0;

        // The loop does not break, so when several candles share the time, the last one wins.
        for (int i = 0; i < klineBeanList.size(); i++) {
            if (this.timelong.equals(klineBeanList.get(i).getTime())) {
                timelong = i;
            }
        }
        // Mirrors drawKLine's minuteWidthX, so startX lands on the same x as that candle: index 7
        // in a long list gives 7*20 = 140.
        if (klineBeanList.size() >= KWidth) {
            startX = timelong * 20;
        } else {
            // With fewer candles than slots, the candles are spread over the screen width. A
            // single candle uses a divisor of 1.
            startX = timelong * (DimensUtil.getScreenWidth(mContext) / Math.max(1, klineBeanList.size() - 1));
        }
        // 20/4 is integer 5, the offset of the wick inside the 10-pixel candle body, so the
        // vertical line passes through the wick.
        startX = startX + 20 / 4;
        stopX = startX;
        // Vertical line from y = 30 to y = 90*5+30 = 480, the full measured height.
        canvas.drawLine(startX, marginBottom, stopX, YHeight * 5 + marginBottom, mPaint);
        List<KlineBean> klineBeanListCross = new ArrayList<>();
        // 展示范围内整数根K线
        List<KlineBean> list = new ArrayList<>();
        // Same four windowing cases as drawKLine, repeated so the price scale here matches the
        // candles on screen.
        if (position > KWidth / 2 && position < (klineBeanList.size() - KWidth / 2)) {
            for (int k = (position - KWidth / 2); k < position + KWidth / 2; k++) {
                list.add(klineBeanList.get(k));
            }
        } else if (position <= KWidth / 2 && klineBeanList.size() >= KWidth / 1) {
            for (int k = 0; k < KWidth; k++) {
                list.add(klineBeanList.get(k));
            }
        } else if (position >= klineBeanList.size() - KWidth && klineBeanList.size() >= KWidth / 1) {
            for (int k = position - (KWidth - (klineBeanList.size() - position)); k < klineBeanList.size(); k++) {
                list.add(klineBeanList.get(k));
            }
        } else {
            for (int k = 0; k < klineBeanList.size(); k++) {
                list.add(klineBeanList.get(k));
            }
        }
        klineBeanListCross.clear();
        klineBeanListCross.addAll(list);
        if (klineBeanListCross.size() > 0) {
            List<String> listHigh = new ArrayList<>();
            List<String> listLow = new ArrayList<>();
            for (int i = 0; i < klineBeanListCross.size(); i++) {
                listHigh.add(klineBeanListCross.get(i).getHigh());
                listLow.add(klineBeanListCross.get(i).getLow());
            }
            // Extremes over the visible window only. getMin is safe here because the window has at
            // least one candle.
            double max = getMax(listHigh);
            double min = getMin(listLow);
            // Same 270-pixel band as drawKLine: with a high of 13 and a low of 10 this gives 270/3
            // = 90 pixels per unit.
            double kMarginHeighy = (YHeight * 5 - YHeight * 2) / (max - min);
            // nowPrince must parse as a float, or Float.valueOf throws NumberFormatException. This
            // runs whenever the crosshair is on and a price is set.
            stopY = (float) ((YHeight * 4 - (Float.valueOf(nowPrince) - min) * kMarginHeighy)) + marginBottom;
            // The horizontal line spans the slot area for short lists, or every candle slot
            // (size*20) for long ones.
            if (klineBeanList.size() < KWidth) {
                canvas.drawLine(0, stopY, DimensUtil.getScreenWidth(mContext) - 240, stopY, mPaint);
            } else {
                canvas.drawLine(0, stopY, klineBeanList.size() * 20, stopY, mPaint);
            }
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            // A white radius-10 circle under a coloured radius-8 circle leaves a 2-pixel white
            // ring around the dot.
            canvas.drawCircle(startX, stopY, 10, mPaint);
            mPaint.reset();
            if (type.equals("0")) {
                mPaint.setColor(Color.parseColor("#f5a617"));
            } else if (type.equals("1")) {
                mPaint.setColor(Color.parseColor("#57aefd"));
            } else {
                mPaint.setColor(Color.parseColor("#ef3c48"));
            }
            canvas.drawCircle(startX, stopY, 8, mPaint);
            //绘制咨询内容
            drawWaringTips(canvas, startX, stopY, 12, nowPrince);
        }

    }

    private void drawEarningsLineCenter(Canvas canvas) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.parseColor("#81c2fe"));
        mPaint.setAntiAlias(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawLine(0, YHeight * 5 / 2, DimensUtil.getScreenWidth(ApiFactory.getContext()), YHeight * 5 / 2, mPaint);

        List<Point> points = new ArrayList<Point>();
        float interval = DimensUtil.getScreenWidth(ApiFactory.getContext()) / (20);

        for (int i = 0; i < (20 + 1); i++) {
            Point point = new Point((int) (i * interval), YHeight * 5 / 2);
            points.add(point);
        }

        // 均线的起始 & 收尾位置
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#4581c2fe"));
        clicPath.reset();
        for (int i = 0; i < points.size() - 1; i++) {
            Point p1 = points.get(i);
            Point p2 = points.get(i + 1);
            if (i == 0)
                clicPath.moveTo(p1.x, p1.y);
            clicPath.quadTo(p1.x, p1.y, p2.x, p2.y);
        }
        clicPath.lineTo(points.get(points.size() - 1).x, YHeight * 5);
        clicPath.lineTo(points.get(0).x, YHeight * 5);
        clicPath.lineTo(points.get(0).x, points.get(0).y);
        clicPath.close();
        canvas.drawPath(clicPath, mPaint);
    }

    private void drawKLine(Canvas canvas) {
        int KWidth = 0;
        // Same slot count as in drawCalatravaCross; it decides which candles are drawn and whether
        // fixed 20-pixel slots apply.
        KWidth = (DimensUtil.getScreenWidth(mContext) - 240) / 20;
        // 展示范围内整数根K线
        List<KlineBean> list = new ArrayList<>();
        int x = 0;
        // Middle case: position is more than half a window from both ends. With KWidth 42, size
        // 100 and position 50, candles 29 to 70 are taken and x becomes 29.
        if (position > KWidth / 2 && position < (klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - 240) / 20 / 2)) {
            for (int i = (position - KWidth / 2); i < position + KWidth / 2; i++) {
                // x is the absolute index of the window's first candle, used below to place
                // candles at their position in the full list.
                x = position - KWidth / 2;
                list.add(klineBeanList.get(i));
            }
        } else if (position <= KWidth / 2 && klineBeanList.size() >= KWidth / 1) {
            for (int i = 0; i < KWidth; i++) {
                list.add(klineBeanList.get(i));
            }

        } else if (position >= klineBeanList.size() - (DimensUtil.getScreenWidth(mContext) - 240) / 20 && klineBeanList.size() >= KWidth / 1) {
            for (int i = position - (KWidth - (klineBeanList.size() - position)); i < klineBeanList.size(); i++) {
                x = position - (KWidth - (klineBeanList.size() - position));
                list.add(klineBeanList.get(i));

            }
        } else {
            // Lists shorter than KWidth land here and are drawn whole with x at 0.
            for (int i = 0; i < klineBeanList.size(); i++) {
                list.add(klineBeanList.get(i));

            }
        }
        int dataCount = list.size();
        // getMaxKValue and getMinKValue parse with Float.valueOf, so any unparsable high or low
        // throws before drawing starts.
        float maxValue = getMaxKValue(list);
        float minValue = getMinKValue(list);
        float minuteWidthX = 0;
        // Long lists get fixed 20-pixel slots; short ones are spread so the last candle reaches
        // the screen width: 5 candles on 1080 pixels gives 1080/4 = 270.
        if (klineBeanList.size() >= KWidth) {
            minuteWidthX = 20;
        } else {
            // Same spread for short lists, over the full screen width. A single candle uses a
            // divisor of 1.
            minuteWidthX = DimensUtil.getScreenWidth(mContext) / Math.max(1, klineBeanList.size() - 1);
        }
        // Maps price p to YHeight*4 - (p - min)*k + marginBottom. With min 10, max 13 and k 90, a
        // price of 10 sits at 390, 13 at 120 and 11.5 at 255.
        kMarginHeighy = YHeight * 3 / (maxValue - minValue);
        for (int i = 0; i < dataCount; i++) {
            mPaint.reset();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.RED);

            // Open at or below close is the rising branch: red wick with a hollow body. Both
            // values must parse as floats here.
            if ((Float.valueOf(list.get(i).getOpen()) <= Float.valueOf(list.get(i).getClose()))) {
                float startx = 0;
                float starty = 0;
                float stopx = 0;
                float stopy = 0;
                starty = YHeight * 4 - (float) (TypeConverUtils.convertToDouble(list.get(i).getHigh(), 0.00) - minValue) * kMarginHeighy + marginBottom;//最高价
                stopy = YHeight * 4 - (float) (TypeConverUtils.convertToDouble(list.get(i).getLow(), 0.00) - minValue) * kMarginHeighy + marginBottom;//最低价
                // (i + x) times the slot width puts each candle at its absolute index in the full
                // list, so the window only limits which candles are painted.
                startx = i * minuteWidthX + x * minuteWidthX;
                stopx = i * minuteWidthX + x * minuteWidthX;
                float bodyX = stopx;
                int left = 0;
                int right = 0;
                int top = 0;
                int bottom = 0;

                startx = startx + 20 / 4;
                stopx = stopx + 20 / 4;
                canvas.drawLine(startx, starty, stopx, stopy, mPaint);
                // A fresh Paint is built for every rising candle, in stroke style for the body
                // outline and fill style for the warning marker.
                SecondPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.STROKE, 2);
                pathPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.FILL, 2);

                //处理预警
                if (list.get(i).getWarning().equals("1")) {
                    Path path = new Path();
                    //创建三角形
                    path.moveTo(stopx, stopy + 10);
                    path.lineTo(stopx + 10, stopy + 20);
                    path.lineTo(stopx - 10, stopy + 20);
                    path.close();
                    canvas.drawPath(path, pathPaint);
                }

                left = (int) bodyX;
                right = (int) (bodyX + 10);


                // Close is the higher price here, so its y is the smaller value and becomes top.
                top = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getClose(), 0.00) - minValue) * kMarginHeighy) + marginBottom;
                bottom = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getOpen(), 0.00) - minValue) * kMarginHeighy) + marginBottom;


                Rect rect = null;
                // A flat body (identical open and close strings, or under one pixel tall, as with
                // "10" against "10.0") is filled and grown by 1 pixel each way to a visible
                // 2-pixel bar. When top is not positive, a fixed bar from y 10 to 20 is used
                // instead.
                if ((list.get(i).getOpen().equals(list.get(i).getClose()) || bottom - top < 1)) {
                    SecondPaint.setStyle(Paint.Style.FILL);
                    if (top > 0) {
                        top = top - 1;
                        bottom = bottom + 1;
                        rect = new Rect(left, top, right, bottom);
                    } else {
                        rect = new Rect(left, 10, right, 20);
                    }
                } else {
                    SecondPaint.setStyle(Paint.Style.STROKE);
                    rect = new Rect(left, top, right, bottom);
                }


                // Inner rectangle inset by 1 pixel on every side, painted white below to hollow
                // out the outlined body.
                left = (int) (bodyX + 1);
                right = (int) (bodyX + 10 - 1);


                top = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getClose(), 0.00) - minValue) * kMarginHeighy) + 1 + marginBottom;
                bottom = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getOpen(), 0.00) - minValue) * kMarginHeighy) - 1 + marginBottom;
                Rect rect1 = new Rect(left, top, right, bottom);
                // The outline is drawn first, so the white inner fill leaves only a 1-pixel
                // coloured border.
                canvas.drawRect(rect, SecondPaint);


                SecondPaint.setStrokeWidth(2);
                SecondPaint.setColor(Color.parseColor("#FFFFFF"));
                SecondPaint.setStyle(Paint.Style.FILL);
                // Skipped when open equals close, so the filled flat bar stays coloured.
                if (!(list.get(i).getOpen().equals(list.get(i).getClose()))) {
                    canvas.drawRect(rect1, SecondPaint);
                }
            } else {
                // Falling candle: green wick and a solid green body, so no inner white rectangle
                // is needed.
                SecondPaint.reset();
                SecondPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                SecondPaint.setStrokeWidth(2);
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(res.getColor(R.color.color_00ab10));

                float startx = 0;
                float starty = 0;
                float stopx = 0;
                float stopy = 0;
                starty = YHeight * 4 - (float) (TypeConverUtils.convertToDouble(list.get(i).getHigh(), 0.00) - minValue) * kMarginHeighy + marginBottom;//最高价
                stopy = YHeight * 4 - (float) (TypeConverUtils.convertToDouble(list.get(i).getLow(), 0.00) - minValue) * kMarginHeighy + marginBottom;//最低价
                startx = i * minuteWidthX + x * minuteWidthX;
                stopx = i * minuteWidthX + x * minuteWidthX;
                float bodyX = stopx;
                int left = 0;
                int right = 0;
                int top = 0;
                int bottom = 0;
                startx = startx + 20 / 4;
                stopx = stopx + 20 / 4;
                canvas.drawLine(startx, starty, stopx, stopy, mPaint);
                pathPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                //处理预警
                if (list.get(i).getWarning().equals("2")) {
                    Path path = new Path();
                    //创建三角形
                    path.moveTo(stopx, starty - 10);
                    path.lineTo(stopx + 10, starty - 20);
                    path.lineTo(stopx - 10, starty - 20);
                    path.close();
                    canvas.drawPath(path, pathPaint);
                }

                left = (int) (bodyX);
                right = (int) (bodyX + 10);


                // Open is the higher price in this branch, so top and bottom come from open and
                // close, the reverse of the rising branch.
                top = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getOpen(), 0.00) - minValue) * kMarginHeighy) + marginBottom;
                bottom = YHeight * 4 - (int) ((float) (TypeConverUtils.convertToDouble(list.get(i).getClose(), 0.00) - minValue) * kMarginHeighy) + marginBottom;
                Rect rect = null;
                // Same flat-body handling as the rising branch; the paint is already fill style.
                if ((list.get(i).getOpen().equals(list.get(i).getClose()) || bottom - top < 1)) {
                    if (top > 0) {
                        top = top - 1;
                        bottom = bottom + 1;
                        rect = new Rect(left, top, right, bottom);
                    } else {
                        rect = new Rect(left, 10, right, 20);
                    }
                } else {
                    rect = new Rect(left, top, right, bottom);
                }
                canvas.drawRect(rect, SecondPaint);
            }
        }

    }

    /**
     * Picks the bitmap pair and label prefix from type, then chooses the side of the dot that has
     * room.
     */
    private void drawWaringTips(Canvas canvas, float startX, float stopY, int textSize, String text) {
        String position = text;
        // The sail-left bitmap is decoded only for its size, which positions the label for every
        // type.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
        int bitmaph = bmp.getHeight();//bmp的高
        int bitmapw = bmp.getWidth();//bmp的宽
        if (type.equals("0")) {
            // When more than one bitmap width remains between startX and the screen width, the
            // label goes right of the dot; otherwise the right-hand variant goes to its left.
            if ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - startX) > bitmapw) {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
                // 8 pixels away from the dot, with the bitmap's bottom edge level with it.
                canvas.drawBitmap(bitmap, startX + 8, stopY - bitmaph, mPaint);
                // Text is centred on the bitmap, with its baseline 8 pixels above the bitmap's
                // vertical middle.
                drawInfoText(canvas, startX + bitmapw / 2 + 8, stopY - bitmaph / 2 - 8, "买入:" + position, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_right);
                canvas.drawBitmap(bitmap, startX - bitmapw - 8, stopY - bitmaph, mPaint);
                drawInfoText(canvas, startX - bitmapw / 2 - 8, stopY - bitmaph / 2 - 8, "买入:" + position, textSize, Color.parseColor("#ffffff"));
            }
        } else if (type.equals("1")) {
            if ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - startX) > bitmapw) {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_left);
                canvas.drawBitmap(bitmap, startX + 8, stopY - bitmaph, mPaint);
                drawInfoText(canvas, startX + bitmapw / 2 + 8, stopY - bitmaph / 2 - 8, "卖出:" + position, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_right);
                canvas.drawBitmap(bitmap, startX - bitmapw - 8, stopY - bitmaph, mPaint);
                drawInfoText(canvas, startX - bitmapw / 2 - 8, stopY - bitmaph / 2 - 8, "卖出:" + position, textSize, Color.parseColor("#ffffff"));
            }
        } else {
            if ((DimensUtil.getScreenWidth(ApiFactory.getContext()) - startX) > bitmapw) {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_left);
                canvas.drawBitmap(bitmap, startX + 8, stopY - bitmaph, mPaint);
                drawInfoText(canvas, startX + bitmapw / 2 + 8, stopY - bitmaph / 2 - 8, "预警:" + position, textSize, Color.parseColor("#ffffff"));
            } else {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_right);
                canvas.drawBitmap(bitmap, startX - bitmapw - 8, stopY - bitmaph, mPaint);
                drawInfoText(canvas, startX - bitmapw / 2 - 8, stopY - bitmaph / 2 - 8, "预警:" + position, textSize, Color.parseColor("#ffffff"));
            }
        }
    }

    private void drawInfoText(Canvas canvas, float x, float y, String text, int textSize, int color) {
        // A new Paint for each call; CENTER alignment makes x the middle of the text, and textSize
        // is converted from dp.
        Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setTextSize(dip2px(textSize));
        timePaint.setColor(color);
        timePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, timePaint);
    }

    private Paint generatePaint(int color, Paint.Style style, float storkeWidth) {
        // Unlike the view's own paints, paints built here carry no anti-alias flag.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(storkeWidth);
        return paint;
    }


    /**
     * Unparsable entries count as 0.0; an empty list also yields 0.0.
     */
    private Double getMax(List<String> list) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            doubles.add(TypeConverUtils.convertToDouble(list.get(i), Double.valueOf(0.0)));
        }
        if (doubles.size() > 0) {
            return Collections.max(doubles);
        } else {
            return 0.0;
        }
    }

    //获取K线数据最大值
    private float getMaxKValue(List<KlineBean> list) {
        // Starts from 0, so the result is never below 0. Float.valueOf throws on a high that does
        // not parse.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Float.valueOf(list.get(i).getHigh()) > max) {
                max = Float.valueOf(list.get(i).getHigh());
            }
        }
        return max;
    }

    private Double getMin(List<String> list) {
        List<Double> doubles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            doubles.add(TypeConverUtils.convertToDouble(list.get(i), Double.valueOf(0.0)));
        }
        // Collections.min throws NoSuchElementException on an empty list, so callers must pass at
        // least one value.
        return Collections.min(doubles);
    }

    //获取K线数据最小值
    private float getMinKValue(List<KlineBean> list) {
        // Seeded from the first low so that positive prices are not clamped to 0; an empty list
        // returns 0.
        float min = 0;
        if (list.size() > 0) {
            min = Float.valueOf(list.get(0).getLow());
            for (int i = 0; i < list.size(); i++) {
                if (Float.valueOf(list.get(i).getLow()) < min) {
                    min = Float.valueOf(list.get(i).getLow());
                }
            }
        } else {
            min = 0;
        }
        return min;
    }

    /**
     * position is the index the visible window is centred on.
     */
    public void setKLineList(List<KlineBean> klineBeans, int position) {
        klineBeanList.clear();
        // Copies the entries into the view's own list, so later changes to the caller's list do
        // not reach the chart.
        klineBeanList.addAll(klineBeans);
        this.position = position;
        List<GainLineBean> tempdata = new ArrayList<>();

        for (int i = 0; i < klineBeanList.size(); i++) {
            GainLineBean gainLineBean = new GainLineBean();
            gainLineBean.setGain(klineBeanList.get(i).getGain());
            gainLineBean.setMon(klineBeanList.get(i).getTime());
            tempdata.add(gainLineBean);
        }
        // Schedules onDraw to repaint with the new candles.
        invalidate();
    }

    public void setFirstDrawKline(boolean isFirstDrawKline) {
        this.isFirstDrawKline = isFirstDrawKline;
    }

    public void setDrawCalatravaCross(boolean showCalatravaCross) {
        // Turning this off hides the cross but keeps the stored time, price and type.
        this.showCalatravaCross = showCalatravaCross;
    }

    /**
     * price must be empty, null or parsable as a float; time is matched exactly against candle
     * times.
     */
    public void setCalatravaCrossData(String nowPrince, String time, String type) {
        this.timelong = time;
        this.type = type;
        this.nowPrince = nowPrince;
        invalidate();
    }

    /**
     * Same cross, taken from a list of price points: the point whose time is {@code time} (else
     * the last point) gives the price.
     */
    public void setCalatravaCrossData(List<com.syteria.bean.Stack> prices, String time, String type) {
        String price = "";
        // With a null or empty list the price stays empty, so onDraw draws no cross.
        if (prices != null && !prices.isEmpty()) {
            price = prices.get(prices.size() - 1).getPrice();
            for (com.syteria.bean.Stack stack : prices) {
                if (time != null && time.equals(stack.getTime())) {
                    price = stack.getPrice();
                    break;
                }
            }
        }
        setCalatravaCrossData(price, time, type);
    }
}
