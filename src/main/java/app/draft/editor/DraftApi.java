/*
 * Builds JSON request bodies for the draft endpoints and posts them through the shared HttpServer.
 * Each body wraps a params object that holds the session id from UserSession. Saving adds the note
 * content, deleting adds the id list, and the list call adds nothing more.
 */
package app.draft.editor;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.user.UserSession;

public abstract class DraftApi {
    /**
     * Only saveDraft adds a top-level request id, and its response goes to a new
     * SaveDraftListener, so the caller gets no result back.
     */
    public static void saveDraft(Context context, CircleNote note) {
        JSONObject root = new JSONObject();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "content", note.getBusCon());
        JsonRequestUtil.putJsonObject(root, "params", params);
        JsonRequestUtil.putString(root, "id", JsonRequestUtil.generateRequestId(EasyHttp.getContext()));
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/save_draft"), root, new SaveDraftListener());
    }

    public static void deleteDrafts(Context context, List<Integer> draftIds, HttpResponseListener<String> listener) {
        JSONObject root = new JSONObject();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONArray ids = new JSONArray();
        // Ids are unboxed with intValue, so a null element throws NullPointerException before any
        // request is sent; an empty list sends an empty draftIds array.
        for (Integer id : draftIds) {
            ids.put(id.intValue());
        }
        JsonRequestUtil.putJsonArray(params, "draftIds", ids);
        JsonRequestUtil.putJsonObject(root, "params", params);
        // The response, success or error, goes to the caller's listener.
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/del_draft"), root, listener);
    }

    public static void getDraftList(Context context, HttpResponseListener<String> listener) {
        JSONObject root = new JSONObject();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonObject(root, "params", params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/get_draft_list"), root, listener);
    }
}
