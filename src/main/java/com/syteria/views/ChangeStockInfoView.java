/*
 * Draws a price-chart backdrop from a list of K-line beans: a grid of gray lines, price labels
 * down the right side and the first and last time labels under the grid. setKLineData replaces the
 * stored beans and requests a redraw, and onDraw then paints times, vertical lines, horizontal
 * lines and price labels in that order. The grid is the screen width minus 240 px wide and five
 * rows of YHeight tall, starting marginBottom below the top. The labels are computed from the
 * highest high and the lowest low in the list.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.syteria.R;
import com.syteria.bean.KlineBean;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeStockInfoView extends View{
	private Context mContext;
	private DisplayMetrics dm;
	private Resources res;
	private Paint mPaint;
	/**
	 * Row height in pixels; five rows give a 450 px grid.
	 */
	private int YHeight = 90;
	private int screenDrawCount;
	private List<KlineBean> klineBeanList=new ArrayList<>();
	private int marginBottom=30;
	public ChangeStockInfoView(Context context) {
		this(context, null);
	}
	/**
	 * initView must run here, before any drawing, because dip2px reads dm, which initView fills.
	 */
	public ChangeStockInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}
	/**
	 * 分辨率兼容代码，请勿改动
	 */
	private int dip2px(float dpValue) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 3 gives 30.5, which
		// truncates to 30.
		return (int) (dpValue * dm.density + 0.5f);
	}
	private void drawInfoText(boolean isRight, Canvas canvas,float x, float y,
	                          String text,int textSize,int textColor) {
		// A separate Paint is used, so mPaint's stroke and color stay unchanged; with right
		// alignment x is the text's right edge, otherwise its center.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dip2px(textSize));
		textPaint.setColor(textColor);
		if(isRight){
			textPaint.setTextAlign(Paint.Align.RIGHT);
		}else{
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		float yPos =y;
		canvas.drawText(text, x, yPos, textPaint);
	}
	private void drawPrince(Canvas canvas) {
		if(klineBeanList.size()>0){
			List<String> listHigh=new ArrayList<>();
			List<String> listLow=new ArrayList<>();

			for (int i=0;i<klineBeanList.size();i++){
				listHigh.add(klineBeanList.get(i).getHigh());
				listLow.add(klineBeanList.get(i).getLow());
			}

			double maxValue=getMax(listHigh);
			double minValue=getMin(listLow);
			// The gap between the lowest and highest price is split into three steps, e.g. min 10
			// and max 13 give differ 1.
			double differ=(maxValue-minValue)/3;

			DecimalFormat decimalFormat = new DecimalFormat("######0.00");

			// With min 10, max 13 and YHeight 90, i from 0 to 5 writes 9, 10, 11, 12, 13 and 14 at
			// y 450, 360, 270, 180, 90 and 0; i=5 goes through the else branch as min plus four
			// steps.
			for (int i = 0; i < 4+2; i++) {
				if(i==4){
					drawInfoText(
							true,
							canvas,
							DimensUtil.getScreenWidth(ApiFactory.getContext())-240,
							YHeight*(4+1)-i*YHeight,
							decimalFormat.format(maxValue),
							10,
							Color.parseColor("#999999"));
				}else if(i==1){
					drawInfoText(
							true,
							canvas,
							DimensUtil.getScreenWidth(ApiFactory.getContext())-240,
							YHeight*(4+1)-i*YHeight,
							decimalFormat.format(minValue),
							10,
							Color.parseColor("#999999"));
				}else if(i==0){
					drawInfoText(
							true,
							canvas,
							DimensUtil.getScreenWidth(ApiFactory.getContext())-240,
							YHeight*(4+1),
							decimalFormat.format(minValue-differ),
							10,
							Color.parseColor("#999999"));
				}else{
					double j=i;
					drawInfoText(
							true,
							canvas,
							DimensUtil.getScreenWidth(ApiFactory.getContext())-240,
							YHeight*(4+1)-i*YHeight,
							decimalFormat.format(minValue +differ*(j-1)),
							10,
							Color.parseColor("#999999"));
				}
			}
		}
	}

	private void drawTime(Canvas canvas) {
		if(klineBeanList.size()>0){
		List<String> list=new ArrayList<>();
		for (int i=0;i<klineBeanList.size();i++){
			list.add(klineBeanList.get(i).getTime());
		}

		// Only i=0 and i=5 draw: the first bean's time centered 20 dp from the left and the last
		// bean's time right-aligned at the grid's right edge, both at y 450+60=510.
		for (int i = 0; i < 4+2; i++) {
			if(i==0){
				drawInfoText(
						false,
						canvas,
						DimensUtil.getScreenWidth(ApiFactory.getContext())/5 * i+dip2px(20),
						YHeight*(4+1)+marginBottom*2,
						list.get(i),
						8,
						Color.parseColor("#999999"));
			}else if(i==(4+1)) {
				drawInfoText(
						true,
						canvas,
						DimensUtil.getScreenWidth(mContext)-240,
						YHeight*(4+1)+marginBottom*2,
						list.get(klineBeanList.size()-1),
						8,
						Color.parseColor("#999999"));
			}
		}
		}
	}
	/**
	 *绘制横坐标上的网格线
	 */
	private void drawXLine(Canvas canvas) {
		mPaint.setStrokeWidth(2);
		mPaint.setColor(res.getColor(R.color.gray));
		for (int i = 0; i < 4+2; i++) {
			// Lines sit at y 30, 120, and so on up to 480.
			canvas.drawLine(0 , i * YHeight+marginBottom, DimensUtil.getScreenWidth(mContext)-240, i * YHeight + marginBottom, mPaint);
		}
	}
	/**
	 *绘制纵坐标上的网格线
	 */
	private void drawYLine(Canvas canvas) {
		int width = DimensUtil.getScreenWidth(ApiFactory.getContext())-240;
		float startY = 0;
		// The division is done in ints before widening, e.g. a 1080 px screen gives width 840 and
		// columns at 0, 168, …, 840.
		float space = width / (4+1);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(res.getColor(R.color.gray));
		for (int i = 0; i < 4+2; i++) {
			canvas.drawLine(i * space, startY + marginBottom, i * space, YHeight*(4+1)+marginBottom, mPaint);
		}
	}
	//得到最大值
	private Double getMax(List<String> list){
		List<Double> doubleList=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			// Each string is converted with 0.00 passed as the fallback; an empty list yields
			// 0.00.
			doubleList.add(TypeConverUtils.convertToDouble(list.get(i),0.00));
		}
		if(doubleList.size()>0){
			return Collections.max(doubleList);
		}else {
			return 0.00;
		}
	}
	//得到最小值
	private Double getMin(List<String> list){
		List<Double> doubleList=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			doubleList.add(TypeConverUtils.convertToDouble(list.get(i),0.00));
		}
		// Collections.min throws on an empty list; drawPrince calls this only when the bean list
		// is non-empty.
		return Collections.min(doubleList);
	}
	private void initView() {
		res = mContext.getResources();
		dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		screenDrawCount = ((DimensUtil.getScreenWidth(mContext))-240)/20;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTime(canvas);
		drawYLine(canvas);
		drawXLine(canvas);
		drawPrince(canvas);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;
		if(widthMode == MeasureSpec.EXACTLY){
			width = widthSize;
		}else{
			width = 0;
		}
		if(heightMode==MeasureSpec.EXACTLY){
			height = heightSize;
		}else{
			// Without an exact height the view asks for 520 px, which leaves room for the time
			// labels at y 510.
			height = 520;
		}
		setMeasuredDimension(width, height);
	}
	public void setKLineData(List<KlineBean> kLineData) {
		klineBeanList.clear();
		// The beans are copied into the view's own list, so later changes to the caller's list
		// don't reach the chart until this is called again.
		klineBeanList.addAll(kLineData);
		invalidate();
	}
}
