/*
 * One wallet bill entry with amount, description, time and transaction id, plus a month total and
 * month label. It carries the project's @NoProguard marker.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.utils.NoProguard;

@NoProguard
public class WalletBill {
    public double amount;
    public String desc;
    public long time;
    public long transId;
    public double monthAmount;
    public String monthTime;
}
