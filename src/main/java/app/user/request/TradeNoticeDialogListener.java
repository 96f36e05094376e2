/*
 * Handles the reply to a trade-notice dialog status change. The presenter's loading state is
 * hidden first on both callbacks. On code 0 the view gets onTradeNoticeEmpty; otherwise the server
 * message or error text is toasted.
 */
package app.user.request;

import android.content.Context;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

public class TradeNoticeDialogListener extends HttpResponseListener<String> {

    public final TradeNoticePresenter presenter;
    public final Context context;

    public TradeNoticeDialogListener(TradeNoticePresenter p, Context c) {
        presenter = p;
        context = c;
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.hideLoading();
        ToastHelper.showToastText(context, e.getMessage());
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Hidden inside the try but before parsing, so a malformed reply still clears the
            // loading indicator.
            presenter.hideLoading();
            ResultDesc desc = GsonHolder.getGson().fromJson(result, ResultDesc.class);
            if (desc.getCode() == 0) {
                // With no attached view, a successful reply produces no visible effect.
                if (presenter.getView() != null) {
                    presenter.getView().onTradeNoticeEmpty();
                }
            } else {
                ToastHelper.showToastText(context, desc.getMessage());
            }
        } catch (Exception e) {
            // Parse failures are toasted with the exception message, which may be null.
            ToastHelper.showToastText(context, e.getMessage());
        }
    }
}
