/*
 * Posts a rating lookup for one asset. RatingResponseListener reports the result to the view
 * through the static getters for view and context.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.user.UserSession;
import ipo.callback.IpoStkRatingCallback;

public class RatingPresenter {

    public IpoStkRatingCallback view;
    public Context context;

    public RatingPresenter(Context context, IpoStkRatingCallback view) {
        this.context = context;
        this.view = view;
    }

    public void queryRatingStock(String assetId) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "assetId", assetId);

        // As in the already-listed query, requestSrc is added to the outer wrapped object after
        // wrapping. It is not placed among the inner params.
        JSONObject httpParams = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(httpParams, "requestSrc", "android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/find_rate_stock"), httpParams, new RatingResponseListener(this));
    }

    /**
     * Static getters give the response listener access to the presenter's fields.
     */
    public static IpoStkRatingCallback getView(RatingPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(RatingPresenter presenter) {
        return presenter.context;
    }
}
