/*
 * Passes the subscribe value from a StockSubsribe reply to FindDataManager's view through
 * onIpoSubscribeLoaded.
 */
package app.find.feed;

import com.valbetor.find.vo.StockSubsribe;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class StockSubscribeListener extends HttpResponseListener<StockSubsribe> {
    public final FindDataManager presenter;

    public StockSubscribeListener(FindDataManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(StockSubsribe response) {
        try {
            FindDataManager.getView(this.presenter).onIpoSubscribeLoaded(response.subscribe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
        // Errors reuse the same callback with -1, so the view gets -1 in place of a server value.
        FindDataManager.getView(this.presenter).onIpoSubscribeLoaded(-1);
    }
}
