/*
 * Feeds a caller-supplied list of fragments to a ViewPager as two tabs, with titles and fragment
 * tags both chosen from the page type passed to the constructor. The constructor stores the type
 * and resolves the titles once from string resources, while getCount and getItem read the list
 * directly. instantiateItem replaces the base class lookup: it maps type and position to a fixed
 * tag, reattaches a fragment already registered under that tag or adds the list's fragment under
 * it, and commits right away. Any type other than the viewpoint or qa constants falls into the
 * portfolio titles and tags.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.List;

public class ViewPointPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Held as given; its order must match the title order, since position 0 gets the first title
     * and the first tag.
     */
    private List<BaseFragment> fragments;
    private FragmentManager fragmentManager;

    public static String VIEWPOINT_TYPE = "viewpoint";
    public static String QA_TYPE = "qa";
    /**
     * Compared against VIEWPOINT_TYPE and QA_TYPE in both initTitles and instantiateItem, so a
     * null or unknown type selects the third branch in both places.
     */
    private String pageType;

    private String[] titles;

    /**
     * Fragment tags; each page type owns two, one for position 0 and one for every other position.
     */
    private String bestViewTag = "bestview";
    private String adviserTag = "adviser";
    private String squareTag = "square";
    private String myTag = "my";
    private String ptfTag = "ptf";
    private String myPtfTag = "myptf";

    public ViewPointPagerAdapter(Context context, FragmentManager fm, String type, List<BaseFragment> list) {
        super(fm);
        this.context = context;
        this.fragments = list;
        this.fragmentManager = fm;
        this.pageType = type;

        initTitles();
    }

    private void initTitles() {
        if(VIEWPOINT_TYPE.equals(pageType)) {
            titles = new String[]{
                    context.getResources().getString(R.string.auslese_viewpoint),
                    context.getResources().getString(R.string.follow_adviser_viewpoint)
            };
        } else if(QA_TYPE.equals(pageType)){
            titles = new String[]{
                    context.getResources().getString(R.string.tab_square_ask_answer),
                    context.getResources().getString(R.string.tab_my_ask_answer)
            };
        } else {
            titles = new String[]{
                    context.getResources().getString(R.string.portfolio_square),
                    context.getResources().getString(R.string.my_portfolio)
            };
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position, so a title exists only for positions 0 and 1.
        return titles.length == 0 ? "" : titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();

        String tag;

        // Any position other than 0 maps to the second tag, e.g. position 1 in qa mode yields
        // myTag.
        if(VIEWPOINT_TYPE.equals(pageType)) {
            if(position == 0) {
                tag = bestViewTag;
            } else {
                tag = adviserTag;
            }
        } else if(QA_TYPE.equals(pageType)) {
            if(position == 0) {
                tag = squareTag;
            } else {
                tag = myTag;
            }
        } else {
            if(position == 0) {
                tag = ptfTag;
            } else {
                tag = myPtfTag;
            }
        }

        // Do we already have this fragment?
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            // Reached only when no fragment carries the tag yet, so the list's fragment is added
            // to the pager container under the same tag chosen above, which lets the next call
            // find it.
            fragment = getItem(position);

            if(VIEWPOINT_TYPE.equals(pageType)) {
                if(position == 0) {
                    mCurTransaction.add(container.getId(), fragment,
                            bestViewTag);
                } else {
                    mCurTransaction.add(container.getId(), fragment,
                            adviserTag);
                }
            } else if(QA_TYPE.equals(pageType)) {
                if(position == 0) {
                    mCurTransaction.add(container.getId(), fragment,
                            squareTag);
                } else {
                    mCurTransaction.add(container.getId(), fragment,
                            myTag);
                }
            } else {
                if(position == 0) {
                    mCurTransaction.add(container.getId(), fragment,
                            ptfTag);
                } else {
                    mCurTransaction.add(container.getId(), fragment,
                            myPtfTag);
                }
            }

            mCurTransaction.attach(fragment);
        }

        // commit schedules the transaction rather than running it, so the fragment is returned
        // before it is actually added or attached.
        mCurTransaction.commit();

        return fragment;
    }
}
