/*
 * Display contract for a list of EF01100806VO rows or an error message.
 */
package app.trade.view;

import com.valbetor.trade.vo.EF01100806VO;

import java.util.List;

public interface ConditionListView {

    void showList(List<EF01100806VO> data);

    void showError(String message);
}
