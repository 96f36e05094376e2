/*
 * Copies feature-switch flags from the server into the user session. Afterwards it clears the
 * cached financing info and requests the financing account again, whether the call succeeded,
 * returned bad JSON or failed with an API error.
 */
package app.home.popup;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionSwitchListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;
  public final Context context;

  public FunctionSwitchListener(HomePopupPresenter owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override public void onErrorCode(ApiException e) {
    UserSession.setFinancingInfo(null);
    UserSession.fetchFinancingAccount(context);
  }

  @Override public void onSuccess(String result) {
    try {
      JSONObject json = new JSONObject(result);
      int code = json.optInt("code");
      // Flags are written only when the code is 0 and a result object exists; otherwise the
      // earlier session values stay. Each flag is on only when its field equals 1, so a missing
      // field (optInt gives 0) turns it off.
      if (code == 0 && json.optJSONObject("result") != null) {
        json = json.optJSONObject("result");
        UserSession.setTradeUnlocked(json.optInt("FUN_04") == 1);
        UserSession.setPledgeEnabled(json.optInt("FUN_12") == 1);
        UserSession.setMarginEnabled(json.optInt("FUN_11") == 1);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // This sits after the try block, so a JSON error still refreshes the financing data.
    UserSession.setFinancingInfo(null);
    UserSession.fetchFinancingAccount(context);
  }
}
