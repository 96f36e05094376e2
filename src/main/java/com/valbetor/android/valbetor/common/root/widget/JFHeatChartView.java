/*
 * Draws a scrollable, zoomable time-series chart on top of GridChart, showing only the window of
 * points from displayFrom to displayFrom+displayNumber-1 of each line. A line is either stroked as
 * segments or filled as a vertical-gradient area that reaches down to the bottom of the plot.
 * onDraw first rebuilds the y titles (which recomputes minValue/maxValue from the first line's
 * window) and the x titles, then paints the lines, storing each point's screen position. The
 * cross-line overrides, findNearestIndex and the label helpers read those stored positions, so a
 * point can only be found after it has been drawn once. Touch moves update touchPoint while the
 * cross line is shown, and the listener receives the values under it;
 * moveLeft/moveRight/zoomIn/zoomOut shift or resize the window against the first line's data size.
 */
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements ISlipable and IZoomable so gesture code can shift and resize the window; every window
 * calculation takes its size from displayLines.get(0), so that line must hold at least
 * displayFrom+displayNumber points.
 */
public class JFHeatChartView extends GridChart implements
        ISlipable,IZoomable {
	/**
	 * Index into each line's data of the leftmost visible point; the window is [displayFrom,
	 * displayFrom+displayNumber).
	 */
	protected int displayFrom = 0;
	/**
	 * Count of visible points; when lineAlignType is not 0 and the chart is not realtime, point
	 * spacing divides by displayNumber-1, so it must be at least 2 there.
	 */
	protected int displayNumber = 50;
	/**
	 * Floor that zoomIn clamps displayNumber to.
	 */
	protected int minDisplayNumber = 20;
	// 0: zoom around the center, 1: keep the left edge, 2: keep the right edge
	protected int zoomBaseLine = 0;

	/**
	 * setLinesData stores the same list here and in displayLines; all drawing and window code
	 * reads displayLines.
	 */
	protected List<LineEntity<DateValueEntity>> allLines;
	protected List<LineEntity<DateValueEntity>> displayLines;

	/**
	 * Values under the vertical cross line, one per displayed line in reverse order of
	 * displayLines; cleared and refilled in place on each cross-line draw and handed to the
	 * listener.
	 */
	private List<Float> currentYield;

	protected int dataMultiple = 1;
	/**
	 * Vertical range mapped onto the plot height; computeDataRange overwrites both bounds on every
	 * onDraw while displayLines is non-empty.
	 */
	protected double minValue;
	protected double maxValue;
	protected double dataScale = 1000;
	/**
	 * Stroke width used only by drawLineSeries.
	 */
	protected int lineWidth = 2;
	/**
	 * Gradient fill for area lines runs from beginColor at y=0 to endColor at the view's full
	 * height.
	 */
	protected int beginColor = Color.parseColor("#99ffbf70");
	protected int endColor =Color.parseColor("#00ffbf70");

	protected String axisYDecimalFormat = "#0.00%";
	/**
	 * SimpleDateFormat pattern for non-realtime x titles and the vertical cross-line label.
	 */
	protected String axisXDateTargetFormat = "MM-dd";
	protected String axisXDateSourceFormat = "yyyyMMdd";
	/**
	 * Pattern for y titles; the right-axis branch of drawLatitudeLine draws a line only where a
	 * title reads "0%", so a different pattern changes which line appears.
	 */
	protected String latitudeFormat = "#0%";

	// 0: points centered in their slot, otherwise spread edge to edge
	protected int lineAlignType = 1;
	protected OnZoomGestureListener zoomGestureListener =  new OnZoomGestureListener();
	protected OnSlipGestureListener slipGestureListener = new OnSlipGestureListener();
	/**
	 * Slip detector constructed with this chart so it can call the ISlipable methods.
	 */
	protected IGestureDetector slipDetector = new SlipGestureDetector<>(this);
	/**
	 * When false, zoomIn and zoomOut return without changing the window.
	 */
	private boolean zoomAble =true;

	/**
	 * Realtime mode uses fixed slot counts for spacing (241 centered, 240 spread), five fixed x
	 * titles and HH:mm timestamps instead of displayNumber-based layout.
	 */
	private boolean realtimeChart = false;

	public JFHeatChartView(Context pContext) {
		super(pContext);
	}

	public JFHeatChartView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public JFHeatChartView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}
	
	protected float offsetX = 0;
	protected float offsetY = 0;

	/**
	 * Handler() binds to the Looper of the thread creating the view, so runnables posted to it run
	 * on that thread.
	 */
	private Handler longPressHandler = new Handler();

	// Switches the chart into long-press mode with the cross line shown
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			JFHeatChartView.this.setShowCrossLine(true);
			// isLongPressed makes the next drawVerticalLine report onLongPress once and reset it,
			// instead of onMove; postInvalidate can be called from any thread.
			JFHeatChartView.this.isLongPressed = true;
			JFHeatChartView.this.postInvalidate();
		}
	};
	
	/**
	 * Paints each visible line: mode 0 is stroked through drawLineSeries, other modes are filled
	 * areas; both paths store every visible point's screen position and update the y positions of
	 * the visible max and min.
	 */
	protected void drawAreaLines(Canvas pCanvas) {
	    if (this.displayLines != null) {
	        for (int i = 0; i < this.displayLines.size(); i++) {
	            LineEntity<DateValueEntity> lineEntity = this.displayLines.get(i);
	            
	            if (lineEntity != null && lineEntity.isDisplay()) {
	                if (lineEntity.getLineDisplayMode() == 0) {
	                    List<LineEntity<DateValueEntity>> lines = this.displayLines;
	                    // drawLineSeries walks all of displayLines, so the list is swapped for a
	                    // single-element list to stroke just this line, then restored.
	                    this.displayLines = Collections.singletonList(lineEntity);
	                    drawLineSeries(pCanvas);
	                    this.displayLines = lines;
	                } else {
	                    List<DateValueEntity> lineData = lineEntity.getLineData();
	                    
	                    if (lineData != null) {
	                        Paint pointPaint = new Paint();
		                    pointPaint.setColor(lineEntity.getLineColor());
		                    pointPaint.setAntiAlias(true);
		                    // Vertical gradient from y=0 to the view height, independent of where
		                    // the plot area sits inside the view.
		                    LinearGradient mShader = new LinearGradient(0
									, 0,0
									, getHeight(),beginColor,endColor, Shader.TileMode.REPEAT);
		                    pointPaint.setShader(mShader);
		                    
		                    float dataQuadrantXSpace = 0;
		                    float lineX = 0;
		                    
		                    // Example with padding width 400 and displayNumber 50: align type 0
		                    // gives slots of 8 and a first x of start+4 (slot centers); other
		                    // types give 400/49 ≈ 8.16 and a first x of start, so the last point
		                    // lands on the right edge.
		                    if (lineAlignType == 0) {
		                        if(realtimeChart){
		                        	// Realtime spacing ignores displayNumber, so a window with
		                        	// fewer than 241 points covers only the left part of the plot.
		                        	dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth() / (241);
		                        }else{
		                        	dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth() / (this.displayNumber);
		                        }
		                        lineX = this.dataQuadrant.getQuadrantPaddingStartX()+ dataQuadrantXSpace / 2;
		                    } else {
		                    	if(realtimeChart){
		                    		dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth()/ (240);
		                    	}else{
		                    		dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth()/ (this.displayNumber - 1);
		                    	}
		                        lineX = this.dataQuadrant.getQuadrantPaddingStartX();
		                    }
		                    
		                    Path path = new Path();
		                    
		                    // Reads indices displayFrom..displayFrom+displayNumber-1 without
		                    // bounds checks, so lineData must be at least that long.
		                    for (int j = this.displayFrom; j < this.displayFrom+ this.displayNumber; j++) {
		                    	final float value = lineData.get(j).getValue();
		                    	
		                        // Linear map with minValue at the bottom and maxValue at the top;
		                        // example min 0, max 0.3, value 0.1, padding height 300:
		                        // (1-1/3)*300 = 200 plus startY. maxValue must differ from
		                        // minValue for the division.
		                        float lineY = (float) ((1 - (value - this.minValue)
		                                / (maxValue - minValue))
		                                * this.dataQuadrant
		                                        .getQuadrantPaddingHeight());
		                        lineY += this.dataQuadrant
		                                .getQuadrantPaddingStartY();
		                        
		                        // The path drops from the bottom edge up to the first point,
		                        // follows the points, then goes back down under the last point;
		                        // close() joins along the bottom so the fill covers the area
		                        // beneath the curve.
		                        if(j == this.displayFrom){
		                        	path.moveTo(lineX, this.dataQuadrant.getQuadrantPaddingEndY());
		                        	path.lineTo(lineX, lineY);
		                        }else if(j == this.displayFrom+ this.displayNumber-1){
		                        	path.lineTo(lineX, lineY);
		                        	path.lineTo(lineX, this.dataQuadrant.getQuadrantPaddingEndY());
		                        }else{
		                        	path.lineTo(lineX, lineY);
		                        }
		                        
		                        
		                        // Stored positions are what findNearestIndex and the cross lines
		                        // use to locate a touched point.
		                        lineData.get(j).setPosition(new PointF(lineX, lineY));
		                        
		                        // Records the y of points matching the visible extremes so
		                        // drawHorizontalLine can clamp between them; a later matching
		                        // point, or a later line, overwrites the earlier one.
		                        if (isEqual(value, maxDataValue)) {
		                        	maxDataYPosition = lineData.get(j).getPosition().y;
		                        }
		                        if (isEqual(value, minDataValue)) {
		                        	minDataYPosition = lineData.get(j).getPosition().y;
		                        }
		                        
		                        lineX += dataQuadrantXSpace;
		                    }
		                    
		                    path.close();
		                    pCanvas.drawPath(path, pointPaint);
	                    }
	                }
	            }
	        }
	    }
	}
	
    /**
     * Only the first line's visible window sets the range; other lines are plotted against it even
     * if their values fall outside. getLineData() of that line must be non-null since size() is
     * called on it.
     */
    protected void computeDataRange() {
        double maxValue = -Double.MAX_VALUE;
        double minValue = Double.MAX_VALUE;
        
        LineEntity<DateValueEntity> lineEntity = this.displayLines.get(0);
       
        if (lineEntity != null && lineEntity.getLineData().size() > 0) {
            for (int j = this.displayFrom; j < this.displayFrom
                    + this.displayNumber; j++) {
                DateValueEntity point = lineEntity
                        .getLineData().get(j);
                if (point.getValue() < minValue) {
                	minValue = point.getValue();
                }
                if (point.getValue() > maxValue) {
                	maxValue = point.getValue();
                }
            }
        }
        
        // The raw extremes are kept separately so the drawing loops can match points against them
        // with isEqual.
        this.maxDataValue = maxValue;
        this.minDataValue = minValue; 
        // leave headroom above the highest visible value
        this.maxValue = 3 * maxValue / 2;
        this.minValue = minValue;
    }
	
	
	/**
	 * Skips recomputation when there are no lines, leaving minValue/maxValue as they were.
	 */
	protected void refreshDataRange() {
		if (this.displayLines != null && this.displayLines.size() > 0) {
			this.computeDataRange();
		}
	}

	/**
	 * Titles come first because updateLatitudeTitles refreshes minValue/maxValue that
	 * drawAreaLines maps with; anything super.onDraw paints is drawn over the filled areas.
	 */
	@Override
	protected void onDraw(Canvas pCanvas) {
		this.updateLatitudeTitles();
		this.updateLongitudeTitles();
		if (this.displayLines != null) {
			this.drawAreaLines(pCanvas);
		}
		
		super.onDraw(pCanvas);
	}
	
	@Override
	protected void drawVerticalLine(Canvas pCanvas){
		if(this.showCrossLine
             && this.displayLongitudeTitle
             && this.displayCrossXOnTouch
			 && touchPoint!= null
			 && touchPoint.x > 0
			 && this.displayLines!=null
			 && this.displayLines.size()!=0
             && this.displayLines.get(0).getLineData()!=null
             && this.displayLines.get(0).getLineData().size()!=0){
			Paint paint = new Paint();
			paint.setColor(crossLinesColor);
			paint.setStrokeWidth(crossLinesWidth);		
			
			float lineX = 0;		
			int posX = 0;
			float dataQuadrantHeight = 0;			
			// Adds axisWidth so the x label is placed below the x axis rather than on it.
			dataQuadrantHeight = this.dataQuadrant.getQuadrantHeight()+ this.axisWidth;
			
			// Returns an absolute data index, or -1 while any visible point of the first line
			// still lacks a stored position.
			posX = this.findNearestIndex(this.touchPoint.x);
			if (posX != -1) {
				lineX = this.displayLines.get(0).getLineData().get(posX).getPosition().x;
				// Label box is 3 font sizes wide and centered on lineX; with a font size of 20 it
				// spans lineX-30 to lineX+30, starting 6 px below the plot.
				PointF position = new PointF(lineX - this.longitudeFontSize
                        * 3.0f / 2.0f, borderWidth+dataQuadrantHeight + 6);
				
				 drawCrossLabelAtIndex(
				                position,
				                new PointF(lineX + this.longitudeFontSize* 3.0f / 2.0f,
				                        borderWidth
				                                + dataQuadrantHeight
				                                + this.axisXTitleQuadrantHeight 
				                                + 6),
				                this.getAxisXGraduate(lineX),
				                this.longitudeFontSize, pCanvas, posX);
				pCanvas.drawLine(lineX, borderWidth, lineX, dataQuadrantHeight,paint);
				
				if (currentYield == null) {
					currentYield = new ArrayList<Float>();
				}
				currentYield.clear();
				
				// Runs from the last line to the first so the first line's dots are painted on
				// top; currentYield therefore lists values last line first. Every line needs data
				// at posX, which was chosen from the first line.
				for (int i =this.displayLines.size()-1; i >-1; i--) {
					Paint paintCircle = new Paint();
					paintCircle.setAntiAlias(true);
					paintCircle.setColor(this.displayLines.get(i).getPointColor());
						        
			        // Each marker is a 15 px disc in the line's point color under an 8 px disc in
			        // its line color with a SOLID blur halo.
			        pCanvas.drawCircle(
								(displayLines.get(i).getLineData()
										.get(posX))
										.getPosition().x
										, (displayLines.get(i).getLineData()
													.get(posX))
													.getPosition().y 
										, 15, paintCircle);
					                         
					Paint strokePaint = new Paint();
					strokePaint.setAntiAlias(true);
					strokePaint.setColor(this.displayLines.get(i).getLineColor());
					strokePaint.setMaskFilter(new BlurMaskFilter(10,BlurMaskFilter.Blur.SOLID));
					
					pCanvas.drawCircle(
							(displayLines.get(i).getLineData()
									.get(posX))
									.getPosition().x
									, (displayLines.get(i).getLineData()
												.get(posX))
												.getPosition().y 
									, 8, strokePaint);	
					                
					currentYield.add(this.displayLines.get(i).getLineData()
									.get(posX).getValue());
				}			
				// Called from drawing, so the listener fires once per redraw, not once per touch
				// event.
				if (mListener!=null) {
					if (isLongPressed) {
						mListener.onLongPress(currentYield, touchPoint);
						isLongPressed=false;
					}else {						
						mListener.onMove(currentYield, touchPoint);
					}
				}
			}
		}
	}

	@Override
    protected void drawHorizontalLine(Canvas pCanvas) {
		if (this.showCrossLine && this.displayLatitudeTitle
				&& this.displayCrossYOnTouch
				&& touchPoint != null
				&& displayLines!=null
				&& displayLines.size()!=0
				&& displayLines.get(0).getLineData()!=null
				&& displayLines.get(0).getLineData().size()!=0) {

			Paint paint = new Paint();
			paint.setColor(this.crossLinesColor);
			paint.setStrokeWidth(this.crossLinesWidth);
			float lineY = 0;
			float dataQuadrantWidth = 0;
			dataQuadrantWidth = this.dataQuadrant.getQuadrantWidth()
					+ this.axisWidth - this.getDataQuadrantPaddingRight();
			lineY = touchPoint.y;
	        // Clamps the line between the y positions of the visible max and min points; example
	        // max at y 50, min at y 350, touch at y 400 gives 350. Skipped while either position
	        // is still -1.
	        if((maxDataYPosition != -1)&& (minDataYPosition != -1)){
	        	if(lineY > Math.max(maxDataYPosition, minDataYPosition)){
	        		lineY = Math.max(maxDataYPosition, minDataYPosition);
	        	}
	        	if(lineY < Math.min(maxDataYPosition, minDataYPosition)){
	        		lineY = Math.min(maxDataYPosition, minDataYPosition);
	        	}
	        }

			// y axis on the left
			if (this.axisYPosition == 4) {

				drawCrossLabel(new PointF(this.borderWidth, lineY
						- this.latitudeFontSize / 2.0f - 2), new PointF(
						this.borderWidth + this.axisYTitleQuadrantWidth, lineY
								+ this.latitudeFontSize / 2.0f + 2),
						this.getAxisYGraduate(lineY), this.latitudeFontSize,
						pCanvas);

				pCanvas.drawLine(this.borderWidth + this.axisYTitleQuadrantWidth, lineY,
						this.borderWidth + this.axisYTitleQuadrantWidth
								+ dataQuadrantWidth, lineY, paint);

			} else {

				// The label sits in the rightmost axisYTitleQuadrantWidth strip, just inside the
				// right border.
				drawCrossLabel(new PointF(super.getWidth()- this.borderWidth
						- this.axisYTitleQuadrantWidth, lineY
						- this.latitudeFontSize / 2.0f - 2), new PointF(super
						.getWidth()
						- this.borderWidth, lineY + this.latitudeFontSize / 2.0f + 2),
						this.getAxisYGraduate(lineY), this.latitudeFontSize,
						pCanvas);

				pCanvas.drawLine(this.borderWidth, lineY, this.borderWidth
						+ dataQuadrantWidth, lineY, paint);
			}
		}
	}
	
	/**
	 * Like drawCrossLabel, but moves the box by half its width at the first and last data indices
	 * so it does not overhang the chart edge.
	 */
	private void drawCrossLabelAtIndex(PointF pTopLeft, PointF pBottomRight,
            String pText, int pSize, Canvas pCanvas, int posX) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);
        
        Paint paintT = new Paint();
        paintT.setColor(this.crossLinesColor);
        paintT.setAntiAlias(true);
        paintT.setTextSize(pSize);

        float x0 = pTopLeft.x;
        float x1 = pBottomRight.x;
        float x = x1 - x0;
        
        // keep the label inside the chart at the first and last points
        if (posX == 0 ) {
        	x0 += x/2;
        	x1 += x/2;
		}else if(posX == this.displayLines.get(0).getLineData().size()-1){
			x0 -= x/2;
        	x1 -= x/2;
		}
	       
        // The box is filled with the cross-line color through paintT, and the same paint is then
        // recolored for the text.
        pCanvas.drawRoundRect(new RectF(x0,pTopLeft.y,x1,pBottomRight.y), 2, 2, paintT);
        
        paintT.setColor(crossLinesFontColor);
        paintT.setTextAlign(Paint.Align.CENTER);
        // Text is centered in the shifted box, its baseline one font size below the box top.
        pCanvas.drawText(pText, x0 + x/2, pTopLeft.y + pSize, paintT);
	}
	
	/**
	 * Draws a rounded box in the cross-line color with centered text in the cross-line font color,
	 * baseline one font size below the top.
	 */
	private void drawCrossLabel(PointF pTopLeft, PointF pBottomRight,
			String pText, int pSize, Canvas pCanvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(80);
		paint.setStyle(Paint.Style.FILL);

		Paint paintT = new Paint();
		paintT.setColor(this.crossLinesColor);
		paintT.setAntiAlias(true);
		paintT.setTextSize(pSize);

		pCanvas.drawRoundRect(new RectF(pTopLeft.x,pTopLeft.y,pBottomRight.x,pBottomRight.y), 2, 2, paintT);

		paintT.setColor(crossLinesFontColor);
		paintT.setTextAlign(Paint.Align.CENTER);
		pCanvas.drawText(pText, pTopLeft.x + (pBottomRight.x - pTopLeft.x)
				/ 2,
				pTopLeft.y + pSize, paintT);
	}
	
    /**
     * Turns a position into the date of the visible point there: the base class's result is parsed
     * as a fraction of the plot width, scaled to slots, clamped and offset by displayFrom.
     */
    @Override
    public String getAxisXGraduate(Object pXPoint) {
         
        int ds = 0;

        // Float.valueOf throws NumberFormatException if the base class returns a non-numeric
        // string.
        float xPoint = Float.valueOf(super.getAxisXGraduate(pXPoint));
        int multiple = realtimeChart ? 241 : displayNumber;
        
        // Example displayNumber 50 and fraction 0.5: floor(25.0) = 25, so the point at
        // displayFrom+25. Realtime scales by 241 but still clamps to displayNumber-1.
        ds = (int) Math.floor(multiple * xPoint);

        if (ds >= displayNumber) {
        	ds = displayNumber - 1;
        } else if (ds < 0) {
        	ds = 0;
        }
        
        int value = displayFrom + ds;
        String parseStr = "";
        if(this.displayLines == null){
        	return "";
        }
        else{
        	LineEntity<DateValueEntity> dateLine = this.displayLines.get(0);
        	
        	if (dateLine == null) {
				return "";
			}
			// A hidden first line yields an empty string rather than a date.
			if (dateLine.isDisplay()) {
				List<DateValueEntity> dateArray = dateLine.getLineData();
				if (dateArray == null) {
					parseStr = "";
				} else {
					parseStr = formatTimestamp(dateArray.get(value).getTs());
				}
			}
        }
        return parseStr;
    }
    
    /**
     * Maps a fraction of the plot height to a value between minValue and maxValue and formats it
     * as a percentage, with fewer decimals for larger ranges.
     */
    @Override
    public String getAxisYGraduate(Object pYPoint) {

    	float y = Float.valueOf(super.getAxisYGraduate(pYPoint));
    	double targetValue = y * (maxValue - minValue) + minValue;
        
        // Example: bounds 0 and 0.05 give 0.05 < 0.1, so "#0.00%" and a value of 0.0321 prints
        // "3.21%"; bounds reaching 0.5 use one decimal, 1 or more use none.
        double step = Math.max(Math.abs(maxValue), Math.abs(minValue));

        if(step < 0.1){
            return new DecimalFormat("#0.00%").format(targetValue);
        }else if(step >= 0.1 && step < 1){
            return new DecimalFormat("#0.0%").format(targetValue);
        }else{
            return new DecimalFormat("#0%").format(targetValue);
        }
    }    

    
    /**
     * Gap between vertical grid lines, which run from the first point's x to the last point's x.
     * Example width 400, displayNumber 50, 5 titles: align type 0 gives (400-8)/4 = 98, other
     * types 400/4 = 100. Needs at least two titles.
     */
    @Override
    public float longitudePostOffset() {
        float offset = 0;
        
        if(lineAlignType == 0){
            float space = this.dataQuadrant.getQuadrantPaddingWidth()
                    / this.displayNumber;
            offset = (this.dataQuadrant.getQuadrantPaddingWidth() - space)
                    / (this.longitudeTitles.size() - 1);
        }else{
            offset = this.dataQuadrant.getQuadrantPaddingWidth()
                    / (this.longitudeTitles.size() - 1);
        }
        
        return offset;
    }
    
    /**
     * x of the first vertical grid line, matching the first point's x in drawAreaLines:
     * start+slot/2 for align type 0 (start+4 in the example above), otherwise the padded start.
     */
    @Override
    public float longitudeOffset() {
        float offset = 0;

        
        if(lineAlignType == 0){
            float space = this.dataQuadrant.getQuadrantPaddingWidth()
                    / this.displayNumber;
            offset = this.dataQuadrant.getQuadrantPaddingStartX() + space / 2;
        }else{
            offset = this.dataQuadrant.getQuadrantPaddingStartX();
        }

        return offset;
    }
    
    /**
     * Draws horizontal grid lines, one per latitude title spaced evenly over the padded plot
     * height from the bottom up.
     */
    @Override
    protected void drawLatitudeLine(Canvas pCanvas) {
        if (!this.displayLatitude || this.displayLines == null
                || this.displayLines.size() == 0
				|| this.displayLines.get(0).getLineData() == null
				|| this.displayLines.get(0).getLineData().size() == 0) {
            return;
        }
        
        float dataQuadrantWidth = this.dataQuadrant.getQuadrantWidth() - this.getDataQuadrantPaddingRight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.latitudeColor);
        paint.setStrokeWidth(this.latitudeWidth);
        paint.setAntiAlias(true);

        if(dashLatitude){
            paint.setPathEffect(this.dashEffect);
        }
        
        Paint paintTitle = new Paint();
        paintTitle.setColor(this.latitudeFontColor);
        paintTitle.setTextSize(this.latitudeFontSize);
        paintTitle.setAntiAlias(true);
        
        float latiStartX = 0;
        latiStartX = this.borderWidth;
        
        // Bottom of the padded data area, measured up from the view bottom past the border,
        // x-title strip, axis and bottom padding.
        float latiStartY = super.getHeight() - this.borderWidth
                - this.axisXTitleQuadrantHeight - this.axisWidth
                - this.dataQuadrant.getPaddingBottom();
        
        // With n titles there are n-1 gaps; example height 300 and 4 titles gives 100 px, so line
        // j sits 100*j px above the bottom.
        float latiValueYSpace = this.dataQuadrant.getQuadrantPaddingHeight()
                / (this.latitudeTitles.size() - 1);        
            
        // y axis on the left
        if (this.axisYPosition == 4) {
        	latiStartX += this.axisYTitleQuadrantWidth;
        	latiStartX += this.axisWidth;
            for (int j = 0; j < this.latitudeTitles.size(); j++) {
                // The first and last lines fall on the plot's bottom and top edges and are
                // skipped.
                if(j == 0 || j == this.latitudeTitles.size() - 1){
                    continue;
                }
                Path path = new Path();
                path.moveTo(latiStartX, latiStartY - j * latiValueYSpace);
                path.lineTo(latiStartX + dataQuadrantWidth, latiStartY - j * latiValueYSpace);
                
                pCanvas.drawPath(path, paint);            
            }
        } else {
            // only the zero line is drawn
            for (int j = 0; j < this.latitudeTitles.size(); j++) {
            	 // Spaces are stripped because updateLatitudeTitles left-pads titles; any title
            	 // that formats to "0%" matches, e.g. 0.004 under "#0%".
            	 if (TextUtils.equals(this.latitudeTitles.get(j).replaceAll(" ", ""), "0%")) {
            		 Path path = new Path();
            		 path.moveTo(latiStartX, latiStartY - j * latiValueYSpace);
            		 path.lineTo(latiStartX + dataQuadrantWidth, latiStartY - j * latiValueYSpace);
                     pCanvas.drawPath(path, paint);
				}
            }
            
        }
    }
    
    /**
     * Draws vertical grid lines at longitudeOffset + j * longitudePostOffset from the border top
     * to the plot height, skipping j = 0 at the first point.
     */
    @Override
    protected void drawLongitudeLine(Canvas pCanvas) {
        if (this.longitudeTitles == null || !this.displayLongitude
                || this.displayLines == null
				|| this.displayLines.size() == 0
				|| this.displayLines.get(0).getLineData() == null
				|| this.displayLines.get(0).getLineData().size() == 0) {
            return;
        }
        
        int longitudeNum = this.longitudeTitles.size();

        float dataQuadrantHeight = this.dataQuadrant.getQuadrantHeight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.longitudeColor);
        paint.setStrokeWidth(this.longitudeWidth);
        paint.setAntiAlias(true);

        if(dashLongitude){
            paint.setPathEffect(this.dashEffect);
        }
        
        if (longitudeNum > 1) {

            float space = this.longitudePostOffset();
            float offset = this.longitudeOffset();   	       
            
            for (int j = 0; j < longitudeNum; j++) {
                if (j == 0) {
                    continue;
                }
                Path path = new Path();
                path.moveTo(offset + j * space, borderWidth);
                path.lineTo(offset + j * space, dataQuadrantHeight);

                pCanvas.drawPath(path, paint);
            }
        }
    }
    
    /**
     * Recomputes the range, then builds getLatitudeNum()+1 titles: evenly stepped values from
     * minValue plus maxValue itself. Example min 0, max 0.3, 3 steps: "0%", "10%", "20%", "30%".
     */
    protected void updateLatitudeTitles() {
        this.refreshDataRange();
        
        List<String> latitudeTitles = new ArrayList<>();
        
        float perSpace = (float) (this.maxValue - this.minValue) / this.getLatitudeNum();
          
        for (int i = 0; i < this.getLatitudeNum(); i++) {
        	double v = this.minValue + i * perSpace;
        	// Values within 1e-6 of zero are formatted as 0 so float stepping error cannot print
        	// "-0%", which would miss the zero-line match in drawLatitudeLine.
        	String title = isZero(v) ? new DecimalFormat(latitudeFormat).format(0) : new DecimalFormat(latitudeFormat).format(v);
        	
        	if (title.length() < super.getLatitudeMaxTitleLength()) {
				// Left-pads with spaces to the base class's maximum title length.
				while (title.length() < super
						.getLatitudeMaxTitleLength()) {
					title = " " + title;
				}
			}
            latitudeTitles.add(title);
        }
        
        String title = new DecimalFormat(latitudeFormat).format(this.maxValue);
    	
    	if (title.length() < super.getLatitudeMaxTitleLength()) {
			while (title.length() < super
					.getLatitudeMaxTitleLength()) {
				title = " " + title;
			}
		}
        latitudeTitles.add(title);
        
        super.setLatitudeTitles(latitudeTitles);
    }
    
    /**
     * Realtime mode always uses five fixed labels; otherwise titles come from timestamps of the
     * first line's visible points. An empty displayLines still sets an empty list.
     */
    protected void updateLongitudeTitles() {
        List<String> longitudeTitles = new ArrayList<>();

        if(this.realtimeChart){
        	longitudeTitles.add("09:30");
        	longitudeTitles.add("10:30");
        	longitudeTitles.add("11:30-13:00");
        	longitudeTitles.add("14:00");
        	longitudeTitles.add("15:00");
        	super.setLongitudeTitles(longitudeTitles);
        }else{
        	if (this.displayLines != null && this.displayLines.size() > 0) {
        		// Example displayNumber 50 with 4 titles: (50-1)/4 = 12.25, rounded to 4 places
        		// half-up.
        		double longitudeSpace = divideScaled(this.displayNumber - 1,
        				this.getLongitudeNum(),4);
        		// When no more points than getLongitudeNum() are shown, every shown point gets a
        		// title.
        		if (this.displayNumber <= this.getLongitudeNum()) {
					for (int j = 0; j < this.displayNumber; j++) {
						int value = this.displayFrom + j;
						longitudeTitles.add(formatTimestamp(this.displayLines.get(0).getLineData().get(value).getTs()));
					}	
				}else {
					for (int i = 0; i < this.getLongitudeNum(); i++) {
						// Continuing the example: round(0), round(12.25), round(24.5),
						// round(36.75) give offsets 0, 12, 25, 37; the clamp keeps any offset
						// inside the window.
						int space = (int) Math.round(i * longitudeSpace);
						if (space > this.displayNumber - 1) {
							space = this.displayNumber - 1;
						}
						int value = this.displayFrom + space;
						longitudeTitles.add(formatTimestamp(this.displayLines.get(0).getLineData().get(value).getTs()));
					}
					
					// Adds the last visible point, so this branch yields getLongitudeNum()+1
					// titles, matching the grid-line count drawn from them.
					longitudeTitles.add(formatTimestamp(this.displayLines.get(0).getLineData().get(this.displayFrom + this.displayNumber - 1).getTs()));
				}
        	 }
             super.setLongitudeTitles(longitudeTitles);
        }
    }
    
    /**
     * Strokes each displayed line as segments between consecutive visible points, using the same x
     * spacing and y mapping as drawAreaLines, and stores each point's position.
     */
    protected void drawLineSeries(Canvas canvas) {
        if (this.displayLines != null) {
            for (int i = 0; i < this.displayLines.size(); i++) {
                LineEntity<DateValueEntity> lineEntity = this.displayLines.get(i);
                
                if (lineEntity != null && lineEntity.isDisplay()) {
                    List<DateValueEntity> lineData = lineEntity.getLineData();
                    
                    // A line without data is skipped, unlike the area branch, which only guards
                    // the same case with an if.
                    if (lineData == null) {
                        continue;
                    }
                    
                    Paint paint = new Paint();
                    paint.setColor(lineEntity.getLineColor());
                    paint.setAntiAlias(true);
                    paint.setStrokeWidth(this.lineWidth);
                    
                    float dataQuadrantXSpace = 0;
                    float lineX = 0;
                    
                    PointF last = null;
                    
                    if (lineAlignType == 0) {
                        if(realtimeChart){
                        	dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth() / (241);
                        }else{
                        	dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth() / (this.displayNumber);
                        }
                        lineX = this.dataQuadrant.getQuadrantPaddingStartX()
                                + dataQuadrantXSpace / 2;
                    } else {
                    	if(realtimeChart){
                    		dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth()
                                    / (240);
                    	}else{
                    		dataQuadrantXSpace = this.dataQuadrant.getQuadrantPaddingWidth()
                                    / (this.displayNumber - 1);
                    	}
                        lineX = this.dataQuadrant.getQuadrantPaddingStartX();
                    }
                    
                    for (int j = this.displayFrom; j < this.displayFrom
                            + this.displayNumber; j++) {
                    	final float value = lineData.get(j).getValue();
                    	
                        float lineY = (float) ((1 - (value - this.minValue)
                                / (maxValue - minValue))
                                * this.dataQuadrant
                                        .getQuadrantPaddingHeight());
                        lineY += this.dataQuadrant
                                .getQuadrantPaddingStartY();
                        
                        if (j > this.displayFrom && last != null) {
                            canvas.drawLine(last.x, last.y, lineX, lineY, paint);
                        }
                        
                        // The same PointF is stored on the data point and kept as the start of the
                        // next segment.
                        last = new PointF(lineX, lineY);
                        
                        lineData.get(j).setPosition(last);
                        
                        if (isEqual(value, maxDataValue)) {
                        	maxDataYPosition = lineData.get(j).getPosition().y;
                        }
                        if (isEqual(value, minDataValue)) {
                        	minDataYPosition = lineData.get(j).getPosition().y;
                        }
                        
                        lineX += dataQuadrantXSpace;
                    }
                }
            }
        }
    }
    
	/**
	 * Lifting the finger hides the cross line and calls onLeave; moves only update touchPoint once
	 * the cross line is already showing. Every event goes on to mGestureDetector, and true is
	 * returned so the view keeps receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (pEvent.getAction() == MotionEvent.ACTION_UP) {
			this.showCrossLine = false;
			this.postInvalidate();
			if (mListener != null) {
	            mListener.onLeave();
	        }
		} else if (pEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (this.showCrossLine) {
				int[] screenPosition = new int[2];
				this.getLocationOnScreen(screenPosition);
				if (touchPoint == null) {
					this.touchPoint= new PointF(pEvent.getX(),
							pEvent.getY());
				} else {
					this.touchPoint.x = pEvent.getX();
					this.touchPoint.y = pEvent.getY();
				}
				this.postInvalidate();
			}
		}
		mGestureDetector.onTouchEvent(pEvent);
		return true;
	}
	
	private List<Double> getCurrentDataYield() {
		return null;
	}

    /**
     * Slides the window right by 4 points, stopping at the end of the first line's data. Example
     * size 100, displayNumber 50: from 40 becomes 44; from 47 fails 97 < 96 and is set to 50.
     */
    @Override
    public void moveRight() {
        int size = this.displayLines.get(0).getLineData().size();
        int stepWidth = 4;
        
        if(this.displayFrom + this.displayNumber < size - stepWidth){
            this.displayFrom += stepWidth;
        }else{
            // If the data is shorter than displayNumber this becomes negative, so size must be at
            // least displayNumber.
            this.displayFrom = size - this.displayNumber;
        }
        
        if (this.displayFrom + this.displayNumber >= size) {
            this.displayFrom = size - this.displayNumber;
        }
        
        this.postInvalidate();
    }

    /**
     * Slides the window left by 4 points, stopping at 0; example from 3 becomes 0, from 10 becomes
     * 6.
     */
    @Override
    public void moveLeft() {
        int size = this.displayLines.get(0).getLineData().size();
        int stepWidth = 4;
        
        if (this.displayFrom <= stepWidth) {
            this.displayFrom = 0;
        } else if(this.displayFrom > stepWidth){
            this.displayFrom -= stepWidth;
        }
        
        // Pulls the window back inside the data if it extends past the end.
        if (this.displayFrom+ this.displayNumber >= size) {
            this.displayFrom = size - this.displayNumber;
        }
        
        this.postInvalidate();
    }

    /**
     * Shrinks the window by 4 points while it is above minDisplayNumber, keeping the center, left
     * edge or right edge fixed according to zoomBaseLine; any other baseline value changes nothing
     * but still redraws.
     */
    @Override
    public void zoomIn() {
    	if (!zoomAble) {
			return;
		}
        int stepWidth = 4;
        
        if (this.displayNumber > this.minDisplayNumber) {
			if (this.zoomBaseLine == 0) {
				this.displayNumber -= stepWidth;
				this.displayFrom += stepWidth/2;
			} else if (this.zoomBaseLine == 1) {
				this.displayNumber -= stepWidth;
			} else if (this.zoomBaseLine == 2){
				this.displayNumber -= stepWidth;
				this.displayFrom += stepWidth;
			}
			
			// Example displayNumber 22, minimum 20: subtracting 4 gives 18, raised back to 20.
			if (this.displayNumber < this.minDisplayNumber) {
				this.displayNumber = this.minDisplayNumber;
			}
			
			if (this.displayFrom + this.displayNumber >= this.displayLines
					.get(0).getLineData().size()) {
				this.displayFrom = this.displayLines.get(0).getLineData()
						.size()
						- this.displayNumber;
			}
			
			this.postInvalidate();
		}
    }

    /**
     * Widens the window by 4 points up to size-1, anchored by zoomBaseLine like zoomIn.
     */
    @Override
    public void zoomOut() {
    	
    	if (!zoomAble) {
			return;
		}
        int stepWidth = 4;
        
        int size = this.displayLines.get(0).getLineData().size();
        
		if (this.displayNumber < size -1) {
			// Example size 100, displayNumber 97: 101 > 99, so the window becomes 99 points
			// starting at 0.
			if (this.displayNumber + stepWidth > size - 1) {
				this.displayNumber = size - 1;
				this.displayFrom = 0;
			} else {
				if (this.zoomBaseLine == 0) {
					this.displayNumber += stepWidth;
					// When the start is 2 or less it goes to 0, so the window grows mostly to the
					// right.
					if (this.displayFrom > 2) {
						this.displayFrom-= stepWidth/2;
					} else {
						this.displayFrom = 0;
					}
				} else if (this.zoomBaseLine == 1) {
					this.displayNumber += stepWidth;
				} else if (this.zoomBaseLine == 2){
					this.displayNumber += stepWidth;
					if (this.displayFrom > stepWidth) {
						this.displayFrom -= stepWidth;
					} else {
						this.displayFrom = 0;
					}
				}
			}
			
			// Shrinks displayNumber instead of moving the start when the wider window would pass
			// the end.
			if (this.displayFrom + this.displayNumber >= size) {
				this.displayNumber = size - this.displayFrom;
			}
			
			this.postInvalidate();
		}
    }
    
    /**
     * The timestamp is taken as milliseconds since the epoch and formatted in the fixed GMT+08
     * zone, so titles do not depend on the device's time zone.
     */
    private String formatTimestamp(long pTimestamp) {
    	SimpleDateFormat sdf = null;
    	if (realtimeChart) {
			sdf = new SimpleDateFormat("HH:mm");
		} else {
			sdf = new SimpleDateFormat(axisXDateTargetFormat);
		}
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return sdf.format(new Date(pTimestamp));
    }

	/**
	 * Returns the live list that drawVerticalLine clears and refills, not a copy.
	 */
	public List<Float> getCurrentYield() {
		return currentYield;
	}

	/**
	 * The list given here is cleared and refilled in place on the next cross-line draw.
	 */
	public void setCurrentYield(List<Float> currentYield) {
		this.currentYield = currentYield;
	}

	public int getDataMultiple() {
		return dataMultiple;
	}
	
	/**
	 * Double.toString feeds BigDecimal the short decimal form of each double rather than its exact
	 * binary value; the quotient is rounded half-up to pScale places. Example 49/4 at scale 4
	 * gives 12.25; a zero divisor makes BigDecimal throw ArithmeticException.
	 */
	private static double divideScaled(double pA, double pB, int pScale)
	{
		if (pScale < 0)
		{
			throw new RuntimeException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(pA));
		BigDecimal b2 = new BigDecimal(Double.toString(pB));
		return b1.divide(b2,pScale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

    /**
     * True only strictly within 1e-6 of zero.
     */
    private boolean isZero(double value) {
        return value - 0.0 < 0.000001 && value - 0.0 > -0.000001;
    }

    /**
     * True when the two values differ by strictly less than 1e-6, used to match plotted values
     * against the visible extremes.
     */
    private boolean isEqual(double value1 , double value2){
        return value1 - value2 < 0.000001 && value1 - value2 > -0.000001;
    }
	
    public void setDataMultiple(int pDataMultiple) {
        this.dataMultiple = pDataMultiple;
    }
	
    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }


    public void setAxisYDecimalFormat(String axisYDecimalFormat) {
        this.axisYDecimalFormat = axisYDecimalFormat;
    }

    public String getAxisXDateTargetFormat() {
        return axisXDateTargetFormat;
    }


    public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
        this.axisXDateTargetFormat = axisXDateTargetFormat;
    }


    public String getAxisXDateSourceFormat() {
        return axisXDateSourceFormat;
    }


    public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
        this.axisXDateSourceFormat = axisXDateSourceFormat;
    }
    
    public int getEndColor() {
        return endColor;
    }
    
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
    
    public int getbeginColor() {
        return beginColor;
    }
    
    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public double getMinValue() {
        return minValue;
    }
    
    /**
     * Overwritten by computeDataRange on the next draw while lines are set.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }
    
    public double getMaxValue() {
        return maxValue;
    }
    
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
    
    public int getDisplayFrom() {
        return displayFrom;
    }

    /**
     * No bounds check and no redraw; displayFrom+displayNumber must stay within the first line's
     * data before the next draw.
     */
    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }
    
    public int getZoomBaseLine() {
        return zoomBaseLine;
    }
    
    public void setZoomAble(boolean isZoomAble) {
        this.zoomAble = isZoomAble;
    }
    
    public boolean getZoomAble() {
        return zoomAble;
    }
    
    /**
     * Changes spacing, x titles and timestamp format from the next draw; does not redraw by
     * itself.
     */
    public void setIsRealtimeChart(boolean isRealtimeChart){
    	this.realtimeChart = isRealtimeChart;
    }
    
    public boolean getIsRealtimeChart(){
    	return this.realtimeChart;
    }
    
    /**
     * 0 keeps the center, 1 the left edge, 2 the right edge during zooms; other values leave zooms
     * to their clamping only.
     */
    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }
    
    public List<LineEntity<DateValueEntity>> getLinesData() {
        return allLines;
    }

    /**
     * Does not reset displayFrom or displayNumber or redraw, so the new data must cover the
     * current window.
     */
    public void setLinesData(
    		List<LineEntity<DateValueEntity>> linesData) {
        this.allLines = linesData;
        this.displayLines = linesData;
    }
    
    public int getLineAlignType() {
        return lineAlignType;
    }

    /**
     * 0 centers points in equal slots; any other value spreads them from the left edge to the
     * right edge.
     */
    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }
    
	@Override
	public void setOnZoomGestureListener(
			OnZoomGestureListener zoomGestureListener) {
		this.zoomGestureListener = zoomGestureListener;
	}
	
	@Override
	public void setOnSlipGestureListener(
			OnSlipGestureListener slipGestureListener) {
		this.slipGestureListener = slipGestureListener;
	}
	@Override
	public OnSlipGestureListener getOnSlipGestureListener(){
	    return this.slipGestureListener;
	}
	@Override
	public OnZoomGestureListener getOnZoomGestureListener(){
	    return this.zoomGestureListener;
	}
	
    /**
     * Searches the first line's visible window by stored x position.
     */
    private int findNearestIndex(float touchPositionX) {
	    final int defaultValue = -1;
	    if (displayLines == null || displayLines.size() < 1) {
	        Log.e("LineAreaChart", "linesYieldData is empty.");
	        return defaultValue;
	    }

	    List<DateValueEntity> lineData = displayLines.get(0).getLineData();
	    if (lineData == null || lineData.size() < 1) {
	        Log.e("LineAreaChart", "line data is empty.");
	        return defaultValue;
	    }

	    // -1 marks that no distance has been recorded yet; the strict comparison keeps the earlier
	    // point on ties. Example points at x 100 and 108 with a touch at 104: both are 4 away, so
	    // the index at x 100 is returned.
	    float minMargain = -1;
	    int resIndex = -1;

	    for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
	        // Returns -1 as soon as any visible entry has no position.
	        if (lineData.get(i).getPosition() == null) {
	            Log.e("LineAreaChart", "empty position");
	            return defaultValue;
	        }

	        if ((minMargain > Math.abs(lineData.get(i).getPosition().x - touchPositionX)) || minMargain == -1) {
	            minMargain = Math.abs(lineData.get(i).getPosition().x - touchPositionX);
	            resIndex = i;
	        }
	    }
	    return resIndex;
	}
  
}
