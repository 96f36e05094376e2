/*
 * View contract that extends the base view and receives a list of chat messages to show.
 */
package com.valbetor.android.valbetor.main.im.view;

import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.utils.base.IBaseView;

import java.util.List;

public interface IChatGroupView extends IBaseView {

    void showMessages(List<EMMessage> list);

}
