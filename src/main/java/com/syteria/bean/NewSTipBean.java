package com.syteria.bean;

import java.io.Serializable;

public class NewSTipBean implements Serializable {

    private int x1;
    private int x2;
    private String y2;
    private String price;
    private String SR_TYPE;

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getX2() {
        return x2;
    }

    public void setX2(int x2) {
        this.x2 = x2;
    }

    public String getY2() {
        return y2;
    }

    public void setY2(String y2) {
        this.y2 = y2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSR_TYPE() {
        return SR_TYPE;
    }

    public void setSR_TYPE(String SR_TYPE) {
        this.SR_TYPE = SR_TYPE;
    }


    private String y1;

    public String getY1() {
        return y1;
    }

    public void setY1(String y1) {
        this.y1 = y1;
    }

}
