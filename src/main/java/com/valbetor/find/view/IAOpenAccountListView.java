/*
 * Callback contract for a view that is handed either a list of AOpenAccountItemVO items or a
 * failure code and message.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.AOpenAccountItemVO;

import java.util.List;

public interface IAOpenAccountListView {

    void updateListView(List<AOpenAccountItemVO> data);

    void loadFailed(int errorCode, String message);
}
