package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.IGestureDetector;
import cn.garnobex.androidcharts.event.ISlipable;
import cn.garnobex.androidcharts.event.IZoomable;
import cn.garnobex.androidcharts.event.OnSlipGestureListener;
import cn.garnobex.androidcharts.event.OnZoomGestureListener;
import com.valbetor.chartslibrary.event.SlipGestureDetector;
import cn.garnobex.androidcharts.view.GridChart;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Scrolling and zooming act on one window shared by all lines: displayFrom is an absolute index
 * into each line's data list and displayNumber counts the points shown. The draw loops read
 * indices displayFrom to displayFrom + displayNumber - 1 from each displayed line with data, so
 * every such line needs at least that many points.
 */
public class JFLineAreaChartView extends GridChart implements
		ISlipable, IZoomable {

	/** 图表线对象列表 */
	protected List<LineEntity<DateValueEntity>> linesData;

	/** 用于显示的数据 */
	protected List<LineEntity<DateValueEntity>> displayLines;

	/** 显示的起点 */
	protected int displayFrom = 0;

	/** 显示的个数 */
	protected int displayNumber = 50;

	/** 最小显示个数 */
	protected int minDisplayNumber = 20;

	/** 缩放基线（0-中间,1-左边,2-右边 ） */
	protected int zoomBaseLine = 0;

	/** 缩放类 */
	protected OnZoomGestureListener onZoomGestureListener = new OnZoomGestureListener();

	/** 平移类 */
	protected OnSlipGestureListener onSlipGestureListener = new OnSlipGestureListener();

	/** 数据对比基准线（1-从左至右依次对齐 ，0-起始部分在中间位置） */
	protected int lineAlignType = 1;

	protected int dataMultiple = 1;

	/** Y轴显示最小值<默认值:0> */
	protected double minValue;

	/** Y轴显示最大值<默认值:0> */
	protected double maxValue;

	/** 整体放大倍数 */
	protected double scaleFactor = 1000.0;

	/** 折线宽度 */
	protected int lineWidth = 2;

	/** 区域填充渐变色（起始色、结束色） */
	protected int beginColor = android.graphics.Color.parseColor("#99ffbf70");
	protected int endColor = android.graphics.Color.parseColor("#00ffbf70");

	/** Y轴数字格式化 */
	protected String axisYDecimalFormat = "#0.00%";

	/** X轴日期目标格式 */
	protected String axisXDateTargetFormat = "MM-dd";

	/** X轴日期原始格式 */
	protected String axisXDateSourceFormat = "yyyyMMdd";

	/** 纬度轴格式化 */
	protected String latitudeFormat = "#0%";

	/** IGestureDetector */
	protected IGestureDetector gestureDetector = new SlipGestureDetector<JFLineAreaChartView>(
			this);

	/** 可否滑动缩放 */
	private boolean zoomAble = true;

	/** 实时分时图 */
	private boolean isRealtimeChart = false;

	/** X轴偏移量 */
	protected float slipOffsetX = 0f;

	/** Y轴偏移量 */
	protected float slipOffsetY = 0f;

	private Handler longPressHandler = new Handler();

	/** 长按时显示十字线 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			// Turns the crosshair on and flags the press, so that the next drawVerticalLine
			// reports the values once through onLongPress instead of onMove; postInvalidate
			// requests the redraw.
			setShowCrossLine(true);
			isLongPressed = true;
			postInvalidate();
		}
	};


	public List<Float> getCurrentYield() {
		return currentYield;
	}

	public void setCurrentYield(List<Float> currentYield) {
		this.currentYield = currentYield;
	}

	/**
	 * Values at the crosshair index, rebuilt by drawVerticalLine on each crosshair draw. Lines are
	 * visited from last to first, so element 0 belongs to the last line in displayLines. A list
	 * passed to the setter is cleared and refilled in place.
	 */
	private List<Float> currentYield;

	public JFLineAreaChartView(Context context) {
		super(context);
	}

	public JFLineAreaChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public JFLineAreaChartView(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Titles are rebuilt before drawing because updateLatitudeTitles also recomputes minValue
		// and maxValue, and drawLines maps values to Y with that range.
		updateLatitudeTitles();
		updateLongitudeTitles();
		// 画线
		if (displayLines != null) {
			// drawLines runs before super.onDraw and stores a screen position on each visible
			// point; findNearestIndex returns -1 until those positions exist.
			drawLines(canvas);
		}

		super.onDraw(canvas);
	}

	/**
	 * 纵向刻度线<br>
	 * 在触点移入移出GridChart时应进行刷新，以便画出cross_X线.
	 *
	 * @param canvas
	 *            画布
	 */
	@Override
	protected void drawVerticalLine(Canvas canvas) {
		// 纵向刻度线
		if (!showCrossLine || !displayLongitudeTitle || !displayCrossXOnTouch
				|| touchPoint == null || touchPoint.x <= 0
				|| displayLines == null || displayLines.size() == 0
				|| displayLines.get(0).getLineData() == null
				|| displayLines.get(0).getLineData().size() == 0) {
			return;
		}

		// The vertical crosshair is placed at the data point nearest the touch rather than at the
		// raw touch X, so it snaps from point to point. The index from findNearestIndex is
		// absolute and is applied to every line, so each line must have a point at that index.
		Paint pCur = new Paint();
		pCur.setColor(crossLinesColor);
		pCur.setStrokeWidth(crossLinesWidth);

		
		// 底边Y轴坐标（内容区域高度+轴宽度）
		float bottomY = dataQuadrant.getQuadrantHeight() + axisWidth;
		float x;

		// 在横向分类轴上显示分类轴数据的提示框
		int index = findNearestIndex(touchPoint.x);
		if (index == -1) {
			return;
		}

		x = displayLines.get(0).getLineData().get(index)
				.getPosition().x;

		// X轴上的显示框
		drawCrossLabel(new PointF(x - (longitudeFontSize * 3f) / 2f, bottomY
				+ borderWidth + 6), new PointF(x + (longitudeFontSize * 3f) / 2f,
				bottomY + borderWidth + axisXTitleQuadrantHeight + 6),
				getAxisXGraduate(x), longitudeFontSize, canvas,index);
		canvas.drawLine(x, borderWidth, x, bottomY, pCur);
		// 画点

		// 展示本线点的数值
		if (currentYield == null) {
			currentYield = new ArrayList<Float>();
		}
		currentYield.clear();
		// Each point gets an outer disc of radius 15 in the point colour, then an inner disc of
		// radius 8 in the line colour with a solid blur of radius 10, and its value is appended to
		// currentYield.
		for (int i = displayLines.size() - 1; i > -1; i--) {
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);

			paint1.setColor(displayLines.get(i).getPointColor());

			canvas.drawCircle(
					displayLines.get(i).getLineData()
							.get(index).getPosition().x,
					displayLines.get(i).getLineData()
							.get(index).getPosition().y, 15, paint1);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(displayLines.get(i).getLineColor());
			BlurMaskFilter bf = new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID);
			paint.setMaskFilter(bf);
			canvas.drawCircle(
					displayLines.get(i).getLineData()
							.get(index).getPosition().x,
					displayLines.get(i).getLineData()
							.get(index).getPosition().y, 8, paint);
			currentYield.add(displayLines.get(i)
					.getLineData().get(index).getValue());
		}


		// isLongPressed is set by longPressRunnable and cleared here after one onLongPress report,
		// so later redraws of the same gesture report onMove.
		if (mListener != null) {
			if (isLongPressed) {
				mListener.onLongPress(currentYield, touchPoint);
				isLongPressed = false;
			} else {
				mListener.onMove(currentYield, touchPoint);
			}
		}
	}


	/**
	 * 横向刻度线<br>
	 * 在触点移入移出GridChart时会进行refresh，以便画出cross_Y线.
	 *
	 * @param canvas
	 *            画布
	 */
	@Override
	protected void drawHorizontalLine(Canvas canvas) {
		// 横向刻度线
		if (!showCrossLine || !displayLatitudeTitle || !displayCrossYOnTouch
				|| touchPoint == null || displayLines == null
				|| displayLines.size() == 0
				|| displayLines.get(0).getLineData() == null
				|| displayLines.get(0).getLineData().size() == 0) {
			return;
		}
		// Unlike the vertical line, the horizontal crosshair follows the raw touch Y. It is only
		// clamped to the band between the highest and lowest plotted data points.
		Paint pCur = new Paint();
		pCur.setColor(crossLinesColor);
		pCur.setStrokeWidth(crossLinesWidth);
		
		// 横线的长度
		float rightX = dataQuadrant.getQuadrantWidth() + axisWidth
				- getDataQuadrantPaddingRight();

		// 限定在最高值与最低值之间
		float y = touchPoint.y;
		// -1 means the extremes have not been plotted yet. Screen Y grows downward, so the maximum
		// value has the smaller Y; taking max and min of the two stored Ys keeps the clamp correct
		// either way. Example: extremes at y 40 and 300 → a touch at 350 becomes 300, and a touch
		// at 10 becomes 40.
		if (maxDataYPosition != -1 && minDataYPosition != -1) {
			if (y > Math.max(maxDataYPosition, minDataYPosition)) {
				y = Math.max(maxDataYPosition, minDataYPosition);
			}

			if (y < Math.min(maxDataYPosition, minDataYPosition)) {
				y = Math.min(maxDataYPosition, minDataYPosition);
			}
		}
		
		// Y轴坐标点
		if (axisYPosition == 4) {
			// Y轴数据的提示框
			drawAxisLabel(
					new PointF(borderWidth, y - (latitudeFontSize / 2f) - 2f),
					new PointF(borderWidth + axisYTitleQuadrantWidth, y
							+ (latitudeFontSize / 2f) + 2f),
					getAxisYGraduate(y), latitudeFontSize, canvas);
			// In this branch the Y label box occupies the left side, so the line begins after the
			// title column. The other branch puts the label box at the right edge and starts the
			// line at the border.
			canvas.drawLine(borderWidth + axisYTitleQuadrantWidth, y, borderWidth
					+ axisYTitleQuadrantWidth + rightX, y, pCur);
		} else {
			drawAxisLabel(
					new PointF(super.getWidth() - borderWidth
							- axisYTitleQuadrantWidth, y
							- (latitudeFontSize / 2f) - 2f), new PointF(super
							.getWidth() - borderWidth, y
							+ (latitudeFontSize / 2f) + 2f),
					getAxisYGraduate(y), latitudeFontSize, canvas);
			canvas.drawLine(borderWidth, y, borderWidth + rightX, y, pCur);
		}
	}


	/**
	 * 绘制X轴上的提示框，首尾两点的提示框向内偏移.
	 *
	 * @param leftTop
	 *            左上点
	 * @param rightBottom
	 *            右下点
	 * @param content
	 *            坐标内容
	 * @param textSize
	 *            字号
	 * @param canvas
	 *            画布
	 * @param index
	 *            数据下标
	 */
	private void drawCrossLabel(PointF leftTop, PointF rightBottom,
								String content, int textSize, Canvas canvas,int index) {
		Paint pFill = new Paint();
		pFill.setColor(Color.WHITE);
		pFill.setAlpha(80);
		pFill.setStyle(Paint.Style.FILL);

		Paint p = new Paint();
		p.setColor(crossLinesColor);
		p.setAntiAlias(true);
		p.setTextSize(textSize);

		// addition is the box width. At data index 0 the box shifts right by half its width, and
		// at the last visible index it shifts left by half, so it stays inside the chart. Example:
		// a 60-wide box centred on x = 20 spans −10 to 50 and becomes 20 to 80. index is absolute,
		// so the first case applies only while displayFrom is 0.
		float addition = rightBottom.x - leftTop.x;
		float left,right;
		if(index == 0){
			left = leftTop.x + addition/2;
			right = rightBottom.x + addition/2;
		}else if(index == (displayFrom + displayNumber - 1)){
			left =leftTop.x -addition/2;
			right = rightBottom.x -addition/2;
		}else{
			left = leftTop.x;
			right = rightBottom.x;
		}
		

		// The box is filled with p in crossLinesColor; the same paint is then recoloured for the
		// centred text, whose baseline sits one text size below the box top.
		canvas.drawRoundRect(
				new RectF(left, leftTop.y,
						right, rightBottom.y), 2f, 2f, p);

		p.setColor(crossLinesFontColor);
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(content,left + addition / 2,
				leftTop.y + textSize, p);
	}

	/**
	 * 绘制Y轴上的提示框.
	 *
	 * @param leftTop
	 *            左上点
	 * @param rightBottom
	 *            右下点
	 * @param content
	 *            坐标内容
	 * @param textSize
	 *            字号
	 * @param canvas
	 *            画布
	 */
	private void drawAxisLabel(PointF leftTop, PointF rightBottom,
							   String content, int textSize, Canvas canvas) {
		Paint pFill = new Paint();
		pFill.setColor(Color.WHITE);
		pFill.setAlpha(80);
		pFill.setStyle(Paint.Style.FILL);

		Paint p = new Paint();
		p.setColor(crossLinesColor);
		p.setAntiAlias(true);
		p.setTextSize(textSize);

		// Uses the same box-then-text sequence as drawCrossLabel but without the edge shift; the
		// caller already centres the box vertically on y, with 2 pixels of margin above and below
		// the text size.
		canvas.drawRoundRect(
				new RectF(leftTop.x, leftTop.y,
						rightBottom.x, rightBottom.y), 2f, 2f, p);

		p.setColor(crossLinesFontColor);
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(content, leftTop.x + (rightBottom.x - leftTop.x) / 2,
				leftTop.y + textSize, p);
	}


	/**
	 * 计算坐标轴刻度对应值.
	 *
	 * @param axisValues
	 *            坐标点
	 * @return String
	 */
	@Override
	public String getAxisXGraduate(Object axisValues) {
		String result = "";
		// The superclass result is parsed as a fraction across the axis and scaled by the point
		// count (241 for the realtime chart) to pick a point, which is then clamped into the
		// window. Example: displayNumber 50 and rate 0.37 → floor(18.5) = 18, plus displayFrom.
		float rate = Float.valueOf(super.getAxisXGraduate(axisValues));
		int index = (int) Math.floor((!isRealtimeChart ? displayNumber : 241) * rate);
		// 防止越界
		if (index >= displayNumber) {
			index = displayNumber - 1;
		} else if (index < 0) {
			index = 0;
		}
		index += displayFrom;
		if (displayLines == null) {
			result = "";
		} else {
			LineEntity<DateValueEntity> line = displayLines.get(0);
			if (line == null) {
				result = "";
			} else {
				if (!displayLines.get(0).isDisplay()) {
					result = "";
				} else {
					List<DateValueEntity> lineData = line.getLineData();
					if (lineData == null) {
						result = "";
					} else {
						result = formatTimestamp(lineData.get(index).getTs());
					}
				}
			}
		}
		return result;
	}

	/**
	 * 计算坐标轴刻度对应值.
	 *
	 * @param axisValues
	 *            坐标点
	 * @return String
	 */
	@Override
	public String getAxisYGraduate(Object axisValues) {
		String result = "";
		// 计算刻度进度从而确定相应象限中的显示值(row,col)
		float yRate = Float.valueOf(super.getAxisYGraduate(axisValues));

		// 根据最大绝对值选择Y坐标标题的显示精度
		double res = Float.valueOf(yRate) * (maxValue - minValue) + minValue;
		// Example: bounds ±0.08 and yRate 0.75 → 0.75 × 0.16 − 0.08 = 0.04, and since 0.08 < 0.1
		// it prints 4.00%. With bounds ±0.5 the same rate gives 0.25, printed as 25.0%.
		double mm = Math.max(Math.abs(maxValue),Math.abs(minValue));
		if(mm < 0.1){
			result = new DecimalFormat("#0.00%").format(res);
		}else if (mm>= 0.1&&mm<1){//0.1到1
			result = new DecimalFormat("#0.0%").format(res);
		}else{//大于1
			result = new DecimalFormat("#0%").format(res);
		}
		return result;
	}

	@Override
	public float longitudePostOffset() {
		float longitudePostOffset;
		// Gives the spacing between vertical grid lines. With type 0, lineHalfLength holds one
		// slot (width / displayNumber), and the first and last points are one slot less than the
		// full width apart: width 500, 50 points and 5 titles → (500 − 10) / 4 = 122.5. With type
		// 1 the points run edge to edge, giving 500 / 4 = 125. A single title would make the
		// divisor zero; drawLongitudeLine calls this only with more than one.
		if (lineAlignType == 0) {
			float lineHalfLength = dataQuadrant.getQuadrantPaddingWidth()
					/ displayNumber;
			longitudePostOffset = (dataQuadrant.getQuadrantPaddingWidth() - lineHalfLength)
					/ (longitudeTitles.size() - 1);
		} else {
			longitudePostOffset = dataQuadrant.getQuadrantPaddingWidth()
					/ (longitudeTitles.size() - 1);
		}
		return longitudePostOffset;
	}

	@Override
	public float longitudeOffset() {
		float longitudeOffset;
		// Matches the start used by drawLines: type 0 starts half a slot in from the padded left
		// edge and type 1 starts at the edge. The first and last grid positions therefore coincide
		// with the first and last plotted points.
		if (lineAlignType == 0) {
			float lineHalfLength = dataQuadrant.getQuadrantPaddingWidth()
					/ displayNumber;
			longitudeOffset = lineHalfLength / 2
					+ dataQuadrant.getQuadrantPaddingStartX();

		} else {
			longitudeOffset = dataQuadrant.getQuadrantPaddingStartX();
		}
		return longitudeOffset;
	}

	@Override
	protected void drawLatitudeLine(Canvas canvas) {

		if (latitudeTitles == null || !displayLatitude
				|| !displayLatitudeTitle || latitudeTitles.size() <= 1
				|| displayLines == null || displayLines.size() == 0
				|| displayLines.get(0).getLineData() == null
				|| displayLines.get(0).getLineData().size() == 0) {
			return;
		}

		// 绘制画布内容区域XY轴的宽度
		float width = dataQuadrant.getQuadrantWidth() - 0
				- getDataQuadrantPaddingRight();

		Paint cPaint = new Paint();
		cPaint.setStyle(Paint.Style.STROKE);
		cPaint.setColor(latitudeColor);
		cPaint.setStrokeWidth(latitudeWidth);
		cPaint.setAntiAlias(true);

		if (dashLatitude) {
			cPaint.setPathEffect(dashEffect);
		}

		Paint paint = new Paint();
		paint.setColor(latitudeFontColor);
		paint.setTextSize(latitudeFontSize);
		paint.setAntiAlias(true);

		// 画Y轴的刻度线
		float latitudeOffset = dataQuadrant.getQuadrantPaddingHeight()
				/ (latitudeTitles.size() - 1);

		// 计算开始绘制的点的Y坐标
		float startY = super.getHeight() - borderWidth
				- axisXTitleQuadrantHeight - axisWidth - dataQuadrant.getPaddingBottom();

		// 只画出0%所在的横线
		int i = 0;
		if (axisYPosition == 4) {
			// With axisYPosition 4 the line starts past the Y title column plus the axis width;
			// otherwise it starts at the border.
			float start = borderWidth + axisYTitleQuadrantWidth;
			float end = start + axisWidth;
			for (i = 0; i < latitudeTitles.size(); i++) {
				// Titles carry left padding from updateLatitudeTitles, so spaces are stripped
				// before comparing. Row i lies i × latitudeOffset above the bottom; with the five
				// titles −8% … 8%, the matching row is i = 2.
				String s = latitudeTitles.get(i).replaceAll(" ", "");
				if (TextUtils.equals(s, "0%")) {
					Path mPath = new Path();
					mPath.moveTo(end, startY - (i * latitudeOffset));
					mPath.lineTo(end + width, startY - (i * latitudeOffset));
					canvas.drawPath(mPath, cPaint);
				}
			}
		} else {
			float start = borderWidth;
			for (i = 0; i < latitudeTitles.size(); i++) {
				String s = latitudeTitles.get(i).replaceAll(" ", "");
				if (TextUtils.equals(s, "0%")) {
					Path mPath = new Path();
					mPath.moveTo(start, startY - (i * latitudeOffset));
					mPath.lineTo(start + width, startY - (i * latitudeOffset));
					canvas.drawPath(mPath, cPaint);
				}
			}
		}

	}

	@Override
	protected void drawLongitudeLine(Canvas canvas) {
		if (longitudeTitles == null || !displayLongitude || displayLines == null
				|| displayLines.size() == 0
				|| displayLines.get(0).getLineData() == null
				|| displayLines.get(0).getLineData().size() == 0) {
			return;
		}
		// 计算标题显示用Title的个数，当大于1时才画X轴刻度线
		int originSize = longitudeTitles.size();

		// 绘制画布内容区域XY轴的高度
		float height = dataQuadrant.getQuadrantHeight();

		Paint cPaint = new Paint();
		cPaint.setStyle(Paint.Style.STROKE);
		cPaint.setColor(longitudeColor);
		cPaint.setStrokeWidth(longitudeWidth);
		cPaint.setAntiAlias(true);

		// 画X轴的刻度线
		if (dashLongitude) {
			cPaint.setPathEffect(dashEffect);
		}

		if (originSize > 1) {
			// 刻度线X坐标的偏移量
			float longitudeOffset = longitudePostOffset();
			// 刻度线X坐标的初始位置
			float longitudeStartX = longitudeOffset();
			// Index 0 is skipped, so no line is drawn at the first title position; with five
			// titles, four lines are drawn, each from the top border down to the quadrant height.
			for (int i = 0; i < originSize; i++) {
				if (i != 0) {
					Path mPath = new Path();
					mPath.moveTo(i * longitudeOffset + longitudeStartX,
							borderWidth);
					mPath.lineTo(i * longitudeOffset + longitudeStartX, height);
					canvas.drawPath(mPath, cPaint);
				}
			}
		}
	}

	protected void updateLatitudeTitles() {
		// 更新数据区的上下限，如果线被更新的话
		updateDataRange();

		// Builds getLatitudeNum() + 1 titles from bottom to top: n evenly spaced values starting
		// at minValue, then maxValue itself. Example: range ±0.08 with n = 4 → step 0.04 → −8%,
		// −4%, 0%, 4%, 8%.
		List<String> latitudeTitles = new ArrayList<String>();

		// 每格刻度的数值间隔
		float offset = (float) (maxValue - minValue)
				/ getLatitudeNum();

		for (int i = 0; i < getLatitudeNum(); i++) {
			double titleValue = (minValue + i * offset);

			// 负零处理
			String temp;
			// minValue + i × offset can land slightly off zero in floating point, and a tiny
			// negative would be formatted with a minus sign. Formatting the long 0 instead gives
			// the exact 0% title that drawLatitudeLine matches.
			if (isZero(titleValue)) {
				temp = new DecimalFormat(latitudeFormat).format(0l);
			} else {
				temp = new DecimalFormat(latitudeFormat).format(titleValue);
			}

			// Left-padding to the superclass maximum title length gives all titles a common width;
			// drawLatitudeLine strips the padding again before matching.
			if (temp.length() < super.getLatitudeMaxTitleLength()) {
				while (temp.length() < super.getLatitudeMaxTitleLength()) {
					temp = " " + temp;
				}
			}
			latitudeTitles.add(temp);
		}

		// 获得最大值
		String temp = (new DecimalFormat(latitudeFormat)).format(maxValue);
		if (temp.length() < super.getLatitudeMaxTitleLength()) {
			while (temp.length() < super.getLatitudeMaxTitleLength()) {
				temp = " " + temp;
			}
		}
		latitudeTitles.add(temp);
		super.setLatitudeTitles(latitudeTitles);
	}

	protected void updateLongitudeTitles() {
		List<String> longitudeTitles = new ArrayList<String>();

		if (!isRealtimeChart) {
			// 更新为实际的日期，时间等经度信息
			if (displayLines != null && displayLines.size() > 0) {
				// 计算行步幅
				double step = divideRound(displayNumber - 1, getLongitudeNum(), 4);

				// When there are no more points than getLongitudeNum(), every shown point gets its
				// own title.
				if (displayNumber > getLongitudeNum()) {

					// Axis X Title
					for (int i = 0; i < getLongitudeNum(); i++) {

						// 根据行步幅算出当前行在线中所对应的位置
						int position = (int) Math.round(i * step);

						// 当当前行的位置超过线终点的位置，就等于线终点的位置
						if (position > displayNumber - 1) {
							// step is (displayNumber − 1) / getLongitudeNum(), kept to four
							// places. Example: 50 points and 4 divisions → step 12.25 → offsets 0,
							// 12, 25 (24.5 rounds up) and 37; the title at offset 49 is added
							// after the loop, giving five titles. The cap stops rounding from
							// passing the window end.
							position = displayNumber - 1;
						}
						position += displayFrom;

						// 将当前位置的X值放入Title栏中
						String temp = formatTimestamp(displayLines.get(0)
								.getLineData().get(position).getTs());

						longitudeTitles.add(temp);
					}
					// 计算最后一个标题
					String temp = formatTimestamp(displayLines.get(0)
							.getLineData().get(displayFrom + displayNumber - 1).getTs());

					longitudeTitles.add(temp);
				} else {
					for (int i = 0; i < displayNumber; i++) {
						String temp = formatTimestamp(displayLines.get(0)
								.getLineData().get(i + displayFrom).getTs());
						longitudeTitles.add(temp);
					}
				}
			}
			// With no displayed lines, an empty title list is set.
			super.setLongitudeTitles(longitudeTitles);
		} else {
			// The realtime chart uses these five labels whatever the data holds.
			longitudeTitles.add("09:30");
			longitudeTitles.add("10:30");
			longitudeTitles.add("11:30-13:00");
			longitudeTitles.add("14:00");
			longitudeTitles.add("15:00");
			super.setLongitudeTitles(longitudeTitles);
		}
	}


	/**
	 * 画线，显示模式为0的线画折线，其余画渐变填充的区域.
	 *
	 * @param canvas
	 *            画布
	 */
	protected void drawLines(Canvas canvas) {
		if (displayLines == null) {
			return;
		}
		for (int j = 0; j < displayLines.size(); j++) {
			LineEntity<DateValueEntity> line = displayLines.get(j);
			if (line == null || !line.isDisplay()) {
				continue;
			}

			// Mode-0 lines are stroked together by drawLineSegments after this loop.
			if (line.getLineDisplayMode() == 0) {
				continue;
			}

			List<DateValueEntity> lineData = line.getLineData();
			if (lineData == null) {
				continue;
			}

			// 区域填充，自上而下渐变
			Paint paint = new Paint();
			paint.setColor(line.getLineColor());
			paint.setAntiAlias(true);
			paint.setShader(new LinearGradient(0, 0, 0, getHeight(),
					beginColor, endColor, Shader.TileMode.REPEAT));

			// 位置偏移量
			float offset;
			// 起始位置
			float startX;

			// Type 0 divides the width into displayNumber slots (241 for realtime) and puts each
			// point in the middle of its slot. Type 1 uses displayNumber − 1 gaps (240 for
			// realtime), so the first point sits on the left edge and the last on the right.
			// Example: width 490, 50 points, type 1 → offset 10, with points at start, start + 10,
			// … start + 490.
			if (lineAlignType == 0) {
				offset = (isRealtimeChart) ? dataQuadrant
						.getQuadrantPaddingWidth() / 241 : dataQuadrant
								.getQuadrantPaddingWidth() / displayNumber;
				startX = dataQuadrant.getQuadrantPaddingStartX()
						+ offset / 2;
			} else {
				offset = (isRealtimeChart) ? dataQuadrant
						.getQuadrantPaddingWidth() / 240 : dataQuadrant
								.getQuadrantPaddingWidth()
								/ (displayNumber - 1);
				startX = dataQuadrant.getQuadrantPaddingStartX();
			}

			Path path = new Path();
			for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
				// Values map linearly into the padded height, with maxValue at the top. Example:
				// range ±0.08 and value 0.04 → (1 − 0.75) × height, a quarter of the way down from
				// the top; a value outside the range lands outside the quadrant.
				float value = lineData.get(i).getValue();
				float valueY = (float) ((1 - (value - minValue)
						/ (maxValue - minValue)) * dataQuadrant
								.getQuadrantPaddingHeight());
				// Value的Y轴坐标
				float valueYDraw = dataQuadrant.getQuadrantPaddingStartY() + valueY;

				// 首尾两点与底边相连，使区域闭合
				if (i == displayFrom) {
					path.moveTo(startX, dataQuadrant.getQuadrantPaddingEndY());
					path.lineTo(startX, valueYDraw);
				} else if (i == displayFrom + displayNumber - 1) {
					path.lineTo(startX, valueYDraw);
					path.lineTo(startX, dataQuadrant.getQuadrantPaddingEndY());
				} else {
					path.lineTo(startX, valueYDraw);
				}

				// The stored position is what findNearestIndex and the crosshair read; the mode-0
				// pass stores its own points the same way.
				lineData.get(i).setPosition(new PointF(startX, valueYDraw));

				// 检查是否为最高位，最低位
				if (isEqual(value, maxDataValue)) {
					maxDataYPosition = lineData.get(i).getPosition().y;
				}
				if (isEqual(value, minDataValue)) {
					minDataYPosition = lineData.get(i).getPosition().y;
				}

				startX += offset;
			}
			path.close();
			canvas.drawPath(path, paint);
		}
		// Running after the loop means strokes are painted over every filled area.
		drawLineSegments(canvas);
	}


	protected void drawLineSegments(Canvas canvas) {
		if (displayLines == null) {
			return;
		}
		for (int j = 0; j < displayLines.size(); j++) {
			LineEntity<DateValueEntity> line = displayLines.get(j);
			if (line == null || !line.isDisplay()
					|| line.getLineDisplayMode() != 0) {
				continue;
			}

			List<DateValueEntity> lineData = line.getLineData();
			if (lineData == null) {
				continue;
			}

			// 画线
			Paint paint = new Paint();
			paint.setColor(line.getLineColor());
			paint.setAntiAlias(true);
			paint.setStrokeWidth(lineWidth);

			// 位置偏移量
			float offset;
			// 起始位置
			float startX;
			PointF previousPoint = null;

			// Uses the same slot geometry as drawLines, so stroked and filled lines share X
			// positions.
			if (lineAlignType == 0) {
				float lineHalfLength = (isRealtimeChart) ? dataQuadrant
						.getQuadrantPaddingWidth() / 241 : dataQuadrant
								.getQuadrantPaddingWidth() / displayNumber;
				offset = lineHalfLength;
				startX = dataQuadrant.getQuadrantPaddingStartX()
						+ lineHalfLength / 2;
			} else {
				offset = (isRealtimeChart) ? dataQuadrant
						.getQuadrantPaddingWidth() / 240 : dataQuadrant
								.getQuadrantPaddingWidth()
								/ (displayNumber - 1);
				startX = dataQuadrant.getQuadrantPaddingStartX();
			}

			for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
				float value = lineData.get(i).getValue();
				float valueY = (float) ((1 - (value - minValue)
						/ (maxValue - minValue)) * dataQuadrant
								.getQuadrantPaddingHeight());
				// Value的Y轴坐标
				float valueYDraw = valueY + dataQuadrant.getQuadrantPaddingStartY();


				// Segments start from the second point, each joining the previous point; a window
				// of one point draws nothing.
				if (i > displayFrom && previousPoint != null) {
					canvas.drawLine(previousPoint.x, previousPoint.y, startX,
							valueYDraw, paint);
				}

				previousPoint = new PointF(startX, valueYDraw);
				lineData.get(i).setPosition(previousPoint);

				// 检查是否为最高位，最低位
				if (isEqual(value, maxDataValue)) {
					maxDataYPosition = lineData.get(i).getPosition().y;
				}
				if (isEqual(value, minDataValue)) {
					minDataYPosition = lineData.get(i).getPosition().y;
				}

				startX += offset;
			}
		}
	}


	/**
	 * 计算坐标轴的范围.
	 *
	 */
	protected void calculateDataRange() {
		// Starts from the extreme doubles, so the first visited value replaces both; if no line
		// has data, they stay at those starting values.
		double valueTemp = -Double.MAX_VALUE;
		double valueTemp2 = Double.MAX_VALUE;

		// 计算Data数据值，最大值，最小值
		for (int i = 0; i < displayLines.size(); i++) {
			LineEntity<DateValueEntity> line = displayLines.get(i);
			if (line == null) {
				continue;
			}
			if (line.getLineData().size() > 0) {
				for (int j = displayFrom; j < displayFrom + displayNumber; j++) {

					DateValueEntity mDateValueEntity = line.getLineData().get(j);
					if (mDateValueEntity.getValue() < valueTemp2) {
						valueTemp2 = mDateValueEntity.getValue();
					}
					if (mDateValueEntity.getValue() > valueTemp) {
						valueTemp = mDateValueEntity.getValue();
					}
				}
			}

		}
		// maxDataValue and minDataValue keep the raw extremes for the crosshair clamp, while
		// maxValue and minValue start from them and are rounded outward by calculateAxisRange.
		maxDataValue =valueTemp;
		minDataValue =valueTemp2;
		maxValue = maxDataValue;
		minValue = minDataValue;
		calculateAxisRange();
	}


	/**
	 * 将范围调整为关于0对称，且最大值为纬线数一半的整数倍.
	 */
	protected void alignRangeToLatitudes() {
		// An odd latitude count only logs and leaves the range as it is.
		if (getLatitudeNum() % 2 != 0) {
			Log.d("LineAreaChart", "latitude num must be multiple of 2！");
			return;
		}
		double valueTemp = 0.00;
		// Takes the larger magnitude, rounds it to hundredths, then raises the hundredths count to
		// a multiple of half the latitude count. Every title step (2 × max / n) is then a whole
		// percent, and 0 falls on the middle title. Example: 0.05 and −0.02 with 4 latitudes → 5 →
		// 6 → −0.06 to 0.06.
		valueTemp = roundScale(maxAbs(maxValue, minValue), 2);
		int max = (int) multiplyRound(valueTemp, 100d, 0);
		while (max % (getLatitudeNum() / 2) != 0) {
			max++;
		}
		valueTemp = divideRound(max, 100d, 2);

		maxValue = valueTemp;
		minValue = -maxValue;

	}


	protected void calculateAxisRange() {
		if (getLatitudeNum() % 2 != 0) {
			Log.d("LineAreaChart", "latitude num must be multiple of 2！");
			return;
		}

		// A window that stays within ±3% is widened to exactly ±3%.
		if (minValue > -0.03f && maxValue < 0.03f) {
			maxValue = 0.03f;
			minValue = -0.03f;
		}

		double valueTemp = 0.00;
		// multiplyRound scales to percent in exact decimal and rounds to four places, so an excess
		// below 0.00005 percent does not push ceil up a whole step. Bounds are then rounded
		// outward to whole percents. Examples: 0.045 → 4.5 → 5 → 0.05; −0.012 → −1.2 → −2 → −0.02;
		// 0.0300000001 → 3.0000 → 3.
		if (maxValue >= 0) {
				valueTemp = Math.ceil(multiplyRound(maxValue, 100d, 4));
		} else {
				valueTemp = Math.floor(multiplyRound(maxValue, 100d, 4));
		}
		double valueTemp2 = 0.00;
		if (minValue >= 0) {
				valueTemp2 = Math.ceil(multiplyRound(minValue, 100d, 4));
		} else {
				valueTemp2 = Math.floor(multiplyRound(minValue, 100d, 4));
		}
		maxValue = divideRound(valueTemp, 100d, 2);
		minValue = divideRound(valueTemp2, 100d, 2);


		int max = 0;
		int min = 0;
		// When both bounds are at or above zero, the top is raised to a multiple of
		// getLatitudeNum() hundredths and the bottom is pinned at 0; for example, 0.05 with 4
		// latitudes → 0.08. The next branch mirrors this for ranges at or below zero.
		if (minValue > 0 || isZero(minValue)) {
			maxValue = roundUpToMultiple(roundScale(maxValue, 2), getLatitudeNum());
			minValue = 0;
			return;
		} else if (maxValue < 0 || isZero(maxValue)) {
			double temp = roundScale(Math.abs(minValue), 2);
			maxValue = 0;
			minValue = -roundUpToMultiple(temp, getLatitudeNum());

			return;
		}

		// With mixed signs, max holds |minValue| and min holds |maxValue| in whole hundredths,
		// while dMax and dMin hold the same magnitudes as doubles.
		max = Math.abs((int) multiplyRound(Math.abs(minValue), 100d, 0));
		min = Math.abs((int) multiplyRound(Math.abs(maxValue), 100d, 0));
		double dMax = Math.abs(minValue);
		double dMin = Math.abs(maxValue);
		Log.d("LineAreaChart","intMin" + max + "intMax" + min + "dMin" + dMax+ "dMax" +
				dMin);


		// If the negative side is at least five times larger, it is raised to a multiple of 5
		// hundredths and the positive side becomes a fifth of it. At least twice as large gives a
		// multiple of 4 and a half; anything less gives a symmetric range. Examples: −0.11 and
		// 0.02 → ratio 5.5 → −0.15 to 0.03; −0.05 and 0.02 → ratio 2.5 → −0.08 to 0.04.
		if (dMax > dMin) {
			if (divideRound(dMax, dMin, 2) >= 5) {
				while (max % 5 != 0) {
					max++;
				}
				int tempmin = max / 5;
				minValue = -divideRound(max, 100d, 2);
				maxValue = divideRound(tempmin, 100d, 2);
			} else if (divideRound(dMax, dMin, 2) >= 2) {
				while (max % 4 != 0) {
					max++;
				}
				int tempmin = max / 4;
				minValue = -divideRound(max, 100d, 2);
				maxValue = multiplyRound(
						divideRound(tempmin, 100d, 2), 2, 2);
			} else {
				alignRangeToLatitudes();
			}
		} else if (dMax < dMin) {
			if (divideRound(dMin, dMax, 2) >= 5) {
				while (min % 5 != 0) {
					min++;
				}
				minValue = -divideRound(min / 5, 100d, 2);
				maxValue = divideRound(min, 100d, 2);
			} else if (divideRound(dMin, dMax, 2) >= 2) {
				while (min % 4 != 0) {
					min++;
				}
				minValue = -multiplyRound(
						divideRound(min / 4, 100d, 2), 2, 2);
				maxValue = divideRound(min, 100d, 2);
			} else {
				alignRangeToLatitudes();
			}
		} else {
			// Equal magnitudes go straight to the symmetric range.
			alignRangeToLatitudes();
		}

	}


	protected void updateDataRange() {
		if (displayLines == null) {
			return;
		}

		// 计算当前数据及最大值最小值
		if (displayLines.size() > 0) {
			calculateDataRange();
		}
		// Runs on every call that passes the null check, so with an even latitude count the final
		// range is symmetric about zero whatever calculateAxisRange chose. Continuing the −0.02
		// and 0.05 example, −0.04 to 0.08 becomes −0.08 to 0.08.
		alignRangeToLatitudes();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lifting the finger hides the crosshair and sends onLeave. A move updates touchPoint only
		// while the crosshair is shown, so plain drags leave it alone. Every event is also passed
		// to mGestureDetector, and returning true keeps this view receiving the rest of the
		// gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			showCrossLine = false;
			postInvalidate();
			if (mListener != null) {
				mListener.onLeave();
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& showCrossLine) {

			int[] xy = new int[2];
			this.getLocationOnScreen(xy);
			if (touchPoint == null) {
				touchPoint = new PointF(event.getX(), event.getY());
			} else {
				touchPoint.x = event.getX();
				touchPoint.y = event.getY();
			}
			this.postInvalidate();
		}
		
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	private List<Double> getCurrentDataYield() {
		return null;
	}

	@Override
	public void moveRight() {

		// Shifts the window 4 points to the right, then clamps it so its end is the last point.
		// Example: with 100 points and 50 shown, displayFrom 44 becomes 48; from 47 the step would
		// overshoot, so it becomes 50.
		int size = displayLines.get(0).getLineData().size();
		if (displayFrom + displayNumber < size - 4) {
			displayFrom += 4;
		} else {
			displayFrom = size - displayNumber;
		}
		if (displayFrom + displayNumber >= size) {
			displayFrom = size - displayNumber;
		}
		postInvalidate();
	}

	@Override
	public void moveLeft() {
		int size = displayLines.get(0).getLineData().size();
		// Shifts the window 4 points to the left, stopping at 0; the end clamp below handles data
		// that is shorter than the window's end.
		if (displayFrom <= 4) {
			displayFrom = 0;
		} else if (displayFrom > 4) {
			displayFrom -= 4;
		}
		if (displayFrom + displayNumber >= size) {
			displayFrom = size - displayNumber;
		}
		postInvalidate();
	}

	@Override
	public void zoomIn() {
		if (!zoomAble || displayNumber <= minDisplayNumber) {
			return;
		}
		if (zoomBaseLine == 0) {
			displayNumber -= 4;
			displayFrom += 2;
		} else if (zoomBaseLine == 1) {
			displayNumber -= 4;
		} else if (zoomBaseLine == 2) {
			displayNumber -= 4;
			displayFrom += 4;
		}
		// The floor is applied after the shift: from 22 points with a minimum of 20, the count
		// becomes 20 while base 0 still moves displayFrom by 2.
		if (displayNumber < minDisplayNumber) {
			displayNumber = minDisplayNumber;
		}
		if ((displayFrom + displayNumber) >= displayLines.get(0).getLineData()
				.size()) {
			displayFrom = displayLines.get(0).getLineData().size()
					- displayNumber;
		}
		postInvalidate();
	}

	@Override
	public void zoomOut() {
		if (!zoomAble) {
			return;
		}
		int size = displayLines.get(0).getLineData().size();
		// Grows the window by 4 until it covers size − 1 points; a step that would pass that limit
		// jumps straight to size − 1, starting at 0. Example: with 100 points, 94 shown → 98, then
		// → 99 starting at 0.
		if (displayNumber < size - 1) {
			if (displayNumber + 4 > size - 1) {
				displayNumber = size - 1;
				displayFrom = 0;
			} else if (zoomBaseLine == 0) {
				displayNumber += 4;
				if (displayFrom > 2) {
					displayFrom -= 2;
				} else {
					displayFrom = 0;
				}
			} else if (zoomBaseLine == 1) {
				displayNumber += 4;
			} else if (zoomBaseLine == 2) {
				displayNumber += 4;
				if (displayFrom > 4) {
					displayFrom -= 4;
				} else {
					displayFrom = 0;
				}
			}

			// Overshooting the end is fixed by shortening the window rather than moving it.
			if (displayFrom + displayNumber >= size) {
				displayNumber = size - displayFrom;
			}

			postInvalidate();
		}
	}




	/**
	 * 数据倍数.
	 *
	 * @return int
	 */
	public int getDataMultiple() {
		return dataMultiple;
	}

	/**
	 * 设置数据倍数.
	 *
	 * @param dataMultiple
	 *            int
	 */
	public void setDataMultiple(int dataMultiple) {
		this.dataMultiple = dataMultiple;
	}

	/**
	 * Y轴数字格式<默认格式:#0.00%>.
	 *
	 * @return String
	 */
	public String getAxisYDecimalFormat() {
		return axisYDecimalFormat;
	}

	/**
	 * 设置Y轴数字格式.
	 *
	 * @param axisYDecimalFormat
	 *            String
	 */
	public void setAxisYDecimalFormat(String axisYDecimalFormat) {
		this.axisYDecimalFormat = axisYDecimalFormat;
	}

	/**
	 * 日期型分类轴的日期格式化方式<默认:MM-dd>.
	 *
	 * @return String
	 */
	public String getAxisXDateTargetFormat() {
		return axisXDateTargetFormat;
	}

	/**
	 * 设置日期型分类轴的日期格式化方式.
	 *
	 * @param axisXDateTargetFormat
	 *            String
	 */
	public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
		this.axisXDateTargetFormat = axisXDateTargetFormat;
	}

	/**
	 * 日期型分类轴的源数据日期格式<默认:yyyyMMdd>.
	 *
	 * @return String
	 */
	public String getAxisXDateSourceFormat() {
		return axisXDateSourceFormat;
	}

	/**
	 * 设置日期型分类轴的源数据日期格式.
	 *
	 * @param axisXDateSourceFormat
	 *            String
	 */
	public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
		this.axisXDateSourceFormat = axisXDateSourceFormat;
	}

	/**
	 * 填充渐变的结束颜色.
	 *
	 * @return int
	 */
	public int getEndColor() {
		return endColor;
	}

	/**
	 * 设置填充渐变的结束颜色.
	 *
	 * @param endColor
	 *            int
	 */
	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	/**
	 * 填充渐变的起始颜色.
	 *
	 * @return int
	 */
	public int getbeginColor() {
		return beginColor;
	}

	/**
	 * 设置填充渐变的起始颜色.
	 *
	 * @param beginColor
	 *            int
	 */
	public void setBeginColor(int beginColor) {
		this.beginColor = beginColor;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	/**
	 * 设置画布的线条宽度.
	 *
	 * @param lineWidth
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * Y轴显示最小值<默认值:0>.
	 *
	 * @return double
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * 设置Y轴显示最小值<默认值:0>.
	 *
	 * @param minValue
	 *            double
	 */
	public void setMinValue(double minValue) {
		// onDraw recomputes the range through updateLatitudeTitles, which replaces a value set
		// here whenever displayLines is non-empty; the same holds for setMaxValue.
		this.minValue = minValue;
	}

	/**
	 * Y轴显示最大值<默认值:0>.
	 *
	 * @return double
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * 设置Y轴显示最大值<默认值:0>.
	 *
	 * @param maxValue
	 *            double
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 显示的起点.
	 *
	 * @return int
	 */
	public int getDisplayFrom() {
		return displayFrom;
	}

	/**
	 * 设置显示的起点标记（全部数据中的位置）.
	 *
	 * @param displayFrom
	 *            int
	 */
	public void setDisplayFrom(int displayFrom) {
		// Not clamped here. The draw loops read displayFrom to displayFrom + displayNumber − 1
		// from each displayed line, so that span must lie inside the data; the same rule applies
		// to setDisplayNumber.
		this.displayFrom = displayFrom;
	}

	/**
	 * 显示的个数.
	 *
	 * @return int
	 */
	public int getDisplayNumber() {
		return displayNumber;
	}

	/**
	 * 设置显示的个数.
	 *
	 * @param displayNumber
	 *            int
	 */
	public void setDisplayNumber(int displayNumber) {
		this.displayNumber = displayNumber;
	}

	/**
	 * 最小显示个数<默认值:20>.
	 *
	 * @return int
	 */
	public int getMinDisplayNumber() {
		return minDisplayNumber;
	}

	/**
	 * 设置最小显示个数<默认值:20>.
	 *
	 * @param minDisplayNumber
	 *            int
	 */
	public void setMinDisplayNumber(int minDisplayNumber) {
		this.minDisplayNumber = minDisplayNumber;
	}

	/**
	 * 缩放基线（0-中间,1-左边,2-右边 ）.
	 *
	 * @return int
	 */
	public int getZoomBaseLine() {
		return zoomBaseLine;
	}


	/**
	 * 设置是否允许缩放.
	 *
	 * @param zoomAble
	 *            boolean
	 */
	public void setZoomAble(boolean zoomAble) {
		this.zoomAble = zoomAble;
	}

	/**
	 * 是否允许缩放.
	 *
	 * @return boolean
	 */
	public boolean getZoomAble() {
		return zoomAble;
	}

	/**
	 * 设置是否为实时分时图.
	 *
	 * @param isRealtimeChart
	 *            boolean
	 */
	public void setIsRealtimeChart(boolean isRealtimeChart) {
		// Switches drawing to 241 or 240 slots, the X titles to five fixed clock labels, and
		// timestamp formatting to HH:mm.
		this.isRealtimeChart = isRealtimeChart;
	}

	/**
	 * 获取是否为实时分时图.
	 *
	 * @return boolean
	 */
	public boolean getIsRealtimeChart() {
		return isRealtimeChart;
	}

	/**
	 * 缩放基线（0-中间,1-左边,2-右边 ）.
	 *
	 * @param zoomBaseLine
	 *            int
	 */
	public void setZoomBaseLine(int zoomBaseLine) {
		this.zoomBaseLine = zoomBaseLine;
	}

	/**
	 * 图表线对象列表.
	 *
	 * @return List<LineEntity<DateValueEntity>>
	 */
	public List<LineEntity<DateValueEntity>> getLinesData() {
		return linesData;
	}

	/**
	 * 设置图表线对象列表.
	 *
	 * @param linesData
	 */
	public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
		// Both fields reference the same list, so the positions that drawing stores land on the
		// caller's entities, and list changes made through either field show in both.
		this.linesData = linesData;
		// 同时作为显示用的数据
		this.displayLines = linesData;
	}

	/**
	 * 数据对比基准线<br>
	 * 0：起始部分在中间位置<br>
	 * 1：从左至右依次对齐.
	 *
	 * @return int
	 */
	public int getLineAlignType() {
		return lineAlignType;
	}

	/**
	 * 设置数据对比基准线<br>
	 * 0：起始部分在中间位置<br>
	 * 1：从左至右依次对齐.
	 *
	 * @param lineAlignType
	 *            int
	 */
	public void setLineAlignType(int lineAlignType) {
		this.lineAlignType = lineAlignType;
	}

	/**
	 * 设置缩放手势事件.
	 *
	 * @param onZoomGestureListener
	 */
	@Override
	public void setOnZoomGestureListener(
			OnZoomGestureListener onZoomGestureListener) {
		this.onZoomGestureListener = onZoomGestureListener;
	}

	/**
	 * 设置滑动事件.
	 *
	 * @param onSlipGestureListener
	 */
	@Override
	public void setOnSlipGestureListener(
			OnSlipGestureListener onSlipGestureListener) {
		this.onSlipGestureListener = onSlipGestureListener;
	}

	/**
	 * @see ISlipable#getOnSlipGestureListener()
	 */
	@Override
	public OnSlipGestureListener getOnSlipGestureListener() {
		return onSlipGestureListener;
	}

	/**
	 * @see IZoomable#getOnZoomGestureListener()
	 */
	@Override
	public OnZoomGestureListener getOnZoomGestureListener() {
		return onZoomGestureListener;
	}

	/**
	 * 格式化时间戳：实时分时图显示时间（HH:mm），否则显示日期（MM-dd）.
	 *
	 * @param timeSpan 时间戳
	 * @return 格式化后的文本
	 */
	private String formatTimestamp(long timeSpan) {
		// timeSpan is in epoch milliseconds and is rendered in the fixed GMT+08 zone rather than
		// the device zone. Realtime charts use HH:mm; other charts use axisXDateTargetFormat in
		// the default locale.
		SimpleDateFormat mSimpleDateFormat;
		if(isRealtimeChart){
			mSimpleDateFormat= new SimpleDateFormat(
					"HH:mm", Locale.CHINA);	
		}else{
			mSimpleDateFormat= new SimpleDateFormat(
					axisXDateTargetFormat);
		}
		mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		Date date = new Date(timeSpan);
		String date1 = mSimpleDateFormat.format(date);
		return date1;
	}


	/**
	 * 返回a,b两数绝对值的最大值
	 * @param a
	 * @param b
	 * @return
	 */
	private double maxAbs(double a,double b){
		return Math.max(Math.abs(a), Math.abs(b));
	}

	/**
	 * 通过BigDecimal按scale位对value进行四舍五入
	 * @param value 需进行截取的double型数值
	 * @param scale 小数点的后scale位
	 * @return
	 */
	private double roundScale(double value,
							  int scale) {
		if (scale < 0) {
			throw new RuntimeException("The scale must be a positive integer or zero");
		}
		// Going through Double.toString makes the rounding act on the decimal text of the double
		// rather than on its binary expansion, so 0.045 becomes 0.05; dividing by 1 at the given
		// scale applies HALF_UP rounding.
		BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
		BigDecimal bigRet = bigDecimal.divide(new BigDecimal("1"),
				scale, BigDecimal.ROUND_HALF_UP);
		return bigRet.doubleValue();
	}

	private double multiplyRound(double value1,
								 double value2, int scale) {
		// Multiplies the decimal forms exactly, so 0.07 × 100 gives 7 rather than the double
		// product 7.000000000000001, then rounds HALF_UP to scale.
		double ret1 = new BigDecimal(Double.toString(value1)).multiply(
				new BigDecimal(Double.toString(value2))).doubleValue();
		return roundScale(ret1, scale);
	}

	/**
	 * 对两个数进行除法运算，保留特定位数
	 * @param value1 被除数
	 * @param value2 除数
	 * @param scale 保留几位小数
	 * @return 商
	 */
	private static double divideRound(double value1,
									  double value2, int scale) {
		if (scale < 0) {
			throw new RuntimeException("The scale must be a positive integer or zero");
		}
		// Divides with HALF_UP rounding at the given scale, and a zero divisor makes BigDecimal
		// throw ArithmeticException. Example: divideRound(49, 4, 4) = 12.25.
		BigDecimal big1 = new BigDecimal(Double.toString(value1));
		BigDecimal big2 = new BigDecimal(Double.toString(value2));
		return big1.divide(big2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 将一个数（按百分位）调整到不小于它的给定数的整数倍
	 * @param value 需调整的值
	 * @param number 一个整数值
	 * @return
	 */
	private double roundUpToMultiple(double value,int number){
		// Works in whole hundredths: 0.07 with number 4 → 7 → 8 → 0.08, and a value already on a
		// multiple is unchanged.
		int upInt = (int) multiplyRound(value, 100d, 0);
		while (upInt % number != 0) {
			upInt++;
		}
		return divideRound(upInt, 100d, 2);
	}

	/**
	 * 是否为0
	 * @param value
	 * @return
	 */
	private boolean isZero(double value){
		// A tolerance of 1e-6 absorbs floating error from sums such as minValue + i × offset.
		return value - 0 < 0.000001 && value - 0 > -0.000001;
	}

	private boolean isEqual(double value1,double value2){
		// Uses the same 1e-6 tolerance to match plotted float values against the double extremes.
		return value1 - value2 < 0.000001 && value1 - value2 > -0.000001;
	}

	/**
	 * 通过触点位置获得点
	 *
	 * @param crosspoint 触点
	 * @return 与触点X坐标最接近的数据下标，找不到时为-1
	 */
	private int findNearestIndex(float crosspoint) {
		// Scans the visible window of line 0 and keeps the first of equally near points. Returns
		// -1 while any point still has no position; only drawLines sets positions.
		int index = -1;
		float temp = -1;
		if (displayLines == null || displayLines.size() < 1) {
			Log.e("LineAreaChart", "linesYieldData is empty.");
			return index;
		}
		List<DateValueEntity> lineData = displayLines.get(0).getLineData();
		if (lineData == null || lineData.size() < 1) {
			Log.e("LineAreaChart", "line data is empty.");
			return index;
		} else {
			for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
				if (lineData.get(i).getPosition() == null) {
					Log.e("LineAreaChart", "empty position");
					return -1;
				}
				// Example: positions 100, 110 and 120 with a touch at 113 give distances 13, 3 and
				// 7, so the second point wins; the returned index is absolute, including
				// displayFrom.
				if (temp > Math.abs(lineData.get(i).getPosition().x
						- crosspoint)
						|| temp == -1) {
					temp = Math
							.abs(lineData.get(i).getPosition().x - crosspoint);
					index = i;
				}

			}
		}
		return index;
	}

}
