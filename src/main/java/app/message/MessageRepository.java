/*
 * Fetches unread messages and IPO calendar info over HTTP and reports the results to one
 * UnreadMessageView. Each request posts JSON built with JsonRequestUtil and gets its own listener,
 * which calls back into the static helpers here. A successful unread-message parse resets that
 * group's red-point count and posts the counts on the event bus. Calendar info is kept in a field,
 * so getCalendarInfo returns the last reply received, or null before any.
 */
package app.message;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.common.http.HttpServer;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.common.util.HttpUrls;
import app.data.JsonRequestUtil;
import app.data.RedPointUtil;
import app.message.view.UnreadMessageView;
import app.user.UserSession;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lib.eventbus.core.EventBusWrapper;

public class MessageRepository {
  /**
   * Last calendar info received from the IPO apply request; each successful reply replaces it.
   */
  public NSCalendarInfo calendarInfo;
  /**
   * Receives every result and error. The listeners call it without null checks, so it must be set
   * before any reply arrives.
   */
  public UnreadMessageView listener;

  public MessageRepository(UnreadMessageView listener) {
    this.listener = listener;
  }

  public static UnreadMessageView getListener(MessageRepository owner) {
    return owner.listener;
  }

  /**
   * Static bridge for UnreadMessageListener. Parse errors propagate to that listener, which
   * catches them.
   */
  public static void onUnreadResponse(MessageRepository owner, String result, int messageGroup)
      throws JSONException {
    owner.parseUnreadMessages(result, messageGroup);
  }

  /**
   * Maps a message group to the red-point holder it resets: 12015 trade remind, 12014 new stock,
   * 12013 stock push, 12012 price reminder, 12019 IPO dark remind. Any other group resets nothing,
   * but the counts are still posted. When no counts object exists, nothing is posted.
   */
  public final void clearRedPointNum(int messageGroup) {
    JFRedPointNumVo rpVo = RedPointUtil.getRedPointNumVo();
    if (rpVo == null) return;
    switch (messageGroup) {
      case 12015:
        rpVo.tradeRemindRpHolder.rpNum = 0;
        break;
      case 12014:
        rpVo.newStockRemindRpHolder.rpNum = 0;
        break;
      case 12013:
        rpVo.stockPushRpHolder.rpNum = 0;
        break;
      case 12012:
        rpVo.stkPriceReminderRpHolder.rpNum = 0;
        break;
      case 12019:
        rpVo.ipoDarkRemindRpHolder.rpNum = 0;
        break;
    }
    EventBusWrapper.getDefault().post(rpVo);
  }
  //iponotice
  public void requestIpoApply(Context context) {
    // The request carries only the session id. The reply goes to IpoApplyListener, which stores
    // the calendar info and forwards it to the view.
    JSONObject json = new JSONObject();
    JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
    JSONObject params = JsonRequestUtil.wrapParams(json);
    HttpServer server = HttpServer.getInstance();
    String url = HttpUrls.buildUrl9001("/mktinfo_api/ipo_apply");
    server.postJson(url, params, new IpoApplyListener(this));
  }

  public NSCalendarInfo getCalendarInfo() {
    return calendarInfo;
  }

  //消息列表
  public void requestUnreadMessages(Context context, int messageGroup, long locateVersion) {
    // Asks for at most 30 unread messages of the given group. For example, messageGroup 12014 with
    // locateVersion 0 sends group and count as strings and leaves out locateVersion.
    JSONObject json = new JSONObject();
    JsonRequestUtil.putIntAsString(json, "messageGroup", messageGroup);
    JsonRequestUtil.putIntAsString(json, "count", 30);
    JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
    // Only a positive locateVersion is sent; 0 or less leaves the field out.
    if (locateVersion > 0) {
      JsonRequestUtil.putLongAsString(json, "locateVersion", locateVersion);
    }
    JSONObject params = JsonRequestUtil.wrapParams(json);
    HttpServer server = HttpServer.getInstance();
    String url = HttpUrls.buildUrl("/common_api/get_unread_message");
    // Passing messageGroup to the listener lets the parse step clear the matching red-point count.
    server.postJson(url, params, new UnreadMessageListener(this, messageGroup));
  }

  /**
   * On a nonzero code the view gets the code and message, and the red-point counts stay as they
   * were. Otherwise the group's count is cleared first, then the "data" string is parsed into the
   * list that is shown together with "unreadCount".
   */
  public final void parseUnreadMessages(String result, int messageGroup) throws JSONException {
    JSONObject json = new JSONObject(result);
    if (json.optInt("code") != 0) {
      listener.showError(json.optInt("code"), json.optString("message"));
      return;
    }
    // If "result" is absent, json becomes null and the optString call below throws after the
    // counts have already been cleared.
    json = json.optJSONObject("result");
    clearRedPointNum(messageGroup);
    Gson gson = new Gson();
    Type type = new MessageListTypeToken(this).getType();
    // A missing "data" gives an empty string, for which Gson returns null, so the view can receive
    // a null list.
    List<JFMessageVo> messageVos = gson.fromJson(json.optString("data"), type);
    listener.showMessages(json.optInt("unreadCount"), messageVos);
  }

  public static NSCalendarInfo peekCalendarInfo(MessageRepository owner) {
    return owner.calendarInfo;
  }

  /**
   * Returns the value it stores, so a caller can set and use it in one expression.
   */
  public static NSCalendarInfo setCalendarInfo(MessageRepository owner, NSCalendarInfo calendarInfo) {
    owner.calendarInfo = calendarInfo;
    return calendarInfo;
  }
}
