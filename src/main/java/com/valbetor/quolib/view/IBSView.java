/*
 * Callback contract for a buy/sell depth panel: one method delivers all order-book columns at
 * once, another reports a failed load.
 */
package com.valbetor.quolib.view;

import java.util.List;

public interface IBSView {

    void updateBuySellView(List<String> buyHands, List<String> sellPrices, List<String> sellHands, List<String> asksNum, List<String> bidsNum, List<String> waterBar, boolean isHasBS, double preClose, int precise);

    void loadFailed(int errorCode, String errorMsg);
}
