package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by VersionEntityDao; the field order is the column order.
 */
public class VersionEntity {

    private String module;
    private Long version;

    public VersionEntity() {
    }

    public VersionEntity(String module, Long version) {
        this.module = module;
        this.version = version;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

}
