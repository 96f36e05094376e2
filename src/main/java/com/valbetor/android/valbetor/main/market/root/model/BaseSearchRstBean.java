package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * One result of the global search: its id and name (a concept or an industry; stocks add their
 * own fields in SearchRstStkBean).
 */
public class BaseSearchRstBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
