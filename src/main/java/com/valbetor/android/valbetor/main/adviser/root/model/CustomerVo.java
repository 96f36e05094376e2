/*
 * Plain holder of public mutable fields with no methods. Every String field starts null, and the
 * three long fields start at 0.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class CustomerVo {
    public long userId;
    public String nickname;
    public String icon;
    public String isOpenAcc;
    public String isReward;
    public String userType;
    public String cmnt;
    public String isMedia;
    public String isJoinChargeGroup;
    public String isJoinChargePtf;
    public long clientDate;
    public long lastLoginDate;
}
