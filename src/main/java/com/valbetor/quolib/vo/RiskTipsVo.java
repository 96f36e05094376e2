package com.valbetor.quolib.vo;

import java.io.Serializable;

public class RiskTipsVo implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
