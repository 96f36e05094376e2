/*
 * Passes a typed compose payload straight to the FindDataManager view through onComposeLoaded.
 * Transport errors are ignored and an exception thrown by the view is only printed, so a failed
 * load gives the view no callback.
 */
package app.find.feed;

import com.valbetor.find.vo.FindComposeVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ComposeCallback extends HttpResponseListener<FindComposeVO> {
    public final FindDataManager presenter;

    public ComposeCallback(FindDataManager findDataManager) {
        this.presenter = findDataManager;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(FindComposeVO response) {
        try {
            FindDataManager.getView(presenter).onComposeLoaded(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
