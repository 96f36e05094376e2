package com.syteria.bean;

import java.io.Serializable;

public class SRangeBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
