package app.tabindicator;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MagicIndicatorBinder extends n.a.a.a.d_2 {
    public static void bind(MagicIndicator indicator, ViewPager2 viewPager) {
	    viewPager.registerOnPageChangeCallback(new MagicIndicatorPageListener(indicator));
    }
}
