/*
 * Delivers top and regular hot-stock lists, pages with a more-available flag, industries, an empty
 * signal and errors with a numeric code.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.List;

public interface HotStockCallback {
    void onEmpty();

    void showHotStocksTop(List<JFHotStkVo> data);

    void showHotStocks(List<JFHotStkVo> data);

    /**
     * canLoadMore arrives with the page itself, not through a separate call.
     */
    void showHotStocksPage(List<JFHotStkVo> data, boolean canLoadMore);

    void showIndustries(List<HotIndustryVo> data);

    void showError(int errorCode, String msg);
}
