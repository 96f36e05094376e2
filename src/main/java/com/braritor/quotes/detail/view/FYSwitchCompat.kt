/*
 * Draws a pill-shaped on/off switch: a rounded track and a circle that slides between the left and
 * right ends, with colors that follow the checked state. XML attributes from the FYSwitchCompat
 * styleable set the colors, the starting state and the animation duration. A click calls toggle,
 * which may first ask an optional before-click listener for permission, then flips checkState,
 * animates and tells the change listener. computeLayout, run from onMeasure and onSizeChanged,
 * fixes the geometry and snaps the drawn state; until it has run, toggle does nothing and state
 * changes skip the animation. The drawn position and colors live in a SwitchState that animation
 * frames update and onDraw reads.
 */
package com.braritor.quotes.detail.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.util.ScreenUtils
import com.braritor.quotes.R

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class FYSwitchCompat(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Holds the drawn circle position and the track and circle colors. It is written by animation
     * frames, by animateCheckState(false) and by computeLayout, and its fields are read only by
     * onDraw.
     */
    private val state = SwitchState()

    class SwitchState {
        internal var trackColor = 0
            internal set
        internal var circleX = 0f
            internal set
        internal var circleColor = 0
            internal set
    }

    /**
     * Called on each click with the state before the flip; only a true return lets the toggle go
     * ahead.
     */
    interface OnBeforeClickActionListener {
        fun onBeforeClick(checkState: Boolean): Boolean
    }

    interface OnSwitchCompatCheckStateListener {
        fun onCheckStateChanged(checkState: Boolean)
    }

    /**
     * left is always 0 and right is the view width, so the circle center runs from radius to width
     * minus radius.
     */
    private var left = 0
    private var right = 0
    /**
     * radius is half the height and circleCenterY equals it, so the circle fills the full height
     * of the view.
     */
    private var radius = 0f
    private var circleCenterY = 0f
    /**
     * Set true by computeLayout and never reset.
     */
    private var laidOut = false
    private var animator: ValueAnimator? = null
    private var onBeforeClickListener: OnBeforeClickActionListener? = null
    private var onCheckStateChangedListener: OnSwitchCompatCheckStateListener? = null
    private val trackRect: RectF = RectF()
    private val trackPaint = Paint()
    private val circlePaint = Paint()
    private val uncheckCircleColor: Int
    private val checkCircleColor: Int
    private val uncheckColor: Int
    private val checkedColor: Int
    private val borderWidth: Float
    private val effectDuration: Int
    private var checkState: Boolean

    init {
        trackPaint.isAntiAlias = true
        circlePaint.isAntiAlias = true
        // Any attribute missing from the XML falls back to the default given here, for example a
        // 300 ms effect duration and an unchecked starting state.
        val array = context.obtainStyledAttributes(attrs, R.styleable.FYSwitchCompat)
        uncheckCircleColor = array.getColor(R.styleable.FYSwitchCompat_fy_switchUncheckCircleColor, Color.parseColor("#FF999999"))
        checkCircleColor = array.getColor(R.styleable.FYSwitchCompat_fy_switchCheckCircleColor, Color.parseColor("#FF015FFF"))
        uncheckColor = array.getColor(R.styleable.FYSwitchCompat_fy_switchUncheckColor, Color.parseColor("#D9D9D9"))
        checkedColor = array.getColor(R.styleable.FYSwitchCompat_fy_switchCheckedColor, Color.parseColor("#66015FFF"))
        borderWidth = array.getDimensionPixelSize(R.styleable.FYSwitchCompat_fy_switchBorderWidth, ScreenUtils.dpToPx(2f)).toFloat()
        checkState = array.getBoolean(R.styleable.FYSwitchCompat_fy_switchChecked, false)
        effectDuration = array.getInteger(R.styleable.FYSwitchCompat_fy_switchEffectDuration, 300)
        array.recycle()
        // Clicks always animate.
        setOnClickListener { toggle(true) }
    }

    companion object {
      private const val SWITCH_COMPAT_KEY_CHECK_STATE = "key_check_state"
      private const val SWITCH_COMPAT_KEY_SUPER_STATE = "key_super_state"

      /**
       * Runs on each animator frame. The animated value is the circle x, and the same fraction
       * drives both color blends, so position and colors stay in step. postInvalidate makes onDraw
       * pick up the new state.
       */
      private fun updateAnimationFrame(view: FYSwitchCompat, circleFrom: Int, circleTo: Int, trackFrom: Int, trackTo: Int, animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        val state = view.state
        state.circleX = animation.animatedValue as Float
        state.circleColor = view.argbEvaluator.evaluate(fraction, circleFrom, circleTo) as Int
        state.trackColor = view.argbEvaluator.evaluate(fraction, trackFrom, trackTo) as Int
        view.postInvalidate()
      }
    }

    /**
     * Runs after checkState has already been flipped, so the target is the end that matches the
     * new state. Any running animation is cancelled first, so two animators never write
     * SwitchState at once. Example: width 100 and height 40 give radius 20, so checking animates
     * the circle x from 20 to 80 while the track blends from uncheckColor to checkedColor.
     */
    private fun animateCheckState(animation: Boolean) {
        animator?.cancel()
        if (animation) {
            val circleXFrom: Float
            val circleXTo: Float
            val trackColorFrom: Int
            val trackColorTo: Int
            val circleColorFrom: Int
            val circleColorTo: Int
            if (checkState) {
                circleXFrom = radius
                circleXTo = (right - left) - radius
                trackColorFrom = uncheckColor
                trackColorTo = checkedColor
                circleColorFrom = uncheckCircleColor
                circleColorTo = checkCircleColor
            } else {
                circleXFrom = (right - left) - radius
                circleXTo = radius
                trackColorFrom = checkedColor
                trackColorTo = uncheckColor
                circleColorFrom = checkCircleColor
                circleColorTo = uncheckCircleColor
            }
            animator = ValueAnimator.ofFloat(circleXFrom, circleXTo)
            animator?.addUpdateListener {
                updateAnimationFrame(this, circleColorFrom, circleColorTo, trackColorFrom, trackColorTo, it)
            }
            if (animator != null) {
                animator?.duration = effectDuration.toLong()
            }
            animator?.start()
        } else {
            if (checkState) {
                val circleXTo = right - left - radius
                state.circleX = circleXTo
                state.circleColor = checkCircleColor
                state.trackColor = checkedColor
            } else {
                state.circleX = radius
                state.circleColor = uncheckCircleColor
                state.trackColor = uncheckColor
            }
            this.postInvalidate()
        }
    }

    /**
     * Width and height are known here, so the geometry is recomputed from them and the drawn state
     * is set to the resting position for the current checkState.
     */
    private fun computeLayout() {
        left = 0
        right = width
        radius = height * 0.5f
        if (checkState) {
            val circleXTo = right - left - radius
            state.circleX = circleXTo
            state.circleColor = checkCircleColor
            state.trackColor = checkedColor
        } else {
            state.circleX = radius
            state.circleColor = uncheckCircleColor
            state.trackColor = uncheckColor
        }
        circleCenterY = radius
        trackRect.left = 0f + left
        trackRect.right = 0f + right
        // The track is inset 4 dp at the top and bottom, so it is thinner than the circle, which
        // spans the full height.
        trackRect.top = 0f + ScreenUtils.dpToPx(4f)
        trackRect.bottom = height.toFloat() - ScreenUtils.dpToPx(4f)
        laidOut = true
    }

    private fun notifyCheckStateChanged(animation: Boolean) {
        onCheckStateChangedListener?.onCheckStateChanged(checkState)
    }

    fun getCheckState(): Boolean {
        return checkState
    }

    /**
     * Returns early when the state is unchanged, so listeners hear nothing for a repeated value.
     * Before layout only the field changes, and computeLayout places the circle later. The
     * listener is told in both cases.
     */
    fun updateCheckState(checkState: Boolean, animation: Boolean) {
        if (this.checkState == checkState) return
        this.checkState = checkState
        if (laidOut) {
            animateCheckState(animation)
        }
        notifyCheckStateChanged(animation)
    }

    /**
     * Ignores calls until computeLayout has run, because the geometry the animation needs is not
     * known before then.
     */
    fun toggle(animation: Boolean) {
        if (laidOut.not()) return
        if (onBeforeClickListener == null) {
            checkState = !checkState
            animateCheckState(animation)
            notifyCheckStateChanged(animation)
        } else {
            if (onBeforeClickListener?.onBeforeClick(checkState) == true) {
                checkState = !checkState
                animateCheckState(animation)
                notifyCheckStateChanged(animation)
            }
        }
    }

    /**
     * Draws the track first and the circle on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackPaint.color = state.trackColor
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        circlePaint.color = state.circleColor
        canvas.drawCircle(state.circleX, circleCenterY, radius, circlePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        computeLayout()
    }

    /**
     * Expects the Bundle built by onSaveInstanceState. Only checkState is restored here; the drawn
     * position follows at the next computeLayout.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val bundle = state as Bundle
        checkState = bundle.getBoolean(SWITCH_COMPAT_KEY_CHECK_STATE)
        super.onRestoreInstanceState(bundle.getParcelable(SWITCH_COMPAT_KEY_SUPER_STATE))
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            putBoolean(SWITCH_COMPAT_KEY_CHECK_STATE, checkState)
            putParcelable(SWITCH_COMPAT_KEY_SUPER_STATE, superState)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeLayout()
        postInvalidate()
    }

    /**
     * Animates and notifies, but only when the value actually changes.
     */
    fun setCheckState(checkState: Boolean) {
        updateCheckState(checkState, true)
    }

    /**
     * Sets the state without animation and without calling the change listener, even when the
     * value is unchanged.
     */
    fun setChecked(checkState: Boolean) {
        this.checkState = checkState
        if (laidOut) {
            animateCheckState(false)
        }
    }

    fun setOnBeforeClickActionListener(listener: OnBeforeClickActionListener?) {
        onBeforeClickListener = listener
    }

    fun setOnSwitchCompatCheckStateListener(listener: OnSwitchCompatCheckStateListener?) {
        onCheckStateChangedListener = listener
    }
}
