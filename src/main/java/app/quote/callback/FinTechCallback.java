/*
 * Delivers a JFFinTechVo, four hot-stock lists through separate methods, a paged hot-stock list,
 * industries, an empty signal and errors with a numeric code.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.List;

public interface FinTechCallback {
    void onEmpty();

    void showFinTech(JFFinTechVo data);

    void showHotStocksA(List<JFHotStkVo> data);

    void showHotStocksB(List<JFHotStkVo> data);

    void showHotStocksC(List<JFHotStkVo> data);

    void showHotStocksD(List<JFHotStkVo> data);

    /**
     * canLoadMore comes with each page, so the same call tells the receiver whether a further page
     * may follow.
     */
    void showHotStocksPage(List<JFHotStkVo> data, boolean canLoadMore);

    void showIndustries(List<HotIndustryVo> data);

    void showError(int errorCode, String msg);
}
