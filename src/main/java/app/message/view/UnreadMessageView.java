/*
 * Callbacks through which MessageRepository reports an error, a parsed unread-message list with
 * its unread count, or IPO calendar info.
 */
package app.message.view;

import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;

import java.util.List;

public interface UnreadMessageView {

  void showError(int code, String message);

  void showMessages(int unreadCount, List<JFMessageVo> messages);

  void showCalendarInfo(NSCalendarInfo calendarInfo);
}
