/*
 * Builds and posts a paged query for already-listed IPOs. The reply goes to
 * AlreadyListedResponseListener, which reports back to the view through the static getters for
 * view, tag and context. The presenter keeps no paging state, so each caller passes the page and
 * sort settings every time.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.user.UserSession;
import ipo.callback.IpoAlreadyCallback;

public class AlreadyListedPresenter {

    public Context context;
    public IpoAlreadyCallback view;
    public String tag = "IpoAlreadyListedPresent";

    public AlreadyListedPresenter(Context context, IpoAlreadyCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * pageIndex and both sort values are sent exactly as given. The page size is fixed at 20, so
     * pageIndex alone selects which block of 20 rows comes back.
     */
    public void queryAlreadyListed(int pageIndex, String sortDirection, String sortField) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(params, "pageIndex", pageIndex);
        JsonRequestUtil.putIntAsString(params, "pageSize", 20);
        JsonRequestUtil.putString(params, "sortField", sortField);
        JsonRequestUtil.putString(params, "sortDirection", sortDirection);

        // wrapParams builds the outer request object around the inner params. requestSrc is added
        // to that outer object, not to the inner fields.
        JSONObject httpParams = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(httpParams, "requestSrc", "Android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/already_listing_lite"), httpParams, new AlreadyListedResponseListener(this));
    }

    /**
     * Static getters let the response listener reach the presenter's fields.
     */
    public static IpoAlreadyCallback getView(AlreadyListedPresenter presenter) {
        return presenter.view;
    }

    public static String getTag(AlreadyListedPresenter presenter) {
        return presenter.tag;
    }

    public static Context getContext(AlreadyListedPresenter presenter) {
        return presenter.context;
    }
}
