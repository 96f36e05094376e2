package com.valbetor.common.vo;

/**
 * A stock shared into a chat (name, code, market, type, asset id, price, change, time); the same
 * card as the IM module's ShareStockInfo, which holds the fields.
 */
public class ShareStockInfo extends com.valbetor.android.valbetor.main.im.vo.ShareStockInfo {

    public ShareStockInfo() {
    }

    public ShareStockInfo(String name, String code, String market, int type, String assetId,
                          String price, String changePercent, String time) {
        super(name, code, market, type, assetId, price, changePercent, time);
    }
}
