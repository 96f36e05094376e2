/*
 * Holds a buy-state flag and yield figures: target, current and achieved-day yield, plus day
 * counts and start, end and achieve days.
 */
package com.valbetor.find.vo;

public class JFPtfBuyInfo {
    /**
     * The three constants are the values buyFlag is meant to be compared against, though
     * setBuyFlag accepts any string.
     */
    public static final String BUYED = "B";
    public static final String SUCCESS = "S";
    public static final String UNBUY = "U";
    private String buyFlag; //未购买、购买结束、已购买
    private double targetYield;//目标收益
    private int restDay;//剩余天数
    private double currentYield;//现在的收益率
    private long startDay;
    private long endDay;
    private String targetTimeDesc;//设置目标的时间
    private double achieveDayYield;//达成目标那一天的收益率
    private long achieveDay;//达成目标那一天

    /**
     * The three yield fields start at -999999.99, so a yield that was never set can be told apart
     * from a real 0 by comparing against this value. buyFlag starts non-null. restDay, startDay,
     * endDay and achieveDay stay 0, and targetTimeDesc stays null.
     */
    public JFPtfBuyInfo() {
        buyFlag = "";
        targetYield = -999999.99;
        currentYield = -999999.99;
        achieveDayYield = -999999.99;
    }

    public long getAchieveDay() {
        return achieveDay;
    }

    public double getAchieveDayYield() {
        return achieveDayYield;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public double getCurrentYield() {
        return currentYield;
    }

    public long getEndDay() {
        return endDay;
    }

    public int getRestDay() {
        return restDay;
    }

    public long getStartDay() {
        return startDay;
    }

    public String getTargetTimeDesc() {
        return targetTimeDesc;
    }

    public double getTargetYield() {
        return targetYield;
    }

    public void setAchieveDay(long achieveDay) {
        this.achieveDay = achieveDay;
    }

    public void setAchieveDayYield(double achieveDayYield) {
        this.achieveDayYield = achieveDayYield;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setCurrentYield(double currentYield) {
        this.currentYield = currentYield;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public void setRestDay(int restDay) {
        this.restDay = restDay;
    }

    public void setStartDay(long startDay) {
        this.startDay = startDay;
    }

    public void setTargetTimeDesc(String targetTimeDesc) {
        this.targetTimeDesc = targetTimeDesc;
    }

    public void setTargetYield(double targetYield) {
        this.targetYield = targetYield;
    }

}
