/*
 * Draws the date labels under a chart: the first and last entries of a time list, each cut to its
 * first ten characters. setKLineData copies every KdataInfo time into kTimeList and invalidates.
 * onDraw then places the first label at x 0 and the last one 200 pixels left of its slot. Size and
 * spacing come from pixel tables keyed on the screen height read once at construction. The width
 * formula is the same as AnimPriceView's, except for the margin in the "SM" branch.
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

import com.syteria.bean.KdataInfo;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class AnimTimeView extends View {

    private Context          mContext;
    private Resources        res;
    private DisplayMetrics     dm;
    /**
     * Owned by this view; setKLineData clears and refills it, and it is never replaced.
     */
    private List<String>    kTimeList = new ArrayList<String>();
    private Paint            mPaint;
    private int                screenHeight = 0;
    private int poor;



    public AnimTimeView(Context context){
        this(context,null);
    }

    public AnimTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    private int dip2px(float dpValue) {
        return (int) (dpValue * dm.density + 0.5f);
    }

    private void drawInfoText(Canvas canvas, float left, float top, String text, int txtSize, int txtColor) {
        Paint mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setTextSize(dip2px(txtSize));
        mTxtPaint.setColor(txtColor);
        mTxtPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, left, top, mTxtPaint);
    }

    private void drawTime(Canvas canvas) {

        if(kTimeList.size()>0){
            float timeSpace = 0;
            float topY = 0;

            if(screenHeight>=1440&&DeviceUtil.getProductInfo().contains("SM")){
                // The right side is computed in int arithmetic before the float assignment, so
                // timeSpace is whole pixels. A 1080-wide screen with 60 times gives
                // (1080−100)/10·9/60 = 882/60 = 14.
                timeSpace = (DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10*9/kTimeList.size();
                topY = 40;
            }else if(screenHeight>=1440){
                timeSpace = (DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10*9/kTimeList.size();
                topY = 40;
            }else if(screenHeight>=1080){
                timeSpace = (DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10*9/kTimeList.size();
                topY = 40;
            }else if(screenHeight>=720){
                timeSpace = (DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10*9/kTimeList.size();
                topY =30;
            }else if(screenHeight>=480){
                timeSpace = (DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10*9/kTimeList.size();
                topY = 20;
            }


            //画出首尾日期
            for(int i = 0; i  < kTimeList.size() ; i++) {
                // Only indexes 0 and size−1 draw, so a single time draws once at x 0. Every time
                // string needs at least ten characters, or substring throws.
                if(i==0){
                    drawInfoText(canvas, i * timeSpace, topY, kTimeList.get(i).substring(0, 10), 12, Color.parseColor("#999999"));
                }else if(i==kTimeList.size()-1){
                    // With the example above, the last label starts at 59·14 − 200 = 626. Below
                    // height 480, timeSpace and topY stay 0, so it starts at −200.
                    drawInfoText(canvas, i * timeSpace-200, topY, kTimeList.get(i).substring(0, 10), 12, Color.parseColor("#999999"));
                }
            }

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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTime(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(screenHeight>=1440&&DeviceUtil.getProductInfo().contains("SM")){
            // The band height is 60, 40 or 30 pixels, and both measure specs are ignored except in
            // the fallback branch.
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-110)/10;
            setMeasuredDimension(space*9, 60);
        }else if(screenHeight>=1440){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-100)/10;
            setMeasuredDimension(space*9, 60);
        }else if(screenHeight>=1080){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-90)/10;
            setMeasuredDimension(space*9, 60);
        }else if(screenHeight>=720){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-50)/10;
            setMeasuredDimension(space*9, 40);
        }else if(screenHeight>=480){
            int space = (DimensUtil.getScreenWidth(ApiFactory.getContext())-40)/10;
            setMeasuredDimension(space*9, 30);
        }else{
            setMeasuredDimension(0, heightMeasureSpec);
        }
    }

    public void setKLineData(List<KdataInfo> kLineData,int isNight){
        // kLineData must be non-null. Only its time strings are kept, so later changes to the
        // caller's list do not reach this view.
        kTimeList.clear();
        for (int i = 0; i < kLineData.size(); i++) {
            kTimeList.add(kLineData.get(i).getTime());
        }

        invalidate();
    }
    
}
