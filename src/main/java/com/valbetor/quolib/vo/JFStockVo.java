/*
 * Extends the base quote snapshot with valuation, range, holding and group-membership data for one
 * security, and defines identity by assetId alone. equals, hashCode and clone work together: two
 * instances with the same asset id are equal and hash alike whatever their prices, and clone
 * yields a field-by-field copy that is therefore equal to its source. Doubles again start at
 * -999999.99 where zero would be a valid reading, while strings start empty or null.
 */
package com.valbetor.quolib.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class JFStockVo extends JFBaseStkVo implements Serializable,Cloneable {

    /**
     * weight starts at 0.0, but srcWeight uses the -999999.99 marker, so only srcWeight can show
     * that it was never set.
     */
    private double weight = 0.0D;
    private double srcWeight = -999999.99D;
    private String hldPrc = "";
    private double hldYld = -999999.99;
    private double mktV = -999999.99;
    private double mktVal = -999999.99;
    private double pe = -999999.99;
    private double pb = -999999.99;
    private double fMktV = -999999.99;

    private String divyld;//股息率
    private String bps;//每股净资产
    private String epsp;//每股收益(摊薄)
    private String week52high;//52周最高价
    private String week52low;//52周最低价
    private String hislow;//历史最低价
    private String hishigh;//历史最高价
    private String amplitude;//振幅
    private String afterHours;//盘后
    private String hkszsh;
    private String pro = "";
    private String relateCct = "";

    private String groupDetailId;
    private String groupId;
    private boolean isAHStock;

    private String stockStatus;

    /**
     * A text change percent kept apart from the inherited double stkChgPct; neither setter updates
     * the other.
     */
    private String changePct;

    /**
     * Starts false and changes only through setInGroup; groupId and groupDetailId are not checked
     * against it.
     */
    private boolean isInGroup;

    private int stockPerNum;
    /**
     * upNum, evenNum and downNum are strings that start empty, so their getters return "" rather
     * than null on a fresh object.
     */
    private String upNum = "";
    private String evenNum = "";
    private String downNum = "";
    /**
     * Starts at -1 so an unset value is distinct from 0.
     */
    private int relative = -1;

    public String getAfterHours() {
        return this.afterHours;
    }

    public String getAmplitude() {
        return this.amplitude;
    }

    public String getBps() {
        return this.bps;
    }

    public String getChangePct() {
        return changePct;
    }

    public String getDivyld() {
        return this.divyld;
    }

    public String getDownNum() {
        return this.downNum;
    }

    public String getEpsp() {
        return this.epsp;
    }

    public String getEvenNum() {
        return this.evenNum;
    }

    public String getGroupDetailId() {
        return this.groupDetailId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getHishigh() {
        return this.hishigh;
    }

    public String getHislow() {
        return this.hislow;
    }

    public String getHkszsh() {
        return this.hkszsh;
    }

    public String getHldPrc() {
        return hldPrc;
    }

    public double getHldYld() {
        return this.hldYld;
    }

    public double getMktV() {
        return this.mktV;
    }

    public double getMktVal() {
        return this.mktVal;
    }

    public double getPe() {
        return this.pe;
    }

    public double getPb() {
        return this.pb;
    }

    public double getfMktV() {
        return this.fMktV;
    }

    public String getPro() {
        return this.pro;
    }

    public String getRelateCct() {
        return this.relateCct;
    }

    public int getRelative() {
        return this.relative;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getUpNum() {
        return this.upNum;
    }

    public String getWeek52high() {
        return this.week52high;
    }

    public String getWeek52low() {
        return this.week52low;
    }

    public double getWeight() {
        return this.weight;
    }

    public boolean isAHStock() {
        return this.isAHStock;
    }

    public boolean isInGroup() {
        return this.isInGroup;
    }

    /**
     * Equal only for the exact same runtime class with matching asset ids, so a subclass instance
     * never equals a plain JFStockVo. TextUtils.equals treats two nulls as equal, and two objects
     * still holding the default empty id also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            JFStockVo other = (JFStockVo)o;
            return TextUtils.equals(other.getAssetId(), this.getAssetId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String id = this.getAssetId();
        return id == null ? 0 : id.hashCode();
    }

    public void setAHStock(boolean isAHStock) {
        this.isAHStock = isAHStock;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setDivyld(String divyld) {
        this.divyld = divyld;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public void setEpsp(String epsp) {
        this.epsp = epsp;
    }

    public void setEvenNum(String evenNum) {
        this.evenNum = evenNum;
    }

    public void setGroupDetailId(String groupDetailId) {
        this.groupDetailId = groupDetailId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHishigh(String hishigh) {
        this.hishigh = hishigh;
    }

    public void setHislow(String hislow) {
        this.hislow = hislow;
    }

    public void setHkszsh(String hkszsh) {
        this.hkszsh = hkszsh;
    }

    public void setHldPrc(String hldPrc) {
        this.hldPrc = hldPrc;
    }

    public void setHldYld(double hldYld) {
        this.hldYld = hldYld;
    }

    public void setInGroup(boolean isInGroup) {
        this.isInGroup = isInGroup;
    }

    public void setMktV(double mktV) {
        this.mktV = mktV;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public void setfMktV(double fMktV) {
        this.fMktV = fMktV;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setRelateCct(String relateCct) {
        this.relateCct = relateCct;
    }

    public void setRelative(int relative) {
        this.relative = relative;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public void setWeek52high(String week52high) {
        this.week52high = week52high;
    }

    public void setWeek52low(String week52low) {
        this.week52low = week52low;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Prints only asset id, name and stock type; quote and valuation fields are left out.
     */
    public String toString() {
        return "JFStockVo{assetId=\'" + this.assetId + '\'' + ", stkName=\'" + this.stkName + '\'' + ", stkType=" + this.stkType + '}';
    }

    /**
     * Object.clone copies every field shallowly, so the copy shares the same MasterStock reference
     * as the original. Since the class implements Cloneable, the catch branch is not reached in
     * normal use; if it were, the caller would get a blank instance with default values instead of
     * a copy.
     */
    public JFStockVo clone(){
        try {
            return (JFStockVo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new JFStockVo();
    }

    public void setStockPerNum(int stockPerNum) {
        this.stockPerNum = stockPerNum;
    }

    /**
     * Unlike weight, srcWeight defaults to the marker value, and no code here links the two
     * values.
     */
    public void setSrcWeight(double srcWeight) {
        this.srcWeight = srcWeight;
    }

    public double getSrcWeight() {
        return this.srcWeight;
    }

    public int getStockPerNum() {
        return this.stockPerNum;
    }
}
