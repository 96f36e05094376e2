/*
 * Passes a non-empty recommended-follow list to the AdviserRequester's view, and reports an empty
 * list or a request error as showError with code -1000.
 */
package app.find.feed;

import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class RecommendedFollowCallback extends HttpResponseListener<RecommendedFollowVO> {
    public final AdviserRequester owner;

    public RecommendedFollowCallback(AdviserRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RecommendedFollowVO data) {
        // This check runs outside the try, so a null reply object throws here; a null or empty
        // niuRcmd is reported with a null message.
        if (data.niuRcmd == null || data.niuRcmd.size() == 0) {
            AdviserRequester.getView(owner).showError(-1000, null);
        } else {
            try {
                AdviserRequester.getView(owner).setRecommendedFollows(data.niuRcmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        AdviserRequester.getView(owner).showError(-1000, e.getDisplayMessage());
    }
}
