package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class TeaderResult implements Serializable {
    public static class Reasion implements Serializable {

        private String dir;
        private String title;
        private String time;
        private String desc;

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    public static class LineStockBean implements Serializable {

        private String gain;
        private String mon;

        public String getGain() {
            return gain;
        }

        public void setGain(String gain) {
            this.gain = gain;
        }

        public String getMon() {
            return mon;
        }

        public void setMon(String mon) {
            this.mon = mon;
        }

    }


    private List<TeaderResult.Reasion> reasion;
    private List<LineStockBean> line_HS300;
    private List<TeaderResult.LineStockBean> line_stock;

    public List<TeaderResult.Reasion> getReasion() {
        return reasion;
    }

    public void setReasion(List<TeaderResult.Reasion> reasion) {
        this.reasion = reasion;
    }

    public List<LineStockBean> getLine_HS300() {
        return line_HS300;
    }

    public void setLine_HS300(List<LineStockBean> line_HS300) {
        this.line_HS300 = line_HS300;
    }

    public List<TeaderResult.LineStockBean> getLine_stock() {
        return line_stock;
    }

    public void setLine_stock(List<TeaderResult.LineStockBean> line_stock) {
        this.line_stock = line_stock;
    }

}
