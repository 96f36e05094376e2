/*
 * Sends a finish-task request: finishTask puts rtype, rid and the session id stored under
 * "session_id" in the "sp_data" store into one JSON object, wraps it through JsonRequestUtil, and
 * posts it to the 9012 API path with a FinishTaskCallback tied to this instance.
 */
package app.net;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.data.JsonRequestUtil;
import app.ui.SpHelper;

import org.json.JSONObject;

public class TaskFinisher {

    public static String getSessionId(Context context) {
        return SpHelper.getStringOrDefault(context, "sp_data", "session_id", "");
    }

    public void finishTask(Context context, int rtype, String rid) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putIntAsString(params, "rtype", rtype);
        JsonRequestUtil.putString(params, "rid", rid);
        JsonRequestUtil.putString(params, "sessionId",getSessionId(context));

        JSONObject jobj = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.buildApiUrl("/group_api/finishTask"), jobj, new FinishTaskCallback(this));
    }
}
