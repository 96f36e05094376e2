package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class FundamentalsInfo implements Serializable {

    /**
     * Extra data of a step: its resistance or support lines, its area and its deduction steps.
     */
    public static class ExtInfo implements Serializable {

        private List<STipBean> line;
        private AreaBean area;
        private List<DeductionBean> jb;

        public List<STipBean> getLine() {
            return line;
        }

        public void setLine(List<STipBean> line) {
            this.line = line;
        }

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        public List<DeductionBean> getJb() {
            return jb;
        }

        public void setJb(List<DeductionBean> jb) {
            this.jb = jb;
        }

    }


    /**
     * The named lines of a resistance or support area, joined with "-".
     */
    public static class AreaBean implements Serializable {

        private String CONTENT;

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

    }


    private boolean showChild;
    private String voldata;
    private String map;
    private ExtInfo ext;
    private String data;

    public boolean getShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public String getVoldata() {
        return voldata;
    }

    public void setVoldata(String voldata) {
        this.voldata = voldata;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public ExtInfo getExt() {
        return ext;
    }

    public void setExt(ExtInfo ext) {
        this.ext = ext;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
