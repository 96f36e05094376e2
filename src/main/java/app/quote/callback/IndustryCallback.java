/*
 * Delivers an industry detail, a lab detail, hot stocks and news through separate methods, plus
 * errors with a numeric code.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFLabDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;

import java.util.List;

public interface IndustryCallback {
    /**
     * showIndustryDetail and showLabDetail take different detail types, JFIndustryDtlVo and
     * JFLabDtlVo, so the two are not interchangeable.
     */
    void showIndustryDetail(JFIndustryDtlVo data);

    void showLabDetail(JFLabDtlVo data);

    void showHotStocks(List<JFHotStkVo> data);

    void showNews(List<JFNewsVo> data);

    void showError(int errorCode, String msg);
}
