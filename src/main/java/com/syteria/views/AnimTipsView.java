/*
 * A custom View that draws one floating text tip beside the latest point of a chart panel.
 * setTipsData stores the text, bar lists, close price, support and resistance markers, deduction
 * data and a mode string in map, then invalidates. onDraw picks pixel constants by screen-height
 * tier and dispatches on map to a routine for the deduction line, volume, KDJ, MACD, or the price,
 * resistance and support tips. Each routine rebuilds the panel's scale from the data's min and
 * max, turns the latest value into an x/y anchor and calls drawWaringTips, which renders a
 * TextView to a bitmap and hands it to showBox to be placed. mWidth and tipsHeight are written in
 * onDraw and read later in the same pass.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.syteria.R;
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
 *  描述：动态提示
 *  单个提示框 名称：AnimTipsView
 */
public class AnimTipsView extends View {
    /**
     * Tip text for every mode except "JB", which takes its text from deductionBean; onDraw draws
     * nothing while this is null.
     */
    private String data = "";                                           //通用行情文字分析
    private String close = "";                                         //收盘价
    private DisplayMetrics dm;

    //显示状态   (k线, 功能线, macd线, kdj线, 成交量, 阻力, 支撑)
    private String map = "";
    /**
     * Recomputed in onDraw as (screen width minus a tier margin) / 10 * 9. For example, a
     * 1080-wide screen in the 1080 tier gives (1080-90)/10*9 = 99*9 = 891.
     */
    private int mWidth = 0;//画布宽度
    private List<KdataInfo> klineBeanList = new ArrayList<>();             //k线数据
    private List<KdataInfo> deductionKList = new ArrayList<>();            //推导K线数据
    private List<STipBean> srLineKtip = new ArrayList<>();                  //阻力线标记
    private List<STipBean> supportLineKtip = new ArrayList<>();             //支撑线标记
    private Paint mPaint;

    private Context mContext;
    private DeductionBean deductionBean;
    private int screenHeight = 0;
    /**
     * Index into both the deduction K step list and the deduction text list.
     */
    private int dePosition = 0;
    /**
     * Used as the maximum width of the tip TextView, set per tier in onDraw.
     */
    private int tipsHeight = 0;

    public AnimTipsView(Context context) {
        super(context);
    }

    /**
     * mContext must be assigned before initView, which reads it.
     */
    public AnimTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    private void initView() {
        dm = new DisplayMetrics();
        ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        // Every tier choice in this class compares this value against 1440, 1080, 720 and 480,
        // from highest to lowest. Below 480, all tier constants keep their zero defaults.
        screenHeight = DimensUtil.getScreenHeight(mContext);
    }

    /**
     * Picks a right or left background depending on which half of mWidth the anchor falls in. The
     * bitmap's left edge is placed at originX - lens, so the box ends at the anchor. For example,
     * an anchor at 900 with a 300 px wide box starts at 600. "top" hangs the box below originY;
     * any other position lifts it by text_h so it sits above.
     */
    private void showBox(Canvas canvas, TextView textView, float originX,int lens,float originY,int text_h,Bitmap bmp, String position) {
        int w = mWidth / 2;
        if (originX >= w) {
            if(position.equals("top")){
                textView.setBackgroundResource(R.mipmap.blur_right_top);
                canvas.drawBitmap(textView.getDrawingCache(), originX - lens, originY, mPaint);
            }else{
                textView.setBackgroundResource(R.mipmap.blur_right_bottom);
                canvas.drawBitmap(textView.getDrawingCache(), originX - lens, originY-text_h, mPaint);
            }
        } else {
            if(position.equals("top")){
                textView.setBackgroundResource(R.mipmap.blur_left_top);
                canvas.drawBitmap(textView.getDrawingCache(), originX - lens, originY, mPaint);
            }else{
                textView.setBackgroundResource(R.mipmap.blur_left_bottom);
                canvas.drawBitmap(textView.getDrawingCache(), originX - lens, originY-text_h, mPaint);
            }
        }
    }

