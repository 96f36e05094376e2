package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One trade of the trade list (分笔成交): its position in the day's trades (the paging anchor),
 * time as seconds since midnight, price, volume, type (0 an ordinary trade, others neutral) and
 * whether it traded at the ask (up).
 */
public class TradeListItem implements Serializable {

    private long pos;
    private String assetId;
    private int time;
    private double price;
    private long volume;
    private int type;
    private boolean up;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

}
