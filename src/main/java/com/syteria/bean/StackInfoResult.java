/*
 * Extends BaseResponse with a list of Stack entries, a separate KlineBean list and two strings,
 * almRate and almTitle.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class StackInfoResult extends BaseResponse {
    /**
     * Kept as a String, so any numeric use requires parsing by the caller.
     */
    private String almRate;
    private String almTitle;
    /**
     * Independent of result; nothing here relates the sizes or order of the two lists.
     */
    private List<KlineBean> k_line;
    private List<Stack> result;

    public String getAlmRate() {
        return this.almRate;
    }

    public String getAlmTitle() {
        return this.almTitle;
    }

    public List<KlineBean> getK_line() {
        return this.k_line;
    }

    public List<Stack> getResult() {
        return this.result;
    }

    public void setAlmRate(String almRate) {
        this.almRate = almRate;
    }

    public void setAlmTitle(String almTitle) {
        this.almTitle = almTitle;
    }

    public void setK_line(List<KlineBean> k_line) {
        this.k_line = k_line;
    }

    public void setResult(List<Stack> result) {
        this.result = result;
}
}
