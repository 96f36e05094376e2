/*
 * Registers a MagicIndicatorPageListener on the ViewPager2, so the indicator receives every
 * page-change callback the pager raises.
 */
package app.tabindicator;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public abstract class MagicIndicatorBinder extends ViewPagerHelper {
    public static void bind(MagicIndicator indicator, ViewPager2 viewPager) {
	    viewPager.registerOnPageChangeCallback(new MagicIndicatorPageListener(indicator));
    }
}
