package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class ResistanceBean implements Serializable {

    /**
     * A tip over the chart: the stock code, the text (line names joined with "-", or "暂无") and
     * the kind of line (support or resistance).
     */
    public static class KTipBean implements Serializable {

        private String CODE;
        private String CONTENT;
        private String SR_TYPE;

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getSR_TYPE() {
            return SR_TYPE;
        }

        public void setSR_TYPE(String SR_TYPE) {
            this.SR_TYPE = SR_TYPE;
        }

    }


    private KTitleBean k_title;
    private KTipBean k_tip;
    private List<KlineBean> k_line;
    private KTipBean r_tip;
    private KTipBean s_tip;

    public KTitleBean getK_title() {
        return k_title;
    }

    public void setK_title(KTitleBean k_title) {
        this.k_title = k_title;
    }

    public KTipBean getK_tip() {
        return k_tip;
    }

    public void setK_tip(KTipBean k_tip) {
        this.k_tip = k_tip;
    }

    public List<KlineBean> getK_line() {
        return k_line;
    }

    public void setK_line(List<KlineBean> k_line) {
        this.k_line = k_line;
    }

    public KTipBean getR_tip() {
        return r_tip;
    }

    public void setR_tip(KTipBean r_tip) {
        this.r_tip = r_tip;
    }

    public KTipBean getS_tip() {
        return s_tip;
    }

    public void setS_tip(KTipBean s_tip) {
        this.s_tip = s_tip;
    }

}
