package com.valbetor.quolib.biz;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.fragment.CBBCHandicapFragment;
import com.valbetor.quolib.fragment.IndexAHandicapFragment;
import com.valbetor.quolib.fragment.IndexHKHandicapFragment;
import com.valbetor.quolib.fragment.InsideHandicapFragment;
import com.valbetor.quolib.fragment.StockHKHandicapFragment;
import com.valbetor.quolib.fragment.StockUSHandicapFragment;
import com.valbetor.quolib.fragment.WarrantHandicapFragment;
import com.valbetor.quolib.utils.MarketUtils;

/**
 * Makes the quote header (handicap) of the stock detail screen for a stock type; null when the
 * type has none.
 */
public class HandicapFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static HandicapFactory instance;

    private HandicapFactory() {
    }

    public static synchronized HandicapFactory getInstance() {
        if (instance == null) {
            instance = new HandicapFactory();
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer market) {
        if (MarketUtils.isCBBCHk(market)) {
            return new CBBCHandicapFragment();
        } else if (MarketUtils.isCBBCWarrantHk(market)) {
            return new WarrantHandicapFragment();
        } else if (MarketUtils.isInside(market)) {
            return new InsideHandicapFragment();
        } else if (MarketUtils.isIndex(market)) {
            return MarketUtils.isMarketHK(market) ? new IndexHKHandicapFragment() : new IndexAHandicapFragment();
        } else if (MarketUtils.isStockHk(market) || MarketUtils.isFundHk(market) || MarketUtils.isStockA(market)) {
            return new StockHKHandicapFragment();
        } else if (MarketUtils.isStockUs(market)) {
            return new StockUSHandicapFragment();
        }
        return null;
    }
}
