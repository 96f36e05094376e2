package app.quote.callback;

import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.JFIndustryDtlVo;
import com.valbetor.quolib.vo.JFLabDtlVo;
import com.valbetor.quolib.vo.JFNewsVo;

import java.util.List;

/**
 * Industry detail, lab detail, hot stocks and news arrive separately. Errors carry a code.
 */
public interface IndustryCallback {
    void showIndustryDetail(JFIndustryDtlVo data);

    void showLabDetail(JFLabDtlVo data);

    void showHotStocks(List<JFHotStkVo> data);

    void showNews(List<JFNewsVo> data);

    void showError(int errorCode, String msg);
}
