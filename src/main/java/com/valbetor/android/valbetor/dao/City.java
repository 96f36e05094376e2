package com.valbetor.android.valbetor.dao;

import java.io.Serializable;

/**
 * One row of city.db's sys_city table: a city of a province, with its catalog letter (key_title),
 * by which the city list is sectioned.
 */
public class City implements Serializable {

    private long id;
    private String name;
    private long provinceId;
    private String catalog;
    private int status;

    public City() {
    }

    public City(long id, String name, long provinceId, String catalog, int status) {
        this.id = id;
        this.name = name;
        this.provinceId = provinceId;
        this.catalog = catalog;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getProvinceId() {
        return provinceId;
    }

    /** The catalog letter (the key_title column). */
    public String getCatalog() {
        return catalog;
    }
}
