package com.norvero.viewbeans;

/**
 * Support and resistance prices of a stock, drawn as two flat lines on the day K-line.
 */
public class SupportPosVo {
    private String support;
    private String resistance;
    /**
     * Number of days the prices were worked out over.
     */
    private String term;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getResistance() {
        return resistance;
    }

    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
