package app.trade.data;

import app.model.group.BaseItemInfo;

/**
 * Declares no members of its own and behaves exactly as BaseItemInfo.
 */
public class TradeBaseHolder extends BaseItemInfo {
}
