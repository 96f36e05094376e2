/*
 * Custom view that fills a downward triangle sized from styled attributes. In reverse mode it
 * draws the triangle as left and right halves, each with its own colour, split by a 1dp half-white
 * line. Size and colours are read once in init, so setReverse takes effect only on the next draw,
 * and this view does not request that draw itself.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

/**
 * 画一个向下的三角形
 */
public class DownTriangleView extends View{

	/**
	 * The width and height in pixels come from the triangle attributes and default to 0. They are
	 * used both for measuring and as drawing coordinates.
	 */
	private int width = 0;
	
	private int height = 0;

	private int normalColor = 0;
	
	private int activeColor = 0;
	/** 是否分左右两部分绘制 */
	private boolean reverse = false;
	/** 是否左边的颜色变化 */
	private boolean leftActive = false;
	/** 是否右边的颜色变化*/
	private boolean rightActive = false;
	/** 是否颜色有变化*/
	private boolean active = false;
	
	private int secondaryColor = 0;
	
	private Paint paint;
	
	private Context context;
	
	// 左右两部分的路径
	private Path leftPath = new Path();
	/**
	 * The paths are reset at the start of every draw, so shapes do not pile up across redraws.
	 */
	private Path rightPath = new Path();
	
	public DownTriangleView(Context context) {
		super(context);
		init(context, null);
	}
	
	public DownTriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);

		if (paint == null) {
			paint = new Paint();
		}

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		leftPath.reset();
		rightPath.reset();
		// 根据reverse画左右两边的颜色
		if(reverse){
			if (leftActive) {
				paint.setColor(activeColor);
			} else {
				paint.setColor(normalColor);
			}
			leftPath.moveTo(0, 0); // 此点为多边形的起点
			leftPath.lineTo(height - UIUtil.dpToPx(1)/2, height);
			leftPath.lineTo(height - UIUtil.dpToPx(1)/2, 0);
			leftPath.close(); // 使这些点构成封闭的多边形
			canvas.drawPath(leftPath, paint);
			
			if (rightActive) {
				paint.setColor(activeColor);
			} else {
				paint.setColor(normalColor);
			}
			// The right half runs from the split line to (width, 0), so it is a true half only
			// when width is twice the height.
			rightPath.moveTo(height + UIUtil.dpToPx(1)/2, 0); // 此点为多边形的起点
			rightPath.lineTo(height + UIUtil.dpToPx(1)/2, height);
			rightPath.lineTo(width, 0);
			rightPath.close(); // 使这些点构成封闭的多边形
			canvas.drawPath(rightPath, paint);
			
			paint.setColor(getResources().getColor(R.color.half_white));
			paint.setStrokeWidth(UIUtil.dpToPx(1));
			canvas.drawLine(height, 0, height, height, paint);
		} else{
			if(active){
				paint.setColor(activeColor);
			} else {
				paint.setColor(normalColor);
			}
			
			// The apex is at (height, height). For width 40 and height 20, the points are (0,0),
			// (20,20) and (40,0), giving a symmetric triangle.
			leftPath.moveTo(0, 0); // 此点为多边形的起点
			leftPath.lineTo(height, height);
			leftPath.lineTo(width, 0);
			leftPath.close(); // 使这些点构成封闭的多边形
			canvas.drawPath(leftPath, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The attribute size is used unless the parent demands an exact size. Under AT_MOST or
		// UNSPECIFIED, the width and height are the attribute values, even when they are zero.
		int measureWidth = widthMode != MeasureSpec.EXACTLY ? width : widthSize;
		int measureHeight = heightMode != MeasureSpec.EXACTLY ? height : heightSize;

		setMeasuredDimension(measureWidth, measureHeight);
	}
	
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		paint = new Paint();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.triangle);
		// The indexes 0 to 4 follow the attribute order in R.styleable.triangle: width, height,
		// normal colour, secondary colour and reverse.
		width = array.getDimensionPixelSize(0, 0);
		height = array.getDimensionPixelSize(1, 0);
		normalColor = array.getColor(2, Color.WHITE);
		secondaryColor = array.getColor(3, Color.WHITE);
		reverse = array.getBoolean(4, false);

		// The TypedArray is recycled right after the values are read, and it must not be used
		// after that.
		array.recycle();
	}
}
