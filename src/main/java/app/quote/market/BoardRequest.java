/*
 * Builds and posts two JSON requests to board endpoints on the host-9000 base URL: one closes a
 * board for the current session and one looks up a single board's info. Each request wraps its
 * parameters with JsonRequestUtil.wrapParams and passes the reply to a callback object constructed
 * with this request. That callback can reach the caller's NoticeCallback through boardRef.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;

import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.quote.callback.NoticeCallback;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardRequest {

    /**
     * Held weakly so a pending request does not keep the caller alive. Anything reading it must
     * handle get() returning null once the caller has been collected.
     */
    public WeakReference<NoticeCallback> boardRef;

    public BoardRequest(NoticeCallback callback) {
        this.boardRef = new WeakReference<>(callback);
    }

    public void closeBoard(Context context, int boardId) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(param, "boardId", boardId);
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildBaseHost9000Url("/common_api/close_board");
        // The fully qualified name selects the NoticeCallback class in this package, not the
        // imported app.quote.callback.NoticeCallback, which shares the simple name.
        HttpServer.getInstance().postJson(url, request, new app.quote.market.NoticeCallback(this));
    }

    public void findBoardInfo(Context context, int boardCode) {
        JSONObject param = new JSONObject();
        JSONArray codes = new JSONArray();
        // The single board code is sent as a one-element posCodes array.
        codes.put(boardCode);
        String sessionId = UserSession.getSessionId(BaseApplication.getInstance());
        JsonRequestUtil.putString(param, "sessionId", sessionId);
        JsonRequestUtil.putJsonArray(param, "posCodes", codes);
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildBaseHost9000Url("/common_api/find_board_info");
        HttpServer.getInstance().postJson(url, request, new NoticeDetailCallback(this));
    }
}
