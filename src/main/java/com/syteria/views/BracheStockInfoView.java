/*
 * Draws the background grid of a K-line chart and, beneath it, the times of the first and last
 * candles. onDraw paints the two time labels first, then seven vertical and six horizontal grid
 * lines, spaced by a row height chosen from the screen height band. initView runs from the
 * constructor, stores the display metrics and screen height, and derives mWidth, the width the
 * vertical lines and the right-hand time are laid out against. setKLineData only refills the
 * candle list and invalidates.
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
import com.syteria.factory.ApiFactory;
import com.syteria.utils.DeviceUtil;
import com.syteria.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：K线背景网格及起止时间
 */
public class BracheStockInfoView extends View {

	private Context mContext;
	private Paint mPaint;
	private Resources res;
	private DisplayMetrics dm;
	/** 屏幕的高度 */
	private int screenHeight = 0;
	/**
	 * Set only in initView; stays 0 on screens under 480 high.
	 */
	private int mWidth = 0;
	private List<KlineBean> klineBeanList = new ArrayList<KlineBean>();
	private int marginBottom = 30;

	public BracheStockInfoView(Context context) {
		this(context, null);
	}

	public BracheStockInfoView(Context context, AttributeSet attrs) {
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
		// Rounds to the nearest pixel; at density 3, 8dp gives 24 + 0.5, truncated to 24.
		return (int) (dpValue * dm.density + 0.5f);
	}

