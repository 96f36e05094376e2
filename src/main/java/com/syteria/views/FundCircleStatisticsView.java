/*
 * Draws a pie chart from a list of FundCircleStatisticsBean entries, each giving a numeric value,
 * a name and a slice color. setDataList stores the list and requests a redraw, and onDraw calls
 * drawCircle only for a non-empty list. drawCircle lays out the pie with hard-coded pixel
 * positions for three screen widths: at least 1440, exactly 1080, or at most 720; other widths
 * draw nothing. Slices start at the top and run clockwise, each with a leader line from the center
 * through its middle angle that ends in a name and a percent label rounded so the labels add up to
 * 100. onMeasure sizes the view from the same width buckets.
 */
package com.syteria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.syteria.bean.FundCircleStatisticsBean;
import com.syteria.utils.DimensUtil;

import java.util.List;

public class FundCircleStatisticsView extends View {
	private List<FundCircleStatisticsBean> dataList;
	private Paint mPaint;
	private Context mContext;
	/**
	 * Degrees per unit of value, 360 divided by the total; drawCircle recomputes it on every draw.
	 */
	private double round = 0;
	private Resources res;
	private DisplayMetrics dm;
	private RectF oval;
	private final static String TAG = "FundCircleStatisticsView";
	/**
	 * Screen width from DimensUtil.getScreenWidth, read once in initView; every layout branch keys
	 * off it.
	 */
	private int screenWidth = 0;

	/**
	 * Delegates to the two-argument constructor, so both paths create the paint and read the
	 * screen metrics.
	 */
	public FundCircleStatisticsView(Context context) {
		this(context, null);
	}

