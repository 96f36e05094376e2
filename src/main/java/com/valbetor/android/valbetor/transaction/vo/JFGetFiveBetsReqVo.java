package com.valbetor.android.valbetor.transaction.vo;


/**
 * Request for a stock's five best bid and ask levels.
 */
public class JFGetFiveBetsReqVo extends JFBaseTransReqVo {
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

}
