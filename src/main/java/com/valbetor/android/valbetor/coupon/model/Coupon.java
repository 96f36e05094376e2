/*
 * One coupon as parsed by Gson from the fetch response; status holds one of the four codes below,
 * which the adapter compares case-insensitively.
 */
package com.valbetor.android.valbetor.coupon.model;

public class Coupon {

    public long couponId;
    public int type;
    public String title;
    public String rule;
    public String value;
    public String unit;
    public String color;
    public String source;
    public long expireTime;
    public String status;
    public long time;

    public static final String STATUS_UNUSED = "N";
    public static final String STATUS_USED = "U";
    public static final String STATUS_EXPIRED = "E";
    public static final String STATUS_REVOKE = "D";
}
