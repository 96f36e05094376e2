/*
 * Builds the information tabs of a stock page from a market code. makeProduct picks a fragment
 * class per market. getFragments asks it for up to five separate instances and gives each a Bundle
 * with the stock and its tab position. gettitles returns the matching tab titles from resources,
 * and isLoadMore reports which positions load more. All four methods test the market predicates in
 * the same order, so a market lands in the same branch in each and the fragment count, titles and
 * flags stay in step; a branch change has to be made in all four.
 */
package com.valbetor.quolib.biz;

import android.content.Context;
import android.os.Bundle;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.AInformationFragment;
import com.valbetor.quolib.fragment.HkInformationFragment;
import com.valbetor.quolib.fragment.IndexInformationFragment;
import com.valbetor.quolib.fragment.TurboInformationFragment;
import com.valbetor.quolib.fragment.UsInformationFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

public class InfoFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static InfoFactory instance;

    /** 传递股票信息的参数键 */
    public static final String EXTRA_STOCK_INFO = "extra_stock_info";

    private InfoFactory() {
    }

    public static synchronized InfoFactory getInstance() {
        if (instance == null) {
            instance = new InfoFactory();
        }
        return instance;
    }

    /**
     * Five makeProduct calls are made up front because each tab needs its own fragment instance.
     * Each branch uses as many as its tab count and drops the rest. For a market that no branch
     * matches, the method returns null rather than an empty list.
     */
    public List<BaseFragment> getFragments(Integer market, JFStockVo stock) {
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment frag1 = getInstance().makeProduct(market);
        BaseFragment frag2 = getInstance().makeProduct(market);
        BaseFragment frag3 = getInstance().makeProduct(market);
        BaseFragment frag4 = getInstance().makeProduct(market);
        BaseFragment frag5 = getInstance().makeProduct(market);

        // CBBC/warrant and inside markets get one TurboInformationFragment that carries only the
        // stock, with no extra_check_index; gettitles returns an empty array for this case.
        if (MarketUtils.isCBBCWarrantHk(market) || MarketUtils.isInside(market)) {
            if (null != frag1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_STOCK_INFO, stock);
                frag1.setArguments(bundle);
                fragments.add(frag1);
            }
        } else if (MarketUtils.isFundHk(market) || MarketUtils.isStockHk(market)) {
            if (null != frag1) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle1.putSerializable("extra_check_index", 0);
                frag1.setArguments(bundle1);
                fragments.add(frag1);
            }
            if (null != frag2) {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle2.putSerializable("extra_check_index", 1);
                frag2.setArguments(bundle2);
                fragments.add(frag2);
            }
            if (null != frag3) {
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle3.putSerializable("extra_check_index", 2);
                frag3.setArguments(bundle3);
                fragments.add(frag3);
            }
            if (null != frag4) {
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle4.putSerializable("extra_check_index", 3);
                frag4.setArguments(bundle4);
                fragments.add(frag4);
            }
            if (null != frag5) {
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle5.putSerializable("extra_check_index", 4);
                frag5.setArguments(bundle5);
                fragments.add(frag5);
            }
        } else if (MarketUtils.isStockUs(market)) {
            if (null != frag1) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle1.putSerializable("extra_check_index", 0);
                frag1.setArguments(bundle1);
                fragments.add(frag1);
            }
            if (null != frag2) {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle2.putSerializable("extra_check_index", 1);
                frag2.setArguments(bundle2);
                fragments.add(frag2);
            }
            if (null != frag3) {
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle3.putSerializable("extra_check_index", 2);
                frag3.setArguments(bundle3);
                fragments.add(frag3);
            }
            if (null != frag4) {
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle4.putSerializable("extra_check_index", 3);
                frag4.setArguments(bundle4);
                fragments.add(frag4);
            }
            if (null != frag5) {
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle5.putSerializable("extra_check_index", 4);
                frag5.setArguments(bundle5);
                fragments.add(frag5);
            }
        } else if (MarketUtils.isStockA(market)) {
            if (null != frag1) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle1.putSerializable("extra_check_index", 0);
                frag1.setArguments(bundle1);
                fragments.add(frag1);
            }
            if (null != frag2) {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle2.putSerializable("extra_check_index", 1);
                frag2.setArguments(bundle2);
                fragments.add(frag2);
            }
            if (null != frag3) {
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle3.putSerializable("extra_check_index", 2);
                frag3.setArguments(bundle3);
                fragments.add(frag3);
            }
        } else if (MarketUtils.isCodeGroupW(market)) {
            if (null != frag1) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle1.putSerializable("extra_check_index", 0);
                frag1.setArguments(bundle1);
                fragments.add(frag1);
            }
            if (null != frag2) {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle2.putSerializable("extra_check_index", 1);
                frag2.setArguments(bundle2);
                fragments.add(frag2);
            }
            if (null != frag3) {
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle3.putSerializable("extra_check_index", 2);
                frag3.setArguments(bundle3);
                fragments.add(frag3);
            }
            if (null != frag4) {
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle4.putSerializable("extra_check_index", 3);
                frag4.setArguments(bundle4);
                fragments.add(frag4);
            }
            if (null != frag5) {
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle5.putSerializable("extra_check_index", 4);
                frag5.setArguments(bundle5);
                fragments.add(frag5);
            }
        } else if (MarketUtils.isIndex(market)) {
            if (null != frag1) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle1.putSerializable("extra_check_index", 0);
                frag1.setArguments(bundle1);
                fragments.add(frag1);
            }
            if (null != frag2) {
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle2.putSerializable("extra_check_index", 1);
                frag2.setArguments(bundle2);
                fragments.add(frag2);
            }
            if (null != frag3) {
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable(EXTRA_STOCK_INFO, stock);
                bundle3.putSerializable("extra_check_index", 2);
                frag3.setArguments(bundle3);
                fragments.add(frag3);
            }
        } else {
            return null;
        }
        return fragments;
    }

    /**
     * Uses the same branch order as getFragments. It returns an empty array for CBBC/warrant and
     * inside markets, quo_stk_tabs for HK, US and code group W, quo_stk_a_tabs for A shares,
     * quo_index_tabs_2 for indexes, and null otherwise. The context is used only to read these
     * string arrays.
     */
    public String[] gettitles(Integer market, Context context) {
        if (MarketUtils.isCBBCWarrantHk(market) || MarketUtils.isInside(market)) {
            return new String[] {};
        } else if (MarketUtils.isFundHk(market) || MarketUtils.isStockHk(market)) {
            return context.getResources().getStringArray(R.array.quo_stk_tabs);
        } else if (MarketUtils.isStockUs(market)) {
            return context.getResources().getStringArray(R.array.quo_stk_tabs);
        } else if (MarketUtils.isStockA(market)) {
            return context.getResources().getStringArray(R.array.quo_stk_a_tabs);
        } else if (MarketUtils.isCodeGroupW(market)) {
            return context.getResources().getStringArray(R.array.quo_stk_tabs);
        } else if (MarketUtils.isIndex(market)) {
            return context.getResources().getStringArray(R.array.quo_index_tabs_2);
        } else {
            return null;
        }
    }

    /**
     * Gives true only for positions 0 and 1 in the HK, US, A-share and code group W branches; for
     * example, i = 1 gives true and i = 2 gives false. CBBC/warrant, inside, index and unmatched
     * markets always give false.
     */
    public boolean isLoadMore(Integer market, int i) {
        if (MarketUtils.isCBBCWarrantHk(market) || MarketUtils.isInside(market)) {
            return false;
        } else if (MarketUtils.isFundHk(market) || MarketUtils.isStockHk(market)) {
            return i < 2 ? true : false;
        } else if (MarketUtils.isStockUs(market)) {
            return i < 2 ? true : false;
        } else if (MarketUtils.isStockA(market)) {
            return i < 2 ? true : false;
        } else if (MarketUtils.isCodeGroupW(market)) {
            return i < 2 ? true : false;
        } else if (MarketUtils.isIndex(market)) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Maps a market to its fragment class by checking the predicates in order, so a market that
     * passes two tests takes the earlier branch. Each call returns a new instance, and unmatched
     * markets return null.
     */
    @Override
    public BaseFragment makeProduct(Integer market) {
        if (MarketUtils.isCBBCWarrantHk(market) || MarketUtils.isInside(market)) {
            return new TurboInformationFragment();
        } else if (MarketUtils.isFundHk(market) || MarketUtils.isStockHk(market)) {
            return new HkInformationFragment();
        } else if (MarketUtils.isStockUs(market)){
            return new UsInformationFragment();
        } else if (MarketUtils.isStockA(market)){
            return new AInformationFragment();
        } else if (MarketUtils.isCodeGroupW(market)) {
            return new HkInformationFragment();
        } else if (MarketUtils.isIndex(market)) {
            return new IndexInformationFragment();
        } else {
            return null;
        }
    }
}
