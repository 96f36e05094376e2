/*
 * Serializable subclass of BaseResponse that groups a KlineBean list, two SRangeBean ranges and
 * two tip lists (r_tip of NewRTipBean, s_tip of NewSTipBean) with one boolean flag. Accessors
 * store and return the references unchanged.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HBean extends BaseResponse implements Serializable {
    private List<KlineBean> k_line;
    /**
     * r_range and s_range share the SRangeBean type, so swapping them still compiles; only the
     * field names tell them apart.
     */
    private SRangeBean r_range;
    private List<NewRTipBean> r_tip;
    private SRangeBean s_range;
    private List<NewSTipBean> s_tip;
    /**
     * A primitive, so it reads false until setThis_date_type is called and, unlike the other
     * fields, can never be null.
     */
    private boolean this_date_type;

    public List<KlineBean> getK_line() {
        return this.k_line;
    }

    public SRangeBean getR_range() {
        return this.r_range;
    }

    public List<NewRTipBean> getR_tip() {
        return this.r_tip;
    }

    public SRangeBean getS_range() {
        return this.s_range;
    }

    public List<NewSTipBean> getS_tip() {
        return this.s_tip;
    }

    public boolean isThis_date_type() {
        return this.this_date_type;
    }

    public void setK_line(List<KlineBean> k_line) {
        this.k_line = k_line;
    }

    public void setR_range(SRangeBean r_range) {
        this.r_range = r_range;
    }

    public void setR_tip(List<NewRTipBean> r_tip) {
        this.r_tip = r_tip;
    }

    public void setS_range(SRangeBean s_range) {
        this.s_range = s_range;
    }

    public void setS_tip(List<NewSTipBean> s_tip) {
        this.s_tip = s_tip;
    }

    public void setThis_date_type(boolean this_date_type) {
        this.this_date_type = this_date_type;
}
}
