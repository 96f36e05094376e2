package app.module.sense.scan.camera.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The scan overlay: a card frame in the middle of the preview with a tip line under it. The frame
 * is a horizontal ID-card shape (85.6 x 54 mm) at 80% of the view's width.
 */
public class ScanTipView extends TextView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frameRect = new Rect();

    public ScanTipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setPadding(0, 0, 0, (int) (48 * context.getResources().getDisplayMetrics().density));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    /** Shows the tip text; a color of -1 means white. */
    public void setTip(int resId, int color) {
        setText(resId);
        setTextColor(color == -1 ? Color.WHITE : color);
    }

    public Rect getFrameRect() {
        int width = getWidth();
        int height = getHeight();
        int frameWidth = width * 8 / 10;
        int frameHeight = frameWidth * 54 / 86;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        frameRect.set(left, top, left + frameWidth, top + frameHeight);
        return frameRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getFrameRect(), framePaint);
        super.onDraw(canvas);
    }
}