    /**
     * 绘制功能线（推导）提示
     */
    private void drawJBTips(Canvas canvas,int abc,int g,int width,int h){
        // Deduction values are strings and are parsed with Float.valueOf, so any non-numeric entry
        // throws.
        List<String> k_data=deductionBean.getKdata();               //推导K线数据
        DeductionBean.Kconfig k_config= deductionBean.getKconfig();               //推导K线配置
        List<String> s_line=k_config.getS_line();               //推导支撑配置
        List<String> r_line=k_config.getR_line();               //推导阻力配置
        k_config.getS_area();
        k_config.getR_area();

        //获取所有推导曲线（K线+支撑+阻力中的数据获取最大值和最小值）
        float max_k_data = getMaxKValue(deductionKList);             //数据最大值
        float min_k_data = getMinKValue(deductionKList);             //数据最小值
        float max_k_data_t=getMaxKdataValue(k_data);
        float min_k_data_t=getMinKdataValue(k_data);

        // The scale has to cover both the deduction bars and the deduction point values, so the
        // wider of the two ranges is kept.
        max_k_data=max_k_data>=max_k_data_t?max_k_data:max_k_data_t;
        min_k_data=min_k_data<=min_k_data_t?min_k_data:min_k_data_t;

        // Support and resistance values widen the range only when their lists are non-empty.
        if(s_line!=null&&s_line.size()>0){
            float max_s=getMaxKdataValue(s_line);
            float min_s=getMinKdataValue(s_line);

            max_k_data=max_k_data>max_s?max_k_data:max_s;
            min_k_data=min_k_data<min_s?min_k_data:min_s;
        }
        if(r_line!=null&&r_line.size()>0){

            float max_r=getMaxKdataValue(r_line);
            float min_r=getMinKdataValue(r_line);

            max_k_data=max_k_data>max_r?max_k_data:max_r;
            min_k_data=min_k_data<min_r?min_k_data:min_r;
        }

        //计算比例
        float s_rate = 3*abc / (max_k_data - min_k_data);

        //取出推导y轴值
        float s_data=Float.valueOf(k_data.get(Integer.valueOf((String) k_config.getK_step().get(dePosition))-1));  //当前tips 对应的推导值
        // k_step entries are 1-based string indices, so 1 is subtracted to get a position in
        // k_data.
        int s_pos=Integer.valueOf((String) k_config.getK_step().get(dePosition))-1;  //当前tips 在x轴上的位置
        // The value range maps onto 3*abc pixels, with the minimum at 5*abc-10-g. For example,
        // with abc 86 and g 30, the minimum lands at y 390 and the maximum at 390-258 = 132.
        float pro_y=5*abc - 10 - (s_data - min_k_data) * s_rate - g;
        // The deduction points span the fifth and sixth sixths of the width, using integer
        // division. For example, with width 891: 891/6 = 148, giving a start of 592 and a span of
        // 296. With 5 values the step is 296/4 = 74, so s_pos 2 gives x = 740.
        int xxx=4*(width/6)+s_pos*((width/6*2)/(k_data.size()-1));

        // The text comes from the deduction data at dePosition rather than from the data field.
        drawWaringTips(canvas, xxx, pro_y,12,(String) deductionBean.getData().get(dePosition),"top");
    }

