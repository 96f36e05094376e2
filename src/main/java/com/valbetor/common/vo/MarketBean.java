/*
 * Holds a name, a description and a list of Site entries; ServerBean holds a list of these beans.
 */
package com.valbetor.common.vo;

import java.util.List;

public class MarketBean {

    private List<Site> site;
    private String name;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public List<Site> getSite() {
        // Returns the stored list itself, so changes made to it show up in this bean.
        return site;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSite(List<Site> site) {
        this.site = site;
    }
}
