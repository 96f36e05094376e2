/*
 * Delivers a JFFinTechIndexVo, a JFNewsVo list and a JFStockVo list through separate methods, or
 * an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public interface FinTechIndexCallback {
    void showIndex(JFFinTechIndexVo data);

    void showNews(List<JFNewsVo> data);

    void showStocks(List<JFStockVo> data);

    void showError(int errorCode, String msg);
}
