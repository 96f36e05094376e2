/*
 * Builds and posts the request for the global system config and hands the response to
 * GlobalConfigCallback, which saves it.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.user.UserSession;

public class GlobalConfigLoader {

    public void loadGlobalConfig(Context context) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The keys and type values are sent exactly as written, along with the current session
            // id.
            jsonParams.put("keys", "1|2|3|4|5");
            jsonParams.put("type", 1);
            jsonParams.put("sessionId", UserSession.getSessionId(context));
        } catch (Exception e) {
            // If building fails, the request is still sent with whatever fields were already set.
            e.printStackTrace();
        }
        JSONObject params = JsonRequestUtil.wrapParams(jsonParams);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildServiceHost9000Path("/common_api/load_global_sys_config"),
                params,
                new GlobalConfigCallback(this, context)
        );
    }
}
