/*
 * Draws the price legend and six price labels down the left side of a K-line chart. setKLineData
 * copies the candles, keeps references to the tip and range lists, then invalidates. onDraw then
 * runs drawXLine, which builds one price range from the candle highs and lows, widens it with
 * every non-empty tip and range list, and spaces the labels by a step picked from the screen
 * height. initView runs from the constructor and loads the display metrics that dip2px uses and
 * the screen height that measuring and layout branch on.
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

import com.syteria.bean.KlineBean;
import com.syteria.bean.NewRTipBean;
import com.syteria.bean.NewSTipBean;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BracheInfoView extends View {

	private Context mContext;
	private Paint mPaint;
	private Resources res;
	private DisplayMetrics dm;
	/**
	 * Holds its own copy of the candles; setKLineData refills it in place, so this list object is
	 * never replaced.
	 */
	private List<KlineBean> klineBeanList = new ArrayList<KlineBean>();
	/**
	 * Replaced by reference in setKLineData and may then be null, which drawXLine checks before
	 * use; the same holds for the four lists below.
	 */
	private List<NewSTipBean> k_tip = new ArrayList<NewSTipBean>();
	private List<NewRTipBean> inclinedSrLineRtip = new ArrayList<NewRTipBean>();
	private List<NewSTipBean> inclinedSrLineStip = new ArrayList<NewSTipBean>();
	private List<String> rangList = new ArrayList<String>();
	private List<String> redrangList = new ArrayList<String>();
	/** 屏幕的高度 */
	private int screenHeight = 0;
	/**
	 * Added to label positions only on screens at least 1440 high.
	 */
	private int marginBottom = 30;

	public BracheInfoView(Context context) {
		this(context, null);
	}

	public BracheInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}

	/**
	 * Description：dp转px
	 * 
	 */
	private int dip2px(float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 14dp gives
		// 38.5 + 0.5 = 39.
		return (int) (dpValue * dm.density + 0.5f);
	}

	
	/**
	 * Description：绘制文字信息
	 * 
	 */
	private void drawInfoText(Canvas canvas, float start, float end, String text,
			int textSize, int textColor) {
		// Text gets its own paint, so the size and alignment set here leave mPaint untouched;
		// start is the x position and end is the baseline y.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dip2px(textSize));
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, start, end, textPaint);
	}

	/**
	 * 绘制价格图例及纵坐标价格刻度
	 */
	private void drawXLine(Canvas canvas) {
		// Vertical step between labels in pixels; a screen under 480 high matches no band and
		// keeps 0.
		int itemHeight = 0;
		if (screenHeight >= 1440) {
			itemHeight = 150;
		} else if (screenHeight >= 1080) {
			itemHeight = 118;
		} else if (screenHeight >= 720) {
			itemHeight = 80;
		} else if (screenHeight >= 480) {
			itemHeight = 50;
		}
		mPaint.setStrokeWidth(2);
		mPaint.setColor(Color.parseColor("#cccccc"));
		// The legend line and caption sit higher on a screen exactly 720 high or one 560 high or
		// less; every other height, including 721 to 1079, uses y 80.
		if (screenHeight == 720) {
			canvas.drawLine(0, 50, 20, 50, mPaint);
			drawInfoText(canvas, 20, 60, "价格", 14,
					Color.parseColor("#cccccc"));
		} else if (screenHeight <= 560) {
			canvas.drawLine(0, 30, 20, 30, mPaint);
			drawInfoText(canvas, 20, 40, "价格", 14,
					Color.parseColor("#cccccc"));
		} else {
			canvas.drawLine(0, 80, 20, 80, mPaint);
			drawInfoText(canvas, 20, 100, "价格", 14,
					Color.parseColor("#cccccc"));
		}
		// Despite their names these collect each candle's high and low, so the base range spans
		// the highest high and the lowest low; with no candles both end as 0.
		List<String> pre_Open = new ArrayList<String>();
		List<String> pre_close = new ArrayList<String>();
		for (int i = 0; i < klineBeanList.size(); i++) {
			pre_Open.add(klineBeanList.get(i).getHigh());
			pre_close.add(klineBeanList.get(i).getLow());
		}
		double maxData = getMax(pre_Open);
		double minData = getMin(pre_close);
		// Each non-empty overlay list can only widen the range, because the max and min are kept
		// by comparison and never replaced outright.
		if (k_tip != null && k_tip.size() > 0) {
			float minPrice = getMinSP(k_tip);
			float maxPrice = getmaxSP(k_tip);
			//寻找最大值
			maxData = maxData > maxPrice ? maxData : maxPrice;
			minData = minData < minPrice ? minData : minPrice;
		} 
		if (inclinedSrLineStip != null && inclinedSrLineStip.size() > 0) {
			float minPrice = getMinSP(inclinedSrLineStip);
			float maxPrice = getmaxSP(inclinedSrLineStip);
			//寻找最大值
			maxData = maxData > maxPrice ? maxData : maxPrice;
			minData = minData < minPrice ? minData : minPrice;
		}
		if (inclinedSrLineRtip != null && inclinedSrLineRtip.size() > 0) {
			float minPrice = getMinRP(inclinedSrLineRtip);
			float maxPrice = getmaxRP(inclinedSrLineRtip);
			//寻找最大值
			maxData = maxData > maxPrice ? maxData : maxPrice;
			minData = minData < minPrice ? minData : minPrice;
		}
		if (redrangList != null && redrangList.size() > 0) {
			float minPrice = getMinr(redrangList);
			double maxPrice = getMaxr(redrangList);
			//寻找最大值
			maxData = maxData > maxPrice ? maxData : maxPrice;
			minData = minData < minPrice ? minData : minPrice;
		}
		if (rangList != null && rangList.size() > 0) {
			float minPrice = getMinr(rangList);
			double maxPrice = getMaxr(rangList);
			//寻找最大值
			maxData = maxData > maxPrice ? maxData : maxPrice;
			minData = minData < minPrice ? minData : minPrice;
		}
		// One step is a third of the range, so labels run from one step above the maximum down to
		// one step below the minimum. Example: max 12 and min 9 give a step of 1 and labels 13.00,
		// 12.00, 11.00, 10.00, 9.00, 8.00.
		double X = (maxData - minData) / 3;
		DecimalFormat df = new DecimalFormat("######0.00");
		List<String> coordinateTextData = new ArrayList<String>();
		coordinateTextData.add(df.format(maxData + X));
		for (int i = 0; i < 5; i++) {
			double temp = maxData - i * X;
			String info = df.format(temp);
			coordinateTextData.add(info);
		}
		// Label i sits at a base offset plus (i + 1) * itemHeight plus 10 or 20 more; at height
		// 1440 the first label lands at 30 + 150 + 20 = 200 and the sixth at 30 + 900 + 20 = 950.
		for (int i = 0; i < 6; i++) {
			int height = 0;
			if (screenHeight >= 1440) {
				height = marginBottom + (i + 1) * itemHeight;
			} else if (screenHeight >= 1080) {
				height = 20 + (i + 1) * itemHeight;
			} else {
				height = 10 + (i + 1) * itemHeight;
			}
			if (screenHeight <= 720) {
				height = height + 10;
			} else {
				height = height + 20;
			}
			drawInfoText(canvas, 10, height, coordinateTextData.get(i), 14,
					Color.parseColor("#cccccc"));
		}
	}

	/**
	 * NewSTipBean 集合价格的最小值
	 */
	private float getMinSP(List<NewSTipBean> sTipBeanList) {
		// Starts from the first price rather than 0, so an all-positive list still yields its true
		// minimum; an empty list returns 0, and Float.valueOf throws on a null or non-numeric
		// price.
		float min = 0;
		if (sTipBeanList.size() > 0) {
			min = Float.valueOf(sTipBeanList.get(0).getPrice());
			for (int i = 0; i < sTipBeanList.size(); i++) {
				if (Float.valueOf(sTipBeanList.get(i).getPrice()) < min) {
					min = Float.valueOf(sTipBeanList.get(i).getPrice());
				}
			}
		}
		return min;
	}

	/**
	 * NewRTipBean 集合价格的最小值
	 */
	private float getMinRP(List<NewRTipBean> rTipBeanList) {
		float min = 0;
		if (rTipBeanList.size() > 0) {
			min = Float.valueOf(rTipBeanList.get(0).getPrice());
			for (int i = 0; i < rTipBeanList.size(); i++) {
				if (Float.valueOf(rTipBeanList.get(i).getPrice()) < min) {
					min = Float.valueOf(rTipBeanList.get(i).getPrice());
				}
			}
		}
		return min;
	}
	
	/**
	 * NewSTipBean 集合价格的最大值（不小于0）
	 */
	private float getmaxSP(List<NewSTipBean> sTipBeanList) {
		// Starts at 0, so an empty list, or one holding only negative prices, returns 0.
		float max = 0f;
		for (int i = 0; i < sTipBeanList.size(); i++) {
			if (Float.valueOf(sTipBeanList.get(i).getPrice()) > max) {
				max = Float.valueOf(sTipBeanList.get(i).getPrice());
			}
		}
		return max;
	}
	
	/**
	 * NewRTipBean 集合价格的最大值（不小于0）
	 */
	private float getmaxRP(List<NewRTipBean> rTipBeanList) {
		float max = 0f;
		for (int i = 0; i < rTipBeanList.size(); i++) {
			if (Float.valueOf(rTipBeanList.get(i).getPrice()) > max) {
				max = Float.valueOf(rTipBeanList.get(i).getPrice());
			}
		}
		return max;
	}
	
	/**
	 * 寻找价格字符串集合中的最小值
	 */
	private float getMinr(List<String> rangList) {
		// Same scan as getMinSP over plain strings: the first element seeds the minimum, and an
		// empty list gives 0.
		float min = 0;
		if (rangList.size() > 0) {
			min = Float.valueOf(rangList.get(0));
			for (int i = 0; i < rangList.size(); i++) {
				if (Float.valueOf(rangList.get(i)) < min) {
					min = Float.valueOf(rangList.get(i));
				}
			}
		}
		return min;
	}
	
	/**
	 * 寻找价格字符串集合中的最大值（不小于0）
	 */
	private float getMaxr(List<String> rangList) {
		// Seeded with 0 like getmaxSP, so the result is never below 0.
		float max = 0f;
		for (int i = 0; i < rangList.size(); i++) {
			if (Float.valueOf(rangList.get(i)) > max) {
				max = Float.valueOf(rangList.get(i));
			}
		}
		return max;
	}

	/**
	 * 设置K线的数据 同时重新绘制页面
	 */
	public void setKLineData(List<KlineBean> klineBeanList,
			List<NewSTipBean> k_tip, List<NewRTipBean> inclinedSrLineRtip, 
			List<NewSTipBean> inclinedSrLineStip, List<String> rangList,
			List<String> redrangList) {
		// The candles are copied in, while the other five lists are kept by reference, so changes
		// the caller later makes to them show up on the next draw; a null candle list makes addAll
		// throw.
		this.klineBeanList.clear();
		this.klineBeanList.addAll(klineBeanList);
		this.k_tip = k_tip;
		this.inclinedSrLineRtip = inclinedSrLineRtip;
		this.inclinedSrLineStip = inclinedSrLineStip;
		this.rangList = rangList;
		this.redrangList = redrangList;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec size in any mode and the height spec is ignored. Heights
		// of 1440 and up get 1020, exactly 1080 gets 830 and exactly 720 gets 630; any other
		// height, such as 900, gets 320.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int height;
		if (screenHeight >= 1440) {
			height = 1020;
		} else if (screenHeight == 1080) {
			height = 830;
		} else if (screenHeight == 720) {
			height = 630;
		} else {
			height = 320;
		}

		setMeasuredDimension(widthSize, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawXLine(canvas);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Runs from the constructor before any measure or draw, so dm and screenHeight are ready
		// for dip2px, onMeasure and drawXLine.
		res = mContext.getResources();
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		screenHeight = DimensUtil.getScreenHeight(mContext);
	}

	/**
	 * Description：求最大值
	 * 
	 */
	private Double getMax(List<String> datas) {
		// Each string goes through TypeConverUtils with 0 as the second argument; an empty list
		// returns 0 instead of letting Collections.max throw.
		double max = 0;
		List<Double> sortData = new ArrayList<Double>();
		for (int i = 0; i < datas.size(); i++) {
			sortData.add(TypeConverUtils.convertToDouble(datas.get(i),
					(double) 0));
		}
		if (sortData.size() > 0) {
			max = Collections.max(sortData);
		}
		return max;
	}

	/**
	 * Description：求最小值
	 * 
	 */
	private Double getMin(List<String> datas) {
		// Mirrors getMax; an empty list returns 0 instead of letting Collections.min throw.
		double min = 0;
		List<Double> sortData = new ArrayList<Double>();
		for (int i = 0; i < datas.size(); i++) {
			sortData.add(TypeConverUtils.convertToDouble(datas.get(i),
					(double) 0));
		}
		if (sortData.size() > 0) {
			min = Collections.min(sortData);
		}
		return min;
	}

}
