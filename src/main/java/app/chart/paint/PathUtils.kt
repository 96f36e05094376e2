/*
 * Helpers that add points, segments, circles and rectangles to an android Path and centre a RectF
 * on a point. Points with a NaN y are skipped, so gaps in a series leave nothing drawn at that x.
 */
package app.chart.paint

import android.graphics.Path
import android.graphics.RectF

object PathUtils {
    @JvmStatic
    fun moveOrLineTo(path: Path, x: Float, y: Float) =
        if (path.isEmpty) path.moveTo(x, y) else path.lineTo(x, y)

    @JvmStatic
    fun addCircleIfValid(path: Path, x: Float, y: Float, radius: Float) {
        if (!y.isNaN()) path.addCircle(x, y, radius, Path.Direction.CW)
    }

    @JvmStatic
    fun lineToIfValid(path: Path, x: Float, y: Float) {
        // A skipped NaN point does not break the line: the next valid point still joins the last
        // one drawn.
        if (!y.isNaN()) moveOrLineTo(path, x, y)
    }

    @JvmStatic
    fun addSegment(
        path: Path,
        previousX: Float,
        previousY: Float,
        currentX: Float,
        currentY: Float,
    ) {
        // Starting with moveTo makes each call its own subpath, so consecutive segments are not
        // joined.
        path.moveTo(previousX, previousY)
        path.lineTo(currentX, currentY)
    }

    @JvmStatic
    fun addRect(
        path: Path,
        previousX: Float,
        previousY: Float,
        currentX: Float,
        currentY: Float,
    ) {
        path.addRect(previousX, previousY, currentX, currentY, Path.Direction.CW)
    }

    @JvmStatic
    fun addRectF(path: Path, rectF: RectF) {
        path.addRect(rectF, Path.Direction.CW)
    }

    @JvmStatic
    fun setCenteredRect(
        rect: RectF,
        x: Float,
        y: Float,
        w: Float,
        h: Float,
    ) {
        // Example: x 10, y 20, w 4, h 6 give left 8, top 17, right 12, bottom 23.
        rect.set(
            (x - w / 2f),
            (y - h / 2f),
            (x + w / 2f),
            (y + h / 2f)
        )
    }
}
