/*
 * Data-binding adapters for XML layouts. The first loads a URL into an ImageView with Glide,
 * center-cropped, and skips the load when the view or its context is null. The second writes a
 * count label into a TextView.
 */
package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.braritor.litecommonlib.R
import app.ui.UiUtils

object BindingAdapters {

    @BindingAdapter("imgWithGlide")
    @JvmStatic
    fun loadImage(view: ImageView?, url: String?) {
        if (view?.context != null) {
            Glide.with(view)
                .load(url)
                .centerCrop()
                .into(view)
        }
    }

    @BindingAdapter("stockCount")
    @JvmStatic
    fun setStockCount(tv: TextView, stockCount: Int) {

        val count: Int = if (stockCount.toString() != "null"
            && stockCount.toString() != ""
            && stockCount.toString() != "--"
        ) {
            stockCount.toString()
        } else {
            "0"
        }.toInt()
        // Counts up to 1, including 0 and negatives, show the number followed by the quo_stock
        // string. Larger counts pass the number as the format argument of option_search_group_num;
        // for example, 5 gives that pattern filled with "5".
        if (count <= 1) {
            tv.text = stockCount.toString() + UiUtils.getStringRes(R.string.quo_stock)
        } else {
            val buffer =
                String.format(UiUtils.getStringRes(R.string.option_search_group_num), stockCount.toString())
            tv.text = buffer
        }
    }
}
