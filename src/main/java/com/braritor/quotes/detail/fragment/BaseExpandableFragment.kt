package com.braritor.quotes.detail.fragment

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.common.StockCommonViewModel

/**
 * Abstract base for fragments that contain a collapsible content area.
 *
 * Builds on [BaseStockHolderFragment2] and adds the ability to expand
 * or collapse the main content view, updating the icon of the expand
 * button to match the current state.
 *
 * @param VB The ViewDataBinding type.
 * @param VM The StockCommonViewModel type.
 */
abstract class BaseExpandableFragment<VB : ViewDataBinding, VM : StockCommonViewModel> :
    BaseStockHolderFragment2<VB, VM>() {

    /**
     * Button used to toggle expand/collapse state.
     * Lazily initialized on first access by looking up `R.id.bt_expandable`
     * within the inflated root view.
     */
    val expandButton: ImageView by lazy {
        // The lazy delegate keeps the first view it finds, so a recreated fragment view still gets
        // the old button, and requireView() throws if this is first read before the view exists.
        requireView().findViewById(R.id.bt_expandable)
    }

    /**
     * The main content view that will be shown/hidden on expand/collapse.
     * Lazily initialized on first access by looking up `R.id.content`
     * within the inflated root view.
     */
    val contentView: View by lazy {
        // Same caching as expandButton: looked up once and kept for the fragment's lifetime.
        requireView().findViewById(R.id.content)
    }

    /**
     * Whether the content area is currently shown.
     */
    private var expanded: Boolean = true

    /**
     * Toggles this section between expanded and collapsed states.
     *
     * When collapsed, the content area is hidden and the expand button icon
     * is updated to a "down" arrow. When expanded, the content area is
     * shown and the button icon is updated to an "up" arrow.
     */
    @CallSuper
    fun toggleExpand() {
        // Starts true, so the first call collapses the content.
        expanded = !expanded
        // The icon reflects the new state: up while expanded, down while collapsed.
        expandButton.setImageResource(if (expanded) R.mipmap.ic_handicap_up else R.mipmap.ic_handicap_down)
        if (expanded) {
            contentView.visibility =  View.VISIBLE
        }
        else {
            contentView.visibility = View.GONE
        }
    }
}
