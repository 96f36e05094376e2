/*
 * Serializable record of one item, with string values such as code, name, price and gain, plus two
 * lists: KlineBean lines and GainLineBean gain_line. Each field has a plain getter and setter that
 * return or assign the reference unchanged, with no checks and no copying. A list handed to a
 * setter therefore stays shared with the caller, and later changes to it show through the getters.
 */
package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class DealDataBean implements Serializable {

    /**
     * Every scalar field here is a String, even ones named like numbers or flags such as price,
     * gain, t_count and editable, so callers must parse them and handle null or malformed text
     * themselves.
     */
    private String code;

    private String duo;

    private String editable;

    private String fengxian;

    private String gain;

    private String grow;

    private String jihui;

    private String kong;

    private String name;

    private String price;

    private String radio;

    private String stock;

    private String t_count;

    /**
     * Held as free text; nothing in this class ties its value to the contents of lines.
     */
    private String line_type;

    /**
     * Null until setLines is called, so callers must handle both null and an empty list.
     */
    private List<KlineBean> lines;

    /**
     * Set independently of lines; nothing here keeps the two lists the same length or order.
     */
    private List<GainLineBean> gain_line;

    public String getLine_type() {
        return line_type;
    }

    public void setLine_type(String line_type) {
        this.line_type = line_type;
    }

    public List<GainLineBean> getGain_line() {
        return gain_line;
    }

    public void setGain_line(List<GainLineBean> gain_line) {
        this.gain_line = gain_line;
    }

    public List<KlineBean> getLines() {
        return lines;
    }

    public void setLines(List<KlineBean> lines) {
        this.lines = lines;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDuo() {
        return duo;
    }

    public void setDuo(String duo) {
        this.duo = duo;
    }

    public String getEditable() {
        return editable;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public String getFengxian() {
        return fengxian;
    }

    public void setFengxian(String fengxian) {
        this.fengxian = fengxian;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getGrow() {
        return grow;
    }

    public void setGrow(String grow) {
        this.grow = grow;
    }

    public String getJihui() {
        return jihui;
    }

    public void setJihui(String jihui) {
        this.jihui = jihui;
    }

    public String getKong() {
        return kong;
    }

    public void setKong(String kong) {
        this.kong = kong;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getT_count() {
        return t_count;
    }

    public void setT_count(String t_count) {
        this.t_count = t_count;
}
}
