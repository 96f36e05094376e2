/*
 * Hosts two PortfolioFragment pages in a ViewPager, the square list at index 0 and the user's own
 * list at index 1, kept in step with two radio buttons. Swiping checks the matching radio.
 * Checking a radio records currentTab, shows either the sort bar or the create button, refreshes
 * that page's fragment and moves the pager to it. The two sort buttons share one
 * sortType/sortOrder state, which toggleSort flips and passes to the square fragment only. The
 * starting page comes from the int extra "tab".
 */
package com.valbetor.find.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.SortView;
import com.valbetor.find.R;
import com.valbetor.find.adapter.ViewPointPagerAdapter;
import com.valbetor.find.fragment.PortfolioFragment;
import com.valbetor.msg.activity.MessageActivity;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AdviserActivity extends BaseTitleActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPointPagerAdapter pagerAdapter;
    /**
     * Shared by both sort buttons; it starts at 4 with order "D", and toggleSort only ever sets 3
     * or 4.
     */
    private int sortType = 4;
    private String sortOrder = "D";
    private SortView yieldRateSort;
    private SortView winRateSort;
    private LinearLayout sortLayout;
    private PortfolioFragment squareFragment;
    private PortfolioFragment myFragment;
    private RadioButton squareRadio;
    private RadioButton myRadio;
    private ImageView fab;
    private int currentTab = 0;
    private int initialTab = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_adviser;
    }

    @Override
    public void onTitleTextClick() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.find_ptf_title);
        // Defaults to page 0 (square) when the extra is missing; the setCurrentItem call at the
        // end of initView uses it.
        initialTab = getIntent().getIntExtra("tab", 0);

        fab = findViewById(R.id.adviser_fab);
        fab.setOnClickListener(this);
        // The radio buttons must exist before the pager listener is attached, because
        // onPageSelected checks them.
        initTabViews();

        viewPager = findViewById(R.id.adviser_viewpager);
        // The order of the fragment list sets the page indexes that currentTab and onPageSelected
        // rely on.
        pagerAdapter = new ViewPointPagerAdapter(this, getSupportFragmentManager(), "", buildFragments(initialTab));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if (currentTab == 0) {
                    // Checking the radio fires onSquareChecked or onMyChecked, which refresh the
                    // fragment and switch the sort bar and button. A position other than 0 or 1
                    // changes nothing.
                    squareRadio.setChecked(true);
                } else if (currentTab == 1) {
                    myRadio.setChecked(true);
                }
            }
        });
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each sort button resets the other button's icon first; yield rate sorts by key 1 and win
        // rate by key 4.
        if (id == R.id.portfolio_sort_1) {
            winRateSort.refreshIcon();
            toggleSort(yieldRateSort, 1);

        } else if (id == R.id.portfolio_sort_2) {
            yieldRateSort.refreshIcon();
            toggleSort(winRateSort, 4);

        } else if (id == R.id.adviser_fab) {
            CreatePortfolioActivity.launch(this);
        }
    }

    //排序轮换 升序 降序
    private void toggleSort(SortView view, int key) {
        // From the starting 4/"D", the first press gives 3/"A" and the next 4/"D", so repeated
        // presses alternate between ascending and descending. Because the state is shared,
        // switching to the other button continues the alternation instead of restarting it. The
        // else branch maps any other value to 3/"D".
        if (sortType == 3) {
            sortType = 4;
            sortOrder = "D";
        } else if (sortType == 4) {
            sortType = 3;
            sortOrder = "A";
        } else {
            sortType = 3;
            sortOrder = "D";
        }
        view.setSortType(sortType);
        // Only the square fragment is re-sorted; key selects the field, and sortType itself goes
        // only to the SortView.
        squareFragment.sortBy(key, sortOrder);

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Re-resolves the message icon from the current theme each time the theme is applied.
        titleBar.setRightBtnIcon(themeManager.getResourceId(this, R.attr.com_ic_message, UiUtils.getThemeResIdFor(themeManager)));
    }

    private List<BaseFragment> buildFragments(int whichTab) {
        List<BaseFragment> fragments = new ArrayList<>();
        // Each fragment is created only once, and the square one is added first, so list position
        // 0 is square and 1 is my.
        if (squareFragment == null) {
            squareFragment = new PortfolioFragment();
        }
        if (myFragment == null) {
            myFragment = new PortfolioFragment();
            // The second fragment is typed "my"; the square fragment keeps its default type.
            myFragment.setType("my");
        }
        fragments.add(squareFragment);
        fragments.add(myFragment);
        return fragments;
    }

    private void initTabViews() {
        sortLayout = findViewById(R.id.portfolio_sort_layout);
        yieldRateSort = findViewById(R.id.portfolio_sort_1);
        yieldRateSort.setSortName(R.string.find_yield_rate);
        winRateSort = findViewById(R.id.portfolio_sort_2);
        winRateSort.setSortName(R.string.find_win_rate);
        yieldRateSort.setOnClickListener(this);
        winRateSort.setOnClickListener(this);
        squareRadio = findViewById(R.id.rbSquare);
        // Each radio has its own handler, and each handler acts only when its button becomes
        // checked.
        squareRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onSquareChecked(buttonView, isChecked));
        myRadio = findViewById(R.id.rbMy);
        myRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onMyChecked(buttonView, isChecked));
    }

    private void onSquareChecked(CompoundButton buttonView, boolean isChecked) {

        // Unchecking is ignored, so only the newly checked radio changes the state.
        if (isChecked) {
            currentTab = 0;
            sortLayout.setVisibility(View.VISIBLE);
            squareFragment.refreshData();
            fab.setVisibility(View.GONE);
            viewPager.setCurrentItem(currentTab);
        }
    }

    private void onMyChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            currentTab = 1;
            sortLayout.setVisibility(View.GONE);
            myFragment.refreshData();
            // The create button appears only on the my tab, and the sort bar is hidden there.
            fab.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(currentTab);
        }
    }
}
