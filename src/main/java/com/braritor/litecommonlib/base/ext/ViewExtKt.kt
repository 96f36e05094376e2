/*
 * Extension helpers for views, published to Java as ViewExtKt. Setters attach and return what they
 * build; the animation helpers start looping animators that run until the returned one is
 * cancelled. The click guard keeps its state in the shared TimingConfig object, so it throttles
 * across all views using it.
 */
@file:JvmName("ViewExtKt")

package com.braritor.litecommonlib.base.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.callback2.PageSelectedListener
import app.util.TimingConfig
import com.braritor.litecommonlib.R

/**
 * 启动一个脉动动画(缩放)
 * */
@SuppressLint("WrongConstant")
fun View.startPulseAnimation(): AnimatorSet {
    // Each cycle grows both axes to 1.5 times and back; the 1500 ms set on the AnimatorSet applies
    // to both children, and with infinite repeats only cancelling the returned set stops it.
    val scaleXAnim = ObjectAnimator.ofFloat(
        this, "scaleX", 1.0f, 1.5f, 1.0f
    )
    val scaleYAnim = ObjectAnimator.ofFloat(
        this, "scaleY", 1.0f, 1.5f, 1.0f
    )

    scaleXAnim.repeatMode = ValueAnimator.INFINITE
    scaleXAnim.repeatCount = ObjectAnimator.INFINITE

    scaleYAnim.repeatMode = ValueAnimator.INFINITE
    scaleYAnim.repeatCount = ObjectAnimator.INFINITE

    val animatorSet = AnimatorSet()
    animatorSet.play(scaleXAnim).with(scaleYAnim)
    animatorSet.duration = 1500
    animatorSet.start()
    return animatorSet
}

/**
 * 启动一个旋转动画
 * */
fun View.startRotateAnimation(): ObjectAnimator {
    val animator =  ObjectAnimator.ofFloat(
        this, "rotation", 0f, 360f
    )

    // One full turn per 1000 ms, repeating until the returned animator is cancelled.
    animator.repeatCount = ObjectAnimator.INFINITE
    animator.duration = 1000
    animator.start()

    return animator
}

fun createDivider(context: Context): DividerItemDecoration {
    return DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        setDrawable(context.resources.getDrawable(R.drawable.lite_base_recyclerview_divider))
    }
}

fun View.hide() {
    // Checking first skips a redundant visibility set; invisible and show follow the same pattern.
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun RecyclerView.setGridLayoutManager(context: Context, spanCount: Int): GridLayoutManager =
    GridLayoutManager(context, spanCount).also { layoutManager = it }

fun RecyclerView.setHorizontalLinearLayoutManager(context: Context): LinearLayoutManager =
    LinearLayoutManager(context).apply {
        orientation = RecyclerView.HORIZONTAL
        this@setHorizontalLinearLayoutManager.layoutManager = this
    }

fun RecyclerView.setReverseLinearLayoutManager(context: Context): LinearLayoutManager =
    LinearLayoutManager(context).apply {
        // Items are laid out from the end, so the first item sits at the bottom.
        reverseLayout = true
        this@setReverseLinearLayoutManager.layoutManager = this
    }

fun RecyclerView.setLinearLayoutManager(context: Context): LinearLayoutManager =
    LinearLayoutManager(context).also { layoutManager = it }

fun ViewPager.setOnPageSelectedListener(onPageSelectedListener: PageSelectedListener) {
    // Each call adds one more listener and earlier ones stay registered; only selection events are
    // passed on.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            onPageSelectedListener?.onPageSelected(position)
        }
    })
}

@SuppressLint("UseCompatLoadingForDrawables")
fun TextView.setDrawableByGravity(@DrawableRes iconResId: Int?, direction: Int) {
    // A null id clears the drawable; the chosen side gets the icon and the others are cleared, and
    // a direction other than LEFT, RIGHT, TOP or BOTTOM, such as START, changes nothing.
    val icon = if (iconResId == null) null else resources.getDrawable(iconResId)

    when (direction) {
        Gravity.LEFT -> setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        Gravity.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        Gravity.TOP -> setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        Gravity.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon)
    }
}

fun TextView.setTextStrokeWidth(textStrokeWidth: Float) {
    val paint: Paint = this.paint
    paint.strokeWidth = textStrokeWidth
    // FILL_AND_STROKE on the TextView's own Paint outlines each glyph with the given width,
    // thickening the text.
    paint.style = Paint.Style.FILL_AND_STROKE
}

fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * 防止多次点击
 * */


fun View.setSingleClickListener(clickAction: () -> Unit) {
    setOnClickListener {
        // A tap on a view other than the one whose hashCode is in retryCount always runs and
        // becomes the stored one; a repeat on the same view runs only if more than intervalMillis
        // has passed since the last accepted tap. Dropped taps leave lastTimestamp alone, so the
        // window counts from the last tap that ran.
        if (this.hashCode() != TimingConfig.retryCount) {
            TimingConfig.retryCount = this.hashCode()
            TimingConfig.lastTimestamp = System.currentTimeMillis()
            clickAction.invoke()
        } else {
            val currentTime = System.currentTimeMillis()
            if (currentTime - TimingConfig.lastTimestamp > TimingConfig.intervalMillis) {
                TimingConfig.lastTimestamp = System.currentTimeMillis()
                clickAction.invoke()
            }
        }
    }
}
