/*
 * Pairs a list of JFHotIndustryVo with a list of JFHotLabVo behind getters and setters; both stay
 * null until set.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;

import java.util.List;

public class JFStkRelativeCctVo {
    /**
     * The getter returns this exact list reference, so changes made through it affect this object.
     */
    private List<JFHotIndustryVo> indus;
    private List<JFHotLabVo> labs;

    public List<JFHotIndustryVo> getIndus() {
        return indus;
    }

    public void setIndus(List<JFHotIndustryVo> indus) {
        this.indus = indus;
    }

    public List<JFHotLabVo> getLabs() {
        return labs;
    }

    public void setLabs(List<JFHotLabVo> labs) {
        this.labs = labs;
    }
}
