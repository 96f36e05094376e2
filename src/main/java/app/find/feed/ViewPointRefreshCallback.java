/*
 * Passes refreshed viewpoint data to the AdviserRequester's view, or shows a request error with
 * its code and display message.
 */
package app.find.feed;

import com.valbetor.find.vo.ViewPointVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ViewPointRefreshCallback extends HttpResponseListener<ViewPointVO> {
    public final AdviserRequester presenter;

    public ViewPointRefreshCallback(AdviserRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ViewPointVO data) {
        try {
            // If the reply is null, data.data throws; the catch prints it, and the view receives
            // neither data nor an error.
            AdviserRequester.getView(presenter).setViewPointData(data.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        AdviserRequester.getView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