	public FundCircleStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}

	/**
	 * dip 转换为像素
	 *
	 * @param dipValue dip 的长度
	 * @return 像素
	 */
	private int dip2px (float dipValue) {
		// Uses dm filled in initView. Adding 0.5 before truncating rounds to the nearest pixel, so
		// 10 dip at density 3 gives 30.
		final float scale = dm.density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 提供给外面设置该控件的数据源
	 *
	 * @param dataList 数据源
	 */
	public void setDataList (List<FundCircleStatisticsBean> dataList) {
		// Keeps the caller's list and schedules onDraw, which reads the list on every draw.
		this.dataList = dataList;
		invalidate();
	}

	/**
	 * 绘制圆圈
	 *
	 * @param canvas
	 */
	private void drawCircle (Canvas canvas) {
		mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		// In Canvas angles -90 degrees is the top of the oval and angles grow clockwise from the
		// right, so the first slice starts at 12 o'clock.
		float currentStartAngle = -90;
		oval = new RectF();
		double totalValue = 0;
		// Geometry for 1440 and wider: at 1440 the oval spans 200..910 by 150..880 and is centered
		// at (555, 515), and the leader lines are (screenWidth - 640) / 2 = 400 px long.
		if (screenWidth >= 1440) {
			oval.left = 200; // 左上角
			oval.top = 150; // 左上角
			oval.right = screenWidth - 530; // 右下角
			oval.bottom = screenWidth - 560; // 右下角
			for (int i = 0; i < dataList.size(); i++) {
				totalValue += Double.valueOf(dataList.get(i).getValue());
			}
			// If the values sum to 0, double division makes round infinite.
			round = 360.0 / totalValue;
			for (int i = 0; i < dataList.size(); i++) {
				mPaint.setStrokeWidth(2);
				mPaint.setColor(Color.parseColor("#000000"));

				// The end point lies on the slice's middle angle, its start angle plus half its
				// sweep, converted to radians.
				double x = (Math.cos((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * ((screenWidth - 640) / 2)) + oval.centerX();
				double y = (Math.sin((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * ((screenWidth - 640) / 2)) + oval.centerY();
				float end_x = (float) x;
				float end_y = (float) y;
				// A zero-value slice gets no leader or label, but its arc call still runs with a
				// zero sweep.
				if (Double.valueOf(dataList.get(i).getValue()) != 0) {
					canvas.drawLine(oval.centerX(), oval.centerY(), end_x, end_y, mPaint);

					int mPercent = 0;
					// Every slice except the last is rounded half-up, and the last gets 100 minus
					// their sum so that the labels total 100; values 1, 1, 1 give 33, 33 and 34.
					if (i == dataList.size() - 1) {
						int yet_percent = 0;
						for (int i1 = 0; i1 < dataList.size() - 1; i1++) {
							float percent = (float) (Double.valueOf(dataList.get(i1).getValue()) / totalValue) * 100;
							yet_percent += (int) (percent + 0.5);
						}
						mPercent = 100 - yet_percent;
					}else{
						mPercent = (int) Math.floor(Double.valueOf(dataList.get(i)
								.getValue()) / totalValue * 100 + 0.5);
					}
					// Diagnostic only: yet_percent ends as the truncated percent of the slice
					// before the last and is written to the log, and mPercent is left unchanged.
					if (i == dataList.size() - 1) {
						int yet_percent = 0;
						for (int i1 = 0; i1 < dataList.size() - 1; i1++) {
							float percent = (float) (Double.valueOf(dataList.get(i1).getValue())
									/ totalValue) * 100;
							yet_percent =  (int) percent;// 为未加0.5时的值
						}

						Log.e(TAG, yet_percent + " " + TAG + "  1440");
					}

					// Labels go on the side the leader points to: the text is centered 70 px out,
					// with the name 15 px above and the percent 35 px below a tick that runs 140
					// px horizontally.
					if (end_x < oval.centerX()) {
						drawInfoText(canvas, end_x - 70, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, end_x - 70, end_y+35, mPercent + "%", 10, Color.parseColor("#000000"));
						canvas.drawLine(end_x, end_y, end_x - 140, end_y, mPaint);

					} else {
						drawInfoText(canvas, end_x + 70, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, end_x + 70, end_y + 35, mPercent + "%", 10, Color.parseColor("#000000"));
						canvas.drawLine(end_x, end_y, end_x + 140, end_y, mPaint);
					}
				}
				// The wedge is drawn after its leader, so the filled wedge covers the part of the
				// leader inside the oval and only the outer part stays visible.
				mPaint.setColor(dataList.get(i).getColor());
				canvas.drawArc(oval, currentStartAngle, (float) (Double.valueOf(dataList.get(i).getValue()) * round), true, mPaint);
				// Advancing by the sweep makes the next slice start where this one ended.
				currentStartAngle += round * Double.valueOf(dataList.get(i).getValue());
			}
		} else if (screenWidth == 1080) {
			oval.left = 150; // 左上角
			oval.top = 80; // 左上角
			oval.right = screenWidth - 410; // 右下角
			oval.bottom = screenWidth - 480; // 右下角
			for (int i = 0; i < dataList.size(); i++) {
				totalValue += Double.valueOf(dataList.get(i).getValue());
			}
			round = 360.0 / totalValue;
			for (int i = 0; i < dataList.size(); i++) {
				mPaint.setStrokeWidth(2);
				mPaint.setColor(Color.parseColor("#000000"));

				double x = (Math.cos((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 260) + oval.centerX() + (Math.cos((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 260 / 10);
				double y = (Math.sin((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 260) + oval.centerY() + (Math.sin((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 260 / 10);
				float end_x = (float) x;
				float end_y = (float) y;
				if (Double.valueOf(dataList.get(i).getValue()) != 0) {
					canvas.drawLine(oval.centerX(), oval.centerY(), end_x, end_y, mPaint);

					int mPercent = 0;
					if (i == dataList.size() - 1) {
						int yet_percent = 0;
						for (int i1 = 0; i1 < dataList.size() - 1; i1++) {
							float percent = (float) (Double.valueOf(dataList.get(i1).getValue()) / totalValue) * 100;
							yet_percent += (int) (percent + 0.5);
						}
						mPercent = 100 - yet_percent;
					}else{
						mPercent = (int) Math.floor(Double.valueOf(dataList.get(i)
								.getValue()) / totalValue * 100 + 0.5);
					}

					// In this branch a slice whose percent rounds to 0 still gets its leader, but
					// no labels or tick.
					if (mPercent > 0) {
						if (end_x < oval.centerX()) {
							drawInfoText(canvas, end_x - 70, end_y + 30, mPercent + "%", 10, Color.parseColor("#000000"));
							drawInfoText(canvas, end_x - 70, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
							canvas.drawLine(end_x, end_y, end_x - 140, end_y, mPaint);
						} else {
							drawInfoText(canvas, end_x + 70, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
							drawInfoText(canvas, end_x + 70, end_y + 30, mPercent + "%", 10, Color.parseColor("#000000"));
							canvas.drawLine(end_x, end_y, end_x + 140, end_y, mPaint);
						}
					}
				}
				mPaint.setColor(dataList.get(i).getColor());
				canvas.drawArc(oval, currentStartAngle, (float) (Double.valueOf(dataList.get(i).getValue()) * round), true, mPaint);
				currentStartAngle += round * Double.valueOf(dataList.get(i).getValue());
			}
		} else if (screenWidth <= 720) {
			oval.left = 140; // 左上角
			oval.top = 80; // 左上角
			oval.right = screenWidth - 310; // 右下角
			oval.bottom = screenWidth - 370; // 右下角

			for (int i = 0; i < dataList.size(); i++) {
				totalValue += Double.valueOf(dataList.get(i).getValue());
			}

			round = 360.0 / totalValue;
			for (int i = 0; i < dataList.size(); i++) {
				mPaint.setStrokeWidth(2);
				mPaint.setColor(Color.parseColor("#000000"));

				double x = (Math.cos((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 170) + oval.centerX() + (Math.cos((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 170 / 10);
				double y = (Math.sin((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 170) + oval.centerY() + (Math.sin((currentStartAngle + round * Double.valueOf(dataList.get(i).getValue()) / 2) * Math.PI / 180) * 170 / 10);
				float end_x = (float) x;
				float end_y = (float) y;
				if (Double.valueOf(dataList.get(i).getValue()) != 0) {
					canvas.drawLine(oval.centerX(), oval.centerY(), end_x, end_y, mPaint);

					int mPercent = 0;
					if (i == dataList.size() - 1) {
						int yet_percent = 0;
						for (int i1 = 0; i1 < dataList.size() - 1; i1++) {
							float percent = (float) (Double.valueOf(dataList.get(i1).getValue()) / totalValue) * 100;
							yet_percent += (int) (percent + 0.5);
						}
						mPercent = 100 - yet_percent;
					}else{
						mPercent = (int) Math.floor(Double.valueOf(dataList.get(i)
								.getValue()) / totalValue * 100 + 0.5);
					}

					if (i == dataList.size() - 1) {
						int yet_percent = 0;
						for (int i1 = 0; i1 < dataList.size() - 1; i1++) {
							float percent = (float) (Double.valueOf(dataList.get(i1).getValue())
									/ totalValue) * 100;
							yet_percent =  (int) percent;// 为未加0.5时的值
						}

						Log.e(TAG, yet_percent + " " + TAG + "  720");
					}

					if (end_x < oval.centerX()) {
						drawInfoText(canvas, end_x - 40, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, end_x - 40, end_y + 30, mPercent + "%", 10, Color.parseColor("#000000"));
						canvas.drawLine(end_x, end_y, end_x - 140, end_y, mPaint);

					} else {
						drawInfoText(canvas, end_x + 40, end_y - 15, dataList.get(i).getName(), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, end_x + 40, end_y + 30, mPercent + "%", 10, Color.parseColor("#000000"));
						canvas.drawLine(end_x, end_y, end_x + 140, end_y, mPaint);
					}
				}
				mPaint.setColor(dataList.get(i).getColor());
				canvas.drawArc(oval, currentStartAngle, (float) (Double.valueOf(dataList.get(i).getValue()) * round), true, mPaint);
				currentStartAngle += round * Double.valueOf(dataList.get(i).getValue());
			}
		}
	}

	/**
	 * 绘制文字到画布上
	 *
	 * @param canvas ...
	 * @param x      位置x
	 * @param y      位置y
	 * @param mtext  文字
	 * @param color  颜色
	 */
	private void drawInfoText (Canvas canvas, float x, float y, String mtext, int textSize, int color) {
		// A fresh paint with centered alignment each call, so x is the middle of the text and y
		// its baseline; the size is converted from dip with dip2px.
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//设置字体大小
		mPaint.setTextSize(dip2px(textSize));
		//字体颜色
		mPaint.setColor(color);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mtext, x, y, mPaint);
	}

	/**
	 * 初始化相关数据
	 */
	private void initView () {
		// Fills dm, which dip2px uses, and caches the screen width that drawCircle and onMeasure
		// branch on; the constructors run it before any draw.
		res = mContext.getResources();
		dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		screenWidth = DimensUtil.getScreenWidth(mContext);
	}

	/**
	 * Returns the same list passed to setDataList, or null before one is set.
	 */
	public List<FundCircleStatisticsBean> getDataList () {
		return dataList;
	}

	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		// drawCircle indexes the list without checking it, so null and empty lists stop here.
		if (dataList != null && dataList.size() > 0) {
			drawCircle(canvas);
		}
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = widthSize;
		int height = heightSize;
		if (widthMode != MeasureSpec.EXACTLY && screenWidth >= 1080) {
			// Without an exact width, screens of at least 1080 px take the screen width minus 410,
			// which is 670 at 1080; other widths keep the size from the spec.
			width = DimensUtil.getScreenWidth(mContext) - 410;
		}

		// An exact height is kept. Otherwise the height follows the width bucket: 960 at 1440, 670
		// at 1080 and 440 at 720, with widths between the buckets keeping the spec size.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if (screenWidth >= 1440) {
				height = screenWidth - 480;
			} else if (screenWidth == 1080) {
			height = screenWidth - 410;
			} else if (screenWidth <= 720) {
			height = screenWidth - 280;
			}
		}

		setMeasuredDimension(width, height);
	}
}
