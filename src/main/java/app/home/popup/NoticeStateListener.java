/*
 * Reads the IPO notice setting from the server. A "value" starting with "Y" leads to the IPO apply
 * check. Any other value, or an API error, leads to fetching the home ad.
 */
package app.home.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class NoticeStateListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;
  public final Activity activity;

  public NoticeStateListener(HomePopupPresenter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onErrorCode(ApiException e) {
    HomePopupPresenter.fetchHomeAdFor(owner, activity);
  }

  @Override public void onSuccess(String result) {
    try {
      JSONObject json = new JSONObject(result);
      int code = json.optInt("code");
      // A nonzero code returns without going to either next step, so the popup chain stops here.
      if (code != 0) {
        return;
      }

      json = json.optJSONObject("result");
      // A missing "value" defaults to "Y", so an absent setting counts as enabled. An empty string
      // makes charAt(0) throw, and a missing "result" throws a null pointer; both are caught and
      // logged, and the chain does not go on.
      char value = String.valueOf(json.optString("value", "Y")).charAt(0);
      String val = String.valueOf(value);
      if (TextUtils.equals("Y", val)) {
        HomePopupPresenter.checkIpoApplyFor(owner, activity);
        return;
      } else {
        HomePopupPresenter.fetchHomeAdFor(owner, activity);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
