/*
 * Shows a list of system messages, or an empty state when there are none.
 */
package app.usercenter.view;

import com.valbetor.dblib.entity.JFSystemMessage;

import java.util.List;

public interface MessageView {

	void showMessages(List<JFSystemMessage> mSysMessageList);

	void onMessagesEmpty();
}
