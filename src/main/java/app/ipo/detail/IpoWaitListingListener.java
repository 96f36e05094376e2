/*
 * Parses the reply to IpoWaitListingPresent.loadWaitListing into an IpoWaitListingVo and passes it
 * to the view. Otherwise it reports the generic load-error text or an exception message through
 * onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;

import app.ui.GsonHolder;
import app.ui.LogUtil;

public class IpoWaitListingListener extends HttpResponseListener<String> {
    public final IpoWaitListingPresent presenter;

    public IpoWaitListingListener(IpoWaitListingPresent present) {
        this.presenter = present;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // The transport error's display text goes only to the log, under the presenter's tag. The
        // view always sees the generic resource string.
        LogUtil.printLongAtLevel2(IpoWaitListingPresent.getTag(presenter), apiException.getDisplayMessage());
        IpoWaitListingPresent.getView(presenter).onError(IpoWaitListingPresent.getContext(presenter).getString(R.string.ipo_load_error));
    }

    @Override
    public void onSuccess(String body) {
        try {
            IpoWaitListingVo data = GsonHolder.getGson().fromJson(body, IpoWaitListingVo.class);
            // Only code 0 passes the list on. An empty body leaves data null, which the catch
            // below reports through onError.
            if (data.getCode() == 0) {
                IpoWaitListingPresent.getView(presenter).onWaitListingLoaded(data);
            } else {
                IpoWaitListingPresent.getView(presenter).onError(IpoWaitListingPresent.getContext(presenter).getString(R.string.ipo_load_error));
            }

        } catch (Exception ex) {
            // Also catches malformed JSON from Gson and exceptions thrown inside the view's
            // callbacks, and passes on the message ApiException.handleException produces.
            ex = ApiException.handleException(ex);
            IpoWaitListingPresent.getView(presenter).onError(ex.getMessage());
        }
    }
}
