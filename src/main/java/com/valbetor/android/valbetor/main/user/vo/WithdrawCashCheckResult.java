/*
 * Withdrawal check result with a fee rate defaulting to 0.0, balance text defaulting to "--", and
 * a channel list that stays null unless set.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;
import java.util.List;

public class WithdrawCashCheckResult implements Serializable {
    public double feeRate = 0.0;
    public String availableBalance = "--";
    public List<WithdrawCashChannel> channelList;
}
