/*
 * Finishes a portfolio-creation request for a SimuPtfCreator: the returned ptfId is written into
 * the creator's portfolio. Then either the view is told the portfolio was removed, when the
 * creator was marked as submitting, or the portfolio is cached, the sp_create_ptf preferences are
 * cleared and the balance detail is fetched. Each failure path calls onRefresh before onError.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.CacheManager;
import app.ui.SpHelper;

public class CreatePtfListener extends HttpResponseListener<String> {
    public final SimuPtfCreator creator;

    public CreatePtfListener(SimuPtfCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onErrorCode(ApiException e) {
        SimuPtfCreator.getView(creator).onRefresh();
        SimuPtfCreator.getView(creator).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            String message = jo.optString("message");
            if(code != 0){
                SimuPtfCreator.getView(creator).onRefresh();
                SimuPtfCreator.getView(creator).onError(code, message);
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            long ptfId = result.optLong("ptfId");
            SimuPtfCreator.ptfOf(creator).setPtfId(ptfId);

            // The submitting flag is cleared before anything else, so it is used up once; if the
            // view is gone, control falls through to the caching branch below.
            if (SimuPtfCreator.isSubmittingOf(creator)) {
                SimuPtfCreator.setSubmittingOf(creator, false);
                if (SimuPtfCreator.getView(creator) != null) {
                    SimuPtfCreator.getView(creator).onPortfolioRemoved(ptfId);
                    return;
                }
            }

            // An id of -1 skips caching and the balance fetch and only refreshes the view.
            if (ptfId != -1) {
                CacheManager.getInstance().put(String.valueOf(ptfId), SimuPtfCreator.ptfOf(creator));
                SpHelper.clearPrefs(SimuPtfCreator.contextOf(creator),"sp_create_ptf");
                creator.fetchBalanceDetail(ptfId);
            } else {
                if (SimuPtfCreator.getView(creator) != null) {
                    SimuPtfCreator.getView(creator).onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (SimuPtfCreator.getView(creator) != null) {
                SimuPtfCreator.getView(creator).onRefresh();
                SimuPtfCreator.getView(creator).onError(-1, "");
            }
        }
    }
}
