/*
 * Drawable that paints a vertically graded gray circle filling its width. It then draws the bitmap
 * clipped to that circle. The gradient and clip path are created once, from the bounds seen at the
 * first draw with non-zero width.
 */
package app.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class CircleBitmapDrawable(private val bitmap: Bitmap) : Drawable() {
    private val paint: Paint = Paint()
    private var gradient: LinearGradient?=null
    private val srcRect = Rect(0, 0, 0, 0)
    private val dstRect = Rect(0, 0, 0, 0)

    private val circlePath: Path = Path()

    override fun draw(canvas: Canvas) {
        val boundsWidth = bounds.width()
        // Zero-width bounds draw nothing and leave the gradient unset, so setup waits for real
        // bounds.
        if (boundsWidth != 0) {
            if (gradient == null) {
                gradient = LinearGradient(
                    0f,
                    0f,
                    0f,
                    bounds.height() * 1.0f,
                    Color.parseColor("#E0E0E0"),
                    Color.parseColor("#BBBBBB"),
                    Shader.TileMode.CLAMP
                )
                // The shader also applies to the bitmap drawn later with the same paint.
                paint.shader = gradient
                circlePath.addCircle(
                    bounds.centerX() * 1.0f,
                    bounds.centerY() * 1.0f,
                    bounds.width() * 1.0f / 2,
                    Path.Direction.CW
                )
            }

            // 绘制圆形背景
            canvas.drawCircle(
                bounds.centerX() * 1.0f,
                bounds.centerY() * 1.0f,
                bounds.width() * 1.0f / 2,
                paint
            )

            // Saving before clipping lets restoreToCount remove the circular clip for whatever
            // draws after this drawable.
            val sc = canvas.save()
            // 按圆形路径裁剪
            canvas.clipPath(circlePath)

            // 裁剪图片区域并绘制

            srcRect.right = bitmap.width
            srcRect.bottom = bitmap.height
            // The bitmap is drawn as a square about 89% of the height, centred horizontally, from
            // the top edge down to the bottom. Example: with 288 by 288 bounds, contentHeight is
            // 256 and offset is 16, giving dstRect 16..272 by 0..288. The full bitmap is scaled
            // into that square.
            val contentHeight = (bounds.height() * 256 / 288.0f).toInt()
            val offset = ((bounds.width() - contentHeight) / 2f).toInt()
            dstRect.left = offset
            dstRect.right = offset + contentHeight
            dstRect.bottom = bounds.height()
            canvas.clipPath(circlePath)
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)

            // 恢复画布状态
            canvas.restoreToCount(sc)
        }
    }

    /**
     * Alpha and color filters are ignored, so callers cannot fade or tint this drawable.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        paint.setColor(Color.BLUE)
        paint.setAntiAlias(true)    // 设置画笔为抗锯齿
        paint.setStyle(Paint.Style.FILL)
    }

    companion object
}
