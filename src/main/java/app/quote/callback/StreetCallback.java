/*
 * Delivers street trade dates, street data, an OptionalStockVO and code strings separately, and
 * its errors carry only a message with no numeric code.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StreetDataVo;
import com.valbetor.quolib.vo.StreetTradDateVo;

import java.util.List;

public interface StreetCallback {

    void showStreetError(String errorMsg);

    void showTradeDates(List<StreetTradDateVo.ResultBean> data);

    void showStreetData(StreetDataVo data);

    void showOptionalStock(OptionalStockVO data);

    void showStreetCodes(List<String> data);

}
