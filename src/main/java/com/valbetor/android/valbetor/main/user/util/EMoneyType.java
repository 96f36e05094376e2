/*
 * Maps currency kinds to string codes that toString returns: RMB gives "0", USD "1" and HKD "2".
 */
package com.valbetor.android.valbetor.main.user.util;

/**
 *
 * 钱币种类
 */
public enum EMoneyType {
    RMB("0"), USD("1"), HKD("2");

    private String type;

    EMoneyType(String t) {
        this.type = t;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
