/*
 * Data holder for one day's income, keyed by its pay date string.
 */
package com.valbetor.android.valbetor.common.root.vo;

public class DayReward {
    public String payDate;

    public double dayIncome;
}
