package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class KTitleBean implements Serializable {

    private String stock;
    private String code;
    private String title;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private List<Stack> price;
    private String time;
    private String text;

    public List<Stack> getPrice() {
        return price;
    }

    public void setPrice(List<Stack> price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
