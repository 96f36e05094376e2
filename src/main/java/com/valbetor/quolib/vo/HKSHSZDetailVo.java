package com.valbetor.quolib.vo;

import java.util.List;

/**
 * One day's turnover summary in a single currency, with its top stocks. All amounts and volumes
 * are strings, and nothing here checks that buy plus sell matches the total.
 */
public class HKSHSZDetailVo {
    private String currency;
    /**
     * The date is free text, and no format is enforced here.
     */
    private String date;
    private String turnover_value;/* 買賣金額 */
    private String turnover_buy_value;/* 買入金額 */
    private String turnover_sell_value;/* 賣出金額 */
    private String volume_value;/* 買賣量 */
    private String volume_buy_value;/* 買入量 */
    private String volume_sell_value;/* 賣出量 */
    /**
     * Stays null until set. The getter returns this same list rather than a copy, so changes made
     * through it show up here.
     */
    private List<HKSZSHTopStockVo> topStockVos;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTurnover_value() {
        return turnover_value;
    }

    public void setTurnover_value(String turnover_value) {
        this.turnover_value = turnover_value;
    }

    public String getTurnover_buy_value() {
        return turnover_buy_value;
    }

    public void setTurnover_buy_value(String turnover_buy_value) {
        this.turnover_buy_value = turnover_buy_value;
    }

    public String getTurnover_sell_value() {
        return turnover_sell_value;
    }

    public void setTurnover_sell_value(String turnover_sell_value) {
        this.turnover_sell_value = turnover_sell_value;
    }

    public String getVolume_value() {
        return volume_value;
    }

    public void setVolume_value(String volume_value) {
        this.volume_value = volume_value;
    }

    public String getVolume_buy_value() {
        return volume_buy_value;
    }

    public void setVolume_buy_value(String volume_buy_value) {
        this.volume_buy_value = volume_buy_value;
    }

    public String getVolume_sell_value() {
        return volume_sell_value;
    }

    public void setVolume_sell_value(String volume_sell_value) {
        this.volume_sell_value = volume_sell_value;
    }

    public List<HKSZSHTopStockVo> getTopStockVos() {
        return topStockVos;
    }

    public void setTopStockVos(List<HKSZSHTopStockVo> topStockVos) {
        this.topStockVos = topStockVos;
    }
}
