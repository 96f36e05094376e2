package com.valbetor.android.valbetor.dao;

import java.io.Serializable;

/**
 * One row of city.db's sys_province table: a province with its catalog letter (key_title), by
 * which the province list is sectioned.
 */
public class Province implements Serializable {

    private long id;
    private String name;
    private String simpleName;
    private String keyTitle;
    private String status;

    public Province() {
    }

    public Province(long id, String name, String simpleName, String keyTitle, String status) {
        this.id = id;
        this.name = name;
        this.simpleName = simpleName;
        this.keyTitle = keyTitle;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyTitle() {
        return keyTitle;
    }
}
