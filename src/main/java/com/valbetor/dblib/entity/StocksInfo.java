package com.valbetor.dblib.entity;

/**
 * Entity mapped to table "stocksTable".
 */
public class StocksInfo {

    private String id;
    private String c;
    private Integer mid;
    private String zh;
    private String kws;
    private Integer i;
    private Integer e;
    private Integer l;
    private Long lts;
    private Integer s;
    private Integer t;
    private String ss;

    public StocksInfo() {
    }

    public StocksInfo(String id) {
        this.id = id;
    }

    public StocksInfo(String id, String c, Integer mid, String zh, String kws, Integer i, Integer e, Integer l, Long lts, Integer s, Integer t, String ss) {
        this.id = id;
        this.c = c;
        this.mid = mid;
        this.zh = zh;
        this.kws = kws;
        this.i = i;
        this.e = e;
        this.l = l;
        this.lts = lts;
        this.s = s;
        this.t = t;
        this.ss = ss;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getKws() {
        return kws;
    }

    public void setKws(String kws) {
        this.kws = kws;
    }

    public Integer getI() {
        return i;
    }

    public void setI(Integer i) {
        this.i = i;
    }

    public Integer getE() {
        return e;
    }

    public void setE(Integer e) {
        this.e = e;
    }

    public Integer getL() {
        return l;
    }

    public void setL(Integer l) {
        this.l = l;
    }

    public Long getLts() {
        return lts;
    }

    public void setLts(Long lts) {
        this.lts = lts;
    }

    public Integer getS() {
        return s;
    }

    public void setS(Integer s) {
        this.s = s;
    }

    public Integer getT() {
        return t;
    }

    public void setT(Integer t) {
        this.t = t;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

}
