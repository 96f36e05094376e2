/*
 * Serializable summary: yesterday's profit and the coupon unread marker as strings, and the coupon
 * count as an int.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class UserMainInfo implements Serializable {
    public String yesterdayProfit;
    public int couponNum;
    public String couponUnread;
}
