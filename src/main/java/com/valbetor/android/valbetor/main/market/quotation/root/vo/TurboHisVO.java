package com.valbetor.android.valbetor.main.market.quotation.root.vo;

/**
 * 涡轮搜索历史的一条记录(表TURBO_HIS)：所属用户、涡轮代码、名称、证券类型和搜索时间(毫秒)。
 */
public class TurboHisVO {

    private String userCode;
    private String assetId;
    private String stkName;
    private int stkType;
    private long time;

    public TurboHisVO() {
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

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
