/*
 * Draws the price axis of a chart: a unit caption and six grey tick marks, each labelled with a
 * price. setKLineData stores a candle list, an optional DeductionBean and an optional tip list,
 * then invalidates. onDraw calls drawXLine, which merges highs, lows and the other price series
 * into one max and one min. It then spaces six labels evenly, from one step above max down to one
 * step below min. The view size and every drawn offset come from fixed pixel tables keyed on the
 * screen height, which is read once at construction.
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

import com.syteria.bean.DeductionBean;
import com.syteria.bean.KdataInfo;
import com.syteria.bean.STipBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnimPriceView extends View {

    private Context                 mContext;
    private Resources               res;
    private DisplayMetrics          dm;
    /**
     * Replaced by the caller's list in setKLineData. It must not be null when drawn, because
     * drawXLine calls size on it.
     */
    private List<KdataInfo>         klineBeanList = new ArrayList<KdataInfo>();
    private Paint                   mPaint;
    /**
     * Screen height in pixels, read once in initView. It picks the size and offset table in both
     * onMeasure and drawXLine, and heights under 480 fall through to fallback branches.
     */
    private int                     screenHeight = 0;
    private DeductionBean            deductionBean;
    private List<STipBean>          lineKTip = new ArrayList<STipBean>();

    public AnimPriceView(Context context){
        this(context,null);
    }

    public AnimPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // initView fills dm and screenHeight before the first measure or draw, and dip2px reads
        // dm.density.
        initView();
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating, which rounds positive values to the nearest pixel: 12 dp at
        // density 1.33 is 15.96, plus 0.5 gives 16.46, cast to 16.
        return (int) (dpValue * dm.density + 0.5f);
    }

    private void drawInfoText(Canvas canvas, float left, float top, String text, int txtSize, int txtColor) {
        // A new Paint per label, so text size, colour and alignment never change mPaint.
        Paint mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setTextSize(dip2px(txtSize));
        mTxtPaint.setColor(txtColor);
        mTxtPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, left, top, mTxtPaint);
    }

    private void drawXLine(Canvas canvas) {
        int startX = 0;
        int stopX = 0;
        int startY = 0;
        int stopY = 0;
        int space_y = 0;
        // Each height band fixes the tick spacing space_y and draws the unit caption. Below 480
        // nothing is drawn here and space_y stays 0.
        if(screenHeight>=1440){
            space_y = 130;
            //设置画线的坐标
            startX = 0;
            stopX = 20;
            startY = 30;
            stopY = 30;
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);

            //单位
            drawInfoText(canvas, 20, 40, "价格", 12, Color.parseColor("#999999"));
        }else if(screenHeight>=1080){
            space_y = 86;
            //设置画线的坐标
            startX = 0;
            stopX = 20;
            startY = 25;
            stopY = 25;
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);

            //单位
            drawInfoText(canvas, 20, 33, "价格", 10, Color.parseColor("#999999"));
        }else if(screenHeight>=720){
            space_y = 50;
            //设置画线的坐标
            startX = 0;
            stopX = 20;
            startY = 20;
            stopY = 20;
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);

            //单位
            drawInfoText(canvas, 20, 20+5, "价格", 12, Color.parseColor("#999999"));
        }else if(screenHeight>=480){
            space_y = 30;
            //设置画线的坐标
            startX = 0;
            stopX = 20;
            startY = 15;
            stopY = 15;
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);

            //单位
            drawInfoText(canvas, 20, 20, "价格", 12, Color.parseColor("#999999"));
        }

        // These settings stay on mPaint for every tick line below and for later onDraw calls.
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.parseColor("#cccccc"));

        List<String> highList = new ArrayList<String>();
        List<String> lowList = new ArrayList<String>();

        // Each high and low is a numeric string. One that cannot be parsed throws
        // NumberFormatException out of onDraw.
        for (int i = 0; i < klineBeanList.size(); i++) {
            highList.add(klineBeanList.get(i).getHigh());
            lowList.add(klineBeanList.get(i).getLow());
        }

        float max = 0;
        float min = 0;

        // getMax starts from 0, so max is never below 0, and getMin of an empty list returns 0.
        max = getMax(highList);
        min = getMin(lowList);

        //比较收益图和k线图的数据，找到最大值和最小值
        List<STipBean> sTipBeans = lineKTip;
        // A null or empty lineKTip is skipped, as the chart skips it, so it cannot lower min to 0.
        if(sTipBeans!=null && sTipBeans.size() > 0){
            float tipMin = getMinSP(sTipBeans);
            float tipMax = getmaxSP(sTipBeans);
            // An empty if-branch keeps the current bound, so each series can only widen the range.
            if(max>tipMax){
            }else{
                max = tipMax;
            }

            if(min<tipMin){
            }else {
                min = tipMin;
            }
        }

        // When present, deductionBean must have a non-null Kconfig and kdata list. Its kdata and
        // any non-null s_line and r_line widen the range. An empty list contributes a minimum of
        // 0, which lowers any positive min to 0.
        if(deductionBean!=null){
            List<String> k_deduction = deductionBean.getKdata();
            DeductionBean.Kconfig kconfig = deductionBean.getKconfig();
            List<String> s_line = kconfig.getS_line();
            List<String> r_line = kconfig.getR_line();
            List<String> s_area = kconfig.getS_area();
            List<String> r_area = kconfig.getR_area();

            float maxK = getMaxKdataValue(k_deduction);
            float minK = getMinKdataValue(k_deduction);

            if(max>=maxK) {
            }else{
                max = maxK;
            }

            if(min<=minK){
            }else{
                min = minK;
            }

            if(s_line!=null){
                float max_sline = getMaxKdataValue(s_line);
                float min_sline = getMinKdataValue(s_line);

                if(max>max_sline){
                }else{
                    max = max_sline;
                }

                if(min<min_sline){
                }else{
                    min = min_sline;
                }
            }

            if(r_line!=null){
                float max_rline = getMaxKdataValue(r_line);
                float min_sline = getMinKdataValue(r_line);

                if(max>max_rline){
                }else{
                    max = max_rline;
                }

                if(min<min_sline){
                }else{
                    min = min_sline;
                }
            }
        }

        // One step is a third of the range. For example, max 12 and min 9 give step 1 and labels
        // 13, 12, 11, 10, 9, 8.
        double price_y = (max - min) / 3;

        // Two decimal places, using DecimalFormat's default HALF_EVEN rounding.
        DecimalFormat dec = new DecimalFormat("######0.00");

        List<String> priceList = new ArrayList<String>();

        priceList.add(dec.format(max+price_y));

        // Each case adds max − step·i, so after the loop priceList holds exactly six entries, one
        // per tick drawn below.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    priceList.add(dec.format(max - price_y * i));
                    break;
                case 1:
                    priceList.add(dec.format(max - price_y * i));
                    break;
                case 2:
                    priceList.add(dec.format(max - price_y * i));
                    break;
                case 3:
                    priceList.add(dec.format(max - price_y * i));
                    break;
                case 4:
                    priceList.add(dec.format(max - price_y * i));
                    break;
            }

        }

        //画出6条刻度线
        for(int i = 0; i  < 6 ; i++){
            //画出横线
            if(screenHeight>=1440){
                // Tick i sits at space_y·i plus a band offset. At 1440 and up, y runs 75, 205, …,
                // 725, inside the 750-pixel height from onMeasure. At 1080 the last tick is 55 +
                // 86·5 = 485 of 540.
                startX = 0;
                stopX = 20;
                startY = space_y*i+75;
                stopY = space_y*i+75;
                canvas.drawLine(startX,startY,stopX,stopY,mPaint);
                //画上价格
                drawInfoText(canvas, 20,  space_y*i+75+20, priceList.get(i), 12, Color.parseColor("#999999"));
            }else if(screenHeight>=1080){
                startX = 0;
                stopX = 20;
                startY = space_y*i+55;
                stopY = space_y*i+55;
                canvas.drawLine(startX,startY,stopX,stopY,mPaint);
                //画上价格
                drawInfoText(canvas, 20,  space_y*i+55+20, priceList.get(i), 12, Color.parseColor("#999999"));
            }else if(screenHeight>=720){
                startX = 0;
                stopX = 20;
                startY = space_y*i+50;
                stopY = space_y*i+50;
                canvas.drawLine(startX,startY,stopX,stopY,mPaint);
                //画上价格
                drawInfoText(canvas, 20,  space_y*i+50+10, priceList.get(i), 12, Color.parseColor("#999999"));
            }else if(screenHeight>=480){
                startX = 0;
                stopX = 20;
                startY = space_y*i+45;
                stopY = space_y*i+45;
                canvas.drawLine(startX,startY,stopX,stopY,mPaint);
                //画上价格
                drawInfoText(canvas, 20,  space_y*i+45+10, priceList.get(i), 12, Color.parseColor("#999999"));
            }else{
                // Below 480 space_y is 0, so all six ticks and labels stack at y 0.
                startX = 0;
                stopX = 20;
                startY = 0;
                stopY = 0;
                canvas.drawLine(startX,startY,stopX,stopY,mPaint);
                //画上价格
                drawInfoText(canvas, 20,  0, priceList.get(i), 12, Color.parseColor("#999999"));
            }

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until setKLineData runs, the empty candle list and null deductionBean give max and min
        // 0, so every label reads 0.00.
        drawXLine(canvas);

    }

    private float getKdataMax(List<String> kTimeList) {
        float max = 0;
        for (int i = 0; i < kTimeList.size(); i++) {
            if (Float.valueOf(kTimeList.get(i)) > max) {
                max = Float.valueOf(kTimeList.get(i));
            }
        }
        return max;
    }

    private float getKdataMin(List<String> kTimeList,float stop_price) {
        kTimeList.add(String.valueOf(stop_price));
        if (kTimeList.size()>0) {
            float min = 0;
            min = Float.valueOf(kTimeList.get(0));
            for (int i = 0; i < kTimeList.size(); i++) {
                if (Float.valueOf(kTimeList.get(i)) < min) {
                    min = Float.valueOf(kTimeList.get(i));
                }
            }

            return min;
        }else {
            return 0;
        }

    }

    /**
     * 得到集合中最大值
     */
    private float getMax(List<String> highs) {
        float max = 0;
        for (int i = 0; i < highs.size(); i++) {
            if (Float.valueOf(highs.get(i)) > max) {
                max = Float.valueOf(highs.get(i));
            }
        }
        return max;
    }

    /**
     * 得到集合中最小值
     */
    private float getMin(List<String> lows) {
        if (lows.size() > 0) {
            float min = Float.valueOf(lows.get(0));
            for (int i = 0; i < lows.size(); i++) {
                if (Float.valueOf(lows.get(i)) < min) {
                    min = Float.valueOf(lows.get(i));
                }
            }

            return min;
        } else {
            return 0;
        }

    }

    private void initView() {
        res = mContext.getResources();
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        screenHeight = DimensUtil.getScreenHeight(mContext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is nine times a tenth of the screen width less a band margin, in whole pixels. A
        // 1080-wide screen in the 1440 band gives (1080−100)/10 = 98, so 882 × 750. The branch for
        // product info containing "SM" uses margin 115.
        if(screenHeight>=1440&&DeviceUtil.getProductInfo().contains("SM")){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-115)/10;
            setMeasuredDimension(space*9, 750);
        }else if(screenHeight>=1440){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10;
            setMeasuredDimension(space*9, 750);
        }else if(screenHeight>=1080){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-90)/10;
            setMeasuredDimension(space*9, 540);
        }else if(screenHeight>=720){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10;
            setMeasuredDimension(space*9, 360);
        }else if(screenHeight>=480){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10;
            setMeasuredDimension(space*9, 240);
        }else{
            setMeasuredDimension(0, heightMeasureSpec);
        }
    }

    /**
     * References are stored as given. kLineData must be non-null, while deductionBean and lineKTip
     * may be null. invalidate schedules onDraw.
     */
    public void setKLineData(List<KdataInfo> kLineData,DeductionBean deductionBean,List<STipBean> lineKTip){
        this.klineBeanList = kLineData;
        this.deductionBean = deductionBean;
        this.lineKTip = lineKTip;

        invalidate();
    }

    //获取集合中最大值
    private float getmaxSP(List<STipBean> data){
        float max = 0;
        for (int i = 0; i < data.size(); i++) {
            if (Float.valueOf(data.get(i).getPRICE()) > max) {
                max = Float.valueOf(data.get(i).getPRICE());
            }
        }
        return max;
    }

    //获取集合中最小值
    private float getMinSP(List<STipBean> data){
        if (data.size() > 0) {
            // Seeded with the first price, so an all-positive list still yields its real minimum
            // instead of 0.
            float min = Float.valueOf(data.get(0).getPRICE());
            for (int i = 0; i < data.size(); i++) {
                if (Float.valueOf(data.get(i).getPRICE()) < min) {
                    min = Float.valueOf(data.get(i).getPRICE());
                }
            }

            return min;
        } else {
            return 0;
        }

    }

    //获取集合中最大值
    private float getMaxKdataValue(List<String> data){
        float max = 0;
        for (int i = 0; i < data.size(); i++) {
            if (Float.valueOf(data.get(i)) > max) {
                max = Float.valueOf(data.get(i));
            }
        }
        return max;
    }

    //获取集合中最小值
    private float getMinKdataValue(List<String> data){
        if (data.size() > 0) {
            float min = Float.valueOf(data.get(0));
            for (int i = 0; i < data.size(); i++) {
                if (Float.valueOf(data.get(i)) < min) {
                    min = Float.valueOf(data.get(i));
                }
            }

            return min;
        } else {
            return 0;
        }
    }

}