    /**
     * 绘制最新价、阻力位、支撑位提示
     */
    private void drawKTips(Canvas canvas,int abc,int g,int width,int h)
    {
        // The vertical range starts from the bars' highs and lows and is widened by the marker
        // prices below, matching the chart's own scale.
        float max_k_data = getMaxKValue(klineBeanList);                         //k线数据最大值
        float min_k_data = getMinKValue(klineBeanList);                         //k线数据最小值
        float max_S_data, min_S_data;
        float max_R_data, min_R_data;

        if(supportLineKtip != null && supportLineKtip.size() > 0)
        {
            max_S_data = getmaxSP(supportLineKtip);
            min_S_data = getMinSP(supportLineKtip);

            max_k_data = max_k_data > max_S_data ? max_k_data : max_S_data;
            min_k_data = min_k_data < min_S_data ? min_k_data : min_S_data;
        }

        if(srLineKtip != null && srLineKtip.size() > 0)
        {
            max_R_data = getmaxSP(srLineKtip);
            min_R_data = getMinSP(srLineKtip);

            max_k_data = max_k_data > max_R_data ? max_k_data : max_R_data;
            min_k_data = min_k_data < min_R_data ? min_k_data : min_R_data;
        }

        //计算比例
        float s_rate = 3*abc / (max_k_data - min_k_data);

        // pro_y stays 0 when map is none of "k", "RESISTANCE" or "SUPPORT".
        float pro_y =0;
        if(map.equals("k"))      //最新价
        {
            // The int cast truncates the y value. For example, with abc 86, g 30, a range of 10 to
            // 20 (s_rate 25.8) and a close of 15: 430 - 129 - 30 = 271.
            pro_y=(int)(5*abc - (Float.valueOf(close) - min_k_data) * s_rate)-g;
        }
        else if(map.equals("RESISTANCE"))      //阻力位
        {
            // With no resistance markers, the tip falls back to the close price position.
            if(srLineKtip.size()==0)
            {
                pro_y= 5*abc - (Float.valueOf(close) - min_k_data) * s_rate-g;
            }
            else
            {
                // The last marker in the list is the one the tip points at.
                pro_y= 5*abc - (Float.valueOf(srLineKtip.get(srLineKtip.size()-1).getPRICE()) - min_k_data) * s_rate-g;
            }
        }
        else if(map.equals("SUPPORT"))    //支撑位
        {
            if(supportLineKtip.size()==0)
            {
                pro_y= 5*abc - (Float.valueOf(close) - min_k_data) * s_rate-g;
            }
            else
            {
                pro_y= 5*abc - (Float.valueOf(supportLineKtip.get(supportLineKtip.size()-1).getPRICE()) - min_k_data) * s_rate-g;
            }
        }
        // The full width is passed as x, so the tip anchors at the right edge and showBox always
        // takes its right-hand backgrounds.
        drawWaringTips(canvas, width, pro_y,12,data,"top");
    }

    //获取k线数据里的最大值和最小值
    private float getMaxKValue(List<KdataInfo> klineList) {
        // max starts at 0, so an empty list, or one with all negative highs, returns 0.
        float max = 0;
        for (int i = 0; i < klineList.size(); i++) {
            if (Float.valueOf(klineList.get(i).getHigh()) > max) {
                max = Float.valueOf(klineList.get(i).getHigh());
            }
        }
        return max;
    }

    private float getMinKValue(List<KdataInfo> klineList) {
        // An empty list returns 0; otherwise the search starts from the first low, so the result
        // can be negative.
        float min = 0;
        if (klineList.size() > 0) {
            min = Float.valueOf(klineList.get(0).getLow());
            for (int i = 0; i < klineList.size(); i++) {
                if (Float.valueOf(klineList.get(i).getLow()) < min) {
                    min = Float.valueOf(klineList.get(i).getLow());
                }
            }
        }
        return min;
    }

    //取推导数据里的最大值和最小值
    private float getMaxKdataValue(List<String> klineList) {
        // Same pattern as the bar maximum: values are parsed strings, and the result is never
        // below 0.
        float max = 0;
        for (int i = 0; i < klineList.size(); i++) {
            if (Float.valueOf(klineList.get(i)) > max) {
                max = Float.valueOf(klineList.get(i));
            }
        }
        return max;
    }
    private float getMinKdataValue(List<String> klineList) {
        // Returns 0 for an empty list; otherwise returns the smallest parsed value.
        float min = 0;
        if (klineList.size() > 0) {
            min = Float.valueOf(klineList.get(0));
            for (int i = 0; i < klineList.size(); i++) {
                if (Float.valueOf(klineList.get(i)) < min) {
                    min = Float.valueOf(klineList.get(i));
                }
            }
        }
        return min;
    }

