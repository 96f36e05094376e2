/*
 * Hosts two draft-list pages in a ViewPager behind a two-button tab bar, and drives their edit
 * mode from a shared bottom bar. initData builds both DraftListFragment pages. It then wires the
 * page listener and the radio group so that a swipe checks the matching tab and a tab check moves
 * the pager. The select-all box and the delete text act on whichever page is current. That page
 * calls back into showDeleteCount, setEditMode and updateTabTitle to update the bar and the tab
 * label. initData uses the views bound in initView, so binding has to happen first.
 */
package com.valbetor.find.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.msg.adapter.PagerAdapter;

import app.ui.UiUtils;
import app.ui.ViewAnimations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DarftManagerFragment extends BaseFragment {

    @BindView(R2.id.tab_feed)
    public RadioButton tabFeed;
    @BindView(R2.id.tab_paper)
    public RadioButton tabPaper;
    @BindView(R2.id.radio)
    public RadioGroup radio;
    @BindView(R2.id.viewpager)
    public ViewPager viewpager;
    @BindView(R2.id.tv_delete_text)
    public TextView tvDeleteText;
    @BindView(R2.id.cb_all)
    public CheckBox cbAll;
    @BindView(R2.id.btm_view)
    public RelativeLayout btmView;

    /**
     * Holds the two pages in tab order. Every cast of getItem to DraftListFragment relies on
     * initData having added only DraftListFragment instances.
     */
    public PagerAdapter pagerAdapter;
    /**
     * Changed only through setEditMode, and false until the first call.
     */
    public boolean editing = false;

    public boolean isEditing() {
        return editing;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_darft_manager;
    }


    @Override
    public void initData() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(DraftListFragment.newInstance(0));
        fragments.add(DraftListFragment.newInstance(1));
        // One title per page, in the same length and order as fragments.
        List<String> strs = Arrays.asList("0", "1");
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentsAndTitles(fragments, strs);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to the feed tab and any other page to the paper tab, mirroring
                // onRadioChecked.
                if (position==0){
                    radio.check(R.id.tab_feed);
                }else{
                    radio.check(R.id.tab_paper);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radio.setOnCheckedChangeListener((radioGroup, i) -> onRadioChecked(radioGroup, i));
        cbAll.setOnCheckedChangeListener((compoundButton, b) -> onSelectAllChanged(compoundButton, b));
        tvDeleteText.setOnClickListener(view -> onDeleteClick(view));
    }

    private void onRadioChecked(RadioGroup radioGroup, int i) {
        if (i == R.id.tab_feed){
            viewpager.setCurrentItem(0);
        }else{
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * Applies the box's new state to every draft of the current page only, so the other page keeps
     * its own checks.
     */
    private void onSelectAllChanged(CompoundButton compoundButton, boolean b) {
        ((DraftListFragment) pagerAdapter.getItem(viewpager.getCurrentItem())).checkAll(b);
    }

    private void onDeleteClick(View view) {
        ((DraftListFragment) pagerAdapter.getItem(viewpager.getCurrentItem())).deleteSelected();
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Counts only while page 0 is showing. On page 1 the delete text keeps whatever count it last
     * showed.
     */
    public  void refreshDeleteCount(){
        if (viewpager.getCurrentItem()==0) {
            showDeleteCount(((DraftListFragment) pagerAdapter.getItem(viewpager.getCurrentItem())).getCheckedCount());
        }
    }

    public void showDeleteCount(int count) {
        tvDeleteText.setText(getString(R.string.feed_new_draft_delete_text,String.valueOf(count)));
    }

    /**
     * Stores the flag and pushes it to the current page's list only. Entering edit mode slides the
     * bottom bar open from 0 to 50dp and shows the current check count; leaving it collapses the
     * bar.
     */
    public void setEditMode(boolean editMode) {
        editing = editMode;
        ((DraftListFragment) pagerAdapter.getItem(viewpager.getCurrentItem())).setEditMode(editing);
        if (editing) {
            ViewAnimations.animateHeight(btmView, 0, UiUtils.dpToPx(50.0F));
            refreshDeleteCount();
        } else {
            ViewAnimations.collapseHeight(btmView);
        }

    }

    /**
     * Called by a page after its list loads, with tabType 0 for the first page. For example, three
     * drafts on page 0 format 3 into the first title string.
     */
    public void updateTabTitle(int tabType, int size) {
        if (tabType == 0){
            tabFeed.setText(getString(R.string.feed_new_title_name_3, String.valueOf(size)));
        }else {
            tabFeed.setText(getString(R.string.feed_new_title_name_4, String.valueOf(size)));
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        radio.setBackgroundColor(foregroundColor);
        tabFeed.setTextColor(themeManager.getColorStateList(activity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
        tabPaper.setTextColor(themeManager.getColorStateList(activity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
        btmView.setBackgroundColor(foregroundColor);
        tvDeleteText.setTextColor(subColor);
        // Picks the select-all drawable by theme: the black theme gets the b variant and any other
        // theme the w variant.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            cbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_darft_selector_b, 0, 0, 0);
        } else {
            cbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_darft_selector_w, 0, 0, 0);
        }
    }
}
