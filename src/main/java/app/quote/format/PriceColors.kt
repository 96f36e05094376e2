/*
 * Maps a price change to an up, down or neutral colour resource, using the user's stored colour
 * setting to decide which direction gets which colour.
 */
package app.quote.format

import android.content.Context
import androidx.core.content.ContextCompat
import app.ui.SpHelper
import com.braritor.litecommonlib.R

object PriceColors {

    /**
     * 根据涨跌值获取对应颜色
     * @param context 上下文
     * @param changeValue 涨跌值
     * @return 对应颜色值
     */
    @JvmStatic
    fun getPriceColor(context: Context?, changeValue: Double): Int {
        // A setting of 0 is the default, so a missing preference gives the first mapping.
        val colorIndex = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0)
        // Example: a change of 1.5 gives app_price_up_txt when the setting is 0 and
        // app_price_down_txt for any other value, because the second branch swaps the two colours.
        val colorResId = if (colorIndex == 0) {
            when {
                changeValue > 0 -> R.color.app_price_up_txt
                // The value -999999.99 is treated the same as no change. A NaN change fails both
                // tests and falls to the last case.
                changeValue == 0.0 || changeValue == -999999.99 -> R.color.app_price_other_txt
                else -> R.color.app_price_down_txt
            }
        } else {
            when {
                changeValue > 0 -> R.color.app_price_down_txt
                changeValue == 0.0 || changeValue == -999999.99 -> R.color.app_price_other_txt
                else -> R.color.app_price_up_txt
            }
        }
        return ContextCompat.getColor(context!!, colorResId)
    }
}
