/*
 * One method that delivers a list of JFHotHistoryVo, with no error path declared.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;

import java.util.List;

public interface HotHistoryCallback {
    void showHotHistory(List<JFHotHistoryVo> result);
}
