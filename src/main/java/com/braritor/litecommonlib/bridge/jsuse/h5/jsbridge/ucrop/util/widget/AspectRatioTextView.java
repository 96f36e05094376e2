/*
 * Text tab that shows a crop aspect ratio read from XML attributes and draws a dot under itself
 * while selected. Each constructor feeds the styled attributes to readAttributes, which sets up
 * the ratio, the label, the dot paint and the colors. getRatio can flip the ratio between its
 * landscape and portrait forms and refreshes the label, and applyColor sets both the selected text
 * color and the dot color.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.ucrop.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.braritor.litecommonlib.R;

@SuppressLint("AppCompatCustomView")
public class AspectRatioTextView extends TextView {

    public Paint paint;
    /**
     * A ratio of 0 stands for no fixed aspect ratio.
     */
    public float ratioX, ratioY, ratio;
    public String ratioTitle;

    public int dotSize;

    public final Rect bounds = new Rect();

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    public final void applyColor(@ColorInt int color) {
        // The null check covers calls made before readAttributes has created the paint.
        if (paint != null) paint.setColor(color);

        // Selected text takes the given color; any other state falls back to ucrop_color_widget.
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                new int[]{
                        color, ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)
                }));
    }

    /**
     * With reverse true, 16:9 becomes 9:16, the label is rewritten and 0.5625 is returned; each
     * such call flips the ratio again.
     */
    public float getRatio(boolean reverse) {
        if (reverse) {
            swapRatio();
            updateText();
        }
        return ratio;
    }

    public final void readAttributes(@NonNull TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        ratioTitle = attributes.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0f);
        ratioY = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0f);
        // For 4 and 3 this gives about 1.333; if either value is 0 the ratio stays 0.
        ratio = ratioX != 0 && ratioY != 0 ? ratioX / ratioY : 0f;

        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        updateText();
        applyColor(getResources().getColor(R.color.ucrop_color_widget_active));

        // Recycling must come last, after every attribute has been read.
        attributes.recycle();
    }

    public final void updateText() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            // With no title, 16 and 9 show as "16:9"; fractional values are cut off, so 1.5 shows
            // as 1.
            setText(String.format("%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    public final void swapRatio() {
        // A ratio of 0 has nothing to swap, and skipping it also avoids dividing by a zero ratioY.
        if (ratio != 0) {
            float temp = ratioX;
            ratioX = ratioY;
            ratioY = temp;
            ratio = ratioX / ratioY;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isSelected()) {
            canvas.getClipBounds(bounds);
            // The dot is centered horizontally in the clip area, its center sits dotSize above the
            // bottom, and its radius is half the dot size.
            float tabCenterX = (bounds.right - bounds.left) / 2f;
            canvas.drawCircle(tabCenterX, bounds.bottom - dotSize, dotSize / 2, paint);
        }
    }

    public void setActiveColor(@ColorInt int color) {
        applyColor(color);
        // Redraws so the dot picks up the new paint color.
        invalidate();
    }
}
