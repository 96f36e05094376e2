/*
 * Delivers AHStockVo results as a list, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.AHStockVo;

import java.util.List;

public interface AhStockCallback {
    void showAhStocks(List<AHStockVo> data);
    void showError(int errorCode, String msg);
}
