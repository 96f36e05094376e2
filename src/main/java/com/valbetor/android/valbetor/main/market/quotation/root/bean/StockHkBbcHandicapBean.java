/*
 * Extends the quote snapshot with derivative terms such as strike, conversion ratio, premium,
 * reference price, call price, outstanding ratio, implied volatility, expiry, leverage and
 * remaining term, all held as strings.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

public class StockHkBbcHandicapBean extends BaseHandicapBean {
    private String xsj = "";    //行使价
    private String hgbl = "";   //换股比率
    private String fxl = "";    //溢价
    private String hbj = "";    //参照正股价格
    private String hsj = "";    //回收价
    private String dcz = "";    //街货比例
    private String ysbf = "";    //引伸波幅
    private String dqr = "";    //到期日
    /**
     * The fields from ggbl on have no initializer and are null until set, while the ones above
     * start as empty strings.
     */
    private String ggbl;// 兑换比率
    private String yjl;// 引伸溢价率
    private String yxgg;// 有效杠杆
    private String ltd;// 剩余年期
    private String dhd;// 到回收价差额

    /**
     * Shadows StockBaseBean's assetStatus; the overridden getter and setter below use this field,
     * so the parent's copy stays at its empty-string default for this class.
     */
    private String assetStatus = "";    //资产状态

    public String getXsj() {
        return xsj;
    }

    public void setXsj(String xsj) {
        this.xsj = xsj;
    }

    public String getHgbl() {
        return hgbl;
    }

    public void setHgbl(String hgbl) {
        this.hgbl = hgbl;
    }

    public String getFxl() {
        return fxl;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public String getHbj() {
        return hbj;
    }

    public void setHbj(String hbj) {
        this.hbj = hbj;
    }

    public String getHsj() {
        return hsj;
    }

    public void setHsj(String hsj) {
        this.hsj = hsj;
    }

    public String getDcz() {
        return dcz;
    }

    public void setDcz(String dcz) {
        this.dcz = dcz;
    }

    public String getYsbf() {
        return ysbf;
    }

    public void setYsbf(String ysbf) {
        this.ysbf = ysbf;
    }

    public String getDqr() {
        return dqr;
    }

    public void setDqr(String dqr) {
        this.dqr = dqr;
    }

    public String getYjl() {
        return yjl;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    @Override
    public String getAssetStatus() {
        return assetStatus;
    }

    @Override
    public void setAssetStatus(String assetStatus) {
        this.assetStatus = assetStatus;
    }

    public String getGgbl() {
        return ggbl;
    }

    public void setGgbl(String ggbl) {
        this.ggbl = ggbl;
    }

    public String getYxgg() {
        return yxgg;
    }

    public void setYxgg(String yxgg) {
        this.yxgg = yxgg;
    }

    public String getLtd() {
        return ltd;
    }

    public void setLtd(String ltd) {
        this.ltd = ltd;
    }

    public String getDhd() {
        return dhd;
    }

    public void setDhd(String dhd) {
        this.dhd = dhd;
    }
}
