/*
 * Supplies MagicIndicator with one scaling text title per entry in titles, plus a fixed-size line
 * indicator, for a ViewPager2. Tapping a title switches the pager to the page at that title's
 * index. Title positions and page positions are assumed to match one to one.
 */
package app.tabindicator

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.customview.indicator.MagicIndicatorScaleNoSizeTextView
import app.util.ScreenUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 说明：ViewPage2的 MagicIndicator 适配器
 */
class ViewPager2TabAdapter(
    private val titles: ArrayList<String>,
    private val viewPager: ViewPager2
) : CommonNavigatorAdapter() {

    /**
     * The tab count follows the titles list, so index in getTitleView is always within titles.
     */
    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Builds each tab with the selected and normal text colors, a 14 sp size and the title at
     * index. The click listener captures index so a tap selects the matching page.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleTextView = MagicIndicatorScaleNoSizeTextView(context)
        titleTextView.setSelectedColor(
            context.resources.getColor(R.color.app_main_txt)
        )
        titleTextView.setNormalColor(
            context.resources.getColor(R.color.com_text_w_color)
        )
        titleTextView.textSize = 14f
        titleTextView.text = titles[index]
        titleTextView.setOnClickListener { view ->
            selectPage(
                viewPager, index, view
            )
        }
        return titleTextView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY makes the line use lineWidth, 16 dp converted to pixels, rather than the
        // title's width. It is 4 dp tall with 2 dp rounded ends.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = ScreenUtils.dpToPx(16f)
        indicator.lineHeight = ScreenUtils.dpToPx(4f)
        indicator.roundRadius = ScreenUtils.dpToPx(2f)
        indicator.setColors(
            context.resources.getColor(R.color.com_main_b_color_new)
        )
        return indicator
    }

    companion object {

        private fun selectPage(viewpager: ViewPager2, pageIndex: Int, view: View) {
            // The one-argument setCurrentItem on ViewPager2 scrolls smoothly to the page.
            viewpager.setCurrentItem(pageIndex)
        }
    }
}