    //支撑阻力线里的最大值和最小值
    private float getmaxSP(List<STipBean> StipList) {
        // Highest marker price, never below 0.
        float max = 0;
        for (int i = 0; i < StipList.size(); i++) {
            if (Float.valueOf(StipList.get(i).getPRICE()) > max) {
                max = Float.valueOf(StipList.get(i).getPRICE());
            }
        }
        return max;
    }
    private float getMinSP(List<STipBean> StipList) {
        // Lowest marker price, or 0 when the list is empty.
        float min = 0;
        if (StipList.size() > 0) {
            min = Float.valueOf(StipList.get(0).getPRICE());
            for (int i = 0; i < StipList.size(); i++) {
                if (Float.valueOf(StipList.get(i).getPRICE()) < min) {
                    min = Float.valueOf(StipList.get(i).getPRICE());
                }
            }
        }
        return min;
    }

    /**
     * Highest C_F2 value across the markers, never below 0.
     */
    private float getmaxCF(List<STipBean> StipList) {
        float max = 0;
        for (int i = 0; i < StipList.size(); i++) {
            if (Float.valueOf(StipList.get(i).getC_F2()) > max) {
                max = Float.valueOf(StipList.get(i).getC_F2());
            }
        }
        return max;
    }

    /**
     * 绘制macd文字分析
     * @param canvas
     */
    private void drawMACDTips(Canvas canvas,int t_h){
        // text_h is the panel's vertical unit and tl_h is the y of the MACD zero line, both chosen
        // per screen tier. A product string containing "SM" selects its own values within the 1440
        // tier.
        int text_h=0;
        int tl_h=0;
        if(screenHeight>=1440 && DeviceUtil.getProductInfo().contains("SM"))
        {
            text_h=74;
            tl_h=222;
        }
        else
            if(screenHeight>=1440)
            {
                text_h=82;
                tl_h=205;
            }
            else
            if(screenHeight>=1080)
            {
                text_h=56;
                tl_h=145;
            }
            else if(screenHeight>=720)
            {
                text_h=36;
                tl_h=113;
            }
            else if(screenHeight>=480)
            {
                text_h=20;
                tl_h=60;
            }
        float length=0;
        float across_length=2;
        // Each bar takes a width plus a 2 px gap. If bars would be wider than 15 px, the width is
        // capped and the gap absorbs the rest. For example, with mWidth 891 and 30 bars:
        // (891-60)/30 = 27.7, so length becomes 15 and the gap (891-450)/30 = 14.7.
        length=(mWidth-klineBeanList.size()*across_length)/klineBeanList.size();
        if (length > 15) {
            length = 15;
            across_length=(mWidth-klineBeanList.size()*length)/klineBeanList.size();
        }
        float max_y = getMaxMacdValue(klineBeanList);
        float min_y = getMinMacdVlue(klineBeanList);
        // Positive values scale so that the maximum rises 2*text_h above tl_h. nag_rate divides by
        // the minimum, which is negative for negative bars, so a negative MACD times nag_rate is
        // positive and is drawn below tl_h.
        float pos_rate=(float)(text_h*2)/max_y;      //正的柱形坐标系
        float nag_rate=(float)(text_h*2)/min_y;      //负的柱形坐标系
        float x=0;
        float y=0;
        // The sign of the latest MACD selects the scale; x is the same in both branches, namely
        // the left edge of the last bar.
        if(TypeConverUtils.convertToDouble(klineBeanList.get(klineBeanList.size() - 1).getMacd(), 0) > 0){
            x=(klineBeanList.size() - 1) * (length + across_length);
            y=tl_h  - TypeConverUtils.convertToFloat(klineBeanList.get(klineBeanList.size() - 1).getMacd(), 0) * pos_rate;
        }else{
            x=(length + across_length)*(klineBeanList.size() - 1);
            y=tl_h + TypeConverUtils.convertToFloat(klineBeanList.get(klineBeanList.size() - 1).getMacd(), 0) * nag_rate;
        }
        // t_h shifts the anchor down to the indicator panel's position, and "bottom" draws the box
        // above the point.
        drawWaringTips(canvas, x, y+t_h,12,data,"bottom");
    }

