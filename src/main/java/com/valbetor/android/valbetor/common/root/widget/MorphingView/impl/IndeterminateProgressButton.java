/*
 * Morphing button that, when morphed, shrinks to a round shape centred in its current bounds and
 * then spins a circular progress drawable inside it until it is morphed back. morph builds and
 * starts a fresh drawable sized to the centred square of the view. It also wraps the caller's
 * listener so that morphFinished turns true only when the animation ends. onDraw paints the
 * drawable only while that flag is set and the superclass's morphing flag is false. morphBack
 * clears the flag and stops the drawable before reversing, then calls resetButton when the reverse
 * animation ends.
 */
package com.valbetor.android.valbetor.common.root.widget.MorphingView.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.AttributeSet;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.CircularAnimatedDrawable;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.MorphingAnimation;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.MorphingButton;
import com.valbetor.android.utils.UIUtil;

public class IndeterminateProgressButton extends MorphingButton {

    private int strokeColor;
    private int defaultStrokeColor;
    private int strokeWidth;
    private int defaultStrokeWidth;

    private CircularAnimatedDrawable progressDrawable;
    private boolean morphFinished;//if morphing is finished then progress drawable appears, and disappears otherwise

    public IndeterminateProgressButton(Context context) {
        this(context, null);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // 获取Theme中colorAccent设置的颜色值.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.colorAccent});
        // Falls back to transparent when the theme has no colorAccent; this becomes the default
        // stroke colour for the styleable lookup below.
        defaultStrokeColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();

        if (isInEditMode()) { //hack for layout editor in IDE
            defaultStrokeWidth = 6;
        } else {
            defaultStrokeWidth = UIUtil.dpToPx(2.0F);
        }

        a = context.obtainStyledAttributes(attrs, R.styleable.IndeterminateProgressButton, defStyleAttr, 0);
        // Indexes 0 and 1 are positions in the IndeterminateProgressButton styleable array; unset
        // attributes fall back to the accent colour and the 2 dp (or 6 px in the layout editor)
        // width.
        strokeColor = a.getColor(0, defaultStrokeColor);
        strokeWidth = a.getDimensionPixelSize(1, defaultStrokeWidth);
        a.recycle();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!morphing && morphFinished) {
            if (progressDrawable != null) {
                progressDrawable.draw(canvas);
            }
        }
    }

    public void morphToSquare(int initWidth) {
        // The shorter side becomes both target width and height, so a 300x60 view morphs to a
        // 60x60 square.
        int cornerRadius = Math.min(getWidth(), getHeight());
        morph(Params.create()
                .width(cornerRadius)
                .height(cornerRadius)
                .padding(0)
                .iconResource(initWidth));
    }

    @Override
    public void morph(@NonNull final Params params) {
        // Cleared first so onDraw hides the spinner for the whole of the new animation.
        morphFinished = false;

        progressDrawable =
            new CircularAnimatedDrawable(strokeColor, strokeWidth);

        int left, right, top, bottom;
        int width = getWidth();
        int height = getHeight();

        // 进度条显示在正中间
        if (width > height) {
            // Wide case: for a 300x60 view, left 120, right 180, top 0, bottom 60, giving a 60x60
            // square in the middle; a corner radius equal to the shorter side makes the morphed
            // shape round.
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            params.setCornerRadius(height);
        } else {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = height - top;
            params.setCornerRadius(width);
        }
        progressDrawable.setBounds(left, top, right, bottom);
        // Together with verifyDrawable, this lets the drawable's own invalidations redraw this
        // view on each animation frame.
        progressDrawable.setCallback(this);
        // 加载动画.
        progressDrawable.start();

        prepareMorph();
        final MorphingAnimation.Listener listener = params.getListener();
        // The caller's listener is wrapped so the spinner is switched on and redrawn before the
        // caller is told the morph ended.
        params.setListener(new MorphingAnimation.Listener() {
            @Override
            public void onAnimationEnd() {
                morphFinished = true;
                invalidate();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        super.morph(params);
    }

    @Override
    public void morphBack(int toWidth, final MorphingAnimation.Listener listener) {
        // 先把进度动画移除.
        morphFinished = false;
        // Null when morphBack runs before any morph.
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
        super.morphBack(toWidth, new MorphingAnimation.Listener() {
            @Override
            public void onAnimationEnd() {
                resetButton();

                if (listener != null)
                    listener.onAnimationEnd();
            }
        });
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations coming from progressDrawable would be ignored and the
        // spinner would not animate.
        return who == progressDrawable || super.verifyDrawable(who);
    }

}
