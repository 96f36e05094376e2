package com.jalvirex.fxc.open.base.widget.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc whose sweep grows and shrinks, changing colour on each cycle. Built with
 * {@link Builder}; {@link #progressiveStop()} lets the current turn end before stopping.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_ROUNDED = 1;

    private static final int MIN_SWEEP = 20;
    private static final int MAX_SWEEP = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final Interpolator sweepInterpolator;
    private final ValueAnimator rotation;
    private final ValueAnimator sweep;
    private int colorIndex;
    private boolean stopping;

    private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                     int style, Interpolator sweepInterpolator) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.sweepInterpolator = sweepInterpolator;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(style == STYLE_ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(colors[0]);

        rotation = ValueAnimator.ofFloat(0f, 360f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration((long) (2000 / rotationSpeed));
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });

        sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setInterpolator(sweepInterpolator);
        sweep.setDuration((long) (600 / sweepSpeed));
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                if (stopping) {
                    stop();
                    return;
                }
                colorIndex = (colorIndex + 1) % CircularProgressDrawable.this.colors.length;
                paint.setColor(CircularProgressDrawable.this.colors[colorIndex]);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isRunning()) {
            return;
        }
        float angle = (Float) rotation.getAnimatedValue();
        float fraction = (Float) sweep.getAnimatedValue();
        float sweepAngle = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * fraction;
        canvas.drawArc(bounds, angle, sweepAngle, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        float inset = strokeWidth / 2f + .5f;
        bounds.set(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        stopping = false;
        if (!isRunning()) {
            rotation.start();
            sweep.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopping = false;
        rotation.cancel();
        sweep.cancel();
        invalidateSelf();
    }

    /** Stops at the end of the current sweep rather than at once. */
    public void progressiveStop() {
        if (isRunning()) {
            stopping = true;
        }
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }

    public static class Builder {
        private int[] colors;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private float strokeWidth;
        private int style = STYLE_ROUNDED;
        private Interpolator sweepInterpolator = new LinearInterpolator();

        public Builder(Context context) {
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
            colors = new int[]{0xFF33B5E5};
        }

        public Builder colors(int[] colors) {
            if (colors != null && colors.length > 0) {
                this.colors = colors;
            }
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder sweepInterpolator(Interpolator interpolator) {
            this.sweepInterpolator = interpolator;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, style, sweepInterpolator);
        }
    }
}
