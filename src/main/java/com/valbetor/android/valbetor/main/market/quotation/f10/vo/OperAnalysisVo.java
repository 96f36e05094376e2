/*
 * Serializable holder of three operating-analysis tables (main business makeup, outlook and
 * review). Each table is stored as rows of string lists and passed through plain accessors without
 * copying.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Description :  经营分析
 */
public class OperAnalysisVo implements Serializable{

    /**  主营业务构成  */
    private List<List<String>> mainBusiness;
    /**  业务展望  */
    private List<List<String>> businessOutlook;
    /**  经营综述  */
    private List<List<String>> businessReview;

    /**
     * Returns the stored reference itself, so a caller that edits it edits this object.
     */
    public List<List<String>> getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(List<List<String>> mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public List<List<String>> getBusinessOutlook() {
        return businessOutlook;
    }

    public void setBusinessOutlook(List<List<String>> businessOutlook) {
        this.businessOutlook = businessOutlook;
    }

    public List<List<String>> getBusinessReview() {
        return businessReview;
    }

    public void setBusinessReview(List<List<String>> businessReview) {
        this.businessReview = businessReview;
    }

    /**
     * Joins the three lists using their own toString output; string concatenation prints a null
     * field as null instead of failing.
     */
    @Override
    public String toString() {
        return "OperAnalysisVo{" +
                "mainBusiness=" + mainBusiness +
                ", businessOutlook=" + businessOutlook +
                ", businessReview=" + businessReview +
                '}';
    }
}
