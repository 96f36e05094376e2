/*
 * Gson-parsed response of the consume precheck, passed whole to the view; the nested classes map
 * its rateCouponInfo and displayInfo objects.
 */
package com.valbetor.android.valbetor.coupon.model;

public class CouponPreCheckResult {

    public String displayTemplate;
    public RateCouponInfo rateCouponInfo;
    public DisplayInfo displayInfo;

    public int action;

    public String canConsume;

    public static class RateCouponInfo {
        public String afterAddRate;
        public String yearYield;
        public String title;
        public String hasReachLimited;
    }

    public static class DisplayInfo {
        public String title;
        public String content;
    }
}
