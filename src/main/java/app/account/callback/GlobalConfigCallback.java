/*
 * Stores the global system config response requested by GlobalConfigLoader. The whole raw response
 * string is saved only when its code is 0, and errors are dropped without any user feedback.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.data.GlobalInfoUtil;

public class GlobalConfigCallback extends HttpResponseListener<String> {

    public final GlobalConfigLoader loader;
    public final Context context;

    public GlobalConfigCallback(GlobalConfigLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code == 0) {
                GlobalInfoUtil.saveGlobalInfoJson(context, response);
            }
        } catch (Exception e) {
            // A body that fails to parse is only logged, and nothing is saved.
            e.printStackTrace();
        }
    }
}
