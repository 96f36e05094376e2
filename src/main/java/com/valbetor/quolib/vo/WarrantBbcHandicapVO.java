/*
 * Plain data holder for a set of quote fields, all kept as display strings except one int, each
 * read and written through a getter and setter pair. Values come back exactly as they were set;
 * getDcz is the one getter that substitutes "--" when its value is empty.
 */
package com.valbetor.quolib.vo;

import app.ui.AppUtils;

public class WarrantBbcHandicapVO extends JFBaseStkVo {

    /**
     * ltd, circulate_vol and the two latent rates have no initializer, so they read as null until
     * set, whereas xsj and the other fields given = "" read as empty strings.
     */
    private String ltd;
    private String circulate_vol;
    private String latent_loss_rate;
    private String latent_epsp_rate;
    private String xsj = "";

    /**
     * 换股比例
     */
    private String hgbl = "";

    /***
     *
     *  发行量 string
     * */
    private String fxl = "";

    private String hbj = "";

    private String hsj = "";


    private String jhsj = "";


    /**
     * 换股价 String
     */
    private String hgj = "";

    /**
     *  到期日
     */
    private String dqr = "";
    /**
     * ggbl, yjl and dhd, like yxgg below, start as null rather than as the empty string used by
     * the fields around them.
     */
    private String ggbl;

    private String yjl;

    private  String dhd ;

    private String ysbf = "";

    /**
     *  对冲值
     */
    private  String dcz = "";

    private String yxgg ;

    /**
     * The three price strings start as null; boundary_in_out is an int, so it reads 0 until set.
     */
    private String priceDown;
    private String priceUp;
    private String priceInOut;
    private int boundary_in_out;



    /**
     * Returns the stored value unchanged, or null if setLtd was never called; every getter here
     * except getDcz works the same way.
     */
    public String getLtd() {
        return ltd;
    }

    public void setLtd(String ltd) {
        this.ltd = ltd;
    }

    public String getYxgg() {
        return yxgg;
    }

    public void setYxgg(String yxgg) {
        this.yxgg = yxgg;
    }

    public String getCirculate_vol() {
        return circulate_vol;
    }

    public void setCirculate_vol(String circulate_vol) {
        this.circulate_vol = circulate_vol;
    }

    public int getBoundary_in_out() {
        return boundary_in_out;
    }

    public void setBoundary_in_out(int boundary_in_out) {
        this.boundary_in_out = boundary_in_out;
    }

    public String getPriceUp() {
        return priceUp;
    }

    public void setPriceUp(String priceUp) {
        this.priceUp = priceUp;
    }

    public String getPriceDown() {
        return priceDown;
    }

    public void setPriceDown(String priceDown) {
        this.priceDown = priceDown;
    }

    public String getPriceInOut() {
        return priceInOut;
    }

    public void setPriceInOut(String priceInOut) {
        this.priceInOut = priceInOut;
    }

    public String getLatent_loss_rate() {
        return latent_loss_rate;
    }

    public void setLatent_loss_rate(String latent_loss_rate) {
        this.latent_loss_rate = latent_loss_rate;
    }

    public String getLatent_epsp_rate() {
        return latent_epsp_rate;
    }

    public void setLatent_epsp_rate(String latent_epsp_rate) {
        this.latent_epsp_rate = latent_epsp_rate;
    }

    public String getYsbf() {
        return ysbf;
    }

    public void setYsbf(String ysbf) {
        this.ysbf = ysbf;
    }

    public String getDcz() {
        // An unset dcz is "", so a fresh object reads "--". Any value that AppUtils.isEmpty treats
        // as empty also reads "--"; otherwise the raw string is returned.
        return AppUtils.isEmpty(dcz) ? "--" : dcz;
    }

    public void setDcz(String dcz) {
        // Stores the raw value; the "--" substitution happens only on read, so setting "" and then
        // reading gives "--".
        this.dcz = dcz;
    }

    public String getXsj() {
        // Unlike getDcz, an unset xsj comes back as "" with no placeholder.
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

    public String getJhsj() {
        return jhsj;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getHgj() {
        return hgj;
    }

    public void setHgj(String hgj) {
        this.hgj = hgj;
    }

    public String getDqr() {
        return dqr;
    }

    public void setDqr(String dqr) {
        this.dqr = dqr;
    }

    public String getGgbl() {
        return ggbl;
    }

    public void setGgbl(String ggbl) {
        this.ggbl = ggbl;
    }

    public String getYjl() {
        return yjl;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    public String getDhd() {
        return dhd;
    }

    public void setDhd(String dhd) {
        this.dhd = dhd;
    }
}
