/*
 * Gives each market constant a code string, which toString returns in place of the constant name.
 */
package com.valbetor.common.utils;

public enum EMarketType {
    /**
     * 市场
     */
    HK("HK"), SH("SH"), SZ("SZ"), US("US"), HSG("HSG"),HGT("HGT"),SGT("SGT");
    private String type;

    EMarketType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
