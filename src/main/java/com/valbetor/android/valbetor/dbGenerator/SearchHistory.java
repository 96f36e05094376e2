package com.valbetor.android.valbetor.dbGenerator;

/**
 * 股票搜索历史
 */
public class SearchHistory {

    private String assetId;
    private String stkName;
    private Integer type;
    private Long time;

    public SearchHistory() {
    }

    public SearchHistory(String assetId) {
        this.assetId = assetId;
    }

    public SearchHistory(String assetId, String stkName, Integer type, Long time) {
        this.assetId = assetId;
        this.stkName = stkName;
        this.type = type;
        this.time = time;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
