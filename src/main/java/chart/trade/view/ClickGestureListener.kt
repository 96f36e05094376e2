/*
 * Turns a single tap recognised by a GestureDetector into a click on the given ViewGroup, passing
 * that ViewGroup to the click listener. Every callback returns false, so the detector never claims
 * an event as handled.
 */
package chart.trade.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

internal class ClickGestureListener(
    private val clickListener: View.OnClickListener,
    private val target: ViewGroup
) : GestureDetector.OnGestureListener {
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}
    /**
     * Called on the up of a tap that did not turn into a scroll or long press. It fires the click
     * even though it returns false.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        clickListener.onClick(target)
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
