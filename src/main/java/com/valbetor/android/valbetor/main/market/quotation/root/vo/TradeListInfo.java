package com.valbetor.android.valbetor.main.market.quotation.root.vo;

/**
 * One trade of the tick-by-tick list: when, at what price, how many shares, its kind and whether
 * it was at a higher price than the one before.
 */
public class TradeListInfo implements java.io.Serializable {
    // 位置：分页读取的序号
    private long pos;
    private String assetId;
    private int tickerId;
    // 成交时间 HHmmss
    private int time;
    private double price;
    private long volume;
    // 成交类型，0 为普通成交
    private byte type;
    private boolean up;

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getTickerId() {
        return tickerId;
    }

    public void setTickerId(int tickerId) {
        this.tickerId = tickerId;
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

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
