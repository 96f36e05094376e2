package com.syteria.bean;

import java.io.Serializable;

public class GainLineBean implements Serializable {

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
