package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by StkStrategyCloseDao; the field order is the column order.
 */
public class StkStrategyClose {

    private Long id;
    private String userCode;
    private String assetId;
    private Boolean isClose;

    public StkStrategyClose() {
    }

    public StkStrategyClose(Long id, String userCode, String assetId, Boolean isClose) {
        this.id = id;
        this.userCode = userCode;
        this.assetId = assetId;
        this.isClose = isClose;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public Boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(Boolean isClose) {
        this.isClose = isClose;
    }

}
