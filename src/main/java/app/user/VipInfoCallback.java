/*
 * Takes a JSON response and, when code is 0 or missing, maps its result through the shared Gson
 * into a VipInfo stored in the session. A missing result makes toString fail on null. The broad
 * catch absorbs that, and the session keeps its previous value.
 */
package app.user;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.VipInfo;

import app.ui.GsonHolder;

import org.json.JSONObject;

public class VipInfoCallback extends HttpResponseListener<String> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                JSONObject result = jsonObject.optJSONObject("result");
                VipInfo vipInfo = GsonHolder.getGson().fromJson(result.toString(), VipInfo.class);
                UserSession.setVipInfo(vipInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
