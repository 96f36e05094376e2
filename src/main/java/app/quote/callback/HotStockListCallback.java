/*
 * Delivers one JFHotStkVo list, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.List;

public interface HotStockListCallback {
    void showHotStockList(List<JFHotStkVo> data);
    void showError(int errorCode, String msg);
}
