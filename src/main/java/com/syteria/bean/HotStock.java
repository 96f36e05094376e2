package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class HotStock implements Serializable {

    private String name;
    private String code;
    private List<StockTrackInfo> line;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StockTrackInfo> getLine() {
        return line;
    }

    public void setLine(List<StockTrackInfo> line) {
        this.line = line;
    }

}
