/*
 * A vertical widget that pairs a ViewPager2 of KingKongAdapter pages with a RadioGroup of page
 * indicators. setData sets the pager height, computes the page count by ceiling division and
 * rebuilds one radio button per page, tagged with its index. It then installs a new adapter and a
 * page callback that checks the indicator whose tag equals the selected page. The previous
 * callback is removed first, so repeated setData calls do not stack listeners. Only the
 * Context-and-attributes constructor exists, so the view can be inflated from XML but not built
 * from a Context alone.
 */
package com.braritor.litecommonlib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import app.base.common.core.util.dpToPx
import app.base.common.core.util.inflateView
import app.ui.view.KingKongItem
import com.braritor.litecommonlib.R

class KingKongView : LinearLayout {

    val viewPager: ViewPager2
    val checkRoot: RadioGroup
    /**
     * Kept so that the next setData can unregister the callback registered by this one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        val rootView = inflateView(R.layout.king_kong_group, true)
        viewPager = rootView.findViewById(R.id.king_kong_pager)
        checkRoot = rootView.findViewById(R.id.kingkong_check_root)
    }

    fun setData(
        kingkongs: List<KingKongItem>,
        @LayoutRes itemLayoutId: Int,
        pagerHeight: Int,
        linearSize: Int,
        jumpAction: ((KingKongItem) -> Unit)?
    ) {
        viewPager.layoutParams.height = pagerHeight
        val total = kingkongs.size
        // Ceiling division: 10 items with linearSize 4 give 2 + 1 = 3 pages, and 8 items give
        // exactly 2. linearSize must be positive because it is the divisor.
        val pageCount = total / linearSize + if (total % linearSize != 0) {
            1
        } else {
            0
        }
        // With zero or one page the group is only hidden; buttons from an earlier call stay in it.
        if (pageCount <= 1) {
            checkRoot.visibility = View.GONE
        } else {
            checkRoot.visibility = View.VISIBLE
            checkRoot.removeAllViews()
            for (i in 0 until pageCount) {
                val checkBox =
                    checkRoot.inflateView(R.layout.me_indicator_radio)
                // The Int tag is what findViewWithTag(position) matches later, so it must equal
                // the page index.
                checkBox.tag = i
                // RadioGroup.check selects buttons by id, so each button inflated from the same
                // layout needs its own unique id.
                checkBox.id = View.generateViewId()
                checkRoot.addView(checkBox)
                (checkBox as RadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
                    updateIndicatorStyle(buttonView, isChecked)
                }
            }
            // The listeners are already attached, so checking page 0's button here gives it the
            // wide style; the other buttons are not resized until their own checked state changes.
            val findViewWithTag = checkRoot.findViewWithTag<View>(0)
            checkRoot.check(findViewWithTag.id)
        }
        val adapter = KingKongAdapter(pageCount, linearSize, kingkongs, itemLayoutId, jumpAction)
        viewPager.adapter = adapter
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val tag = checkRoot.findViewWithTag<View>(position)
                // The lookup can return null when no indicator carries that tag, for example when
                // a single page left the group unfilled.
                if (tag != null) {
                    checkRoot.check(tag.id)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)
    }

    companion object {
        /**
         * Example: a checked indicator becomes a 14dp by 3dp bar with 2dp margins on both sides,
         * and an unchecked one becomes a 3dp square with no margins.
         */
        private fun updateIndicatorStyle(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                val layoutParams = RadioGroup.LayoutParams(14f.dpToPx(), 3f.dpToPx())
                layoutParams.marginEnd = 2f.dpToPx()
                layoutParams.marginStart = 2f.dpToPx()
                buttonView.layoutParams = layoutParams
            } else {
                buttonView.layoutParams = RadioGroup.LayoutParams(3f.dpToPx(), 3f.dpToPx())
            }
        }

    }
}
