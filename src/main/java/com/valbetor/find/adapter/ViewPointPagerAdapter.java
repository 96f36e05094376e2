/*
 * Feeds a ViewPager with prebuilt fragments and two titles, chosen by pager type: "viewpoint",
 * "qa", or anything else, which is treated as portfolio. instantiateItem is overridden without
 * calling the base class and uses fixed tags per type and position. As a result, a fragment the
 * FragmentManager already holds under that tag is reattached instead of being taken from the list
 * again. Titles are built once, in the constructor.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;

import java.util.List;

public class ViewPointPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment tags used by instantiateItem. Each pager type uses one pair: the first tag for
     * position 0 and the second for every other position.
     */
    public String bestViewTag = "bestview";
    public String adviserTag = "adviser";

    public String squareTag = "square";
    public String myTag = "my";

    public String ptfTag = "ptf";
    public String myPtfTag = "myptf";

    /**
     * 观点聚合
     */
    public static String viewPointType = "viewpoint";
    /**
     * 问答
     */
    public static String qaType = "qa";

    /**
     * pager类型
     */
    public String pagerType;

    public Context context;

    public List<BaseFragment> fragments;

    public FragmentManager fragmentManager;

    public String[] pageTitles =  null;

    public ViewPointPagerAdapter(Context context, FragmentManager fm, String pagerType, List<BaseFragment> datas) {
        super(fm);
        this.context = context;
        this.fragments = datas;

        this.fragmentManager = fm;

        //类型（qa问答或者viewpoint用户观点 或者 组合类型）
        this.pagerType = pagerType;

        // Called last because it reads context and pagerType, which must already be set.
        initTitles();
    }

    public final void initTitles(){
        // Each branch yields exactly two titles, so only positions 0 and 1 have a title.
        if(viewPointType.equals(pagerType)){
            pageTitles = new String[]{
                    context.getResources().getString(R.string.find_auslese_viewpoint),
                    context.getResources().getString(R.string.find_follow_adviser_viewpoint)};
        }else if(qaType.equals(pagerType)){
            pageTitles= new String[]{
                    context.getResources().getString(R.string.find_tab_square_ask_answer),
                    context.getResources().getString(R.string.find_tab_my_ask_answer)};
        }else{
            //组合
            pageTitles = new String[]{
                    context.getResources().getString(R.string.find_portfolio_square),
                    context.getResources().getString(R.string.find_my_portfolio)};
        }

    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // instantiateItem calls this only when no fragment with the matching tag exists yet.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(pageTitles.length==0){
            return "";
        }else{
            return pageTitles[position];
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Opens one transaction per page and commits it at the end of this call.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //fragment开始创建
        Fragment fragment = null;

        if(viewPointType.equals(pagerType)){
            //观点聚合
            if (0 == position) {
                fragment = fragmentManager.findFragmentByTag(bestViewTag);
            } else {
                fragment = fragmentManager.findFragmentByTag(adviserTag);
            }

        }else if(qaType.equals(pagerType)){
            //问答
            if (0 == position) {
                fragment = fragmentManager.findFragmentByTag(squareTag);
            } else {
                fragment = fragmentManager.findFragmentByTag(myTag);
            }
        }else{
            // 组合
            if (0 == position) {
                fragment = fragmentManager.findFragmentByTag(ptfTag);
            } else {
                fragment = fragmentManager.findFragmentByTag(myPtfTag);
            }
        }

        // A fragment already registered under the tag, for example one detached earlier, is
        // attached again rather than replaced.
        if (null != fragment) {
            ft.attach(fragment);
        } else {
            // Otherwise the list's fragment is added to the pager container under the tag for this
            // type and position, and then attached.
            fragment = getItem(position);

            if(viewPointType.equals(pagerType)){
                if(0 == position){
                    ft.add(container.getId(), fragment, bestViewTag);
                }else{
                    ft.add(container.getId(), fragment, adviserTag);
                }
            }else if(qaType.equals(pagerType)){
                if(0 == position){
                    ft.add(container.getId(),fragment,squareTag);
                }else{
                    ft.add(container.getId(),fragment,myTag);
                }
            }else{
                //组合
                if(0 == position){
                    ft.add(container.getId(),fragment,ptfTag);
                }else{
                    ft.add(container.getId(),fragment,myPtfTag);
                }
            }
            ft.attach(fragment);
        }
        // commit() runs the transaction asynchronously, so the returned fragment may not be in the
        // container yet when this call returns.
        ft.commit();
        return fragment;
    }

}
