/*
 * Turns touches on a vertical LinearLayout into chart gestures for subclasses: drags and flings
 * become scrollBy calls, pinches go to the ScaleGestureDetector callbacks, and a press held past
 * the tap timeout plus 100 ms becomes onLongPressEvent. onTouchEvent feeds every event to both
 * detectors and controls parent interception. A main-looper Handler delivers the delayed long
 * press from a saved copy of the down event, and a Scroller drives flings through computeScroll.
 * While startLongPress is set, scrolls and flings are refused, and each single-finger move is
 * forwarded as another long-press event.
 */
package com.jalravex.chart.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.annotation.CallSuper
import androidx.core.math.MathUtils
import kotlin.math.abs

abstract class GestureChartGroup(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs),
        GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnDoubleTapListener {
    /**
     * Flings start from position 0, and lastScrollX holds the previous currX so each frame scrolls
     * by the difference.
     */
    private var scroller = Scroller(context)
    private var lastScrollX = 0

    // position of the last touch-down
    private var downX = 0f
    private var downY = 0f
    /**
     * A private copy of the last down event, because the system reuses dispatched MotionEvents;
     * the previous copy is recycled before a new one is taken.
     */
    private var lastEvent: MotionEvent? = null
    private var longPressHandler: LongPressHandler? = null
    open var startLongPress = false
    open var supportFling = true
    private lateinit var viewConfiguration: ViewConfiguration
    private lateinit var gestureDetector: GestureDetector
    private lateinit var scaleDetector: ScaleGestureDetector

    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            // The delta is last minus current, so currX moving from 0 to 30 gives scrollBy(-30f,
            // true).
            scrollBy((lastScrollX - scroller.currX).toFloat(), true)
            lastScrollX = scroller.currX
        } else {
            // Drops the hardware layer set in onFling once the scroller has stopped.
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    fun cancelPendingLongPress() {
        longPressHandler?.removeMessages(0)
        startLongPress = false
    }

    @CallSuper
    override fun onLongPress(e: MotionEvent) {
        if (visibility != View.VISIBLE) {
            return
        }
        startLongPress = true
        // Keeps ancestors from taking the event stream while a long press is tracked.
        parent.requestDisallowInterceptTouchEvent(true)
        onLongPressEvent(e)
    }

    abstract fun onLongPressEvent(e: MotionEvent)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return if (supportFling && !startLongPress) {
            lastScrollX = 0
            // Keeps the sign and clamps the magnitude to 50..30000, so -40000 becomes -30000 and
            // 20 becomes 50. A zero velocity yields 0/0 = NaN, which toInt turns into 0.
            val velocityX2 = velocityX / abs(velocityX) *
                    MathUtils.clamp(abs(velocityX), 50f, 30000f)
            scroller.fling(0, 0, velocityX2.toInt(), 0,
                    -Int.MAX_VALUE, Int.MAX_VALUE, 0, 0)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Called directly to run the first step of the fling.
            computeScroll()
            true
        } else {
            false
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        if (startLongPress) {
            return false
        }
        // A drag that starts before the delay elapses cancels the pending long press.
        longPressHandler?.removeMessages(0)
        parent.requestDisallowInterceptTouchEvent(true)
        scrollBy(distanceX, false)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // A new touch stops a running fling and clears any long press left from the last
                // gesture.
                scroller.abortAnimation()
                cancelPendingLongPress()
                lastEvent?.recycle()
                lastEvent = MotionEvent.obtain(event)
                // The long press fires 100 ms after the tap timeout, counted from the down time,
                // unless a scroll, an up, a cancel or a second pointer removes the message first.
                longPressHandler?.sendEmptyMessageAtTime(0, event.downTime + ViewConfiguration.getTapTimeout() + 100)

            }
            MotionEvent.ACTION_MOVE -> {
                // Once long-pressing, each one-finger move is passed on as a long-press event, so
                // subclasses can follow the finger.
                if (startLongPress && event.pointerCount == 1) {
                    onLongPress(event)
                }
                val absX = abs(downX - event.x)
                val absY = abs(downY - event.y)
                // The parent may intercept only a single-finger move outside a long press that
                // stays within the horizontal touch slop and moves more vertically than
                // horizontally. This lets vertical drags reach scrolling ancestors.
                parent.requestDisallowInterceptTouchEvent(
                        event.pointerCount > 1 || startLongPress
                                || absX > viewConfiguration.scaledTouchSlop
                                || absX >= absY)
            }
            MotionEvent.ACTION_UP -> {
                cancelPendingLongPress()
                onTouchUp()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> cancelPendingLongPress()
        }
        // The non-short-circuit or gives both detectors every event.
        return gestureDetector.onTouchEvent(event) or scaleDetector.onTouchEvent(event)
    }

    abstract fun onTouchUp()

    abstract fun scrollBy(distanceX: Float, isFromFling: Boolean): Boolean

    /**
     * Returning true makes ACTION_DOWN report as handled, so the rest of the gesture keeps
     * arriving.
     */
    final override fun onDown(e: MotionEvent?): Boolean = true

    final override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean = true

    override fun onDoubleTap(e: MotionEvent?): Boolean = true

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean = true

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    init {
        // A friction of 0.02 sets how quickly flings slow down.
        scroller.setFriction(0.02f)
        orientation = VERTICAL
        longPressHandler = LongPressHandler(this)
        gestureDetector = GestureDetector(context, this)
        isLongClickable = true
        gestureDetector.setOnDoubleTapListener(this)
        scaleDetector = ScaleGestureDetector(context, this)
        // Quick scale lets a double tap followed by a drag zoom the chart, and stylus scaling is
        // turned off on M and later, where that setting exists.
        scaleDetector.isQuickScaleEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scaleDetector.isStylusScaleEnabled = false
        }
        viewConfiguration = ViewConfiguration.get(context)
    }

    private class LongPressHandler(val view: GestureChartGroup) :
            Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message 0 is the only one sent, from ACTION_DOWN, and nothing happens if no down
            // event was saved.
            if (msg.what == 0) {
                val lastEvent = view.lastEvent
                if (lastEvent != null) {
                    view.onLongPress(lastEvent)
                }
            }
        }
    }
}
