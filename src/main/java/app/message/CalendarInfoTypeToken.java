/*
 * Gson TypeToken for NSCalendarInfo, which IpoApplyListener creates to deserialize the IPO apply
 * result object.
 */
package app.message;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;

public class CalendarInfoTypeToken extends TypeToken<NSCalendarInfo> {
  public final IpoApplyListener listener;

  public CalendarInfoTypeToken(IpoApplyListener listener) {
    this.listener = listener;
  }
}
