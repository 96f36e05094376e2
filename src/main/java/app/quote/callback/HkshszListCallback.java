/*
 * Delivers Hkshsz entries, two hot-stock lists, AH stock rows, an empty signal and coded errors,
 * each through its own method.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.List;

public interface HkshszListCallback {
    void onEmpty();
    void showHkshsz(List<HKSHSZVo> result);
    /**
     * showHotStocksB and showHotStocks take the same list type, so only the method called tells
     * them apart.
     */
    void showHotStocksB(List<JFHotStkVo> result);
    void showHotStocks(List<JFHotStkVo> result);
    void showAhStocks(List<AHStockVo> result);
    void showError(int errorCode,String msg);
}
