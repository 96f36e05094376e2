/*
 * Draws a filled triangle whose size, fill colour and direction are read once from XML attributes
 * in init. onMeasure reports those sizes unless the parent demands an exact size. onDraw rebuilds
 * the triangle path on every pass from the stored width and height. applyTheme swaps the fill
 * colour for a themed one and invalidates the view to trigger a redraw.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.UIUtil;

/**
 * Draws a filled triangle pointing up, or down when triangleReverse is set. Its size and colour
 * come from XML attributes.
 */
public class TriangleView extends View {
    /**
     * Attribute sizes in pixels. They are 0 when unset, as with the one-argument constructor,
     * whose null attrs yield only the defaults.
     */
    private int width = 0;
    private int height = 0;

    private int backgroundColor = 0;
    private int selectedColor = 0;

    private boolean selected = false;


    private Path basePath = new Path();
    private Path trianglePath = new Path();

    private Paint paint;

    private boolean reverse;

    private Context context;

    public TriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public void applyTheme(){
        this.backgroundColor = ThemeManager.getInstance().getThemeColor(this.context,ThemeItems.POP_BG_COLOR2);
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        paint = new Paint();
        TypedArray a = null;
        a = context.obtainStyledAttributes(attrs, R.styleable.triangle);
        width = a.getDimensionPixelSize(R.styleable.triangle_triangleWidth, 0);
        height = a.getDimensionPixelSize(R.styleable.triangle_triangleHeight, 0);
        // Without a triangleFillColor attribute, the fill falls back to the popup_dialog_bg colour
        // resource.
        backgroundColor = a.getColor(R.styleable.triangle_triangleFillColor, ContextCompat.getColor(this.context,R.color.popup_dialog_bg));
        reverse = a.getBoolean(R.styleable.triangle_triangleReverse, false);
        a.recycle();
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
        canvas.drawPath(basePath, paint);

        if (selected) {
            paint.setColor(selectedColor);
        } else {
            paint.setColor(backgroundColor);
        }
        // The path is rebuilt from the stored attribute width and height, not the measured size,
        // so an exact size from the parent changes only the view bounds.
        trianglePath.reset();
        if(reverse){
            // Reversed: the apex sits at the bottom centre, inset 0.5dp, and the base runs along
            // the top edge.
            trianglePath.moveTo(width / 2f, height - UIUtil.dp2px(0.5f));
            trianglePath.lineTo(UIUtil.dp2px(0.5f), 0);
            trianglePath.lineTo(width - UIUtil.dp2px(0.5f), 0);
            trianglePath.close();
        }else{
            // The apex sits at the top centre, inset 0.5dp, and the base runs along the bottom
            // edge, inset 0.5dp on each side; for a width of 20px the apex is at x = 10.
            trianglePath.moveTo(width / 2f, UIUtil.dp2px(0.5f));
            trianglePath.lineTo(UIUtil.dp2px(0.5f), height);
            trianglePath.lineTo(width - UIUtil.dp2px(0.5f), height);
            trianglePath.close();
        }

        canvas.drawPath(trianglePath, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED both fall back to the
        // attribute size. So wrap_content with triangleWidth 12dp measures 12dp wide, even beyond
        // an AT_MOST limit.
        int mWidth = mWidthMode == MeasureSpec.EXACTLY ? mWidthSize : width;
        int mHeight = mHeightMode == MeasureSpec.EXACTLY ? mHeightSize : height;
        setMeasuredDimension(mWidth, mHeight);
    }
}