	/**
	 * Description：绘制文字信息
	 * 
	 */
	private void drawInfoText(Canvas canvas, float start, float end,
			String text, int textSize, int textColor) {
		// start is the x position and end is the baseline y; the measured width is not used here.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dip2px(textSize));
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, start, end, textPaint);
		textPaint.measureText(text);
	}

	/**
	 * 画横线
	 */
	private void drawXLine(Canvas canvas) {
		// Row height shared with drawTime and drawYLine, each of which repeats this band table, so
		// all three must change together to keep the lines and labels aligned.
		int itemHeight = 0;
		if (screenHeight >= 1440) {
			itemHeight = 160;
		} else if (screenHeight >= 1080) {
			itemHeight = 120;
		} else if (screenHeight >= 720) {
			itemHeight = 80;
		} else if (screenHeight >= 480) {
			itemHeight = 50;
		}
		mPaint.setStrokeWidth(2);
		mPaint.setColor(Color.parseColor("#cccccc"));
		// Six lines at 0 through 5 * itemHeight form five rows; at height 1080 they fall at 0,
		// 120, and so on up to 600, each spanning the full screen width rather than the view's
		// width.
		for (int i = 0; i < 6; i++) {
			canvas.drawLine(0, i * itemHeight,
					DimensUtil.getScreenWidth(mContext), i * itemHeight, mPaint);
		}
	}

	/**
	 * 绘制时间
	 */
	private void drawTime(Canvas canvas) {
		int itemHeight = 0;
		if (screenHeight >= 1440) {
			itemHeight = 160;
		} else if (screenHeight >= 1080) {
			itemHeight = 120;
		} else if (screenHeight >= 720) {
			itemHeight = 80;
		} else if (screenHeight >= 480) {
			itemHeight = 50;
		}
		// Nothing is drawn without candles, which also keeps both get calls below in range.
		if(klineBeanList.size() > 0){
			int heightNum = 0;
			// heightNum is the gap from the bottom grid line to the text baseline: 20 at exactly
			// 720, 10 at 480 or less, otherwise marginBottom.
			if(screenHeight == 720){
				heightNum = 20;
			}else if(screenHeight <= 480){
				heightNum = 10;
			}else{
				heightNum = marginBottom;
			}
			drawInfoText(canvas, 0, 5 * itemHeight +heightNum, klineBeanList.get(0).getTime(), 8, Color.parseColor("#999999"));
			// The last time is right-aligned: its width, measured at the same 8dp size, is
			// subtracted so the text ends 10px before mWidth. Both branches below draw it the same
			// way.
			float pefScreenw = mWidth;
			if(screenHeight <= 720){
				  DimensUtil.getScreenWidth(ApiFactory.getContext());
				  Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				  newPaint.setTextSize(dip2px(8));
				  newPaint.setColor(Color.parseColor("#999999"));
				  newPaint.setTextAlign(Paint.Align.LEFT);
				drawInfoText(canvas, pefScreenw - newPaint.measureText(klineBeanList.get(klineBeanList.size() - 1).getTime()) - 10,
						5 * itemHeight + heightNum, klineBeanList.get(klineBeanList.size() - 1).getTime(), 8,
						Color.parseColor("#999999"));
			}else{
				  DimensUtil.getScreenWidth(mContext);
				  Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				  newPaint.setTextSize(dip2px(8));
				  newPaint.setColor(Color.parseColor("#999999"));
				  newPaint.setTextAlign(Paint.Align.LEFT);
				drawInfoText(canvas, pefScreenw - newPaint.measureText(klineBeanList.get(klineBeanList.size() - 1).getTime()) - 10,
						5 * itemHeight + heightNum, klineBeanList.get(klineBeanList.size() - 1).getTime(), 8,
						Color.parseColor("#999999"));
			}
		}
	}

	/**
	 * 绘制竖线
	 */
	private void drawYLine(Canvas canvas) {
		// Integer fifth of mWidth; seven lines are drawn at 0 through 6 * itemWidth, each running
		// from the top down to the bottom grid line at 5 * itemHeight. Example: mWidth 2214 gives
		// itemWidth 442.
		int itemWidth = mWidth / 5;
		int itemHeight = 0;
		if (screenHeight >= 1440) {
			itemHeight = 160;
		} else if (screenHeight >= 1080) {
			itemHeight = 120;
		} else if (screenHeight >= 720) {
			itemHeight = 80;
		} else if (screenHeight >= 480) {
			itemHeight = 50;
		}
		mPaint.setStrokeWidth(2);
		mPaint.setColor(Color.parseColor("#cccccc"));
		for (int i = 0; i < 7; i++) {

			canvas.drawLine(i * itemWidth, 0, i * itemWidth, itemHeight * 5,
					mPaint);
		}
	}

	/**
	 * 设置K线的数据 同时重新绘制页面
	 */
	public void setKLineData(List<KlineBean> klineBeanList) {
		// Copies the list in; a null argument makes addAll throw.
		this.klineBeanList.clear();
		this.klineBeanList.addAll(klineBeanList);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height spec wins; otherwise the height comes from the screen band, and below
		// 480 the spec size is used as given.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if (screenHeight >= 1440) {
				height = 830;
			} else if (screenHeight >= 1080) {
				height = 630;
			} else if (screenHeight >= 720) {
				height = 630;
			} else if (screenHeight >= 480) {
				height = 500;
			} else {
				height = heightSize;
			}
		}

		setMeasuredDimension(widthSize, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The text is drawn before the grid lines, so any line that crosses a label is painted
		// over it.
		drawTime(canvas);
		drawYLine(canvas);
		drawXLine(canvas);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		res = mContext.getResources();
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		screenHeight = DimensUtil.getScreenHeight(mContext);
		// mWidth is nine tenths of the longer screen side after a margin chosen by band, using
		// integer division. Example: with a long side of 2560 at height 1440 and no SM in the
		// product info, (2560 - 100) / 10 * 9 = 246 * 9 = 2214; with SM the margin is 115 and the
		// result is 2196.
		if (screenHeight >= 1440 && DeviceUtil.getProductInfo().contains("SM")){
			int wwid = Math.max(DimensUtil.getScreenWidth(ApiFactory
					.getContext()), DimensUtil.getScreenHeight(ApiFactory
					.getContext()));
    	    this.mWidth = (wwid-115)/10*9;
		}else if(screenHeight >= 1440){
			int wwid = Math.max(DimensUtil.getScreenWidth(ApiFactory
					.getContext()), DimensUtil.getScreenHeight(ApiFactory
					.getContext()));
			this.mWidth = (wwid-100)/10*9;
		}else if (screenHeight >= 1080) {
			int wwid = Math.max(DimensUtil.getScreenWidth(ApiFactory
					.getContext()), DimensUtil.getScreenHeight(ApiFactory
					.getContext()));
			this.mWidth = (wwid-90)/10*9;
		} else if (screenHeight >= 720) {
			int wwid = Math.max(DimensUtil.getScreenWidth(ApiFactory
					.getContext()), DimensUtil.getScreenHeight(ApiFactory
					.getContext()));
			this.mWidth = (wwid-50)/10*9;
		} else if (screenHeight >= 480) {
			int wwid = Math.max(DimensUtil.getScreenWidth(ApiFactory
					.getContext()), DimensUtil.getScreenHeight(ApiFactory
					.getContext()));
			this.mWidth = (wwid-40)/10*9;
		}
	}

}
