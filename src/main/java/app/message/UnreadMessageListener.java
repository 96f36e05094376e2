/*
 * Per-request listener for the unread-message call. It holds the message group so the repository
 * can parse the reply and clear that group's red points. API errors go to the repository's view
 * with their code and display message.
 */
package app.message;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.message.view.UnreadMessageView;

public class UnreadMessageListener extends HttpResponseListener<String> {
  public final MessageRepository owner;
  public final int messageGroup;

  public UnreadMessageListener(MessageRepository owner, int messageGroup) {
    this.owner = owner;
    this.messageGroup = messageGroup;
  }

  @Override public void onErrorCode(ApiException e) {
    UnreadMessageView listener = MessageRepository.getListener(owner);
    listener.showError(e.getCode(), e.getDisplayMessage());
  }

  @Override public void onSuccess(String result) {
    try {
      // Parse exceptions are only logged here, so a malformed body produces no error in the view.
      MessageRepository.onUnreadResponse(owner, result, messageGroup);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
