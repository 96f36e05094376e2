/*
 * Popup listing actions for a stock. Clicks on its four rows come to onClick, which dismisses the
 * window before calling the matching callback method. Any dismissal is reported through
 * callback.onDismiss.
 */
package app.optional.dialog

import android.view.View
import android.widget.PopupWindow
import app.util.ScreenUtils
import com.braritor.quotes.R

class StockPopupWindow(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height), View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Null until setCallback is called; every use is null-safe, so until then a click only
     * dismisses.
     */
    private var callback: OptionalActionListener? = null

    init {
        setOnDismissListener(this)
        contentView.findViewById<View>(R.id.tv_sticky_on_top).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_delete).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_edit).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_group).setOnClickListener(this)
    }

    fun setCallback(callback: OptionalActionListener?) {
        this.callback = callback
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sticky_on_top -> {
                dismiss()
                callback?.onEdit()
            }

            R.id.tv_edit -> {
                dismiss()
                callback?.onShare()
            }

            R.id.tv_group -> {
                dismiss()
                callback?.group()
            }

            else -> {
                dismiss()
                callback?.onDelete()
            }
        }
    }

    /**
     * Registered in init, so it runs for row clicks as well as outside touches.
     */
    override fun onDismiss() {
        callback?.onDismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Shifts the popup 38 dp up from the requested y.
        super.showAtLocation(parent, gravity, x, y - ScreenUtils.dpToPx(38f))
    }
}
