package com.valbetor.android.valbetor.dbGeneratorPub;

/**
 * 公共数据的版本号
 */
public class VersionTag {

    private String module;
    private Long version;

    public VersionTag() {
    }

    public VersionTag(String module) {
        this.module = module;
    }

    public VersionTag(String module, Long version) {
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
