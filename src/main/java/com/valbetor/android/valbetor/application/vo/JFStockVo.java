/*
 * Models one stock entry, extending JFBaseStkVo with price, holding, weight and valuation figures.
 * Identity rests on the asset id alone: equals ignores every other field, and clone returns a copy
 * made by super.clone(). Most numeric fields start at -999999.99 instead of 0, and the initializer
 * below resets four base-class fields on each construction.
 */
package com.valbetor.android.valbetor.application.vo;

import android.text.TextUtils;

import com.valbetor.quolib.vo.JFBaseStkVo;

import java.io.Serializable;

/**
 * The DETAIL_STATUS codes run 0 to 5 and stand apart from the STATUS codes, whose values overlap:
 * 0 is both STATUS_UNSUSPENED and STATUS_UNLISTED, and 1 both STATUS_SUSPENED and STATUS_LISTED,
 * so a bare value only makes sense alongside the field it came from.
 */
public class JFStockVo extends JFBaseStkVo implements Serializable, Cloneable {

    // 正常状态
    public static final int DETAIL_STATUS_NORMAL = 0;
    // 涨停
    public static final int DETAIL_STATUS_LIMIT_UP = 1;
    // 跌停
    public static final int DETAIL_STATUS_LIMIT_DOWN = 2;
    // 停牌
    public static final int DETAIL_STATUS_SUSPENED = 3;
    // 退市
    public static final int DETAIL_STATUS_DELISTED = 4;
    // 未上市
    public static final int DETAIL_STATUS_UNLISTED = 5;
    // 交易状态 未停牌
    public static final int STATUS_UNSUSPENED = 0;
    // 交易状态 停牌
    public static final int STATUS_SUSPENED = 1;
    // 交易状态 退市
    public static final int STATUS_DELISTED = 2;
    // 上市状态---未上市
    public static final int STATUS_UNLISTED = 0;
    // 交易状态 上市
    public static final int STATUS_LISTED = 1;

    // lotSize (每手多少股), price (当前价格), turnoverRate (换手率) and stkType (股票类型) are the
    // fields of JFBaseStkVo; declaring them again here made Gson refuse the class. Their defaults
    // here: lotSize starts at 0, so do not divide by it before it is set.
    {
        // Instance initializers run after the JFBaseStkVo constructor returns, so these values
        // replace whatever that constructor set, for every new JFStockVo.
        lotSize = 0;
        price = "";
        turnoverRate = -999999.99;
        stkType = 0;
    }

    private String pro = ""; // 产品
    private String relateCct = ""; // 关联产品

    private String hldPrc = "";
    /**
     * Until set, each double here except weight holds -999999.99, so sums or averages over unset
     * entries come out hugely negative rather than zero.
     */
    private double hldYld = -999999.99;// 盈亏额
    private double weight = 0;
    private double srcWeight = -999999.99;
    private double changePct = -999999.99;// 涨跌
    private double mktV = -999999.99;// 总值
    private double pe = -999999.99;// 市盈率
    private double pb = -999999.99;// 市净率
    private double fMktV = -999999.99;//流通值

    private int stockPerNum;
    private int relative = -1;//股票相关性, -1 未知


    /**
     * 判断对象是否相等.
     */
    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when they are the exact same class and TextUtils.equals finds
        // their asset ids equal, which also counts two null ids as equal; two JFStockVo objects
        // with the same id but different prices are equal, so List.contains or indexOf finds a
        // stock by id alone.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        return TextUtils.equals(((JFStockVo) obj)
                .getAssetId(), getAssetId());
    }


    /**
     * 复制对象.
     */
    @Override
    public JFStockVo clone() {
        // If super.clone() throws, the catch returns a brand-new default JFStockVo, so the caller
        // gets none of this object's values, only the defaults set above.
        JFStockVo m = null;
        try {
            m = (JFStockVo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            m = new JFStockVo();
        }
        return m;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getRelateCct() {
        return relateCct;
    }

    public void setRelateCct(String relateCct) {
        this.relateCct = relateCct;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getSrcWeight() {
        return srcWeight;
    }

    public void setSrcWeight(double srcWeight) {
        this.srcWeight = srcWeight;
    }

    public double getChangePct() {
        return changePct;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public double getMktV() {
        return mktV;
    }

    public void setMktV(double mktV) {
        this.mktV = mktV;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public double getfMktV() {
        return fMktV;
    }

    public void setfMktV(double fMktV) {
        this.fMktV = fMktV;
    }

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public int getRelative() {
        return relative;
    }

    public void setRelative(int relative) {
        this.relative = relative;
    }

    public String getHldPrc() {
        return hldPrc;
    }

    public void setHldPrc(String hldPrc) {
        this.hldPrc = hldPrc;
    }

    public int getStockPerNum() {
        return stockPerNum;
    }

    public void setStockPerNum(int stockPerNum) {
        this.stockPerNum = stockPerNum;
    }

    public double getHldYld() {
        return hldYld;
    }

    public void setHldYld(double hldYld) {
        this.hldYld = hldYld;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