    //取macd线里的最大值和最小值
    private float getMaxMacdValue(List<KdataInfo> klineList) {
        float max = 0;
        for (int i = 0; i < klineList.size(); i++) {
            if (Float.valueOf(klineList.get(i).getMacd()) > max) {
                max = Float.valueOf(klineList.get(i).getMacd());
            }
        }
        return max;
    }

    private float getMinMacdVlue(List<KdataInfo> klineList) {
        float min = 0;
        if (klineList.size() > 0) {
            min = Float.valueOf(klineList.get(0).getMacd());
            for (int i = 0; i < klineList.size(); i++) {
                if (Float.valueOf(klineList.get(i).getMacd()) < min) {
                    min = Float.valueOf(klineList.get(i).getMacd());
                }
            }
        }
        return min;
    }

    /**
     * 绘制KDJ文字分析
     * @param canvas
     */
    private void drawKDJTips(Canvas canvas,int t_h){
        int text_h=0;
        if(screenHeight>=1440 && DeviceUtil.getProductInfo().contains("SM"))
        {
            text_h=74;
            // mWidth is overwritten here with the same tier formula onDraw uses, before x is
            // computed from it.
            mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-115)/10*9;
        }else
            if(screenHeight>=1440)
            {
                text_h=82;
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10*9;
            }else if(screenHeight>=1080)
            {
                text_h=56;
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-90)/10*9;
            }else if(screenHeight>=720)
            {
                text_h=36;
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10*9;
            }else if(screenHeight>=480)
            {
                text_h=20;
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10*9;
            }
        float max_y = getMaxKDJValue(klineBeanList);
        float min_y = getMinKDJValue(klineBeanList);
        // The K range maps onto 3*text_h pixels.
        float gg=(float)(text_h*3)/(max_y-min_y);      //坐标系
        // With integer text_h/2, the minimum K sits at 5*text_h - text_h/2. For example, with
        // text_h 56, the minimum is at y 252 and the maximum at 252 - 168 = 84.
        float hh=5*text_h-(Float.valueOf(klineBeanList.get(klineBeanList.size()-1).getK())-min_y)*gg-text_h+text_h/2;
        float length=0;     //数据间隙
        // The per-point step is taken from StringUtils.div of mWidth by size-1, to 4 places. A
        // single bar makes the divisor 0.
        length=TypeConverUtils.convertToFloat(StringUtils.div(mWidth ,klineBeanList.size()-1,4),0);
        // Multiplying the step by size-1 places the anchor at the last point, and 5 px are
        // subtracted.
        float x=(klineBeanList.size()-1)*length-5f;     //偏移矫正
        drawWaringTips(canvas, x,hh+t_h,12,data,"bottom");
    }

    //取KDJ线里的最大值和最小值
    private float getMaxKDJValue(List<KdataInfo> klineList) {
        float max = 0;
        for (int i = 0; i < klineList.size(); i++) {
            if (Float.valueOf(klineList.get(i).getK()) > max) {
                max = Float.valueOf(klineList.get(i).getK());
            }
        }
        return max;
    }

    private float getMinKDJValue(List<KdataInfo> klineList) {
        float min = 0;
        if (klineList.size() > 0) {
            min = Float.valueOf(klineList.get(0).getK());
            for (int i = 0; i < klineList.size(); i++) {
                if (Float.valueOf(klineList.get(i).getK()) < min) {
                    min = Float.valueOf(klineList.get(i).getK());
                }
            }
        }
        return min;
    }

    /**
     * 绘制成交量文字分析
     * @param canvas
     */
    private void drawVolTips(Canvas canvas,int t_h){
        int text_h=0;
        if(screenHeight>=1440 && DeviceUtil.getProductInfo().contains("SM"))
        {
            // Volume uses slightly different units in the two 1440 tiers than MACD and KDJ do.
            text_h=73;
        }else
            if(screenHeight>=1440)
            {
                text_h=81;
            }else
                if(screenHeight>=1080)
                {
                    text_h=56;
                }else if(screenHeight>=720)
                {
                    text_h=36;
                }else if(screenHeight>=480)
                {
                    text_h=20;
                }

        float length=0;
        float across_length=2;
        length=(mWidth-klineBeanList.size()*across_length)/klineBeanList.size();
        if (length > 15) {
            length = 15;
            across_length=(mWidth-klineBeanList.size()*length)/klineBeanList.size();
        }
        float max_y = getVolValue(klineBeanList);
        // The largest volume maps to 4*text_h pixels, so zero volume sits at 5*text_h and the
        // maximum at text_h. For example, with text_h 56 these are y 280 and y 56.
        float vol_rate = (float)(text_h*4)/max_y;

        float x=(klineBeanList.size()-1)*(length+across_length);       //象素x
        float y=5*text_h-(int)(TypeConverUtils.convertToDouble(klineBeanList.get(klineBeanList.size()-1).getVol(),0)*vol_rate);

        drawWaringTips(canvas,x,y+t_h,12,data,"bottom");
    }

    /**
     * 获取成交量坐标系最大值
     * @param klineList
     * @return
     */
    private float getVolValue(List<KdataInfo> klineList) {
        // Highest volume, never below 0; volumes are parsed with Float.valueOf here, but with
        // TypeConverUtils when drawn.
        float max = 0;
        for (int i = 0; i < klineList.size(); i++) {
            if (Float.valueOf(klineList.get(i).getVol()) > max) {
                max = Float.valueOf(klineList.get(i).getVol());
            }
        }
        return max;
    }

    /**
     * 绘制文字分析
     */
    private void drawWaringTips(Canvas canvas, float abc, float jh, int Textsize, String d,String position) {
        String data;
        // Text longer than 300 characters is cut to its first 300 and followed by " ......".
        if (d.length() > 300) {
            data = d.substring(0, 300) + " ......";
        } else {
            data = d;
        }
        //构建一个TextView，取其绘制缓存作为提示框位图
        TextView textView = new TextView(ApiFactory.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // A background is set before measuring so its size and padding count in the measured box;
        // showBox then replaces it with the final corner variant.
        textView.setBackgroundResource(R.mipmap.blur_left_bottom);

        textView.setText(data);            //文字
        textView.setTextSize(Textsize);     //文字大小
        // Lines wrap at tipsHeight, which onDraw has already set for this pass.
        textView.setMaxWidth(tipsHeight);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.yqwhite));
        // The drawing cache must be enabled for getDrawingCache to return the rendered bitmap
        // below.
        textView.setDrawingCacheEnabled(true);

        // UNSPECIFIED lets the TextView take its natural size, limited only by its max width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        // Layout gives the view its size; without it, the drawing cache has nothing to capture.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bmp = textView.getDrawingCache();
        int text_h=bmp.getHeight();
        String pos = position;
        // A "top" request becomes "bottom" when the box is shorter than the anchor's y, so the box
        // is drawn above the point. For example, with jh 271 and a box height of 120, the box is
        // drawn from y 151.
        if (position.equals("top")){
            pos =text_h<jh? "bottom":"top";
        }
        showBox(canvas,textView, abc, bmp.getWidth(), jh, text_h, bmp, pos);
    }

    /**
     * 设置页面数据
     * @param data
     * @param klineBeanList
     * @param close
     * @param deductionBean
     */
    public void setTipsData(String data, List<KdataInfo> klineBeanList, String close,
                            List<STipBean> supportLineKtip, List<STipBean> srLineKtip,
                            List<KdataInfo> deductionKList,DeductionBean deductionBean,
                            int dePosition,String map)
    {
        // The lists are stored as the caller's references, not copied, so later changes to them
        // show up on the next draw.
        this.data = data;
        this.klineBeanList = klineBeanList;
        this.close = close;
        this.map=map;
        this.supportLineKtip = supportLineKtip;
        this.srLineKtip = srLineKtip;
        this.deductionBean = deductionBean;
        this.dePosition=dePosition;
        this.deductionKList = deductionKList;
        // Schedules onDraw, which reads all the fields set above.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // abc is the price panel's vertical unit (minimum at 5*abc, range of 3*abc), g is a
        // vertical offset, and bntg is the y offset passed to the indicator tips. All three come
        // from the screen tier.
        int abc = 0;
        int g=50;
        int bntg=0;
        if(screenHeight>=1440 && DeviceUtil.getProductInfo().contains("SM")){
            mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-115)/10*9;

            tipsHeight=1200;

            abc=130;
            bntg=810;
        }else
            if(screenHeight>=1440){
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10*9;

                tipsHeight=1200;

                abc=130;
                bntg=810;
            }else if(screenHeight>=1080){
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-90)/10*9;

                tipsHeight=900;

                abc=86;
                g=30;
                bntg=600;
            }else if(screenHeight>=720){
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10*9;

                tipsHeight=700;
                abc=50;
                g=5;
                bntg=390;
            }else if(screenHeight>=480){
                mWidth=(DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10*9;

                tipsHeight=500;
                abc=30;
                g=-10;
                bntg=270;
            }else{
                g=0;
            }
        // A null data skips every mode, including "JB", which does not use data for its text.
        if (data != null) {
            if(map.equals("JB")){
                drawJBTips(canvas,abc,g,mWidth,bntg);
            }else if(map.equals("vol")){
                drawVolTips(canvas,bntg);
            }else if(map.equals("kdj")){
                drawKDJTips(canvas,bntg);
            }else if(map.equals("macd")){
                drawMACDTips(canvas,bntg);
            }else{
                // Only the price branch checks for bars; the indicator branches read the last bar
                // directly.
                if(klineBeanList.size() > 0)
                    drawKTips(canvas,abc,g,mWidth,bntg);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height from the spec is kept only below the 480 tier; every other tier replaces it
        // with a fixed value.
        int tt1=MeasureSpec.getSize(heightMeasureSpec);
        int tw1=0;
        int th1=0;

        if(screenHeight>=1440 && DeviceUtil.getProductInfo().contains("SM")){
            tt1=1180;
            tw1=(DimensUtil.getScreenWidth(ApiFactory.getContext())-115)/10;
            // The width (screen width minus margin) / 10 * 9 matches mWidth from onDraw. For
            // example, a 1080 screen in the 1080 tier measures 891 by 890.
            th1=tw1*9;

        }else
        if(screenHeight>=1440){
            tt1=1220;
            tw1=(DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10;
            th1=tw1*9;

        }else if(screenHeight>=1080){
            tt1=890;
            tw1=(DimensUtil.getScreenWidth(ApiFactory.getContext())-90)/10;
            th1=tw1*9;
        }else if(screenHeight>=720){
            tt1=580;
            tw1=(DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10;
            th1=tw1*9;
        }else if(screenHeight>=480){
            tt1=380;
            tw1=(DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10;
            th1=tw1*9;
        }
        // th1 is passed as the measured width and tt1 as the height; below 480, the width is 0.
        setMeasuredDimension(th1, tt1);
    }
}
