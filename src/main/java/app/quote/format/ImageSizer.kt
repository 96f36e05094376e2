/*
 * Gives an image a fixed square size of 85 dp on each side.
 */
package app.quote.format

import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ScreenUtils

object ImageSizer {
    fun applyFixedSize(img: ImageView) {
        val widthPx = ScreenUtils.dpToPx(85f)
        val heightPx = ScreenUtils.dpToPx(85f)
        // This replaces the whole layout params, so any margins or weight set earlier are dropped,
        // and the view is expected to sit in a LinearLayout.
        img.layoutParams = LinearLayout.LayoutParams(widthPx, heightPx)
    }
}
