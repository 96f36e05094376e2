/*
 * Chooses the broker fragment for a market code, or null when none applies, from the market type,
 * the user's isHkLive status and the key_broker_set preference.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.fragment.BrokerHkFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.UserInfoManager;

public class BMFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static BMFactory instance;

    private Context context;


    private BMFactory(Context context) {
        this.context = context;
    }

    public static synchronized BMFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BMFactory(context);
        }
        return instance;
    }

    /**
     * The preference defaults to true when unset. CBBC/warrant and inside markets also need
     * isHkLive, while HK stocks need only the preference. Each match yields a new
     * BrokerHkFragment; any other market, or a false preference, returns null.
     */
    @Override public BaseFragment makeProduct(Integer market) {
        boolean isBroker = SharePreferencesUtils.getBoolean(context, "sp_data",
                "key_broker_set", true);
        if (MarketUtils.isCBBCWarrantHk(market) && UserInfoManager.isHkLive(context) && isBroker) {
            return new BrokerHkFragment();
        } else if (MarketUtils.isInside(market) && UserInfoManager.isHkLive(context) && isBroker) {
            return new BrokerHkFragment();
        } else if (MarketUtils.isStockHk(market) && isBroker) {
            return new BrokerHkFragment();
        }
        return null;
    }
}
