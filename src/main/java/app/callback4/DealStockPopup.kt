/*
 * A dropdown popup for choosing a deal stock type, stored as 0, 1 or 2 under
 * "key_deal_select_stock_type" in "sp_config". Construction inflates the layout, highlights the
 * stored choice and wires one click handler to each label. A click writes its code, turns its own
 * label to color_015FFF and the other two to app_sub_txt, reports the code to the listener and
 * dismisses. Each showAsDropDown first greys all three labels and then highlights again from
 * storage, so the shown state follows the stored value rather than the last click in this
 * instance.
 */
package app.callback4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView

import com.braritor.liteusermodule.R

import app.ui.SpHelper

class DealStockPopup(context: Context?) : PopupWindow(context) {
    /**
     * Kept so showAsDropDown can reach resources later. The other methods use the context passed
     * in directly. When it is null, every color falls back to Color.BLACK.
     */
    private var context: Context? = null
    private var contentView: View? = null
    /**
     * Stays null until setListener is called. Clicks still store the choice and dismiss without
     * it.
     */
    private var listener: IntCallback? = null

    init {
        this.context = context
        initView(context)
    }

    private fun onHkdClicked(context: Context?, view: View) {
        // Stored before the listener runs, so a listener that reads the setting sees the new
        // value.
        SpHelper.putInt2(context, "sp_config", "key_deal_select_stock_type", 2)

        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_CNY)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_USD)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_HKD)?.setTextColor(
            context?.resources?.getColor(R.color.color_015FFF)
                ?: Color.BLACK
        )

        // Called after storing and recoloring and before dismiss, so the popup is still showing
        // while the listener runs.
        listener?.onResult(2)
        dismiss()
    }
    private fun onUsdClicked(context: Context?, view: View) {
        // Same steps as onHkdClicked, with code 1 and the USD label highlighted.
        SpHelper.putInt2(context, "sp_config", "key_deal_select_stock_type", 1)

        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_CNY)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_USD)?.setTextColor(
            context?.resources?.getColor(R.color.color_015FFF)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_HKD)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )

        listener?.onResult(1)
        dismiss()
    }
    private fun onCnyClicked(context: Context?, view: View) {
        // Same steps as onHkdClicked, with code 0 and the CNY label highlighted.
        SpHelper.putInt2(context, "sp_config", "key_deal_select_stock_type", 0)

        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_CNY)?.setTextColor(
            context?.resources?.getColor(R.color.color_015FFF)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_USD)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )
        contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_HKD)?.setTextColor(
            context?.resources?.getColor(R.color.app_sub_txt)
                ?: Color.BLACK
        )

        listener?.onResult(0)
        dismiss()
    }

    fun initView(context: Context?) {
        // contentView must be set before highlightSelected and the click wiring, because both look
        // up the labels through it.
        contentView = View.inflate(context, R.layout.pop_deal_select_stock, null)

        setContentView(contentView)
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true

        // The empty drawable gives the popup a non-null background, which the outside-touch and
        // focus settings above rely on to dismiss it on taps outside.
        setBackgroundDrawable(BitmapDrawable())

        highlightSelected(context)

        contentView?.findViewById<View>(R.id.pop_deal_stock_HKD)?.setOnClickListener { view ->
            onHkdClicked(context, view)
        }
        contentView?.findViewById<View>(R.id.pop_deal_stock_USD)?.setOnClickListener { view ->
            onUsdClicked(context, view)
        }
        contentView?.findViewById<View>(R.id.pop_deal_stock_CNY)?.setOnClickListener { view ->
            onCnyClicked(context, view)
        }
    }

    /**
     * May be called after construction, because the click handlers read the field only when a
     * click happens.
     */
    fun setListener(listener: IntCallback?) {
        this.listener = listener
    }

    // Highlights the stored choice: 0 = CNY, 1 = USD, 2 = HKD (default).
    fun highlightSelected(context: Context?) {
        // Nothing stored yields 2. Any other value, such as 5, matches no branch and leaves every
        // label as it was.
        when (SpHelper.getIntOrDefault(context, "sp_config", "key_deal_select_stock_type", 2)) {
            0 -> {
                contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_CNY)?.setTextColor(
                    context?.resources?.getColor(R.color.color_015FFF)
                        ?: Color.BLACK
                )
            }

            1 -> {
                contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_USD)?.setTextColor(
                    context?.resources?.getColor(R.color.color_015FFF)
                        ?: Color.BLACK
                )
            }

            2 -> {
                contentView?.findViewById<AppCompatTextView>(R.id.pop_deal_stock_HKD)?.setTextColor(
                    context?.resources?.getColor(R.color.color_015FFF)
                        ?: Color.BLACK
                )
            }
        }
    }

    /**
     * highlightSelected only colors one label, so all three are greyed first. Otherwise, if the
     * stored value changed from 2 to 0 elsewhere, both HKD and CNY would show highlighted.
     */
    override fun showAsDropDown(view: View?) {
        super.showAsDropDown(view)

        listOf(R.id.pop_deal_stock_CNY, R.id.pop_deal_stock_USD, R.id.pop_deal_stock_HKD).forEach { id ->
            contentView?.findViewById<AppCompatTextView>(id)?.setTextColor(
                context?.resources?.getColor(R.color.app_sub_txt)
                    ?: Color.BLACK
            )
        }
        highlightSelected(context)
    }
}
