/*
 * Builds and posts portfolio list requests to the port 9002 fetch_ptf endpoint. The three fetch
 * methods fix different argument sets and all go through requestPtfs, which hands the reply to a
 * PtfFetchListener. That listener reads the view and context back through the static accessors and
 * stores the final ptfId of a non-empty page in lastPtfId.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.draft.editor.ApiUrls;
import app.find.callback.PortfolioCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

public class PtfRequester {
    public long lastPtfId;
    public Context context;
    public PortfolioCallback view;

    public PtfRequester(Context context, PortfolioCallback view) {
        this.context = context;
        this.view = view;
    }

    public static PortfolioCallback getView(PtfRequester requester) {
        return requester.view;
    }

    /**
     * Returns the value it stored, so callers can write and use it in one expression.
     */
    public static long setLastPtfId(PtfRequester requester, long lastPtfId) {
        requester.lastPtfId = lastPtfId;
        return lastPtfId;
    }

    public static Context getContext(PtfRequester requester) {
        return requester.context;
    }

    public void fetchPtfsByType(Context context, String type, long ptfId) {
        // Passes action 1 with the given ptfId, so a positive ptfId makes the reply take the
        // refresh path.
        requestPtfs(context, type, 1, 1, "D", 20, 10064792567414950L,
                "S", 0, ptfId);
    }

    public void requestPtfs(Context context, String type,
                            int action, int sort, String sortDir, int count,
                            long flag, String isReal, long userId,
                            long ptfId) {
        // For example, fetchPtfsByType(..., 42) gives refresh true, while the forward and sorted
        // fetches always pass 0 and give false.
        boolean refresh = ptfId > 0;
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "type", type);
        JsonRequestUtil.putIntAsString(params, "action", action);
        JsonRequestUtil.putIntAsString(params, "sort", sort);
        JsonRequestUtil.putString(params, "sortDir", sortDir);
        JsonRequestUtil.putIntAsString(params, "count", count);
        JsonRequestUtil.putLongAsString(params, "flag", flag);
        JsonRequestUtil.putString(params, "isReal", isReal);
        JsonRequestUtil.putLongAsString(params, "userId", userId);
        JsonRequestUtil.putLongAsString(params, "ptfId", ptfId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/fetch_ptf"),
                params, new PtfFetchListener(this, refresh));
    }

    public void fetchPtfsForward(Context context, String type, long userId) {
        // A userId of 0 selects sort 1; any other userId selects sort 2, and the userId is sent as
        // given.
        if (userId == 0) {
            requestPtfs(context, type, 0, 1, "D", 20, 10064792567414950L,
                "S", userId, 0);
        } else {
            requestPtfs(context, type, 0, 2, "D", 20, 10064792567414950L,
                "S", userId, 0);
        }
    }

    public void fetchPtfsSorted(Context context, String type, long flag, int sort, String sortDir) {
        // Uses the caller's flag, sort and direction, and sets count to 100 rather than 20.
        requestPtfs(context, type, 0, sort, sortDir, 100, flag,
                "S", 0, 0);
    }
}
