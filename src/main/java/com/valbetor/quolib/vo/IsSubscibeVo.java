package com.valbetor.quolib.vo;

import java.io.Serializable;

public class IsSubscibeVo implements Serializable {

    private int is_show;
    private int is_subsribe;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_subsribe() {
        return is_subsribe;
    }

    public void setIs_subsribe(int is_subsribe) {
        this.is_subsribe = is_subsribe;
    }

}
