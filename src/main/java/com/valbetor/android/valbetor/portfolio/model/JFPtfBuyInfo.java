/*
 * Holds a portfolio's buy state: a buy flag, a target time description, target, current and
 * achieve-day yields, a rest-day count and three long day values. Everything is read and written
 * through plain getters and setters. Three one-letter string constants are declared beside
 * buyFlag.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

@NoProguard
public class JFPtfBuyInfo {
    public static final String BUYED = "B";
    public static final String SUCCESS = "S";
    public static final String UNBUY = "U";
    /**
     * buyFlag starts as the empty string, so it equals none of BUYED, SUCCESS or UNBUY until a
     * value is set.
     */
    private String buyFlag = "";
    private String targetTimeDesc;
    /**
     * Each of the three yields starts at -999999.99 instead of 0 and keeps that value until its
     * setter runs.
     */
    private double targetYield = -999999.99;
    private double currentYield = -999999.99;
    /**
     * restDay and the start, achieve and end day longs all start at 0.
     */
    private int restDay;
    private long startDay;
    private long achieveDay;
    private long endDay;

    private double achieveDayYield = -999999.99;

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getTargetTimeDesc() {
        return targetTimeDesc;
    }

    public void setTargetTimeDesc(String targetTimeDesc) {
        this.targetTimeDesc = targetTimeDesc;
    }

    public double getTargetYield() {
        return targetYield;
    }

    public void setTargetYield(double targetYield) {
        this.targetYield = targetYield;
    }

    public double getCurrentYield() {
        return currentYield;
    }

    public void setCurrentYield(double currentYield) {
        this.currentYield = currentYield;
    }

    public int getRestDay() {
        return restDay;
    }

    public void setRestDay(int restDay) {
        this.restDay = restDay;
    }

    public long getAchieveDay() {
        return achieveDay;
    }

    public void setAchieveDay(long achieveDay) {
        this.achieveDay = achieveDay;
    }

    public long getStartDay() {
        return startDay;
    }

    public void setStartDay(long startDay) {
        this.startDay = startDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public double getAchieveDayYield() {
        return achieveDayYield;
    }

    public void setAchieveDayYield(double achieveDayYield) {
        this.achieveDayYield = achieveDayYield;
    }
}
