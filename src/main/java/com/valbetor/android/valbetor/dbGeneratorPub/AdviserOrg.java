package com.valbetor.android.valbetor.dbGeneratorPub;

/**
 * 投顾机构
 */
public class AdviserOrg {

    private Long oId;
    private Integer oType;
    private String oName;

    public AdviserOrg() {
    }

    public AdviserOrg(Long oId) {
        this.oId = oId;
    }

    public AdviserOrg(Long oId, Integer oType, String oName) {
        this.oId = oId;
        this.oType = oType;
        this.oName = oName;
    }

    public Long getOId() {
        return oId;
    }

    public void setOId(Long oId) {
        this.oId = oId;
    }

    public Integer getOType() {
        return oType;
    }

    public void setOType(Integer oType) {
        this.oType = oType;
    }

    public String getOName() {
        return oName;
    }

    public void setOName(String oName) {
        this.oName = oName;
    }

}
