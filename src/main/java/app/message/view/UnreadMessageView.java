package app.message.view;

import com.valbetor.android.valbetor.message.vo.JFMessageVo;
import com.valbetor.android.valbetor.message.vo.NSCalendarInfo;

import java.util.List;

/**
 * Receives the results of MessageRepository requests from their response handlers.
 */
public interface UnreadMessageView {

  void showError(int code, String message);

  void showMessages(int unreadCount, List<JFMessageVo> messages);

  void showCalendarInfo(NSCalendarInfo calendarInfo);
}
