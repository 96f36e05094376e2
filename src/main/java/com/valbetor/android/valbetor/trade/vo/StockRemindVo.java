/*
 * Holds one stock alert setting: upper and lower price thresholds, upper and lower change-percent
 * thresholds, a rate, a type and an update time. Every threshold and the rate are kept as strings.
 * Nothing here checks or compares them, and unlike the Serializable holders alongside it, this
 * class cannot be serialized.
 */
package com.valbetor.android.valbetor.trade.vo;

public class StockRemindVo {

    private String priceUpTo;
    private String priceDownTo;
    private String changePctUpTo;
    private String changePctDownTo;
    private String reminderRate;
    /**
     * A primitive, so an unset type reads as 0 rather than null.
     */
    private int reminderType;
    private String updateTime;

    public String getPriceUpTo() {
        return priceUpTo;
    }

    public void setPriceUpTo(String priceUpTo) {
        this.priceUpTo = priceUpTo;
    }

    public String getPriceDownTo() {
        return priceDownTo;
    }

    public void setPriceDownTo(String priceDownTo) {
        this.priceDownTo = priceDownTo;
    }

    public String getChangePctUpTo() {
        return changePctUpTo;
    }

    public void setChangePctUpTo(String changePctUpTo) {
        this.changePctUpTo = changePctUpTo;
    }

    public String getChangePctDownTo() {
        return changePctDownTo;
    }

    public void setChangePctDownTo(String changePctDownTo) {
        this.changePctDownTo = changePctDownTo;
    }

    public String getReminderRate() {
        return reminderRate;
    }

    public void setReminderRate(String reminderRate) {
        this.reminderRate = reminderRate;
    }

    public int getReminderType() {
        return reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Only updateTime is quoted here; every other field prints bare, so an unset threshold
        // shows as null with no quotes.
        return "StockRemindVo{" +
                "priceUpTo=" + priceUpTo +
                ", priceDownTo=" + priceDownTo +
                ", changePctUpTo=" + changePctUpTo +
                ", changePctDownTo=" + changePctDownTo +
                ", reminderRate=" + reminderRate +
                ", reminderType=" + reminderType +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
