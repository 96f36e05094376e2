package com.valbetor.android.valbetor.main.user.activity;

import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;

import java.util.List;

class SettingsActivity$2 implements TradeUtils.CallBackAssetAccount {
    SettingsActivity activity;

    /**
     * Caches the list that SettingsActivity$5 indexes by checked button id.
     */
    @Override
    public void onAccountLoaded(List<FundAccountInfo> accounts, FundAccountInfo defaultAccount) {
        this.activity.assetAccount = defaultAccount;
        this.activity.accountList = accounts;
    }

    /**
     * On error, the previously loaded accounts stay in place.
     */
    @Override
    public void onAccountError(String errorCode, String errorMsg) {
    }
}
