/*
 * Draws a candlestick chart in a view that is always 500 pixels tall, with support and resistance
 * zones, sloped and horizontal tip lines, labels at the highest high and lowest low, and an
 * optional crosshair with a buy, sell or warning bubble. Data arrive through setKLineList and
 * setCalatravaCrossData, which store state and call invalidate. onDraw then runs drawKLine and,
 * when showCalatravaCross is set, drawCalatravaCross. drawKLine maps prices onto one range that
 * covers the candles and every overlay list. The crosshair uses its own range, taken from a window
 * of candles around position. Both methods share mPaint, so paint state can carry over between
 * steps.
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
import android.util.Log;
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

public class MsgResistanceStockView extends View {


    private float gainMarginHeighy;
    private Paint pathPaint;
    private DisplayMetrics dm;
    private Resources res;
    /**
     * Picks the colour of the rangeList zone: one colour when true, another when false.
     */
    private boolean isResistance;
    /**
     * Index of the candle that the crosshair's price window is centred on; set by setKLineList.
     */
    private int position;
    /**
     * Picks the colour of the redrangeList zone, in the same way isResistance does for rangeList.
     */
    private boolean isRedResistance;
    /**
     * Price strings for a zone: element 0 is its bottom and element 1 its top, and the zone is
     * drawn only with at least two entries. Every entry also widens the chart's price range.
     */
    private List<String> rangeList = new ArrayList<>();
    /**
     * Second zone, with the same layout as rangeList, filled from setKLineList's dstrrangeList
     * argument.
     */
    private List<String> redrangeList = new ArrayList<>();
    /**
     * Tips drawn as sloped lines when X1 and X2 are both non-zero, otherwise as horizontal lines
     * at their price.
     */
    private List<NewRTipBean> inclinedSrLineRtip=new ArrayList<>();
    private List<NewSTipBean> inclinedSrLineStip=new ArrayList<>();
    /**
     * Tips coloured by their SR_TYPE; the sloped or horizontal choice follows the same X1/X2 test.
     */
    private List<NewSTipBean> srLineKtip=new ArrayList<>();
    /**
     * When true, candles whose warning is "2" (falling) or "1" (rising) get a small triangle above
     * the high or below the low.
     */
    private boolean needTriangle=false;
    private boolean showCalatravaCross=true;
    /**
     * Price and time entries searched for the one whose time equals timelong, which fixes the
     * crosshair price.
     */
    private List<Stack> klineDoji=new ArrayList<>();
    private boolean isFirstDrawKline;
    /**
     * Rebuilt on every crosshair draw with the price of each klineDoji entry.
     */
    private List<String> princeList=new ArrayList<>();
    /**
     * Time key matched against both klineDoji and klineBeanList to place the crosshair.
     */
    private String timelong="";
    /**
     * "0", "1" or anything else; picks the marker colour and the bubble image and label in the
     * crosshair.
     */
    private String type="";
    private int marginBottom=30;
    /**
     * Vertical unit: prices fill YHeight*3 = 270 px, from y = 90 for the top of the range down to
     * y = 360 (YHeight*4) for the bottom.
     */
    private int YHeight =90;
    private int canvasHeight;
    /**
     * Candles to draw, kept by reference from setKLineList; onDraw skips all drawing when it is
     * null or empty.
     */
    private List<KlineBean> klineBeanList=new ArrayList<>();
    private List<GainLineBean> gainLineBeanList = new ArrayList<>();
    private int bheight = 0;
    private boolean isMeasure = true;
    /**
     * Shared by most drawing steps. Some steps reset it and others only change the colour or
     * width, so its state carries from one step to the next.
     */
    private Paint mPaint;
    /**
     * Reused path, reset before each fill.
     */
    private Path clicPath;
    /**
     * Width chosen in onMeasure and used to size candles and to check room for the labels.
     */
    private int mWidth = 0;
    /**
     * Screen width in pixels, read once in initView. It drives the width in onMeasure, the extent
     * of full-width lines and the crosshair's window size.
     */
    private int screenWidth = 0;
    private List<Point> datas;
    /**
     * Paint for candle bodies; replaced by a new Paint for each candle.
     */
    private Paint redPaint;

    public MsgResistanceStockView(Context context) {
        this(context,null);
    }

    /**
     * Returning false tells the framework that the view has no overlapping content, so alpha can
     * be applied without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public MsgResistanceStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initView, which reads mContext for resources, the window service
        // and the screen width.
        this.mContext = context;
        initView();
        clicPath = new Path();
        datas = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Context mContext;

    private void initView() {
        res = mContext.getResources();
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Fills dm with the display metrics; dip2px reads dm.density from it.
        wm.getDefaultDisplay().getMetrics(dm);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        screenWidth = DimensUtil.getScreenWidth(mContext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec. getMode(widthMeasureSpec );   //这个作用是得到宽度的测量模式
        int width = MeasureSpec. getSize(widthMeasureSpec );     //得到测量的宽度大小
        // The height is fixed at 500 px, and the width depends only on screenWidth, not on the
        // measure specs that were passed in.
        int height=500;
        // Subtracts 510 px at 1440 px and wider, 400 at 1080 or more, and 200 at 480 or more; for
        // example 1080 gives 680. Below 480 no branch runs, so mWidth keeps its previous value,
        // which starts at 0.
        if (screenWidth>=1440&&DeviceUtil.getProductInfo().contains("SM")){
            mWidth=screenWidth-510;
        }else {
            if (screenWidth >= 1440) {
                mWidth=(screenWidth-510);
            } else if (screenWidth >= 1080) {
                mWidth=(screenWidth-400);
            } else if (screenWidth >= 720) {
                mWidth=(screenWidth-200);
            } else if (screenWidth >= 480) {
                mWidth=(screenWidth-200);
            }
        }
        setMeasuredDimension(mWidth,height);     //作用是保存测量后的宽度和高度
    }
    /**
     * Draws a stroked line at y = YHeight*2 = 180 across the full screen width. It then fills the
     * band from that line down to y = YHeight*4 = 360 by building a path through 21 evenly spaced
     * points on the line and closing it along the bottom.
     */
    private void drawEarningsLineCenter(Canvas canvas) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.parseColor("#81c2fe"));
        mPaint.setAntiAlias(true);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        canvas.drawLine( 0, YHeight*4/2, DimensUtil.getScreenWidth(ApiFactory.getContext()), YHeight*4/2, mPaint);
        List<Point> list = new ArrayList<Point>();
        // The screen width is divided by 20 in integer arithmetic before the float conversion;
        // 1080 gives 54, so the 21 points run from x = 0 to x = 1080.
        float cellWidth_x = DimensUtil.getScreenWidth(ApiFactory.getContext())/ 20;
        for (int i = 0; i < 21; i++) {
            list.add(new Point((int)(i * cellWidth_x), YHeight*4/2));
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#4581c2fe"));
        //画曲线下面部分
        //将路径清空
        clicPath.reset();
        // The quadTo control point is the segment's start point, and every point sits at the same
        // y, so each segment lies on the horizontal line.
        for (int i = 0; i < list.size() - 1; i++) {
            Point startp = list.get(i);
            Point endp = list.get(i + 1);
            if (i == 0) {
                clicPath.moveTo(startp.x, startp.y);
            }
            //曲线
            clicPath.quadTo(startp.x, startp.y, endp.x, endp.y);
        }
        //将画笔移到最后一个点,然后下面保证圈出的区域能闭合
        clicPath.lineTo(list.get(list.size() - 1).x, YHeight*4);
        //再回到第一个点的底部
        clicPath.lineTo(list.get(0).x, YHeight*4);
        //然后回到最开始
        clicPath.lineTo(list.get(0).x, list.get(0).y);
        //闭合路径
        clicPath.close();
        // After the last point the path goes down to y = 360, back to x of the first point and up
        // again, which closes the filled band.
        canvas.drawPath(clicPath, mPaint);
    }

    /**
     * Draws every candle, then the two zones, the three tip lists and the high and low labels, all
     * on one price-to-y mapping. The caller must make sure klineBeanList is non-empty, because the
     * sizes below divide by the candle count.
     */
    private void drawKLine(Canvas canvas) {
        float allWidth=mWidth;
        float maxY,minY;
        float maxX,minX;
        // Each candle gets width plus padding out of mWidth. With mWidth 680 and 20 candles,
        // (680-60)/20 = 31 > 15, so the width becomes 10 and the padding (680-200)/20 = 24, giving
        // a 34 px slot. With 100 candles, (680-300)/100 = 3.8 stays, with 3 px padding.
        float k_width =    (allWidth-klineBeanList.size()*3)/klineBeanList.size();
        float k_padding=3;
        if (k_width>15){  			//K线宽度限制为10个像素点
            k_width=10;
            k_padding = (allWidth-klineBeanList.size()*10)/klineBeanList.size();
        }
        // Start of the price range: the highest high and the lowest low of the candles, found by
        // parsing their strings as floats.
        float maxKLineVaule= getMaxKValue(klineBeanList);
        float minKLineVaule= getMinKValue(klineBeanList);
        float detailMaxVaule = maxKLineVaule;
        float detailMinVaule = minKLineVaule;

        // Each non-empty overlay list widens the range: the maximum becomes the larger of the
        // current maximum and the list's maximum, and the minimum the smaller of the two minimums.
        // That way every line and zone falls inside the plotted 270 px.
        if (srLineKtip!=null&&srLineKtip.size()>0){
            float minSP = getMinSP(srLineKtip);
            float maxSP = getmaxSP(srLineKtip);
            if (detailMaxVaule>maxSP) {
                detailMaxVaule = maxKLineVaule;
            }else{
                detailMaxVaule= maxSP;
            }

            if(detailMinVaule<minSP){
                detailMinVaule = minKLineVaule;
            }else{
                detailMinVaule = minSP;
            }
        }

        if (inclinedSrLineStip!=null&&inclinedSrLineStip.size()>0){
            float minSR = getMinSP(inclinedSrLineStip);
            float maxSR = getmaxSP(inclinedSrLineStip);
            if (detailMaxVaule>maxSR) {
                detailMaxVaule =   detailMaxVaule;
            }else{
                detailMaxVaule= maxSR;
            }

            if(detailMinVaule<minSR){
                detailMinVaule = detailMinVaule;
            }else{
                detailMinVaule = minSR;
            }
        }
        if (inclinedSrLineRtip!=null&&inclinedSrLineRtip.size()>0){
            float minRP = getMinRP(inclinedSrLineRtip);
            float maxRP = getmaxRP(inclinedSrLineRtip);
            if (detailMaxVaule>maxRP) {
                detailMaxVaule =   detailMaxVaule;
            }else{
                detailMaxVaule= maxRP;
            }

            if(detailMinVaule<minRP){
                detailMinVaule = detailMinVaule;
            }else{
                detailMinVaule = minRP;
            }
        }
        // The range-list helpers start their maximum at 0, so a list holding only negative prices
        // adds a maximum of 0 to the range.
        if (redrangeList!=null&&redrangeList.size()>0){
            float minR = getMinr(redrangeList);
            float maxR = getMaxr(redrangeList);
            if (detailMaxVaule>maxR) {
                detailMaxVaule =  detailMaxVaule;
            }else{
                detailMaxVaule= maxR;
            }

            if(detailMinVaule<minR){
                detailMinVaule = detailMinVaule;
            }else{
                detailMinVaule = minR;
            }
        }
        if (rangeList!=null&&rangeList.size()>0){
            float minR = getMinr(rangeList);
             float maxR = getMaxr(rangeList);
            if (detailMaxVaule>maxR) {
                detailMaxVaule  =  detailMaxVaule;
            }else{
                detailMaxVaule= maxR;
            }

            if(detailMinVaule<minR){
                detailMinVaule = detailMinVaule;
            }else{
                detailMinVaule =  minR;
            }
        }
        // Pixels per price unit. With a range of 10 to 19, 270/9 = 30, so price 13 maps to y = 360
        // - 3*30 = 270.
        float yScaling=(YHeight*3)/(detailMaxVaule-detailMinVaule);
        int w_margin=0;
        // On screens exactly 720 px wide, candles are moved down 10 px. The zones and tip lines
        // below do not add this offset.
        if (screenWidth==720){
            w_margin=10;
        }
        int maxKLine=0;
        int minKLine=0;
        // Finds the candles holding the extreme high and low. Because the loop keeps overwriting,
        // a value that repeats resolves to the last matching index.
        for (int i = 0; i < klineBeanList.size(); i++) {
            if (Float.valueOf(klineBeanList.get(i).getHigh())==maxKLineVaule){
                maxKLine=i;
            }
            if (Float.valueOf(klineBeanList.get(i).getLow())==minKLineVaule){
                minKLine=i;
            }
        }
        //			画K线
        maxY=  YHeight*4-(maxKLineVaule-detailMinVaule)*yScaling;
        // y positions of the extreme high and low, placed with the same mapping as the candles but
        // without w_margin.
        minY=  YHeight*4-(minKLineVaule-detailMinVaule)*yScaling;
        float k_width_half = k_width / 2;
        // A candle's centre x is half a width plus one slot per index; with the 34 px slot above,
        // index 3 gives 5 + 102 = 107.
        maxX = k_width_half+ (k_width+k_padding) * maxKLine;
        minX = k_width_half+ (k_width+k_padding) * minKLine;
        for (int i = 0; i <klineBeanList.size(); i++) {
            // The reset leaves mPaint with the default fill style, a width of 2 and red. The
            // rising branch draws its wick with this paint.
            mPaint.reset();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.RED);
            // A falling candle (open above close): body and wick both use colour color_00ab10, and
            // the wick runs from the high to the low at the candle centre.
            if (Float.valueOf(klineBeanList.get(i).getOpen())> Float.valueOf(klineBeanList.get(i).getClose())){
                redPaint.reset();
                redPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                redPaint.setStrokeWidth(2);
                mPaint.reset();
                mPaint.setStrokeWidth(2);
                mPaint.setColor(res.getColor(R.color.color_00ab10));
                canvas.drawLine(i*(k_width+k_padding)+k_width_half,
                        w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0d)-detailMinVaule)*yScaling,
                        i*(k_width+k_padding)+k_width_half,
                        w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0d)-detailMinVaule)*yScaling,
                        mPaint);//最低价和最高价的竖线
                // The warning triangle points down: its tip is 6 px above the high and its 12 px
                // wide base is 12 px above it.
                if (needTriangle){
                    pathPaint = generatePaint(res.getColor(R.color.color_00ab10), Paint.Style.FILL, 2);
                    if (klineBeanList.get(i).getWarning() != null && klineBeanList.get(i).getWarning().equals("2")) {
                        Path path = new Path();
                        path.moveTo(i * (k_width + k_padding)+k_width_half,
                                w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0d)-detailMinVaule)*yScaling-6);
                        path.lineTo(i * (k_width + k_padding) + k_width_half + 6,
                                w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0d)-detailMinVaule)*yScaling - 12);
                        path.lineTo(i * (k_width + k_padding) + k_width_half - 6,
                                w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0d)-detailMinVaule)*yScaling - 12);
                        // 闭合三角形
                        path.close();
                        canvas.drawPath(path, pathPaint);
                    }

                }
                Rect detailRect=null;
                // The truncated open y is never below the close y when open exceeds close, so for
                // falling candles this test holds and the body comes from the first inner branch.
                if (klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose())||w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)-(w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling))<1){

                    // The body runs from one pixel above the open to one pixel below the close,
                    // which keeps a thin body at least 2 px tall. When the open maps to y ≤ 0 (off
                    // the top), a fixed box from y 10 to 20 is drawn instead.
                    if (w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)>0){
                        detailRect = new Rect((int)(i*(k_width+k_padding)),
                                w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)-1,
                                (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                                w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling)+1// 底部
                        );
                    }else{
                        detailRect = new Rect((int)(i*(k_width+k_padding)),
                                10,
                                (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                                20// 底部
                        );
                    }
                }else {
                    // 参数：Rect起始点X轴位置,起始点Y轴位置，终点X+K线宽度，终点Y轴所在位置
                    detailRect = new Rect((int)(i*(k_width+k_padding)),
                            w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling),
                            (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                            w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling)// 底部
                    );
                }
                canvas.drawRect(detailRect, redPaint);
            }else{
                // A rising or flat candle: body colour color_ff481b. The wick uses mPaint, which
                // the reset at the top of the loop left red.
                redPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.STROKE, 2);
                canvas.drawLine(i*(k_width+k_padding)+k_width_half,
                        w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0d)-detailMinVaule)*yScaling,
                        i*(k_width+k_padding)+k_width_half,
                        w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getHigh(), 0d)-detailMinVaule)*yScaling,
                        mPaint);//最低价和最高价的竖线
                Rect detailRect=null;
                // Here the open y is at or below the close y, so a difference under 1 means both
                // fall on the same pixel row, or the strings are equal.
                if (klineBeanList.get(i).getOpen().equals(klineBeanList.get(i).getClose())||w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)-(w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling))<1){

                    // A flat body is padded to 2 px around the close. When the close maps to y ≤
                    // 0, a box 10 to 20 px below w_margin is used.
                    if (w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling)>0){
                        detailRect = new Rect((int)(i*(k_width+k_padding)),
                                w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling)-1,
                                (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                                w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)+1// 底部
                        );
                    }else{
                        detailRect = new Rect((int)(i*(k_width+k_padding)),
                                w_margin+10,
                                (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                                w_margin+20// 底部
                        );
                    }

                    redPaint.setStyle(Paint.Style.FILL);
                }else {
                    // 参数：Rect起始点X轴位置,起始点Y轴位置，终点X+K线宽度，终点Y轴所在位置
                    detailRect = new Rect((int)(i*(k_width+k_padding)),
                            w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getClose(), 0d)-detailMinVaule)*yScaling),
                            (int)(i*(k_width+k_padding)+k_width),		// 右边+K线宽度
                            w_margin+ YHeight*4-(int)((float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getOpen(), 0d)-detailMinVaule)*yScaling)// 底部
                    );
                    redPaint.setStyle(Paint.Style.STROKE);
                }
                // The warning triangle points up: its tip is 6 px below the low and its base 12 px
                // below it.
                if (needTriangle){
                    pathPaint = generatePaint(res.getColor(R.color.color_ff481b), Paint.Style.FILL, 2);
                    if (klineBeanList.get(i).getWarning() != null && klineBeanList.get(i).getWarning().equals("1")) {
                        Path path = new Path();
                        path.moveTo(i * (k_width + k_padding)+k_width_half,
                               w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0d)-detailMinVaule)*yScaling+6);
                        path.lineTo(i * (k_width + k_padding) + k_width_half + 6,
                                w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0d)-detailMinVaule)*yScaling + 12);
                        path.lineTo(i * (k_width + k_padding) + k_width_half - 6,
                                w_margin+ YHeight*4-(float)(TypeConverUtils.convertToDouble(klineBeanList.get(i).getLow(), 0d)-detailMinVaule)*yScaling + 12);
                        // 闭合三角形
                        path.close();
                        canvas.drawPath(path, pathPaint);
                    }
                }
                // The style is set to FILL again just before drawing, so the body is filled
                // whatever style the branches above chose.
                redPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(detailRect, redPaint);
            }


        }
        // Computed from the same numbers as yScaling, so the overlays share the candles' mapping.
        float yscale= YHeight*3/(detailMaxVaule-detailMinVaule);


        // Fills the zone between rangeList[0] (bottom) and rangeList[1] (top), starting at x = 1.
        // The paint is left from the candle loop with the fill style.
        if(rangeList!=null&&rangeList.size()>1){
            if (isResistance){
                mPaint.setColor(Color.parseColor("#99ff3232"));
            } else{
                mPaint.setColor(Color.parseColor("#9919a823"));
            }
            Rect rect=new Rect();
            rect.left = 1;
            rect.top= (int)(YHeight*4-((Double.valueOf( TypeConverUtils.convertToDouble(rangeList.get(1),0.0)).doubleValue()-detailMinVaule)*yscale));
            // k_width can equal 15 here only if the computed width was exactly 15, since larger
            // values were set to 10. In every other case the zone reaches screenWidth.
            if (k_width>=15) {
                rect.right= (int) (klineBeanList.size() * k_width + ((klineBeanList.size()-1) * k_padding));
            } else {
                rect.right= screenWidth;
            }
            rect.bottom =(int)(YHeight*4-((Double.valueOf(TypeConverUtils.convertToDouble(rangeList.get(0),0.0)).doubleValue()-detailMinVaule)*yscale));
            canvas.drawRect(rect,mPaint);
        }
        // Same zone drawing for redrangeList, with its colour chosen by isRedResistance.
        if(redrangeList!=null&&redrangeList.size()>1){
            if (isRedResistance){
                mPaint.setColor(Color.parseColor("#88ff3232"));
            } else{
                mPaint.setColor(Color.parseColor("#8819a823"));
            }
            Rect rect=new Rect();
            rect.left = 1;
            rect.top= (int)(YHeight*4-((Double.valueOf( TypeConverUtils.convertToDouble(redrangeList.get(1),0.0)).doubleValue()-detailMinVaule)*yscale));
            if (k_width>=15) {
                rect.right= (int) (klineBeanList.size() * k_width + ((klineBeanList.size()-1) * k_padding));
            } else {
                rect.right= screenWidth;
            }
            rect.bottom =(int)(YHeight*4-((Double.valueOf(TypeConverUtils.convertToDouble(redrangeList.get(0),0.0)).doubleValue()-detailMinVaule)*yscale));
            canvas.drawRect(rect,mPaint);
        }

        // Each R tip is drawn with stroke width 3 in one fixed colour.
        if (inclinedSrLineRtip!=null&&inclinedSrLineRtip.size()>0){
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3); //设置画笔的宽度
            mPaint.setColor(Color.parseColor("#9919a823"));
            for(int i=0;i<inclinedSrLineRtip.size();i++){
                // X2 counts candles back from the last one. The line starts at the centre of
                // candle size-1-X2, at price Y2, and ends at the last candle's centre at the tip
                // price; with 20 candles and X2 = 5 it starts at index 14.
                if (inclinedSrLineRtip.get(i).getX1()!=0&&inclinedSrLineRtip.get(i).getX2()!=0){
                    canvas.drawLine((int) ((k_width + k_padding) * (klineBeanList.size() - 1 -Float.valueOf(inclinedSrLineRtip.get(i).getX2()))+ k_width_half),
                            (int)(YHeight*4-(Double.valueOf( inclinedSrLineRtip.get(i).getY2()) - detailMinVaule) * yscale),
                            (int) ((k_width + k_padding) * (klineBeanList.size()-1)+ k_width_half),
                            (int)(YHeight*4-(Float.valueOf( inclinedSrLineRtip.get(i).getPrice()) - detailMinVaule) * yscale),
                            mPaint);
                }else{
                    // The y is truncated to whole pixels, then a line is drawn across from x = 1
                    // to screenWidth.
                    float lineY = (int)(YHeight*4-(Float.valueOf( inclinedSrLineRtip.get(i).getPrice()) - detailMinVaule) * yscale);
                    canvas.drawLine(1, lineY, screenWidth, lineY, mPaint);
                }
            }
        }
        // S tips follow the same sloped or horizontal rules as R tips, in the other colour.
        if (inclinedSrLineStip!=null&&inclinedSrLineStip.size()>0){
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3); //设置画笔的宽度
            mPaint.setColor(Color.parseColor("#99ff3232"));
            for(int i=0;i<inclinedSrLineStip.size();i++){
                if (inclinedSrLineStip.get(i).getX1()!=0&&inclinedSrLineStip.get(i).getX2()!=0){
                    canvas.drawLine((int) ((k_width + k_padding) * (klineBeanList.size() - 1 -Float.valueOf(inclinedSrLineStip.get(i).getX2()))+ k_width_half),
                            (int)(YHeight*4-(Double.valueOf( inclinedSrLineStip.get(i).getY2()) - detailMinVaule) * yscale),
                            (int) ((k_width + k_padding) * (klineBeanList.size()-1)+ k_width_half),
                            (int)(YHeight*4-(Float.valueOf( inclinedSrLineStip.get(i).getPrice()) - detailMinVaule) * yscale),
                            mPaint);
                }else{
                    float lineY = (int)(YHeight*4-(Float.valueOf( inclinedSrLineStip.get(i).getPrice()) - detailMinVaule) * yscale);
                    canvas.drawLine(1, lineY, screenWidth, lineY, mPaint);
                }
            }
        }
        // K tips are coloured by type: SR_TYPE "SUPPORT" in any letter case gets one colour and
        // any other value the second.
        if (srLineKtip!=null&&srLineKtip.size()>0){
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3); //设置画笔的宽度
            for(int i=0;i<srLineKtip.size();i++){
                if (srLineKtip.get(i).getX1()!=0&&srLineKtip.get(i).getX2()!=0){
                    // This branch calls toUpperCase on SR_TYPE with no empty check, unlike the
                    // horizontal branch below.
                    if (srLineKtip.get(i).getSR_TYPE().toUpperCase().equals("SUPPORT")) {
                        mPaint.setColor(Color.parseColor("#99ff3232"));
                    } else {
                        mPaint.setColor(Color.parseColor("#9919a823"));
                    }
                    canvas.drawLine((int) ((k_width + k_padding) * (klineBeanList.size() - 1 -Float.valueOf(srLineKtip.get(i).getX2()))+ k_width_half),
                            (int)(YHeight*4-(Double.valueOf( srLineKtip.get(i).getY2()) - detailMinVaule) * yscale),
                            (int) ((k_width + k_padding) * (klineBeanList.size()-1)+ k_width_half),
                            (int)(YHeight*4-(Float.valueOf( srLineKtip.get(i).getPrice()) - detailMinVaule) * yscale),
                            mPaint);
                }else{
                    // When SR_TYPE is empty, the paint keeps the colour left by the previous step.
                    if (!TextUtils.isEmpty(srLineKtip.get(i).getSR_TYPE())){
                        if (srLineKtip.get(i).getSR_TYPE().toUpperCase().equals("SUPPORT")){
                            mPaint.setColor(Color.parseColor("#99ff3232"));
                        } else{
                            mPaint.setColor(Color.parseColor("#9919a823"));
                        }
                    }
                    // The right end follows the same rule as the zones: the candle span when
                    // k_width is 15, otherwise screenWidth.
                    int lineRight;
                    if (k_width>=15) {
                        lineRight= (int) (klineBeanList.size() * k_width + ((klineBeanList.size()-1) * k_padding));
                    } else {
                        lineRight= screenWidth;
                    }
                    float lineY = (int)(YHeight*4-(Float.valueOf( srLineKtip.get(i).getPrice()) - detailMinVaule) * yscale);
                    canvas.drawLine(1, lineY, lineRight, lineY, mPaint);
                }
            }
        }
        // Used only to measure label widths at 10 dp, the same size drawInfoText uses.
        Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(10));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float textwidth = textPaint.measureText("←"+String.valueOf(maxKLineVaule));
        // When the label fits to the right of the highest candle, it is drawn there with a left
        // arrow 10 px above the high. Otherwise it is drawn with a right arrow, ending its width
        // plus 30 px left of the candle.
        if (maxX < mWidth - textwidth) {
            drawInfoText(canvas, maxX, maxY - 10, "←" + String.valueOf(maxKLineVaule), 10, Color.parseColor("#5374b6"));
        }else{
            drawInfoText(canvas, maxX - textwidth-30, maxY, String.valueOf(maxKLineVaule)+"→", 10, Color.parseColor("#5374b6"));
        }
        // Room for the low label is judged against twice the width of an arrow plus
        // detailMinVaule, while the printed text uses minKLineVaule; it sits 10 px below the low
        // or to the left of it.
        float mintextwidth = textPaint.measureText("←"+String.valueOf(detailMinVaule));
        if (minX < mWidth - 2*mintextwidth) {
            Log.e("TAG",minX+" detailMinVaule ");
            Log.e("TAG",(mWidth - mintextwidth)+" mWidth - mintextWidth ");
            drawInfoText(canvas, minX, minY + 10, "←" + String.valueOf(minKLineVaule), 10, Color.parseColor("#5374b6"));
        } else {
            drawInfoText(canvas, minX - textPaint.measureText(String.valueOf(minKLineVaule)+"→")-30, minY, String.valueOf(minKLineVaule)+"→", 10, Color.parseColor("#5374b6"));
        }

    }

    /**
     * Creates a new left-aligned paint for each call. The y is the text baseline, and the size is
     * converted from dp through dip2px.
     */
    private void drawInfoText(Canvas canvas, float x, float y, String info, int textSize, int color) {
        Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setTextSize(dip2px( textSize));
        infoPaint.setColor(color);
        infoPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(info,  x, y, infoPaint);
    }
    /**
     * Draws nothing when there are no candles. This guard also keeps drawKLine from dividing by a
     * size of zero.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(klineBeanList!=null&&klineBeanList.size()>0){
            drawKLine(canvas);
            if (showCalatravaCross){
                drawCalatravaCross(canvas);
            }

        }



    }
    /**
     * 在指定时间的价格处画十字线和提示
     */
    private void drawCalatravaCross(Canvas canvas) {

        // On 720 px screens this 10 px value moves the crosshair down, matching the w_margin shift
        // of the candles.
        int k_width_half=0;
        if (screenWidth==720){
            k_width_half=10;
        }
        float  base = 0;
        princeList.clear();
        // The crosshair price is the price of the last klineDoji entry whose time equals timelong,
        // parsed with parseFloat.
        for (int i = 0; i < klineDoji.size(); i++) {
            princeList.add(klineDoji.get(i).getPrice());
            if (timelong.equals(klineDoji.get(i).getTime())) {
                base = Float.parseFloat(klineDoji.get(i).getPrice());
            }
        }
        double v = base;
        // With no matching time, base stays 0 and nothing is drawn, and a matching price of 0 also
        // draws nothing.
        if (v !=0){
            // The crosshair assumes 20 px per candle, so count is how many fit across the screen:
            // 1080 / 20 = 54.
            int count = screenWidth/20;
            mPaint.reset();
            mPaint.setColor(Color.parseColor("#66f5a617"));
            mPaint.setStrokeWidth(4);
            mPaint.setAntiAlias(true);
            int centerIndex = 0;
            // Index of the last candle whose time equals timelong, or 0 if none matches.
            for (int i = 0,len = klineBeanList.size(); i < len; i++) {
                if (timelong.equals(klineBeanList.get(i).getTime())){
                    centerIndex=i;
                }
            }
            // With more candles than count, x = 5 + index*20. Otherwise the index is spread over
            // count in integer steps; with 30 candles, count 54 and index 29, x = 5 + 29*54/29 =
            // 59.
            float st_x = 5+(klineBeanList.size() >count ? (centerIndex *20):(klineBeanList.size() > 1 ? centerIndex*count/(klineBeanList.size() -1) : 0));
            canvas.drawLine(st_x, 0,st_x, YHeight*4+k_width_half,mPaint);
            List<KlineBean> spList = new ArrayList<>();
            // Picks up to count candles whose high and low set the crosshair's scale. With count
            // 54 and 100 candles, position 50 takes indices 23 to 76; near the start it takes the
            // first count, near the end the last count, and otherwise all of them.
            if (position>count/2 &&position< klineBeanList.size()-screenWidth/20/2){
                for (int i = position - count/2; i < position+count/2; i++) {
                    spList.add(klineBeanList.get(i));
                }
            }else if (position<=count/2&& klineBeanList.size()>=count){
                for (int i = 0; i < count; i++) {
                    spList.add(klineBeanList.get(i));
                }
            }else if (position>= klineBeanList.size()-screenWidth/20&& klineBeanList.size()>=count){
                // The start index simplifies to size - count, so this branch takes the last count
                // candles.
                for (int i = position - (count - ( klineBeanList.size() - position)); i < klineBeanList.size(); i++) {
                    spList.add(klineBeanList.get(i));
                }
            } else{
                for (int i = 0; i < klineBeanList.size(); i++) {
                    spList.add(klineBeanList.get(i));
                }
            }
            if (spList.size()>0){
                List<String> arrayList = new ArrayList<>();
                List<String> arrayList1 = new ArrayList<>();
                for (int i = 0; i < spList.size(); i++) {
                    arrayList.add(spList.get(i).getHigh());
                    arrayList1.add(spList.get(i).getLow());
                }
                // This window range, not drawKLine's range, maps the crosshair price, so the
                // horizontal line can sit on a different scale from the candles.
                double max = getMax(arrayList);
                double min = getMin(arrayList1);
                // Same mapping as the candles: 360 minus the price's offset above the window low,
                // times 270 over the window's range.
                float baseY =  (float) (k_width_half + YHeight*4-(v - min) * ((double)YHeight*3/(max-min)));
                // The line spans the screen when there are fewer than count candles, otherwise 20
                // px per candle.
                if (klineBeanList.size()< count){
                    canvas.drawLine(0, baseY, screenWidth, baseY, mPaint);
                } else {
                    canvas.drawLine(0, baseY, klineBeanList.size()*20, baseY, mPaint);
                }
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.WHITE);
                // A white disc of radius 10 under a coloured one of radius 8 gives the marker a 2
                // px white ring.
                canvas.drawCircle(st_x, baseY, 10, mPaint);

                mPaint.reset();
                if (type.equals("0")){
                    mPaint.setColor(Color.parseColor("#f5a617"));
                }else if (type.equals("1")){
                    mPaint.setColor(Color.parseColor("#57aefd"));
                }else{
                    mPaint.setColor(Color.parseColor("#ef3c48"));
                }

                canvas.drawCircle(st_x, baseY, 8, mPaint);
                // The bubble shows the price formatted with two decimals.
                drawWaringTips(canvas,st_x, baseY, 12,new DecimalFormat("######0.00").format(v));
            }

        }
    }
    /**
     * Draws a bubble image with a label next to the marker at (x, y): buy ("买入") for type "0",
     * sell ("卖出") for "1", and warning ("预警") otherwise. It draws to the right of the marker when
     * the space to the screen edge exceeds the bubble width, otherwise to the left.
     */
    private void drawWaringTips(Canvas canvas, float x, float y,int textSize,String charsequence) {
        // Width and height come from stock_sail_left and are used for every bubble variant.
        Bitmap bgBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
        int height = bgBit.getHeight();
        int width = bgBit.getWidth();
        if (type.equals("0")){
            if (screenWidth-x>width){
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_left);
                // The bubble's bottom edge sits at the marker's y, 8 px to its right.
                canvas.drawBitmap(bgBit1, x + 8, y - height, mPaint);

                // The text starts at the bubble's horizontal middle, with its baseline 8 px above
                // the bubble's vertical middle.
                drawInfoText(canvas, x + width/2+8, y - height/2-8, "买入:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }else {
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_sail_right);
                canvas.drawBitmap(bgBit1, x - width-8, y - height, mPaint);
                drawInfoText(canvas, x - width/2-8, y - height/2-8, "买入:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }
        }else if (type.equals("1")){
            if (screenWidth-x>width){
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_left);
                canvas.drawBitmap(bgBit1, x + 8, y - height, mPaint);
                drawInfoText(canvas, x + width/2+8, y - height/2-8, "卖出:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }else {
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_deficit_right);
                canvas.drawBitmap(bgBit1, x - width-8, y - height, mPaint);
                drawInfoText(canvas, x - width/2-8, y - height/2-8, "卖出:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }
        } else{
            if (screenWidth-x>width){
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_left);
                canvas.drawBitmap(bgBit1, x + 8, y - height, mPaint);
                drawInfoText(canvas, x + width/2+8, y - height/2-8, "预警:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }else {
                Bitmap bgBit1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.stock_waring_right);
                canvas.drawBitmap(bgBit1, x - width-8, y - height, mPaint);
                drawInfoText(canvas, x - width/2-8, y - height/2-8, "预警:" + charsequence, textSize, Color.parseColor("#ffffff"));
            }
        }
    }
    /**
     * Returns a new Paint without the anti-alias flag.
     */
    private Paint generatePaint(int color, Paint.Style style, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
    /**
     * Each setter stores its flag and calls invalidate so the next onDraw uses it.
     */
    public void setDrawCalatravaCross(boolean drawCalatravaCross) {
        this.showCalatravaCross = drawCalatravaCross;
        invalidate();
    }
    public void setFirstDrawKline(boolean firstDrawKline) {
        this.isFirstDrawKline = firstDrawKline;
        invalidate();
    }
    public void setNeedTriangle(boolean needTriangle) {
        this.needTriangle = needTriangle;
        invalidate();
    }
    /**
     * Starts at 0, so it returns 0 for an empty list or one holding only negative values.
     * Float.valueOf throws NumberFormatException on text it cannot parse.
     */
    private float getMaxr(List<String> itemList) {
        float max = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (Float.valueOf(itemList.get(i)) > max) {
                max =  Float.valueOf(itemList.get(i));
            }
        }
        return max;
    }
    /**
     * Seeded with the first element, so negative values are kept; an empty list returns 0.
     */
    private float getMinr(List<String> itemList) {
        float min = 0;
        if (itemList.size() > 0) {
            Log.e("TAG",""+itemList.toString());
            min = Float.valueOf(itemList.get(0));
            for (int i = 0; i < itemList.size(); i++) {
                if (Float.valueOf(itemList.get(i)) < min) {
                    min =  Float.valueOf(itemList.get(i));
                }
            }
        }
        return min;
    }
    /**
     * Same zero-based maximum as getMaxr, over each bean's price.
     */
    private float getmaxSP(List<NewSTipBean> itemList) {
        float max = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (Float.valueOf(itemList.get(i).getPrice()) > max) {
                max =  Float.valueOf(itemList.get(i).getPrice());
            }
        }
        return max;
    }
    /**
     * Same first-element minimum as getMinr, over each bean's price.
     */
    private float getMinSP(List<NewSTipBean> itemList) {
        float min = 0;
        if (itemList.size() > 0) {
            min = Float.valueOf(itemList.get(0).getPrice());
            for (int i = 0; i < itemList.size(); i++) {
                if (Float.valueOf(itemList.get(i).getPrice()) < min) {
                    min =  Float.valueOf(itemList.get(i).getPrice());
                }
            }
        }
        return min;
    }
    private float getmaxRP(List<NewRTipBean> itemList) {
        float max = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (Float.valueOf(itemList.get(i).getPrice()) > max) {
                max =  Float.valueOf(itemList.get(i).getPrice());
            }
        }
        return max;
    }
    private float getMinRP(List<NewRTipBean> itemList) {
        float min = 0;
        if (itemList.size() > 0) {
            min = Float.valueOf(itemList.get(0).getPrice());
            for (int i = 0; i < itemList.size(); i++) {
                if (Float.valueOf(itemList.get(i).getPrice()) < min) {
                    min =  Float.valueOf(itemList.get(i).getPrice());
                }
            }
        }
        return min;
    }

    /**
     * Text that cannot be converted becomes 0.0. Collections.min throws NoSuchElementException on
     * an empty list, so callers pass a non-empty one.
     */
    private Double getMin(List<String> itemList) {
        List<Double> list = new ArrayList<> ();
        for (int i = 0; i < itemList.size(); i++) {
            list.add(TypeConverUtils.convertToDouble(itemList.get(i),0.0));
        }
        return Collections.min(list);
    }
    /**
     * Returns 0.0 for an empty list instead of throwing.
     */
    private Double getMax(List<String> itemList) {
        List<Double> list = new ArrayList<> ();
        for (int i = 0; i < itemList.size(); i++) {
            list.add(TypeConverUtils.convertToDouble(itemList.get(i),0.0));
        }
        if (list.size()>0){
            return Collections.max(list);
        }else{
            return 0.0;
        }

    }
    /**
     * 取最大值
     */
    private float getMaxKValue(List<KlineBean> items)
    {
        // Highest high, starting from 0.
        float max = 0;
        for (int i = 0; i < items.size(); i++)
        {
            if (Float.valueOf(items.get(i).getHigh())  > max)
            {
                max = Float.valueOf(items.get(i).getHigh());
            }
        }
        return max;
    }
    /**
     * 取最小值
     */
    private float getMinKValue(List<KlineBean> items)
    {
        // Lowest low, seeded with the first candle's low; 0 when the list is empty.
        float min = 0;
        if (items.size() > 0)
        {
            min =Float.valueOf(items.get(0).getLow());
            for (int i = 0; i < items.size(); i++)
            {
                if (Float.valueOf(items.get(i).getLow()) < min)
                {
                    min = Float.valueOf(items.get(i).getLow());
                }
            }
        }
        return min;
    }
    /**
     * Adds 0.5 and truncates to round; at density 3, 10 dp gives 30.5, which becomes 30 px.
     */
    private int dip2px(float dpValue) {
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Stores the candles and all overlay data for the next draw. The two range lists are copied
     * into the view's own lists, while the candle and tip lists are kept by reference, so later
     * changes to them show up on the next draw.
     */
    public void setKLineList(List<KlineBean> dataItems,int position,List<String> srrangeList,boolean isResistance,List<String> dstrrangeList,boolean isTipResistance,List<NewSTipBean> srLineKtip,List<NewSTipBean> inclinedSrLineStip,List<NewRTipBean> inclinedSrLineRtip) {
        klineBeanList=dataItems;
        this.position= position;
        this.isResistance= isResistance;
        this.srLineKtip= srLineKtip;
        // A null range argument leaves the copy empty, so its zone is neither drawn nor used in
        // the range.
        rangeList.clear();
        if (srrangeList!=null) {
            rangeList.addAll(srrangeList);
        }
        isRedResistance=isTipResistance;
        redrangeList.clear();
        if (dstrrangeList!=null) {
            redrangeList.addAll(dstrrangeList);
        }
        // Builds one gain entry per candle from its gain and time and hands the list to
        // setGainLineBeanList. A null candle list skips this step and leaves gainLineBeanList as
        // it was.
        if (klineBeanList!=null){
            List<GainLineBean> list=new ArrayList<>();
            for (int i = 0; i < klineBeanList.size(); i++) {
                GainLineBean bean=new GainLineBean();
                bean.setGain(klineBeanList.get(i).getGain());
                bean.setMon(klineBeanList.get(i).getTime());
                list.add(bean);
            }
            setGainLineBeanList(list);
        }


        this.inclinedSrLineStip= inclinedSrLineStip;
        this.inclinedSrLineRtip= inclinedSrLineRtip;
        invalidate();
    }
    /**
     * Replaces the crosshair entries and stores the time key and type. dataItems must be non-null
     * because addAll reads it.
     */
    public void setCalatravaCrossData(List<Stack> dataItems,String time,String type) {
        klineDoji.clear();
        klineDoji.addAll(dataItems);
        timelong=time;
        this.type=type;
        invalidate();

    }
    /**
     * Replaces the stored gain entries with a copy of items and schedules a redraw.
     */
    public void setGainLineBeanList(List<GainLineBean> items) {
        gainLineBeanList.clear();
        gainLineBeanList.addAll(items);
        invalidate();
    }
}
