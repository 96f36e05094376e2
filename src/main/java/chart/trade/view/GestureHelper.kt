/*
 * Lets a ViewGroup report single taps as clicks through a touch listener instead of
 * setOnClickListener. bindClickGesture wraps the listener in a GestureDetector driven by
 * ClickGestureListener, and handleTouch decides which touches reach that detector.
 */
package chart.trade.view

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("ClickableViewAccessibility")
fun ViewGroup.bindClickGesture(listener: View.OnClickListener?) {
    // A null listener returns early and leaves any touch listener already set on the view in
    // place.
    if (listener == null) return
    val gestureDetector = GestureDetector(
        context,
        ClickGestureListener(listener, this)
    )
    setOnTouchListener { view: View?, event: MotionEvent? ->
        handleTouch(
            gestureDetector,
            view,
            event
        )
    }
}

// Only a RecyclerView forwards its touches to the tap detector
private fun handleTouch(gestureDetector: GestureDetector, v: View?, event: MotionEvent?): Boolean {
    return if (v is RecyclerView) {
        // Returning the detector's result lets the touch continue to the RecyclerView's own
        // scrolling whenever the detector reports the event as unhandled.
        gestureDetector.onTouchEvent(event)
    } else {
        false
    }
}
