/*
 * Draws a pie chart of a list of doubles, one wedge per entry, using each entry's absolute value
 * so a wedge's sweep is its share of the summed magnitudes. setDataList stores the list and
 * invalidates, and onDraw calls drawCircle only for a non-null, non-empty list. drawCircle takes
 * fixed pixel geometry from the screen width read once in initView, in four cases: at least 1440,
 * exactly 1080, exactly 720, or at most 480. It draws wedges clockwise from the top, adds a leader
 * line with label and percentage for each non-zero entry, then paints a white disc over the
 * center. onMeasure sizes the view from the same width cases.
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
import android.view.View;
import android.view.WindowManager;

import com.syteria.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleStatisticsView extends View{
	private Paint mPaint;
	/**
	 * Filled from the default display in initView; dip2px reads its density, so initView must run
	 * before any text is drawn.
	 */
	private DisplayMetrics dm;//屏幕像素信息
	private Resources res;
	private Context mContext;
	/**
	 * Rebuilt on every drawCircle call; its center is also the origin of every leader line and of
	 * the white center disc.
	 */
	private RectF oval;//大饼整体区域
	/**
	 * Held as passed in, not copied. Entry i is drawn with colorList.get(i) and
	 * detailTextList.get(i), so the list may hold at most eight entries.
	 */
	private List<Double> dataList;
	public final String[] MONEYFLOW_KEYS = {
			"huge_inflow",
			"big_inflow",
			"middle_inflow",
			"small_inflow",
			"small_outflow",
			"middle_outflow",
			"big_outflow",
			"huge_outflow"
	};
	public final String[] MONEYFLOW_TEXTS = {
			"超大单流入",
			"大单流入",
			"中单流入",
			"小单流入",
			"小单流出",
			"中单流出",
			"大单流出",
			"超大单流出"
			};
		public final String[] MONEYFLOW_COLORS = {
			"#88C5FC",
			"#F1757D",
			"#40D6E",
			"#F5BE59",
			"#E3AB4A",
			"#32C1D",
			"#DE575E",
			"#57A2E6"
			};
	
	/**
	 * Eight wedge colors filled in initView, index-aligned with detailTextList and with the data
	 * list.
	 */
	private List<Integer> colorList = new ArrayList<Integer>();
	private List<String> detailTextList = new ArrayList<String>();
	/**
	 * Degrees per unit of magnitude, 360 / total. For data {30, -10, 60} the total is 100, so
	 * round is 3.6 and the sweeps are 108, 36 and 216 degrees.
	 */
	private double round = 0;//每单位数值对应的角度
	/**
	 * Read once in initView. Widths matching none of drawCircle's cases leave the oval at all
	 * zeros and draw no wedges.
	 */
	private int screenWidth = 0;
	public CircleStatisticsView(Context context) {
		this(context, null);
	}
	public CircleStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initView();
	}
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
	private int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 3.0 gives
		// 30.5, which becomes 30.
		final float scale = dm.density;
		return(int) (dpValue * scale + 0.5f);
	}
	private void drawCircle(Canvas canvas) {
		mPaint.setAntiAlias(true);
		// A fresh RectF starts at all zeros; only the matching width case below sets its bounds.
		oval = new RectF();
		// Sum of magnitudes. It must be non-zero for round to be a finite number of degrees.
		Double total = 0d;
		// 1440 and wider: the oval spans 200..910 by 150..880 at 1440 px, a radius of about 355 to
		// 365 px.
		if(screenWidth>=1440){
			oval.left = 200;
			oval.top = 150;
			oval.right = screenWidth - 530;
			oval.bottom = screenWidth - 560;
			
			
			for (int i = 0; i < dataList.size(); i++) {
				total += (Math.abs((double) dataList.get(i)));
			}
			round = 360 / total;
			// Canvas angles run clockwise from the positive x axis, so -90 starts the first wedge
			// at twelve o'clock.
			float startAngle = -90;
			// Integer division before the cast: at 1440 px this is (1440 - 640) / 2 = 400, about
			// 45 px beyond the oval's rim.
			float loc_circle_R = (float) ((screenWidth-640) / 2);
			for (int i = 0; i < dataList.size(); i++) {
					mPaint.setStrokeWidth(2);
					mPaint.setColor(Color.parseColor("#000000"));
				// Bisector of the wedge about to be drawn. With startAngle -90 and a 108 degree
				// sweep it is -36.
				double middleAngle = (startAngle+((Math.abs(dataList.get(i).doubleValue())*round)/2));
				
				// Degrees are converted to radians, and the bisector is projected to the leader's
				// end point relative to the oval's center.
				double dx = loc_circle_R*Math.cos(middleAngle*Math.PI/180);
                double dy = loc_circle_R*Math.sin(middleAngle*Math.PI/180);
                double loc_circle_x = 0f;
                double loc_circle_y = 0f;
                loc_circle_x = dx + oval.centerX();
                loc_circle_y = dy + oval.centerY();
                // Zero entries get no leader or text, but still take a zero-sweep arc below, so
                // indexes stay aligned with colors and labels.
                if(dataList.get(i).doubleValue() != 0){
					canvas.drawLine(oval.centerX(),oval.centerY(),(float)loc_circle_x,(float)loc_circle_y, mPaint);
					float loc_text_x = 0f;
					float loc_text_y = 0f;
					float percent = (float)(Math.abs((double) dataList.get(i))/total*100);
					// End points left of center put the text and a 140 px tick on the left. The
					// text is centered 70 px out, over the tick's midpoint.
					if(loc_circle_x < oval.centerX()){
						loc_text_x = (float)loc_circle_x-70;
						loc_text_y = (float)loc_circle_y-15;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						// The percentage goes 50 px below the label, with one decimal place.
						drawInfoText(canvas, loc_text_x, loc_text_y+50, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
	                    canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x-140),(float)loc_circle_y, mPaint);
	                }else{
	                	loc_text_x = (float)loc_circle_x+70;
						loc_text_y = (float)loc_circle_y-15;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, loc_text_x, loc_text_y+50, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
						canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x+140),(float)loc_circle_y, mPaint);
					}
                }
				// Each wedge is painted after its own leader, so it covers the leader inside the
				// pie and only the part past the rim stays visible.
				mPaint.setColor(colorList.get(i));
				canvas.drawArc(oval, startAngle,
						(float) (Math.abs(dataList.get(i).doubleValue()) * round), true,
						mPaint);
				// Advances by this wedge's sweep, so the next wedge and its bisector start where
				// this one ends.
				startAngle += (Math.abs(dataList.get(i).doubleValue()) * round);
				
					
				
			}
		}else if(screenWidth == 1080){
			oval.left = 150;
			oval.top = 80;
			oval.right = screenWidth - 410;
			oval.bottom = screenWidth - 480;
			
			
			for (int i = 0; i < dataList.size(); i++) {
				total += (Math.abs((double) dataList.get(i)));
			}
			round = 360 / total;
			float startAngle = -90;
			for (int i = 0; i < dataList.size(); i++) {
					mPaint.setStrokeWidth(2);
					mPaint.setColor(Color.parseColor("#000000"));
				double middleAngle = (startAngle+((Math.abs(dataList.get(i).doubleValue())*round)/2));
				
				double dx = 260*Math.cos(middleAngle*Math.PI/180);
                double dy = 260*Math.sin(middleAngle*Math.PI/180);
                // Scales the end point by 1.1, from 260 to 286 px, placing it 26 px outside the
                // 260 px rim.
                dx = dx+dx/10;
                dy = dy+dy/10;
                double loc_circle_x = 0f;
                double loc_circle_y = 0f;
                
                loc_circle_x = dx + oval.centerX();
                loc_circle_y = dy + oval.centerY();
                if(dataList.get(i).doubleValue() != 0){
					canvas.drawLine(oval.centerX(),oval.centerY(),(float)loc_circle_x,(float)loc_circle_y, mPaint);
					float loc_text_x = 0f;
					float loc_text_y = 0f;
					float percent = (float)(Math.abs((double) dataList.get(i))/total*100);
					if(percent > 0){
						if(loc_circle_x < oval.centerX()){
							loc_text_x = (float)loc_circle_x-70;
							// On the left side, the label is drawn 45 px above this point (y - 15)
							// and the percentage at y + 30, the same offsets the right side uses.
							loc_text_y = (float)loc_circle_y+30;
							if(i== dataList.size()-1){
								drawInfoText(canvas, loc_text_x, loc_text_y, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
							}else{
								drawInfoText(canvas, loc_text_x, loc_text_y, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
							}
							drawInfoText(canvas, loc_text_x, loc_text_y-45, detailTextList.get(i), 10, Color.parseColor("#000000"));
		                    canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x-140),(float)loc_circle_y, mPaint);
		                }else{
		                	loc_text_x = (float)loc_circle_x+70;
							loc_text_y = (float)loc_circle_y-15;
							drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
							drawInfoText(canvas, loc_text_x, loc_text_y+45, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
							canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x+140),(float)loc_circle_y, mPaint);
						}
					}
                }
				mPaint.setColor(colorList.get(i));
				canvas.drawArc(oval, startAngle,
						(float) (Math.abs(dataList.get(i).doubleValue()) * round), true,
						mPaint);
				startAngle += (Math.abs(dataList.get(i).doubleValue()) * round);
				
					
				
			}
		}else if(screenWidth == 720){
			oval.left = 130;
			oval.top = 90;
			oval.right = screenWidth - 310;
			oval.bottom = screenWidth - 350;
			
			
			for (int i = 0; i < dataList.size(); i++) {
				total += (Math.abs((double) dataList.get(i)));
			}
			round = 360 / total;
			float startAngle = -90;
			for (int i = 0; i < dataList.size(); i++) {
					mPaint.setStrokeWidth(2);
					mPaint.setColor(Color.parseColor("#000000"));
				double middleAngle = (startAngle+((Math.abs(dataList.get(i).doubleValue())*round)/2));
				
				double dx = 170*Math.cos(middleAngle*Math.PI/180);
                double dy = 170*Math.sin(middleAngle*Math.PI/180);
                dx = dx+dx/10;
                dy = dy+dy/10;
                double loc_circle_x = 0f;
                double loc_circle_y = 0f;
                
                loc_circle_x = dx + oval.centerX();
                loc_circle_y = dy + oval.centerY();
                if(dataList.get(i).doubleValue() != 0){
					canvas.drawLine(oval.centerX(),oval.centerY(),(float)loc_circle_x,(float)loc_circle_y, mPaint);
					float loc_text_x = 0f;
					float loc_text_y = 0f;
					float percent = (float)(Math.abs((double) dataList.get(i))/total*100);
					if(loc_circle_x < oval.centerX()){
						// Text is offset by 40 px and ticks are 120 px long at this width.
						loc_text_x = (float)loc_circle_x-40;
						loc_text_y = (float)loc_circle_y-15;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, loc_text_x, loc_text_y+45, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
	                    canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x-120),(float)loc_circle_y, mPaint);
	                }else{
	                	loc_text_x = (float)loc_circle_x+40;
						loc_text_y = (float)loc_circle_y-15;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, loc_text_x, loc_text_y+45, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
						canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x+120),(float)loc_circle_y, mPaint);
					}
                }
				mPaint.setColor(colorList.get(i));
				canvas.drawArc(oval, startAngle,
						(float) (Math.abs(dataList.get(i).doubleValue()) * round), true,
						mPaint);
				startAngle += (Math.abs(dataList.get(i).doubleValue()) * round);
				
					
				
			}
		}else if(screenWidth<=480){
			oval.left = 80;
			oval.top = 70;
			oval.right = screenWidth - 210;
			oval.bottom = screenWidth - 220;
			
			
			for (int i = 0; i < dataList.size(); i++) {
				total += (Math.abs((double) dataList.get(i)));
			}
			round = 360 / total;
			float startAngle = -90;
			for (int i = 0; i < dataList.size(); i++) {
					mPaint.setStrokeWidth(2);
					mPaint.setColor(Color.parseColor("#000000"));
				double middleAngle = (startAngle+((Math.abs(dataList.get(i).doubleValue())*round)/2));
				
				double dx = 110*Math.cos(middleAngle*Math.PI/180);
                double dy = 110*Math.sin(middleAngle*Math.PI/180);
                dx = dx+dx/10;
                dy = dy+dy/10;
                double loc_circle_x = 0f;
                double loc_circle_y = 0f;
                
                loc_circle_x = dx + oval.centerX();
                loc_circle_y = dy + oval.centerY();
                if(dataList.get(i).doubleValue() != 0){
					canvas.drawLine(oval.centerX(),oval.centerY(),(float)loc_circle_x,(float)loc_circle_y, mPaint);
					float loc_text_x = 0f;
					float loc_text_y = 0f;
					float percent = (float)(Math.abs((double) dataList.get(i))/total*100);
					if(loc_circle_x < oval.centerX()){
						// Offsets shrink to 30 px for text and 60 px for ticks, and the percentage
						// sits 30 px below the label.
						loc_text_x = (float)loc_circle_x-30;
						loc_text_y = (float)loc_circle_y-10;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, loc_text_x, loc_text_y+30, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
	                    canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x-60),(float)loc_circle_y, mPaint);
	                }else{
	                	loc_text_x = (float)loc_circle_x+30;
						loc_text_y = (float)loc_circle_y-10;
						drawInfoText(canvas, loc_text_x, loc_text_y, detailTextList.get(i), 10, Color.parseColor("#000000"));
						drawInfoText(canvas, loc_text_x, loc_text_y+30, String.format("%.1f",percent)+"%", 10, Color.parseColor("#000000"));
						canvas.drawLine((float)(loc_circle_x),(float)loc_circle_y,(float)(loc_circle_x+60),(float)loc_circle_y, mPaint);
					}
                }
				mPaint.setColor(colorList.get(i));
				canvas.drawArc(oval, startAngle,
						(float) (Math.abs(dataList.get(i).doubleValue()) * round), true,
						mPaint);
				startAngle += (Math.abs(dataList.get(i).doubleValue()) * round);
				
			}
			
		}
		
		// Drawn last so it hides the wedge apexes and the inner leader ends. Its radius is centerX
		// / 3: at 1080 px, centerX is 410, giving a disc of about 137 px.
		mPaint.setColor(Color.parseColor("#ffffff"));
		canvas.drawCircle(oval.centerX(),oval.centerY(), oval.centerX()/3, mPaint);
	}

	/**
	 * 画饼显示比例文字
	 * 
	 */
	private void drawInfoText(Canvas canvas, float loc_x, float loc_y, String info,int textSize,int color) {
		// A new Paint per call. textSize is in dp and goes through dip2px, and CENTER alignment
		// makes loc_x the text's middle and loc_y its baseline.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
		textPaint.setTextSize(dip2px(textSize));
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(info, loc_x, loc_y, textPaint);

	}
	/**
	 * 获得资源
	 * 
	 */
	private void initView() {
		res = mContext.getResources();
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Fills dm, so dip2px gets the display density.
		wm.getDefaultDisplay().getMetrics(dm);
		colorList.add(Color.parseColor("#57A2E6"));
		colorList.add(Color.parseColor("#DE575E"));
		colorList.add(Color.parseColor("#32C1D2"));
		colorList.add(Color.parseColor("#E3AB4A"));
		colorList.add(Color.parseColor("#F5BE59"));
		colorList.add(Color.parseColor("#40D6E7"));
		colorList.add(Color.parseColor("#F1757D"));
		colorList.add(Color.parseColor("#88C5FC"));
		// Label order sets which data index each label names. Callers must order dataList to match
		// both this list and colorList.
		detailTextList.add("超大单流出");
		detailTextList.add("大单流出");
		detailTextList.add("中单流出");
		detailTextList.add("小单流出");
		
		detailTextList.add("小单流入");
		detailTextList.add("中单流入");
		detailTextList.add("大单流入");
		detailTextList.add("超大单流入");
		// Read once at construction. drawCircle and onMeasure both branch on this stored value.
		screenWidth = DimensUtil.getScreenWidth(mContext);
	}
	/**
	 * Returns the same list instance passed to setDataList.
	 */
	public List<Double> getDataList() {
		return dataList;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a non-empty list is set.
		if(dataList != null){
			if (dataList.size() > 0) {
				drawCircle(canvas);
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Without an exact width, screens of at least 1080 px take the screen width minus 410 px;
		// other widths keep the size from the spec.
		if (modeWidth != MeasureSpec.EXACTLY && screenWidth >= 1080) {//宽度
			sizeWidth = DimensUtil.getScreenWidth(mContext) - 410;
		}
		// Height without an exact spec: 1440 and wider use width - 480, 1080 gives 670, 720 gives
		// 450, and at most 480 gives width - 170. Other widths keep the spec's size.
		if (modeHeight != MeasureSpec.EXACTLY) {//高度
			if(screenWidth<1440){
				if(screenWidth==1080){
					sizeHeight = screenWidth-410;
				}else if(screenWidth==720){
					sizeHeight = screenWidth-270;
				}else if(screenWidth<=480){
					sizeHeight = screenWidth-170;
				}
			}else{
				sizeHeight = screenWidth-480;
			}
		}
		setMeasuredDimension(sizeWidth, sizeHeight);
	}
	/**
	 * Only the reference is stored. Later changes to the list show only after another invalidate.
	 */
	public void setDataList(List<Double> dataList) {
		this.dataList = dataList;
		// Schedules onDraw, which redraws the whole chart from the new list.
		invalidate();
	}
	
	

}
