package com.valbetor.android.valbetor.trade.vo;


/**
 * EventBus event: open the A-share trade page for assetId, type "buy" or "sell".
 */
public class TradeAEvent {
    private String assetId;
    private String type;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
