package com.valbetor.android.valbetor.common.root.widget.MorphingView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A button that can change its shape: morph animates it to the size and corner radius of the
 * given Params (for example into a circle), and morphBack returns it to its width and text.
 * While an animation runs, morphing is true.
 */
public class MorphingButton extends Button {
    protected boolean morphing;

    private GradientDrawable shape;
    private CharSequence savedText;
    private int savedWidth = -1;
    private int savedHeight = -1;
    private float cornerRadius;

    public MorphingButton(Context context) {
        super(context);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The target of a morph, built in steps: Params.create().width(w).height(h)...
     */
    public static class Params {
        private int width = -1;
        private int height = -1;
        private int padding;
        private int iconResource;
        private int cornerRadius;
        private int duration = 300;
        private MorphingAnimation.Listener listener;

        public static Params create() {
            return new Params();
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Params iconResource(int iconResource) {
            this.iconResource = iconResource;
            return this;
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public MorphingAnimation.Listener getListener() {
            return listener;
        }

        public Params setListener(MorphingAnimation.Listener listener) {
            this.listener = listener;
            return this;
        }
    }

    private GradientDrawable ensureShape() {
        if (shape == null) {
            shape = new GradientDrawable();
            Drawable current = getBackground();
            if (current instanceof ColorDrawable) {
                shape.setColor(((ColorDrawable) current).getColor());
            } else if (current instanceof GradientDrawable) {
                shape = (GradientDrawable) current.mutate();
            }
        }
        return shape;
    }

    /**
     * Keeps the button's text and size so morphBack and resetButton can restore them.
     */
    protected void prepareMorph() {
        if (savedText == null) {
            savedText = getText();
        }
        if (savedWidth < 0) {
            savedWidth = getWidth();
            savedHeight = getHeight();
        }
    }

    public void morph(final Params params) {
        prepareMorph();
        morphing = true;
        setText("");
        setPadding(params.padding, params.padding, params.padding, params.padding);
        if (params.iconResource != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        GradientDrawable background = ensureShape();
        if (getBackground() != background) {
            setBackground(background);
        }
        MorphingAnimation animation = new MorphingAnimation(this, background);
        animation.setDuration(params.duration);
        animation.setWidths(getWidth(), params.width >= 0 ? params.width : getWidth());
        animation.setHeights(getHeight(), params.height >= 0 ? params.height : getHeight());
        animation.setCorners(cornerRadius, params.cornerRadius);
        cornerRadius = params.cornerRadius;
        animation.setListener(new MorphingAnimation.Listener() {
            @Override
            public void onAnimationEnd() {
                morphing = false;
                if (params.listener != null) {
                    params.listener.onAnimationEnd();
                }
            }
        });
        animation.start();
    }

    /**
     * Animates back to toWidth (the saved width when not positive) and the saved height.
     */
    public void morphBack(int toWidth, final MorphingAnimation.Listener listener) {
        morphing = true;
        GradientDrawable background = ensureShape();
        MorphingAnimation animation = new MorphingAnimation(this, background);
        animation.setWidths(getWidth(), toWidth > 0 ? toWidth : savedWidth);
        animation.setHeights(getHeight(), savedHeight > 0 ? savedHeight : getHeight());
        animation.setCorners(cornerRadius, 0);
        cornerRadius = 0;
        animation.setListener(new MorphingAnimation.Listener() {
            @Override
            public void onAnimationEnd() {
                morphing = false;
                if (savedText != null) {
                    setText(savedText);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animation.start();
    }

    /**
     * Restores the text and size the button had before its first morph.
     */
    public void resetButton() {
        morphing = false;
        if (savedText != null) {
            setText(savedText);
            savedText = null;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && savedWidth > 0) {
            lp.width = savedWidth;
            lp.height = savedHeight;
            setLayoutParams(lp);
        }
        savedWidth = -1;
        savedHeight = -1;
        invalidate();
    }
}
