/*
 * Stores a typed IPO-and-signal reply on FindDataManager first, then passes the same object to the
 * view's onIpoSignalLoaded, so the manager already holds it when the view is told. Transport
 * errors are ignored and exceptions are only printed.
 */
package app.find.feed;

import com.valbetor.find.vo.IPOAndSignalVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class IpoCallback extends HttpResponseListener<IPOAndSignalVO> {
    public final FindDataManager presenter;

    public IpoCallback(FindDataManager findDataManager) {
        this.presenter = findDataManager;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(IPOAndSignalVO response) {
        try {
            FindDataManager.setIpoAndSignal(presenter, response);
            FindDataManager.getView(presenter).onIpoSignalLoaded(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
