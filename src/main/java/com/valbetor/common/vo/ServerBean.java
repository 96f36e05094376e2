/*
 * Holds a description, module, type and a list of MarketBean entries, each of which holds its own
 * Site list, giving a server, market, site nesting. It has only getters and setters and no checks.
 */
package com.valbetor.common.vo;

import java.util.List;

public class ServerBean {

    private List<MarketBean> market;
    private String desc;
    private String module;
    private String type;

    public String getDesc() {
        return desc;
    }

    public List<MarketBean> getMarket() {
        // Returns the stored list as it is; it is null until setMarket is called.
        return market;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMarket(List<MarketBean> market) {
        this.market = market;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setType(String type) {
        this.type = type;
    }
   
}
