/*
 * Delivers a TradeListItem list, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public interface TradeListCallback {
    void showTradeList(List<TradeListItem> data);
    void showError(int errorCode,String msg);
}
