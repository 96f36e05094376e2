package app.trade.data;

import app.model.group.BaseItemInfo;

/**
 * A BaseItemInfo that also carries a type, so it can be posted on the bus as a trade event
 * (type 1001 after an order succeeds).
 */
public class TradeBaseHolder extends BaseItemInfo {

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }
}
