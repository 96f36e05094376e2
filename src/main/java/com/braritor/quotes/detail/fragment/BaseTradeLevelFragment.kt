package com.braritor.quotes.detail.fragment

import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.OptionPopup
import app.ui.UiUtils
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.R
import com.braritor.quotes.common.StockCommonViewModel

/**
 * Base fragment for displaying trade levels in a two-column layout.
 *
 * Features:
 * - Expandable parent layout (collapse/expand toggle).
 * - Dual RecyclerViews (left and right levels).
 * - Quantity dropdown menu with predefined options.
 *
 * Child fragments must implement:
 * - [getSelectedSize] → Default quantity to display.
 * - [getItemHeight]   → Fixed row height in pixels.
 * - [getSizeOptions]  → Available quantity presets.
 * - [onSizeSelected]  → Reaction to a newly selected quantity.
 */
abstract class BaseTradeLevelFragment<VB : ViewDataBinding, VM : StockCommonViewModel> : BaseExpandableFragment<VB, VM>() {

    /** Displays the currently selected quantity size. */
    val priceText: TextView by lazy { requireView().findViewById<TextView>(R.id.tv_select_size)!! }

    /** Left recycler view. */
    val leftRecycler: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.recycler_left)!! }

    /** Right recycler view. */
    val rightRecycler: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.recycler_right)!! }

    /** Items shown on the left side. */
    var leftHandicapItems: MutableList<HandicapItemBean> = ArrayList()

    /** Items shown on the right side. */
    var rightHandicapItems: MutableList<HandicapItemBean> = ArrayList()

    /**
     * Returns currently selected quantity size.
     */
    open abstract fun getSelectedSize(): Int
    /** Row item height in pixels (used to compute recycler height). */
    open abstract fun getItemHeight(): Int
    /** Available size options for the dropdown. */
    open abstract fun getSizeOptions(): IntArray
    /** Called when a new size has been selected. */
    open abstract fun onSizeSelected(size: Int)

    /**
     * Initializes shared level UI.
     *
     * Sets default size text, updates recycler height, and prepares
     * non-scrolling layout managers without item animations.
     */
    @CallSuper
    override fun initChildViews() {
        // Bind quantity selector
        priceText.text = getSelectedSize().toString()

        // Apply default recycler height
        updateRecyclerHeight(getSelectedSize())

        // Neither list scrolls, so every row must fit the height set by updateRecyclerHeight;
        // setHasFixedSize relies on that height being set explicitly.
        rightRecycler.apply {
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(leftRecycler.context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
            setNestedScrollingEnabled(false)
        }

        leftRecycler.apply {
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(leftRecycler.context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
            setNestedScrollingEnabled(false)
        }

        // Disable item animations
        leftRecycler.itemAnimator?.apply {
            // Zero durations and no change animations make updated rows redraw in place. The cast
            // throws if a non-SimpleItemAnimator is installed.
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        rightRecycler.itemAnimator?.apply {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }


    /**
     * Resize both RecyclerViews to fixed height based on current size.
     *
     * @param size Number of rows.
     */
    @CallSuper
    open fun updateRecyclerHeight(size: Int) {
        // For example, a 60px row and size 10 give 600px for each list. Only the layout params
        // change, so the new height applies on the next layout pass.
        val height = getItemHeight() * size
        leftRecycler.layoutParams.height = height
        rightRecycler.layoutParams.height = height
    }

    /**
     * Shows dropdown for selecting a new trade size.
     *
     * Uses [OptionPopup] anchored at [priceText] with
     * preset values from [getSizeOptions].
     */
    fun showSizeMenu() {
        // priceText is never null, so this block always runs.
        priceText?.let { anchor ->
            OptionPopup.Builder(activity).apply {
                // The arrow points at the current size's index in the options, or -1 if that size
                // is not offered.
                setAnchor(anchor)
                    .setArrowPosition(getSizeOptions().indexOf(getSelectedSize()))
                getSizeOptions().forEachIndexed { i, value ->
                    addOption(
                        value.toString(),
                        -1,
                        UiUtils.dpToPx(activity, 100f)
                    ) {
                        // Options are read again at click time, so i must still index the same
                        // array. Text and height update before the subclass hears of the new size.
                        anchor.text = getSizeOptions()[i].toString()
                        updateRecyclerHeight(getSizeOptions()[i])
                        onSizeSelected(getSizeOptions()[i])
                    }
                }
                setSelectedIndex(getSizeOptions().indexOf(getSelectedSize()))
                    .showAtOffset(-UiUtils.dpToPx(activity, 40f), getSizeOptions().size)
            }
        }
    }
}
