/*
 * Sends three adviser requests to the port 9005 service, each as a JSON body built with
 * JsonRequestUtil, and passes itself to the matching callback so that callback can reach the
 * RecommendCallback view through getView. The fetch methods return nothing; all output arrives
 * later through those callbacks.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.draft.editor.ApiUrls;
import app.find.callback.RecommendCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

public class AdviserRequester {
    public RecommendCallback view;

    public AdviserRequester(RecommendCallback view) {
        this.view = view;
    }

    /**
     * Static accessor the callbacks use to reach the view held by a given requester.
     */
    public static RecommendCallback getView(AdviserRequester requester) {
        return requester.view;
    }

    public void fetchMyViewpoints(Context context, long readId, long viewpointId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putLongAsString(params, "readId", readId);
        JsonRequestUtil.putLongAsString(params, "viewpointId", viewpointId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/fetch_my_viewpoint_list"),
                params, new ViewPointRefreshCallback(this));
    }

    public void fetchAdviserNotes(Context context, long userId) {
        JSONObject params = new JSONObject();
        // The user id is sent under the key readId, and the page size is fixed at 20.
        JsonRequestUtil.putLongAsString(params, "readId", userId);
        JsonRequestUtil.putIntAsString(params, "count", 20);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/fetch_adviser_note_list"),
                params, new ViewPointFetchCallback(this));
    }

    public void fetchSquareIndex(Context context) {
        JSONObject params = new JSONObject();
        // Unlike the other two requests, the session id is not put into the params but passed to
        // wrapParamsWithSession together with an empty object.
        params = JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(context));
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/square_index"), params,
                new RecommendedFollowCallback(this));
    }
}
