/*
 * Stores the contract-signed flag in the user session when the reply's errorId equals
 * "EM0512000000". The flag is read from the first element of result.data.
 */
package app.home.popup;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.user.UserSession;

import org.json.JSONObject;

public class TradeFlagListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;

  public TradeFlagListener(HomePopupPresenter owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String result) {
    try {
      JSONObject json = new JSONObject(result);
      // getString throws when errorId is missing, and a missing result or data throws a null
      // pointer. Both are caught and logged, and the session flag stays unchanged.
      if (TextUtils.equals(json.getString("errorId"), "EM0512000000")) {
        json = json.optJSONObject("result");
        json = json.optJSONArray("data").optJSONObject(0);
        UserSession.setContractSigned(json.optBoolean("flag"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
