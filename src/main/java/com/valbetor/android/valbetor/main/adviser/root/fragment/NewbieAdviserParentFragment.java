/*
 * Hosts two child pages in a ViewPager, the adviser square at position 0 and the newbie my-adviser
 * page at position 1, and keeps the MainActivity adviser tab in step when the user swipes.
 * currentPage records the shown page, so onFragmentInvisible is passed on to the square page only
 * while that page is the one on screen.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserPagerAdapter;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.utils.SimplePagerListener;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewbieAdviserParentFragment extends BaseFragment {

    private ViewPager viewPager;
    private AdviserPagerAdapter pagerAdapter;

    private AdviserSquareFragment squareFragment;
    private NewbieMyAdviserFragment myAdviserFragment;

    /**
     * Index of the selected pager page, updated on each page change and read by
     * onFragmentInvisible.
     */
    private int currentPage = 0;
    private List<Fragment> fragments = new ArrayList<>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.main_adviser;
    }

    @Override
    protected void initViews(View view) {

        viewPager = (ViewPager) view.findViewById(R.id.adviser_viewpager);
    }

    @Override
    public void initData() {
        isKeepEventBusInBackground = true;
        squareFragment = AdviserSquareFragment.newInstance();
        myAdviserFragment = NewbieMyAdviserFragment.newInstance();
        // The order of these adds fixes the page positions that the onPageSelected switch relies
        // on: 0 is the square, 1 is my adviser.
        fragments.add(squareFragment);
        fragments.add(myAdviserFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new AdviserPagerAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new SimplePagerListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                switch (position) {
                    case 0:
                        ((MainActivity)getActivity()).getAdviserTab().selectSquare();
                        break;
                    case 1:
                        ((MainActivity)getActivity()).getAdviserTab().selectMyAdviser();
                        break;
                }
            }
        });
    }

    @Override
    public void onFragmentInvisible() {
        // Nothing is forwarded before initData has run, since the child fragments only exist after
        // it.
        if (isDataInitialized) {
            if (currentPage == 0) {
                if (squareFragment != null) {
                    squareFragment.onFragmentInvisible();
                }
            }
        }
    }
}
