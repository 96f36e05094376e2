package com.valbetor.trade.fragment;

import com.valbetor.common.base.BaseLazyFragment;

/**
 * Base of the A-share page of the trade tab (TradeAFragment, or TradAOpenFragment before the
 * account is opened): TradeFragment sets its currency and tells it to refresh or that trading was
 * unlocked; a page that has nothing to do there keeps these no-ops.
 */
public abstract class TradABaseFragment extends BaseLazyFragment{

    public void setCurrencyType(int type) {
    }

    public void onRefreshView() {
    }

    public void onUnLockTrade() {
    }
}
