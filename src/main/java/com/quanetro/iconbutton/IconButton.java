package com.quanetro.iconbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose left icon sits right next to its text, the pair centred in the button; the gap
 * between icon and text is set by setIconPadding.
 */
public class IconButton extends AppCompatButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconPadding(int padding) {
        setCompoundDrawablePadding(padding);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            CharSequence text = getText();
            int textWidth = 0;
            if (text != null && text.length() > 0) {
                textWidth = (int) getPaint().measureText(text.toString());
            }
            int contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            // The compound drawable is drawn at the left padding; shift the whole content so the
            // icon and text together sit in the middle.
            float offset = (available - contentWidth) / 2f;
            if (offset > 0) {
                canvas.save();
                canvas.translate(offset, 0);
                setGravityLeftOnce();
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }

    private void setGravityLeftOnce() {
        int gravity = (getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.START;
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
    }
}
