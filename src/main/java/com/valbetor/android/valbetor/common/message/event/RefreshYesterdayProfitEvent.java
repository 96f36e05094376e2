/*
 * Carries a date string, given at construction and kept in a public mutable field.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * 刷新昨日收益
 * 
 */
public class RefreshYesterdayProfitEvent{

    public String date;
    
    public RefreshYesterdayProfitEvent(String date) {
        this.date = date;
    }
}
