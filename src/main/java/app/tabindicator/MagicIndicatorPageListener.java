/*
 * Adapts ViewPager2 page-change callbacks to a MagicIndicator. Each of the three overridden
 * callbacks passes its arguments unchanged to one method of the indicator held in the final field,
 * and adds no state or logic of its own.
 */
package app.tabindicator;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
  public final MagicIndicator indicator;

  public MagicIndicatorPageListener(MagicIndicator indicator) {
    super();
    this.indicator = indicator;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
      indicator.a(state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
      indicator.onPageScrolled(position, positionOffset, positionOffsetPx);
  }

  @Override
  public void onPageSelected(int position) {
      indicator.c(position);
  }
}
