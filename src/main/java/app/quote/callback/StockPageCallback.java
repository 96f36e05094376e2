/*
 * Delivers two JFStockVo lists through showStocks and showStocksB, or errors with a numeric code.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public interface StockPageCallback {
    void showStocks(List<JFStockVo> data);

    void showStocksB(List<JFStockVo> data);
    void showError(int errorCode, String msg);
}
