/*
 * Draws a KeyboardView whose key faces, labels, text sizes and colors can come from the keyboard's
 * CustomKeyStyle, key by key. On construction it copies the stock view's private drawing
 * attributes by reflection. When drawing, it lets the stock onDraw paint first and then repaints
 * the keys on top using the style's values. Keyboards that are not a CustomBaseKeyboard, or that
 * have no style yet, get the stock drawing alone.
 */
package com.valbetor.android.valbetor.widget.customkeyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.List;

public class CustomKeyboardView extends KeyboardView {

    private Rect clipRegion;
    private Keyboard.Key invalidatedKey;
    private Drawable keyBackground;
    private int labelTextSize;
    private int keyTextSize;
    private int keyTextColor;
    private float shadowRadius;
    private int shadowColor;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readInternalFields(context, attrs, 0, 0);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readInternalFields(context, attrs, 0, 0);
    }

    @TargetApi(21)
    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readInternalFields(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after the super constructor has loaded the XML attributes into the private fields named
     * here, so the copies hold the configured background, text sizes, color and shadow.
     */
    private void readInternalFields(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        keyBackground = (Drawable) ReflectionUtils.getFieldValue(this, "mKeyBackground");
        labelTextSize = (Integer) ReflectionUtils.getFieldValue(this, "mLabelTextSize");
        keyTextSize = (Integer) ReflectionUtils.getFieldValue(this, "mKeyTextSize");
        keyTextColor = (Integer) ReflectionUtils.getFieldValue(this, "mKeyTextColor");
        shadowColor = (Integer) ReflectionUtils.getFieldValue(this, "mShadowColor");
        shadowRadius = (Float) ReflectionUtils.getFieldValue(this, "mShadowRadius");
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean isCustomKeyboard = getKeyboard() != null &&
                                   getKeyboard() instanceof CustomBaseKeyboard &&
                                   ((CustomBaseKeyboard) getKeyboard()).getKeyStyle() != null;

        if (!isCustomKeyboard) {
            Log.e("CustomKeyboardView", "");
            super.onDraw(canvas);
            return;
        }

        // Read before super.onDraw so this pass starts from the same clip rectangle and pending
        // key as the stock drawing.
        clipRegion = (Rect) ReflectionUtils.getFieldValue(this, "mClipRegion");
        invalidatedKey = (Keyboard.Key) ReflectionUtils.getFieldValue(this, "mInvalidatedKey");

        //真正执行绘出key背景的方法
        super.onDraw(canvas);

        //绘出key上的字体
        drawCustomKeys(canvas);
    }

    private void drawCustomKeys(Canvas canvas) {
        Paint mPaint = (Paint) ReflectionUtils.getFieldValue(this, "mPaint");
        Rect mPadding = (Rect) ReflectionUtils.getFieldValue(this, "mPadding");
        mPaint.setColor(keyTextColor);
        boolean mDrawPending;

        final int keyCount;
        final List<Keyboard.Key> keys;
        final Rect clipRegion = this.clipRegion;
        final Keyboard.Key invalidKey = invalidatedKey;
        final int kbdPaddingLeft = getPaddingLeft();
        final int kbdPaddingTop = getPaddingTop();

        // True when a single key is pending and the canvas clip lies within that key's bounds
        // widened by 1 px. In that case only that key is repainted.
        mDrawPending = invalidKey != null
                    && canvas.getClipBounds(clipRegion)
                    && invalidKey.x + kbdPaddingLeft - 1 <= clipRegion.left
                    && invalidKey.y + kbdPaddingTop - 1 <= clipRegion.top
                    && invalidKey.x + invalidKey.width + kbdPaddingLeft + 1 >= clipRegion.right
                    && invalidKey.y + invalidKey.height + kbdPaddingTop + 1 >= clipRegion.bottom;

        EditText editText = ((CustomBaseKeyboard) getKeyboard()).getEditText();
        CustomBaseKeyboard.CustomKeyStyle keyStyle = ((CustomBaseKeyboard) getKeyboard()).getKeyStyle();
        keys = getKeyboard().getKeys();
        keyCount = keys.size();
        for (int i = 0; i < keyCount; i++) {
            final Keyboard.Key key = keys.get(i);
            if (mDrawPending && invalidKey != key) {
                continue;
            }

            // A null face from the style falls back to the view's key background drawable.
            Drawable keyIcon = keyStyle.getKeyIcon(key, editText);
            if (keyIcon == null) {
                keyIcon = keyBackground;
            }

            // Applying the key's drawable state gives pressed and checked looks.
            keyIcon.setState(key.getCurrentDrawableState());

            // Switch the character to uppercase if shift is pressed
            CharSequence keyLabel = keyStyle.getKeyLabel(key, editText);
            if (keyLabel == null) {
                keyLabel = key.label;
            }

            String name = keyLabel == null ? null : applyShiftCase(keyLabel).toString();
            final Rect bounds = keyIcon.getBounds();
            // Bounds are only reset when the key size differs from them.
            if (key.width != bounds.right || key.height != bounds.bottom) {
                keyIcon.setBounds(0, 0, key.width, key.height);
            }

            // Each key is drawn in its own coordinates. The translation is undone at the end of
            // every iteration, so the next key starts from the keyboard origin.
            canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
            keyIcon.draw(canvas);

            if (name != null) {
                Float textSize = keyStyle.getKeyTextSize(key, editText);
                // A style size wins and is drawn bold. Otherwise, a label of several characters on
                // a key with one code, such as "000", uses the label size in bold. All other
                // labels use the key text size.
                if (textSize != null) {
                    mPaint.setTextSize(textSize);
                    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (name.length() > 1 && key.codes.length < 2) {
                    mPaint.setTextSize(labelTextSize);
                    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mPaint.setTextSize(keyTextSize);
                    mPaint.setTypeface(Typeface.DEFAULT);
                }

                // Draw a drop shadow for the text
                Integer keyTextColor = keyStyle.getKeyTextColor(key, editText);
                if (keyTextColor != null) {
                    mPaint.setColor(keyTextColor);
                } else {
                    mPaint.setColor(this.keyTextColor);
                }
                // Text position example: a 100 x 80 key with 10 px padding on each side, text size
                // 40 and descent 10 gives x = (100 - 20) / 2 + 10 = 50 and baseline y = (80 - 20)
                // / 2 + (40 - 10) / 2 + 10 = 55.
                mPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

                // Draw the text
                canvas.drawText(name,
                        (key.width - mPadding.left - mPadding.right) / 2
                                + mPadding.left,
                        (key.height - mPadding.top - mPadding.bottom) / 2
                                + (mPaint.getTextSize() - mPaint.descent()) / 2 + mPadding.top,
                        mPaint);

                // Turn off drop shadow
                mPaint.setShadowLayer(0, 0, 0, 0);
            } else if (key.icon != null) {
                // A key without a label gets its icon centred inside the padding at its intrinsic
                // size, and the offset is undone right after drawing.
                final int drawableX = (key.width - mPadding.left - mPadding.right
                        - key.icon.getIntrinsicWidth()) / 2 + mPadding.left;
                final int drawableY = (key.height - mPadding.top - mPadding.bottom
                        - key.icon.getIntrinsicHeight()) / 2 + mPadding.top;
                canvas.translate(drawableX, drawableY);
                key.icon.setBounds(0, 0,
                        key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
                canvas.translate(-drawableX, -drawableY);
            }
            canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
        }
        invalidatedKey = null;
    }

    /**
     * While the keyboard reports itself shifted, it upper-cases labels of one or two characters
     * that start lowercase. Longer labels stay as written.
     */
    private CharSequence applyShiftCase(CharSequence adjustCase) {
        if (getKeyboard().isShifted() && adjustCase != null && adjustCase.length() < 3 && Character.isLowerCase(adjustCase.charAt(0))) {
            adjustCase = adjustCase.toString().toUpperCase();
        }
        return adjustCase;
    }
}
