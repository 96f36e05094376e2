package app.chart.paint

import android.graphics.Path
import android.graphics.RectF

/**
 * The first point of an empty path starts a contour, and later points connect to it.
 */
internal fun Path.moveOrLineTo(x: Float, y: Float) =
    if (isEmpty) moveTo(x, y) else lineTo(x, y)

internal fun Path.addCircleIfValid(x: Float, y: Float, radius: Float) {
    if (!y.isNaN()) addCircle(x, y, radius, Path.Direction.CW)
}

/**
 * A point with NaN y is skipped, and the line joins the next valid point. x is never checked.
 */
internal fun Path.lineToIfValid(x: Float, y: Float) {
    if (!y.isNaN()) moveOrLineTo(x, y)
}

internal fun Path.addSegment(
    previousX: Float,
    previousY: Float,
    currentX: Float,
    currentY: Float,
) {
    // Each segment starts its own contour, so segments never join.
    moveTo(previousX, previousY)
    lineTo(currentX, currentY)
}

internal fun Path.addRect(
    previousX: Float,
    previousY: Float,
    currentX: Float,
    currentY: Float,
) {
    addRect(previousX, previousY, currentX, currentY, Path.Direction.CW)
}

internal fun Path.addRectF(rectF: RectF) {
    addRect(rectF, Path.Direction.CW)
}

/**
 * Here x and y are the center: center (10,10) with w 4 and h 2 gives (8,9,12,11).
 */
internal fun RectF.setCenteredRect(
    x: Float,
    y: Float,
    w: Float,
    h: Float,
) {
    set(
        (x - w / 2f),
        (y - h / 2f),
        (x + w / 2f),
        (y + h / 2f)
    )
}
