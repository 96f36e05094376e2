package com.syteria.bean;

import java.io.Serializable;
import java.util.List;

public class ExtBean implements Serializable {

    private String url;
    private String length;
    private KTitleBean k_title;
    private List<KlineBean> k_line;
    private HBean m30;
    private HBean d;
    private HBean w;
    private HBean m;
    private String SR;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public KTitleBean getK_title() {
        return k_title;
    }

    public void setK_title(KTitleBean k_title) {
        this.k_title = k_title;
    }

    public List<KlineBean> getK_line() {
        return k_line;
    }

    public void setK_line(List<KlineBean> k_line) {
        this.k_line = k_line;
    }

    public HBean getM30() {
        return m30;
    }

    public void setM30(HBean m30) {
        this.m30 = m30;
    }

    public HBean getD() {
        return d;
    }

    public void setD(HBean d) {
        this.d = d;
    }

    public HBean getW() {
        return w;
    }

    public void setW(HBean w) {
        this.w = w;
    }

    public HBean getM() {
        return m;
    }

    public void setM(HBean m) {
        this.m = m;
    }

    public String getSR() {
        return SR;
    }

    public void setSR(String SR) {
        this.SR = SR;
    }


    private List data;
    private String content;
    private String title;
    private String num;
    private String name;
    private String ratio_a;
    private String ratio_a_label;
    private String ratio_c;
    private String ratio_c_label;
    private String ratio_b;
    private String ratio_b_label;
    private String code;
    private String type;
    private String cid;
    private List<Plate> plate;
    private String url_amr;
    private String defaults;
    private String item0;
    private String item1;
    private String item2;
    private String item3;
    private String interfaceX;

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatio_a() {
        return ratio_a;
    }

    public void setRatio_a(String ratio_a) {
        this.ratio_a = ratio_a;
    }

    public String getRatio_a_label() {
        return ratio_a_label;
    }

    public void setRatio_a_label(String ratio_a_label) {
        this.ratio_a_label = ratio_a_label;
    }

    public String getRatio_c() {
        return ratio_c;
    }

    public void setRatio_c(String ratio_c) {
        this.ratio_c = ratio_c;
    }

    public String getRatio_c_label() {
        return ratio_c_label;
    }

    public void setRatio_c_label(String ratio_c_label) {
        this.ratio_c_label = ratio_c_label;
    }

    public String getRatio_b() {
        return ratio_b;
    }

    public void setRatio_b(String ratio_b) {
        this.ratio_b = ratio_b;
    }

    public String getRatio_b_label() {
        return ratio_b_label;
    }

    public void setRatio_b_label(String ratio_b_label) {
        this.ratio_b_label = ratio_b_label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<Plate> getPlate() {
        return plate;
    }

    public void setPlate(List<Plate> plate) {
        this.plate = plate;
    }

    public String getUrl_amr() {
        return url_amr;
    }

    public void setUrl_amr(String url_amr) {
        this.url_amr = url_amr;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getItem0() {
        return item0;
    }

    public void setItem0(String item0) {
        this.item0 = item0;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getInterfaceX() {
        return interfaceX;
    }

    public void setInterfaceX(String interfaceX) {
        this.interfaceX = interfaceX;
    }




}
