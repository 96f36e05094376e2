/*
 * Hosts two child pages in a ViewPager, the portfolio page at position 0 and the stock page at
 * position 1, and passes its own visibility callbacks on to whichever of them is showing. A
 * page-change listener keeps currentIndex in step with the selected page, and
 * JFUtils.isStockTabFirst can open the stock page first. onFragmentVisible and onFragmentInvisible
 * read currentIndex, so they reach the child the user last selected.
 */
package com.valbetor.android.valbetor.main.optional.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.optional.adpater.OptionalFragmentAdapter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OptionalFragment extends BaseFragment {

    private ViewPager viewPager;

    private OptionalPtfFragment ptfFragment;
    private OptionalStockFragment stockFragment;
    /**
     * Selected page: 0 is ptfFragment and 1 is stockFragment, matching the order in which they are
     * added to the adapter list.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_optional;
    }

    @Override
    protected void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.optional_view_pager);

        List<Fragment> fragments = new ArrayList<>();
        ptfFragment = new OptionalPtfFragment();
        stockFragment = new OptionalStockFragment();
        fragments.add(ptfFragment);
        fragments.add(stockFragment);
        OptionalFragmentAdapter adapter = new OptionalFragmentAdapter(
                getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps currentIndex equal to the page the user swipes or taps to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });

        boolean showStockFirst = JFUtils.isStockTabFirst(baseActivity);
        if (showStockFirst) {
            // Set together with the page, which is shown without animation, so currentIndex
            // matches the shown page without depending on when the listener runs.
            currentIndex = 1;
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFragmentInvisible() {
        // Only positions 0 and 1 are forwarded; any other value notifies no child.
        switch (currentIndex) {
            case 0:
                if (ptfFragment != null) {
                    ptfFragment.onFragmentInvisible();
                }
                break;
            case 1:
                if (stockFragment != null) {
                    stockFragment.onFragmentInvisible();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentVisible() {
        // Any index other than 1, including the initial 0, goes to the portfolio child.
        if(getCurrentIndex() == 1) {
            if(stockFragment != null){
                stockFragment.onFragmentVisible();
            }
        }else {
            if(ptfFragment != null) {
                ptfFragment.onFragmentVisible();
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

}
