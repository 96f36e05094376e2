/*
 * Four F10 data sets, each a list delivered by its own method: core index, assets and debt,
 * profit, and cash flow. No error method is declared.
 */
package app.quote.callback;

import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO;
import com.braritor.litecommonlib.http.databean.F10CashFlowVO;
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO;
import com.braritor.litecommonlib.http.databean.F10ProfitVO;

import java.util.List;

public interface F10Callback {
    void showCoreIndex(List<F10CoreIndexVO> data);

    void showAssetsDebt(List<F10AssetsDebtVO> data);

    void showProfit(List<F10ProfitVO> data);

    void showCashFlow(List<F10CashFlowVO> data);
}
