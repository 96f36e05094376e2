package com.valbetor.android.valbetor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 点击切换开/关, 圆形滑块在圆角轨道上滑动
 */
public class ToggleButton extends View {

    /**
     * 开关状态变化回调; 两种回调名都会被通知, 实现其一即可
     */
    public interface OnToggleChanged {
        default void onToggle(View view, boolean on) {
        }

        default void onToggleChanged(View view, boolean on) {
        }
    }

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private boolean toggleOn = false;
    private boolean animate = true;
    /** 滑块位置 0(关)-1(开) */
    private float progress = 0f;
    private ValueAnimator animator;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggle(true);
    }

    private void toggle(boolean notify) {
        toggleOn = !toggleOn;
        moveSpot(animate);
        OnToggleChanged notified = listener;
        if (notify && notified != null) {
            notified.onToggle(this, toggleOn);
            notified.onToggleChanged(this, toggleOn);
        }
    }

    /** 设置状态, 不回调 */
    public void setToggle(boolean on) {
        toggleOn = on;
        moveSpot(false);
    }

    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        moveSpot(animate && this.animate);
    }

    public void setToggleOff() {
        setToggleOff(true);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveSpot(animate && this.animate);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public boolean isToggled() {
        return toggleOn;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    private void moveSpot(boolean animated) {
        float target = toggleOn ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animated) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private static int blend(int from, int to, float t) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        float border = Math.max(1f, h / 15f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inner = (1 - progress);
        if (inner > 0) {
            paint.setColor(OFF_COLOR);
            float insetX = border + (w / 2f - border) * (1 - inner);
            float insetY = border + (h / 2f - border) * (1 - inner);
            rect.set(left + insetX, top + insetY, left + w - insetX, top + h - insetY);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        float spotRadius = radius - border;
        float cx = left + radius + (w - 2 * radius) * progress;
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(cx, top + radius, spotRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(OFF_BORDER_COLOR);
        canvas.drawCircle(cx, top + radius, spotRadius, paint);
    }
}
