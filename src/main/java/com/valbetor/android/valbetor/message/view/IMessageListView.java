/*
 * Callbacks a message list screen implements: receive messages or a failure text for a given type,
 * and open the new-stock page.
 */
package com.valbetor.android.valbetor.message.view;

import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;

import java.util.List;

public interface IMessageListView {


    void updateMsgList(int type, List<JFMessageVo> vs);
    void loadFailed(int type, String msg);

    void toNewStockPage( NSCalendarInfo calInfo);
}
