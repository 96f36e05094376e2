/*
 * A response listener for removing a SimuPtfCreator's portfolio. Success and API error take the
 * same three steps: clear isNewPtf, refresh the view, and report the portfolio id as removed.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class MdiMinusPaint extends HttpResponseListener<String> {
    public final SimuPtfCreator creator;

    public MdiMinusPaint(SimuPtfCreator simuPtfCreator) {
        this.creator = simuPtfCreator;
    }

    @Override
    public void onErrorCode(ApiException e) {
        this.creator.isNewPtf = false;
        this.creator.view.onRefresh();
        this.creator.view.onPortfolioRemoved(this.creator.ptf.getPtfId());
    }

    @Override
    public void onSuccess(String str) {
        // Only the success path catches exceptions from these calls; in onErrorCode they propagate
        // to the caller.
        try {
            this.creator.isNewPtf = false;
            this.creator.view.onRefresh();
            this.creator.view.onPortfolioRemoved(this.creator.ptf.getPtfId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
