/*
 * Handles the HTTP response for the condition list. The body is parsed as JSON, and when its code
 * is 0, the "result" array goes to TradeActivityCondition.applyDayOptions for the holder's
 * activity. Other codes, unparsable bodies and API errors change nothing.
 */
package app.trade.listener2;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.activity.TradeActivityCondition;
import com.valbetor.trade.activity.TradeActivityCondition.TradeConditionHolderI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionListCallback extends HttpResponseListener<String> {

    public final TradeConditionHolderI holder;

    public ConditionListCallback(TradeConditionHolderI holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject dataObj = new JSONObject(s);
            // optInt returns 0 when "code" is absent, so a body without a code counts as success.
            // optJSONArray then returns null if "result" is missing or is not an array.
            int code = dataObj.optInt("code");
            if (code == 0) {
                JSONArray array = dataObj.optJSONArray("result");
                TradeActivityCondition.applyDayOptions(holder.activity, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
