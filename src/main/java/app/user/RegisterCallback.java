/*
 * Applies registration results and then always refreshes financing data. When code is 0 and a
 * result object exists, three session flags are each set to whether their field equals 1. A
 * missing field reads as 0, so its flag becomes false. On success, on parse failure and on HTTP
 * error alike, the financing info is cleared and fetched again with the stored context.
 */
package app.user;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback extends HttpResponseListener<String> {
    public final Context context;

    public RegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        // The error path runs the same clear-then-fetch pair as the success path, so the refresh
        // happens however the request ends.
        UserSession.setFinancingInfo(null);
        UserSession.fetchFinancingAccount(context);
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                if (jsonObject.optJSONObject("result") != null) {
                    JSONObject json = jsonObject.optJSONObject("result");
                    UserSession.setTradeUnlocked(json.optInt("FUN_04") == 1);
                    UserSession.setPledgeEnabled(json.optInt("FUN_12") == 1);
                    UserSession.setMarginEnabled(json.optInt("FUN_11") == 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because this runs after the try block, a non-zero code or a JSON failure still clears
        // and refreshes the financing info.
        UserSession.setFinancingInfo(null);
        UserSession.fetchFinancingAccount(context);
    }
}
