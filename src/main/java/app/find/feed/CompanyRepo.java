/*
 * Builds and posts the company-list request, and holds the OpenAccountCallback that
 * CompanyListListener reaches through getView.
 */
package app.find.feed;

import android.content.Context;

import app.draft.editor.ApiUrls;
import app.find.callback.OpenAccountCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

public class CompanyRepo {
    public OpenAccountCallback view;

    public CompanyRepo(OpenAccountCallback view) {
        this.view = view;
    }

    public static OpenAccountCallback getView(CompanyRepo repo) {
        return repo.view;
    }

    public void requestCompanyList(Context context) {
        JSONObject jsonobject = new JSONObject();
        JsonRequestUtil.putString(jsonobject, "sessionId", UserSession.getSessionId(context));
        // The session id is put into the params before wrapping, while requestSrc is put on the
        // object that wrapParams returns, so the two keys end up at different levels of the
        // request.
        jsonobject = JsonRequestUtil.wrapParams(jsonobject);
        JsonRequestUtil.putString(jsonobject, "requestSrc", "android");
        String url = ApiUrls.getPort9000AltUrl("/user_api/findAshareCompany");
        HttpServer.getInstance().postJson(url, jsonobject, new CompanyListListener(this, context));
    }
}
