/*
 * Keeps a page counter text in step with the ViewPager's selected page.
 */
package app.dialog2;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
    public final AppDialogs pagerDialog;
    public final List pages;
    public final TextView indicator;


    public PageIndicatorListener(AppDialogs pagerDialog, List pages, TextView indicator) {

        this.pagerDialog = pagerDialog;
        this.pages = pages;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // With one page or none the text is left unchanged; otherwise the zero-based position is
        // shown one-based, e.g. position 0 of 3 pages gives 1/3.
        if (pages.size() > 1) {
            indicator.setText((position + 1) + "/" + pages.size());
        }
    }
}
