/*
 * Serializable pair of string tables for same-industry comparison, index analysis and market
 * performance, kept package-private and exposed through plain accessors.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

public class SameIndusVo implements Serializable{

    List<List<String>> indexAnaly;
    List<List<String>> mktPerform;

    public List<List<String>> getMktPerform() {
        return mktPerform;
    }

    public void setMktPerform(List<List<String>> mktPerform) {
        this.mktPerform = mktPerform;
    }

    public List<List<String>> getIndexAnaly() {
        return indexAnaly;
    }

    public void setIndexAnaly(List<List<String>> indexAnaly) {
        this.indexAnaly = indexAnaly;
    }
}
