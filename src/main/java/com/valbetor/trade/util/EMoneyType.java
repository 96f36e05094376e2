package com.valbetor.trade.util;

/**
 * 钱币种类 (the trade module's currency codes, the same codes the trade server sends as moneyType).
 * toString returns the numeric code, so RMB prints "0", not "RMB".
 */
public enum EMoneyType {
    RMB("0"), USD("1"), HKD("2");

    private final String type;

    EMoneyType(String t) {
        this.type = t;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
