package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One ADR pair: a Hong Kong stock with its US depositary receipt, their prices and changes (changes in percent, except adrChange, the ADR price converted to HK dollars less the HK price) and the ADR's own change in percent.
 */
public class AdrListVo implements Serializable {

    private String hkAssetId;
    private int hkSecSType;
    private String hkStkName;
    private double hkPrice;
    private double hkChangePct;
    private String usAssetId;
    private int usSecSType;
    private String usStkName;
    private double usChangePct;
    private double adrPrice;
    private double adrChange;
    private double adrChangePct;

    public String getHkAssetId() {
        return hkAssetId;
    }

    public void setHkAssetId(String hkAssetId) {
        this.hkAssetId = hkAssetId;
    }

    public int getHkSecSType() {
        return hkSecSType;
    }

    public void setHkSecSType(int hkSecSType) {
        this.hkSecSType = hkSecSType;
    }

    public String getHkStkName() {
        return hkStkName;
    }

    public void setHkStkName(String hkStkName) {
        this.hkStkName = hkStkName;
    }

    public double getHkPrice() {
        return hkPrice;
    }

    public void setHkPrice(double hkPrice) {
        this.hkPrice = hkPrice;
    }

    public double getHkChangePct() {
        return hkChangePct;
    }

    public void setHkChangePct(double hkChangePct) {
        this.hkChangePct = hkChangePct;
    }

    public String getUsAssetId() {
        return usAssetId;
    }

    public void setUsAssetId(String usAssetId) {
        this.usAssetId = usAssetId;
    }

    public int getUsSecSType() {
        return usSecSType;
    }

    public void setUsSecSType(int usSecSType) {
        this.usSecSType = usSecSType;
    }

    public String getUsStkName() {
        return usStkName;
    }

    public void setUsStkName(String usStkName) {
        this.usStkName = usStkName;
    }

    public double getUsChangePct() {
        return usChangePct;
    }

    public void setUsChangePct(double usChangePct) {
        this.usChangePct = usChangePct;
    }

    public double getAdrPrice() {
        return adrPrice;
    }

    public void setAdrPrice(double adrPrice) {
        this.adrPrice = adrPrice;
    }

    public double getAdrChange() {
        return adrChange;
    }

    public void setAdrChange(double adrChange) {
        this.adrChange = adrChange;
    }

    public double getAdrChangePct() {
        return adrChangePct;
    }

    public void setAdrChangePct(double adrChangePct) {
        this.adrChangePct = adrChangePct;
    }
}
