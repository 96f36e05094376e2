/*
 * Links a MagicIndicator to a pager. Each bind method builds a CommonNavigator and gives it a tab
 * adapter over the titles. It then installs the navigator on the indicator and ties indicator and
 * pager together, so each follows the other. The ViewPager path uses the library's
 * ViewPagerHelper. The ViewPager2 path turns on adjust mode and hands the linking to
 * MagicIndicatorBinder. getInstance lazily creates one shared helper.
 */
package app.tabindicator

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 说明：导航指示器绑定助手
 */
class TabIndicatorHelper {

    companion object {
        private var instance: TabIndicatorHelper? = null

        /**
         * The null check and creation happen under a lock on the class, so concurrent first calls
         * create only one instance.
         */
        fun getInstance(): TabIndicatorHelper {
            synchronized(TabIndicatorHelper::class.java) {
                if (instance == null) {
                    instance = TabIndicatorHelper()
                }
            }
            return instance!!
        }
    }

    fun bindViewPagerTabs(
        tabs: List<String>, viewPager: ViewPager, magicIndicator: MagicIndicator
    ) {
        val commonNavigator = CommonNavigator(viewPager.context)
        val adapter = ViewPagerTabAdapter(tabs, viewPager)
        commonNavigator.adapter = adapter
        magicIndicator.navigator = commonNavigator
        // Runs after the navigator is assigned, so the pager's scroll and selection events drive
        // the navigator just installed.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    fun bindViewPager2Tabs(
        tabs: ArrayList<String>, viewPager: ViewPager2, magicIndicator: MagicIndicator
    ) {
        val commonNavigator = CommonNavigator(viewPager.context)
        // Adjust mode is set only on the ViewPager2 path.
        commonNavigator.isAdjustMode = true
        val adapter: ViewPager2TabAdapter = ViewPager2TabAdapter(tabs, viewPager)
        commonNavigator.adapter = adapter
        magicIndicator.navigator = commonNavigator
        MagicIndicatorBinder.bind(magicIndicator, viewPager)
    }
}
