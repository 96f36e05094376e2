/*
 * Shows a small delete popup centred horizontally over a given view. A tap on its delete text is
 * passed to the caller's ActionCallback. The show method inflates, sizes and places the window,
 * and onDeleteClick handles the tap.
 */
package app.etf.popup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.ScreenUtils
import com.braritor.litecommonlib.util.PopupWindowUtil
import com.braritor.litehomemodule.R

/**
 * Helper object for show PopupWindow.
 */
object DeletePopupHelper {
    /**
     * Show popup window.
     */
    fun show(
        activity: FragmentActivity,
        showView: View,
        deleteListener: ActionCallback
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_popuwindow_delete, null)
        val window = PopupWindowUtil(
            view,
            ScreenUtils.dpToPx(77f),
            ScreenUtils.dpToPx(42f)
        )
        window.isFocusable = true
        window.isOutsideTouchable = true
        view.findViewById<TextView>(R.id.deleteStock)?.setOnClickListener { onDeleteClick(deleteListener, window, it) }
        val location = IntArray(2)
        showView.getLocationOnScreen(location)
        // x centres the popup on showView: a view at x=100 that is 200px wide, with a 77px-wide
        // window, gives 100+100-38=162. y is the view's top minus half the window height, so the
        // popup straddles the view's top edge.
        window.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (showView.width / 2) - (window.width / 2), location[1] - window.height / 2)
    }

    /**
     * On delete event.
     */
    private fun onDeleteClick(
        deleteListener: ActionCallback,
        popupWindow: PopupWindow,
        view: View,
    ) {
        // The listener runs before the dismiss, so the popup is still showing while onConfirm
        // executes.
        deleteListener.onConfirm()
        popupWindow.dismiss()
    }
}
