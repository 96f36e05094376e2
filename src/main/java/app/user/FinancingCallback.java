/*
 * Takes a JSON response, stops unless code is 0 and a result object exists, and maps that result
 * through the shared Gson into a FinancingVo. It saves the FinancingVo in the session and then
 * passes a new FinancingHolder wrapping it to EventBusUtils.removeSticky. Errors reported by the
 * HTTP layer are ignored.
 */
package app.user;

import com.valbetor.common.vo.FinancingVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model3.FinancingHolder;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancingCallback extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing code reads as 0 through optInt and therefore passes this check.
            if (jsonObject.optInt("code") != 0) {
                return;
            }
            JSONObject result = jsonObject.optJSONObject("result");
            if (result == null) {
                return;
            }
            // The result is written back to text so Gson can map it. Only JSONException is caught
            // below, so anything Gson throws goes up to the caller.
            FinancingVo financingVo = GsonHolder.getGson().fromJson(result.toString(), FinancingVo.class);
            UserSession.setFinancingInfo(financingVo);
            EventBusUtils.removeSticky(new FinancingHolder(financingVo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
