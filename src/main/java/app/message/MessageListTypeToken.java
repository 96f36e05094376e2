/*
 * Gson TypeToken for a list of JFMessageVo, used to deserialize the "data" array of unread
 * messages.
 */
package app.message;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.vo.JFMessageVo;

import java.util.List;

public class MessageListTypeToken extends TypeToken<List<JFMessageVo>> {
  public final MessageRepository owner;

  public MessageListTypeToken(MessageRepository owner) {
    this.owner = owner;
  }
}
