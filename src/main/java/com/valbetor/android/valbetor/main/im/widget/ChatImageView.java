/*
 * Shows an image scaled to fill the view (centre crop) and cut to the shape of a mask resource,
 * which may be a nine-patch. Each image setter turns its input into a source bitmap. When a mask
 * is configured and a bitmap was obtained, applyMask draws the source into a view-sized result
 * bitmap and then draws the mask over it with DST_IN, so only pixels under opaque mask areas
 * remain. The result goes to the ImageView superclass; without a mask or a bitmap, the input is
 * passed through unchanged. onSizeChanged renders again, because nothing is drawn while the view
 * still has no size.
 */
package com.valbetor.android.valbetor.main.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbetor.android.valbetor.R;

public class ChatImageView extends ImageView {

    // 着色的色値
    private int backgroundColor = Color.parseColor("#66000000");
    // 着色した画像
    private Bitmap resultBitmap;
    // 内部の画像
    private Bitmap sourceBitmap;
    // マスクの画像
    private Bitmap maskBitmap;
    // マスクのDrawable
    private NinePatchDrawable maskDrawable;
    // マスクのレイアウト設定
    private int maskResId;

    /**
     * Shared by every applyMask run and reset at the start of each one.
     */
    private Matrix drawMatrix;
    private Paint bitmapPaint, backgroundPaint;

    /**
     * Created lazily on the first draw of a mask that is not a nine-patch.
     */
    private Paint maskPaint;

    public ChatImageView(Context context) {
        super(context);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the mask resource from index 0 of the ChatImageMask styleable. The default 0 means
        // no mask, and every masking path checks maskResId > 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatImageMask, 0, 0);
        if (typedArray != null) {
            maskResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        drawMatrix = new Matrix();

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        if (maskResId > 0) {
            //画像の取得
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
            //マスクのデータ取得
            byte[] chunk = maskBitmap.getNinePatchChunk();
            //マスクのデータ確認
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // An empty Rect gives the drawable zero padding. A nine-patch mask stretches to
                // the view bounds, while a plain mask bitmap is drawn later at its own size.
                maskDrawable = new NinePatchDrawable(getResources(), maskBitmap, chunk, new Rect(), null);
            }
            // At construction sourceBitmap is still null, so this returns without drawing. Real
            // rendering starts with a setter or a size change.
            applyMask();
        }
    }

    private void applyMask() {
        if (maskResId > 0 && sourceBitmap != null) {
            final int viewWidth = getWidth();
            final int viewHeight = getHeight();

            // Before layout the size is zero. onSizeChanged calls this again once a real size is
            // known.
            if (viewWidth <= 0 || viewHeight <= 0) {
                return;
            }

            final boolean dirty;
            // A newly created bitmap starts fully transparent. A reused bitmap still holds the
            // previous frame and must be cleared first, which is what dirty marks.
            if (resultBitmap == null || resultBitmap.getWidth() != viewWidth || resultBitmap.getHeight() != viewHeight) {
                resultBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                dirty = false;
            } else {
                dirty = true;
            }

            Canvas canvas = new Canvas(resultBitmap);
            if (dirty) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            // 内部のbitmapをcenteCrop
            float dx = 0;
            float dy = 0;
            float scale;

            drawMatrix.reset();
            int sw = sourceBitmap.getWidth(), sh = sourceBitmap.getHeight();
            // Compares aspect ratios by cross-multiplying instead of dividing. For example, a
            // 200x100 source in a 100x100 view gives 20000 > 10000, so the source is wider: scale
            // = 100/100 = 1.0 and dx = (100 - 200) * 0.5 = -50, which shows the middle 100
            // columns.
            if (sw * viewHeight > viewWidth * sh) {
                //横長の場合
                scale = (float) viewHeight / (float) sh;
                dx = (viewWidth - sw * scale) * 0.5f;
            } else {
                //縦長の場合
                scale = (float) viewWidth / (float) sw;
                dy = (viewHeight - sh * scale) * 0.5f;
            }

            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

            // save and restore keep the crop matrix on the source only, so the mask that follows
            // is drawn in plain view coordinates.
            canvas.save();
            canvas.concat(drawMatrix);
            canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
            canvas.restore();


            if (maskDrawable != null) {
                // DST_IN keeps the already drawn image weighted by the mask's alpha. Where the
                // mask is transparent, the result becomes transparent.
                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                maskDrawable.setBounds(0, 0, viewWidth, viewHeight);
                maskDrawable.draw(canvas);
            } else if (maskBitmap != null) {
                if (maskPaint == null) {
                    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }
                canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            }
            // Calls the superclass directly. This class's setImageDrawable would turn resultBitmap
            // into a new source and mask it again.
            super.setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Storing the bitmap first lets a later onSizeChanged render it once the view has a size.
        sourceBitmap = bm;
        if (maskResId > 0 && sourceBitmap != null) {
            applyMask();
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // A drawable that cannot be converted gives null and falls through to the plain superclass
        // call.
        sourceBitmap = toBitmap(drawable);
        if (maskResId > 0 && sourceBitmap != null) {
            applyMask();
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Bitmap outBitmap = toBitmap(drawable);
        // When the drawable carries the bitmap already held as the source, it is handed on without
        // masking again.
        if (sourceBitmap == outBitmap) {
            super.setImageDrawable(drawable);
        } else {
            sourceBitmap = outBitmap;
            if (maskResId > 0 && sourceBitmap != null) {
                applyMask();
            } else {
                super.setImageDrawable(drawable);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Redraws the crop and mask for the new size. Without a mask or a source bitmap this does
        // nothing.
        applyMask();
    }

    /**
     * A BitmapDrawable yields its own backing bitmap, not a copy. A ColorDrawable has no intrinsic
     * size, so it is painted into a 2x2 bitmap. Any other drawable is painted at its intrinsic
     * size. A non-positive size makes createBitmap throw IllegalArgumentException, and that
     * exception or running out of memory leaves the result null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap outBitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                outBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap drawnBitmap;
                    if (drawable instanceof ColorDrawable) {
                        drawnBitmap = Bitmap.createBitmap(2, 2,
                                Bitmap.Config.ARGB_8888);
                    } else {
                        drawnBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(drawnBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    outBitmap = drawnBitmap;
                } catch (OutOfMemoryError | IllegalArgumentException e) {
                }
            }
        }
        return outBitmap;
    }
}
