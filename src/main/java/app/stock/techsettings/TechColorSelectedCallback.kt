/*
 * Applies a picked color string. It paints the swatch drawable, sets it as the view's background,
 * stores the parsed int as the model's dot color and then notifies the adapter's config listener,
 * if there is one.
 */
package app.stock.techsettings

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.braritor.quotes.detail.EthCommonTechSettingActivity
import com.braritor.quotes.detail.adapter.EthStockKlineTechCommonAdapter

import app.trade.cancel.StringResultCallback

class TechColorSelectedCallback(
    private val drawable: GradientDrawable,
    private val view: View,
    private val model: EthCommonTechSettingActivity.TechModel,
    private val adapter: EthStockKlineTechCommonAdapter
) : StringResultCallback {
    override fun onResult(colorString: String) {
        // Color.parseColor throws IllegalArgumentException for an unknown string, such as "#12",
        // before any state changes.
        val colorInt = Color.parseColor(colorString)
        drawable.setColor(colorInt)
        view.background = drawable
        model.dotColor = colorInt
        adapter.configListener?.onChange()
    }
}
