/*
 * Delivers a single JFStockVo, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.JFStockVo;

public interface StockDetailCallback {
    void showStock(JFStockVo bean);

    void showError(int errorCode, String msg);
}
