/*
 * Builds the stock action popup: it inflates the layout, shows the sticky-on-top row only when
 * asked, removes the delete row when asked, and returns a StockPopupWindow that is focusable,
 * outside-touchable and reports clicks to the callback.
 */
package app.optional.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.braritor.quotes.R

class StockPopupFactory {
    fun createPopup(context: Context, showStickyOnTop: Boolean, hideDelete: Boolean, callback: OptionalActionListener): StockPopupWindow {
        val popView = View.inflate(context, R.layout.optional_pop_stock, null)
        // Each row is toggled together with its divider.
        if (showStickyOnTop) {
            popView.findViewById<View>(R.id.tv_sticky_on_top).visibility = View.VISIBLE
            popView.findViewById<View>(R.id.divier_sticky_on_top).visibility = View.VISIBLE
        }
        if (hideDelete) {
            popView.findViewById<View>(R.id.tv_delete).visibility = View.GONE
            popView.findViewById<View>(R.id.divier_delete).visibility = View.GONE
        }
        // Both sizes wrap the inflated content.
        val popupWindow = StockPopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setCallback(callback)
        return popupWindow
    }
}
