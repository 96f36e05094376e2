/*
 * Gson-parsed response of the consume request, handed to the view.
 */
package com.valbetor.android.valbetor.coupon.model;

public class CouponConsumeResult {
    public String displayTitle;
    public String displayMessage;
    public int action;
}
