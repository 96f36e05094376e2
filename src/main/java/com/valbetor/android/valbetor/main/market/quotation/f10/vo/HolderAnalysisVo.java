/*
 * Serializable holder of shareholder-analysis data: a flat list of report cut-off dates, several
 * tables held as rows of string lists, and two source strings for the holder and float-holder
 * data. Accessors store and return the references as given, with no checks, so each field is null
 * until its setter runs.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Description :  股东分析Vo
 */
public class HolderAnalysisVo implements Serializable {

    /* 发布股东数据的截至日期  */
    private List<String> dateList;
    /**  前10大股东持股比例  */
    private List<List<String>> top10Holder;
    /**  前10大流通股东持股比例  */
    private List<List<String>> top10FloatHolder;
    /**  股东数目、户均持股比例、人均持股数量变化  */
    private List<List<String>> holderAlter;
    /**  股东数据来源 */
    private String holderInfoSrc;
    /** 流通股东数据来源 */
    private String fHolderInfoSrc;
    /**  股权集中程度  */
    private List<List<String>> shareHolders;

    public List<List<String>> getShareHolders() {
        return shareHolders;
    }

    public void setShareHolders(List<List<String>> shareHolders) {
        this.shareHolders = shareHolders;
    }

    /**
     * Unlike the table fields, this is a single list of strings, not rows of strings.
     */
    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    /**
     * The accessor pair keeps the field name as written, with a lowercase f after get and set, so
     * renaming the field changes the property name these accessors expose.
     */
    public String getfHolderInfoSrc() {
        return fHolderInfoSrc;
    }

    public void setfHolderInfoSrc(String fHolderInfoSrc) {
        this.fHolderInfoSrc = fHolderInfoSrc;
    }

    public List<List<String>> getTop10FloatHolder() {
        return top10FloatHolder;
    }

    public void setTop10FloatHolder(List<List<String>> top10FloatHolder) {
        this.top10FloatHolder = top10FloatHolder;
    }

    public String getHolderInfoSrc() {
        return holderInfoSrc;
    }

    public void setHolderInfoSrc(String holderInfoSrc) {
        this.holderInfoSrc = holderInfoSrc;
    }

    public List<List<String>> getTop10Holder() {
        return top10Holder;
    }

    public void setTop10Holder(List<List<String>> top10Holder) {
        this.top10Holder = top10Holder;
    }

    public List<List<String>> getHolderAlter() {
        return holderAlter;
    }

    public void setHolderAlter(List<List<String>> holderAlter) {
        this.holderAlter = holderAlter;
    }
}
