/*
 * Four separate deliveries: an UpDownVO, an ArgumentCenterVO, a list of JFHotStkVo, and an error
 * message string that has no numeric code.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;

import java.util.List;

public interface ArgumentCallback {
    void showUpDown(UpDownVO data);
    void showArgument(ArgumentCenterVO data);
    void showArgHotStocks(List<JFHotStkVo> result);
    void showArgError(String errorMsg);
}
