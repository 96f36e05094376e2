/*
 * Parses the trade-notice status reply into a TradeNoticeVo through TradeNoticeTypeToken and shows
 * it on the presenter's view when one is attached.
 */
package app.user.request;

import app.ui.GsonHolder;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.TradeNoticeVo;

public class TradeNoticeQueryListener extends HttpResponseListener<String> {

    public final TradeNoticePresenter presenter;

    public TradeNoticeQueryListener(TradeNoticePresenter p) {
        presenter = p;
    }

    @Override
    public void onSuccess(String result) {
        // Parse errors are dropped here, and onErrorCode ignores API errors, so on any failure the
        // view receives nothing.
        try {
            TradeNoticeVo vo = GsonHolder.getGson().fromJson(result, new TradeNoticeTypeToken(this).getType());
            if (presenter.getView() != null) {
                presenter.getView().showTradeNotice(vo);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
