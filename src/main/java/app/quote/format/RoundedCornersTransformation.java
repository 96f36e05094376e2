/*
 * Glide transformation that draws a bitmap into a same-sized ARGB_8888 bitmap with rounded
 * corners. Radii are given in dp and converted to pixels with the system display density. The
 * public static roundBitmap uses the shared static radius rather than an instance's own.
 */
package app.quote.format;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The radius is static, so constructing any instance changes the radius that the static
     * roundBitmap draws with. Each instance draws with its own radius.
     */
    public static float radius = 8f;

    private final float cornerRadius;

    public RoundedCornersTransformation() {
        this(8);
    }

    public RoundedCornersTransformation(int dp) {
        // For example, a density of 2.0 turns the default 8 dp into 16 px.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        radius = cornerRadius;
    }

    /**
     * The requested width and height are ignored; the output keeps the source size.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i1) {
        return roundBitmap(pool, bitmap, cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        return roundBitmap(pool, source, radius);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source, float radiusPx) {
        if (source == null) {
            return null;
        }

        // A pooled bitmap is reused when available, with a newly allocated one as the fallback.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectf = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The clamped shader paints the source only inside the rounded rectangle, so the corner
        // areas outside it are not drawn.
        canvas.drawRoundRect(rectf, radiusPx, radiusPx, paint);
        return result;
    }
}
