/*
 * Serializable holder for one stock's fund-flow snapshot: an asset id, a timestamp, and inflow and
 * outflow amounts for the total and for small, mid and large orders. Every field is a primitive or
 * a String, so default Java serialization covers all of them. The class only stores and returns
 * values; no method derives a net flow or checks that the order-size parts add up to the totals.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 模块：回调实体 功能：股票资金 注释
 */
public class StockAssetVO implements Serializable {

    /** 场内代码+交易单元ID 即 股票ID */
    private String assetId;

    /** 时间戳 */
    private long ts;

    /** 总流入金额 --元 */
    private double totalIn;
    /** 总流出金额 --元 */
    private double totalOut;
    /** 小单流入金额 --元 */
    private double smallOrderIn;
    /** 小单流出金额 --元 */
    private double smallOrderOut;
    /** 大单流入金额 --元 */
    private double largeOrderIn;
    /** 大单流出金额 --元 */
    private double largeOrderOut;
    /** 中单流入金额 --元 */
    private double midOrderIn;
    /** 中单流出金额 --元 */
    private double midOrderOut;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * ts defaults to 0 until it is set, and this class does not fix its unit.
     */
    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * No net figure is stored; a caller that wants one computes totalIn - totalOut, for example
     * 1500.0 - 900.0 = 600.0.
     */
    public double getTotalIn() {
        return totalIn;
    }

    public void setTotalIn(double totalIn) {
        this.totalIn = totalIn;
    }

    public double getTotalOut() {
        return totalOut;
    }

    public void setTotalOut(double totalOut) {
        this.totalOut = totalOut;
    }

    public double getSmallOrderIn() {
        return smallOrderIn;
    }

    public void setSmallOrderIn(double smallOrderIn) {
        this.smallOrderIn = smallOrderIn;
    }

    public double getSmallOrderOut() {
        return smallOrderOut;
    }

    public void setSmallOrderOut(double smallOrderOut) {
        this.smallOrderOut = smallOrderOut;
    }

    public double getLargeOrderIn() {
        return largeOrderIn;
    }

    public void setLargeOrderIn(double largeOrderIn) {
        this.largeOrderIn = largeOrderIn;
    }

    public double getLargeOrderOut() {
        return largeOrderOut;
    }

    public void setLargeOrderOut(double largeOrderOut) {
        this.largeOrderOut = largeOrderOut;
    }

    public double getMidOrderIn() {
        return midOrderIn;
    }

    public void setMidOrderIn(double midOrderIn) {
        this.midOrderIn = midOrderIn;
    }

    public double getMidOrderOut() {
        return midOrderOut;
    }

    /**
     * The amounts are doubles, so large sums may not be exact, and adding the small, mid and large
     * parts can differ slightly from the stored total.
     */
    public void setMidOrderOut(double midOrderOut) {
        this.midOrderOut = midOrderOut;
    }

}
