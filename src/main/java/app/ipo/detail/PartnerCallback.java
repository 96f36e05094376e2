/*
 * Passes the parsed stock-holder reply to the view callback held by PartnerPresent. An exception
 * thrown by onPartnerLoaded, or a request error, is reported through onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoStkPartnerVo;

public class PartnerCallback extends SimpleHttpRep<IpoStkPartnerVo> {

    public final PartnerPresent presenter;

    public PartnerCallback(PartnerPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(IpoStkPartnerVo vo) {
        try {
            PartnerPresent.getPresenter(presenter).onPartnerLoaded(vo);
        } catch (Exception e) {
            // ApiException.handleException turns the thrown exception into one whose message is
            // sent to the view.
            Exception ex = ApiException.handleException(e);
            PartnerPresent.getPresenter(presenter).onError(ex.getMessage());
        }
    }

    @Override
    public void error(String message) {
        PartnerPresent.getPresenter(presenter).onError(message);
    }
}
