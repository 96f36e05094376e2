/*
 * A WebView that sets fixed page settings when it is built and settles touch conflicts with the
 * nearest scrolling ancestor. On each ACTION_DOWN it nudges the page one pixel down if it is at
 * the top. It also asks that ancestor not to intercept touches, so the page gets the gesture. When
 * a horizontal scroll hits its edge, onOverScrolled lets the ancestor intercept again, so a pager
 * or list can take over.
 */
package com.valbetor.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import androidx.viewpager.widget.ViewPager

import app.ui.AppUtils

class JFWebView : WebView {
    constructor(context: Context?) : super(context!!) {
        initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        initSettings()
    }


    // 向上查找最近的可滚动父容器
    fun findInterceptParent(tag: View): ViewParent? {
        // With no parent the search stops and returns null.
        val parent = tag.getParent()
            ?: return null
        // The search climbs until it meets one of these scrolling types. If it first reaches a
        // parent that is not a View, that parent is returned instead, so only a detached view
        // yields null.
        return if (parent is ViewPager
            || parent is AbsListView
            || parent is ScrollView
            || parent is HorizontalScrollView
            || parent is GridView
        )
            parent
        else {
            if (parent is View)
                findInterceptParent(parent as View)
            else
                parent
        }
    }

    @SuppressLint("NewApi")
    fun initSettings() {
        // On API 21 and up, mixed HTTP content in HTTPS pages is blocked and text zoom is fixed at
        // 100 percent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.textZoom = 100
        }
        // A fixed app tag and the app's version name are appended to the default user agent.
        settings.userAgentString =
            settings.userAgentString + " northwind_Android-" + AppUtils.getVersionName(
                context.getApplicationContext()
            )
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // clampedX means the page could not scroll further sideways.
        if (clampedX) {
            val intercept = findInterceptParent(this)
            if (intercept != null) {
                intercept.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Keeping scrollY at least 1 moves the page off its exact top edge before the gesture
            // starts.
            if (this.getScrollY() <= 0) this.scrollTo(0, 1)
            val intercept = findInterceptParent(this)
            if (intercept != null) {
                intercept.requestDisallowInterceptTouchEvent(true)
            }
        }

        return super.onTouchEvent(event)
    }

}
