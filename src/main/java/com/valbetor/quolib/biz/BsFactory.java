/*
 * Chooses the buy/sell fragment for a market code from the market type, the user's isHkLive and
 * isUSLive status and the key_buy_sell_set preference. It returns null when no branch matches.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.fragment.BsAFragment;
import com.valbetor.quolib.fragment.BsHKFragment;
import com.valbetor.quolib.fragment.BsUSFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.UserInfoManager;

public class BsFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static BsFactory instance;

    private Context context;

    private BsFactory(Context context) {
        this.context = context;
    }

    public static synchronized BsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BsFactory(context);
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer market) {
        // Defaults to true when the preference is unset; when it is false, every branch fails and
        // null is returned.
        boolean isBuySell = SharePreferencesUtils.getBoolean(context, "sp_data",
                "key_buy_sell_set", true);
        // Branches are tried in order. HK fund, CBBC/warrant and inside markets require isHkLive,
        // and HK stocks need only the preference; all four get BsHKFragment. US stocks require
        // isUSLive and get BsUSFragment, and A shares need only the preference and get
        // BsAFragment.
        if (MarketUtils.isFundHk(market) && UserInfoManager.isHkLive(context) && isBuySell) {
            return new BsHKFragment();
        } else if (MarketUtils.isCBBCWarrantHk(market) && UserInfoManager.isHkLive(context) && isBuySell) {
            return new BsHKFragment();
        } else if (MarketUtils.isInside(market) && UserInfoManager.isHkLive(context) && isBuySell) {
            return new BsHKFragment();
        } else if ((MarketUtils.isStockHk(market)) && isBuySell) {
            return new BsHKFragment();
        } else if (MarketUtils.isStockUs(market) && UserInfoManager.isUSLive(context) && isBuySell) {
            return new BsUSFragment();
        } else if (MarketUtils.isStockA(market) && isBuySell) {
            return new BsAFragment();
        } else {
            return null;
        }
    }
}
