/*
 * Lists the kinds of information item, each with a fixed Chinese display label that getName
 * returns.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

import java.io.Serializable;

/**
 * Title: InfoType
 */
public enum  InfoType implements Serializable {

    NEWS("新闻"),
    NOTICE("公告"),
    FINTECH_NEWS("恒远Fintech指数-新闻"),
    ;

    private String name = "";
    InfoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
