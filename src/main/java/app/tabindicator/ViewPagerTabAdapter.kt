/*
 * Supplies the tab titles and the underline indicator that MagicIndicator shows above a classic
 * ViewPager. There is one scaling text title per entry in titles, and each title's click jumps the
 * pager to that index. This matches the ViewPager2 adapter apart from the normal title color, the
 * indicator color and the page switch, which here has no animation.
 */
package app.tabindicator

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.customview.indicator.MagicIndicatorScaleNoSizeTextView
import app.util.ScreenUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 说明：ViewPage的 MagicIndicator 适配器
 */
class ViewPagerTabAdapter(private val titles: List<String>, private val viewPager: ViewPager) :
    CommonNavigatorAdapter() {

    /**
     * The number of tabs equals the size of titles. The pager's page count is not checked here.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleTextView = MagicIndicatorScaleNoSizeTextView(context)
        titleTextView.setSelectedColor(
            context.resources.getColor(R.color.app_main_txt)
        )
        titleTextView.setNormalColor(
            context.resources.getColor(R.color.w_brand_3_fill2_grey2)
        )
        titleTextView.textSize = 14f
        titleTextView.text = titles[index]
        // index is captured per title, so tapping the third tab selects page 2.
        titleTextView.setOnClickListener { view -> selectPage(viewPager, index, view) }
        return titleTextView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The indicator line is exactly 16 dp wide whatever the title width, 4 dp tall and has 2
        // dp rounded corners.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = ScreenUtils.dpToPx(16f)
        indicator.lineHeight = ScreenUtils.dpToPx(4f)
        indicator.roundRadius = ScreenUtils.dpToPx(2f)
        indicator.setColors(context.resources.getColor(R.color.app_main_btn_bg))
        return indicator
    }

    companion object {

        private fun selectPage(viewpager: ViewPager, pageIndex: Int, view: View) {
            // Passing false switches pages at once, without a smooth scroll.
            viewpager.setCurrentItem(pageIndex, false)
        }
    }
}
