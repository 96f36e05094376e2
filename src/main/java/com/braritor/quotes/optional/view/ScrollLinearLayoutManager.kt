package com.braritor.quotes.optional.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, so the list stays still
 * while a row is being swiped or dragged.
 */
class ScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    var scrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }
}
