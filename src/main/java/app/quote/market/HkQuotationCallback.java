package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.HKQuotationVO;

/**
 *
 * 请求港股的行情数据
 */
public class HkQuotationCallback extends HttpResponseListener<HKQuotationVO> {
    public final HkHomeLoader presenter;

    public HkQuotationCallback(HkHomeLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HKQuotationVO mData) {
        // onEmpty runs only if handleQuotation returns normally. An exception from
        // either call is reported as -1 with an empty message.
        try {
            HkHomeLoader.handleQuotation(presenter, mData);
            HkHomeLoader.getPresenter(presenter).onEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            HkHomeLoader.getPresenter(presenter).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException error) {
        // Server code and display text are passed through unchanged.
        HkHomeLoader.getPresenter(presenter).showError(error.getCode(), error.getDisplayMessage());
    }


}
