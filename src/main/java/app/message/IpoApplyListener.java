/*
 * Handles the IPO apply reply for MessageRepository. On code 0 it deserializes the "result" object
 * into calendar info, stores it on the repository and passes the stored value to the repository's
 * view. Other codes and API errors are ignored.
 */
package app.message;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.message.view.UnreadMessageView;
import app.ui.GsonHolder;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class IpoApplyListener extends HttpResponseListener<String> {
  public final MessageRepository owner;

  public IpoApplyListener(MessageRepository owner) {
    this.owner = owner;
  }

  @Override public void onErrorCode(ApiException e) {
  }

  @Override public void onSuccess(String result) {
    try {
      JSONObject json = new JSONObject(result);
      if (json.optInt("code") == 0) {
        json = json.optJSONObject("result");
        Gson gson = GsonHolder.getGson();
        Type type = new CalendarInfoTypeToken(this).getType();
        // A missing "result" leaves json null, so toString throws. The catch logs it, and the view
        // is not called.
        NSCalendarInfo info = gson.fromJson(json.toString(), type);
        MessageRepository.setCalendarInfo(owner, info);
        UnreadMessageView listener = MessageRepository.getListener(owner);
        // Reading the value back through peekCalendarInfo gives the view the same instance that
        // was just stored.
        listener.showCalendarInfo(MessageRepository.peekCalendarInfo(owner));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
