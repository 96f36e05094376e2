package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class DeductionBean implements Serializable {
    public static class Kconfig implements Serializable {

        private List k_step;
        private List<String> s_line;
        private List<String> r_line;
        private List<String> s_area;
        private List<String> r_area;

        public List getK_step() {
            return k_step;
        }

        public void setK_step(List k_step) {
            this.k_step = k_step;
        }

        public List<String> getS_line() {
            return s_line;
        }

        public void setS_line(List<String> s_line) {
            this.s_line = s_line;
        }

        public List<String> getR_line() {
            return r_line;
        }

        public void setR_line(List<String> r_line) {
            this.r_line = r_line;
        }

        public List<String> getS_area() {
            return s_area;
        }

        public void setS_area(List<String> s_area) {
            this.s_area = s_area;
        }

        public List<String> getR_area() {
            return r_area;
        }

        public void setR_area(List<String> r_area) {
            this.r_area = r_area;
        }

    }


    private List<String> voldata;
    private DeductionBean.Kconfig kconfig;
    private List data;
    private List<String> kdata;

    public List<String> getVoldata() {
        return voldata;
    }

    public void setVoldata(List<String> voldata) {
        this.voldata = voldata;
    }

    public DeductionBean.Kconfig getKconfig() {
        return kconfig;
    }

    public void setKconfig(DeductionBean.Kconfig kconfig) {
        this.kconfig = kconfig;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    public List<String> getKdata() {
        return kdata;
    }

    public void setKdata(List<String> kdata) {
        this.kdata = kdata;
    }

}
