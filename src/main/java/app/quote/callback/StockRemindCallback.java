/*
 * Reports an index position change, a StockRemindVo, a JFStockVo detail or a coded error, each
 * through its own method.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

public interface StockRemindCallback {
    void onIndexChanged(int position);

    void showRemind(StockRemindVo vo);

    void showStockDetail(JFStockVo data);

    void showError(int errorCode, String msg);
}
