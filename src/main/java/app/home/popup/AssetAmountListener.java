/*
 * Handles the reply to an asset-amount request by parsing the JSON string and opening one
 * invite-award dialog for each object in the "result" array. A nonzero "code", a missing or empty
 * array, or a parse failure shows nothing. An API error is ignored.
 */
package app.home.popup;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.dialog2.AppDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetAmountListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;
  public final Context context;

  public AssetAmountListener(HomePopupPresenter owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override public void onSuccess(String result) {
    try {
      JSONObject json = new JSONObject(result);
      int code = json.optInt("code");
      if (code != 0) {
        return;
      }
      JSONArray array = json.optJSONArray("result");
      if (array == null || array.length() < 1) {
        return;
      }
      for (int i = 0; i < array.length(); i++) {
        json = array.optJSONObject(i);
        // Items that are not JSON objects are skipped, and the loop goes on to the next item.
        if (json == null) continue;
        code = json.optInt("type");
        // Type 4 entries take the amount from "quantity" and the label from "assetName". Every
        // other type uses "money" and "num". For example,
        // {"type":4,"quantity":"10","assetName":"A"} shows amount "10" with label "A".
        String amount = code == 4 ? json.optString("quantity") : json.optString("money");
        String displayType = code == 4 ? json.optString("assetName") : json.optString("num");
        AppDialogs.showInviteAward(context, code, displayType, amount);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
