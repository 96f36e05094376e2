/*
 * Shows a pulsing marker at a given point. The view inflates its layout into itself, and
 * updatePosition either hides it or places it at a fixed dp offset from the point. A scale
 * animation on the inner anim view repeats from attach until detach.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.jalravex.chart.R

import app.chart.paint.SpanUtils
import app.chart.paint.ViewUtils

class BlingCloseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated into this FrameLayout during construction; the anim_view lookup below depends on
     * this, so this property must stay declared first.
     */
    var root: View? = ViewUtils.inflateIntoGroup(this, R.layout.bling_close_circle, true)

    var animView: View? = findViewById(R.id.anim_view)

    fun updatePosition(x: Float?, y: Float?) {

        // A zero in either coordinate hides the marker; a null is not equal to 0f, so it falls
        // through and is placed as if it were 0.
        if (x == 0f || y == 0f) {
            root?.visibility = View.GONE

        } else {

            root?.visibility = View.VISIBLE

            root?.let {

                // The view's corner is shifted 4dp left and 7dp up from the given point.
                it.x = (x ?: 0f) - SpanUtils.dpToPx(context, 4f)
                it.y = (y ?: 0f) - SpanUtils.dpToPx(context, 7f)

            }
        }
    }

    var scaleAnimation: ScaleAnimation? = null

    fun stopPulse() {
        scaleAnimation?.cancel()
    }

    /**
     * Each call builds a new animation and replaces the field, so stopPulse cancels only the most
     * recent one.
     */
    fun startPulse() {

        val animSet = AnimationSet(true);

        scaleAnimation = ScaleAnimation(
            1f,  //fromX
            2f,  //toX
            1f,  //fromY
            2f,  //toY
            ScaleAnimation.RELATIVE_TO_SELF,  //pivotXType
            0.5f,  //pivotXValue
            ScaleAnimation.RELATIVE_TO_SELF,  //pivotYType
            0.5f
        );  //pivotyValue


        //Setting the animation duration
        scaleAnimation?.duration = 1000

        // REVERSE with INFINITE repeats makes the view grow from 1x to 2x around its centre and
        // shrink back, one second each way, until cancelled.
        scaleAnimation?.repeatMode = Animation.REVERSE

        scaleAnimation?.repeatCount = Animation.INFINITE

        scaleAnimation?.interpolator = AccelerateInterpolator();

        //Adding scaling animation to it
        animSet.addAnimation(scaleAnimation);

        animView?.startAnimation(animSet);
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startPulse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopPulse()
    }
}
