/*
 * Reads a JSON response and, when its errorId matches one fixed value, stores the flag of the
 * first entry in result.data as the contract-signed state. Errors reported by the HTTP layer are
 * ignored.
 */
package app.user;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountCheckCallback extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getString throws when errorId is absent, and the catch below absorbs that, so the
            // session state stays unchanged.
            if (TextUtils.equals(jsonObject.getString("errorId"), "EM0512000000")) {
                // If result, data or its first entry is missing, a null dereference follows; the
                // broad catch absorbs it too.
                JSONArray dataArray = jsonObject.optJSONObject("result").optJSONArray("data");
                JSONObject data = dataArray.optJSONObject(0);
                // optBoolean yields false when flag is absent, so a present entry without a flag
                // marks the contract as not signed.
                boolean flag = data.optBoolean("flag");

                UserSession.setContractSigned(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
