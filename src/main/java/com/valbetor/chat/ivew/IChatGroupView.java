/*
 * View contract extending IBaseView that receives a list of chat messages to display.
 */
package com.valbetor.chat.ivew;

import com.hyphenate.chat.EMMessage;
import com.valbetor.common.utils.mvp.IBaseView;

import java.util.List;

public interface IChatGroupView extends IBaseView {
    void updateMsgView(List<EMMessage> list);
}
