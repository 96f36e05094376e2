package com.valbetor.android.valbetor.common.root.widget.flake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A shower of falling pictures (for example gifts) over the screen: setFlakeImage picks the
 * picture, startFlake lets about 30 of them fall once, turning as they go, then the view hides.
 */
public class FlakeView extends View {
    private static final int FLAKE_COUNT = 30;
    private static final long DURATION = 3000;

    private static class Flake {
        float x;
        float startY;
        float speed;
        float rotation;
        float rotationSpeed;
        float scale;
    }

    private final List<Flake> flakes = new ArrayList<>();
    private final Random random = new Random();
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private ValueAnimator animator;
    private float elapsed;

    public FlakeView(Context context) {
        super(context);
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlakeImage(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setFlakeImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isFlaking() {
        return animator != null && animator.isRunning();
    }

    public void startFlake() {
        if (isFlaking() || bitmap == null) {
            return;
        }
        flakes.clear();
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        for (int i = 0; i < FLAKE_COUNT; i++) {
            Flake flake = new Flake();
            flake.x = random.nextFloat() * width;
            flake.scale = 0.5f + random.nextFloat() * 0.5f;
            flake.startY = -bitmap.getHeight() * flake.scale - random.nextFloat() * height / 2f;
            flake.speed = height * (0.4f + random.nextFloat() * 0.6f);
            flake.rotation = random.nextFloat() * 180f;
            flake.rotationSpeed = random.nextFloat() * 90f - 45f;
            flakes.add(flake);
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, DURATION / 1000f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flakes.clear();
                setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    public void stopFlake() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlake();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float halfW = bitmap.getWidth() / 2f;
        float halfH = bitmap.getHeight() / 2f;
        for (Flake flake : flakes) {
            float y = flake.startY + flake.speed * elapsed;
            matrix.reset();
            matrix.setTranslate(-halfW, -halfH);
            matrix.postScale(flake.scale, flake.scale);
            matrix.postRotate(flake.rotation + flake.rotationSpeed * elapsed);
            matrix.postTranslate(flake.x, y);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
