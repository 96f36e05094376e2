/*
 * Serializable value holder for one recommended security: its asset id, name, market code,
 * sub-type code, price, change and change percent, plus a selection flag. Each field is read and
 * written only through plain accessors, and nothing is derived or validated.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class HotRecommendVO implements Serializable {
    private String assetId;
    private String stkName;
    private double change;
    private double changePct;
    private int secStype;
    private String mktCode;
    private double price;
    /**
     * Starts true, so every new item counts as selected until setCheck(false) is called. The
     * isCheck/setCheck pair exposes it as a bean property named check.
     */
    private boolean isCheck = true;

    public String getAssetId() {
        return assetId;
    }

    public double getChange() {
        return change;
    }

    public double getChangePct() {
        return changePct;
    }

    public String getMktCode() {
        return mktCode;
    }

    public double getPrice() {
        return price;
    }

    public int getSecStype() {
        return secStype;
    }

    public String getStkName() {
        return stkName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMktCode(String mktCode) {
        this.mktCode = mktCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSecStype(int secStype) {
        this.secStype = secStype;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }
}
