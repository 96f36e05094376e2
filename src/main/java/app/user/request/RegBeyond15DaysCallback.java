/*
 * Handles the isRegBeyond15Days reply. It hides the loading that fetchRegBeyond15Days showed, then
 * either passes the result's data and the original requestType to the view's setSwitchState or
 * shows a toast.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.RegBeyond15DaysVo;

import java.lang.ref.WeakReference;

import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.usercenter.view.SwitchView;

public class RegBeyond15DaysCallback extends HttpResponseListener<String> {
    public final AccountLogoutPresenter presenter;
    public final Context context;
    /**
     * Echoed unchanged to setSwitchState; the request body does not carry it.
     */
    public final int requestType;

    public RegBeyond15DaysCallback(AccountLogoutPresenter presenter, int requestType, Context context) {
        this.presenter = presenter;
        this.requestType = requestType;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.hideLoading();
        ToastHelper.showToastText(context, e.getMessage());

    }

    @Override
    public void onSuccess(String response) {
        try {
            presenter.hideLoading();

            RegBeyond15DaysVo regBeyond15DaysVo = GsonHolder.getGson()
                    .fromJson(response, RegBeyond15DaysVo.class);
            // Code 0 with a null result updates nothing and shows no toast. Any nonzero code shows
            // the server message as a toast.
            if (regBeyond15DaysVo.getCode() == 0) {
                WeakReference<SwitchView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null &&
                        regBeyond15DaysVo.getResult() != null) {
                    presenter.viewRef.get().setSwitchState(regBeyond15DaysVo.getResult().getData(), requestType);
                }
            } else {
                ToastHelper.showToastText(context, regBeyond15DaysVo.getMessage());
            }
        } catch (Exception e) {
            // A parse failure or a null Gson result is shown as a toast with the exception
            // message.
            ToastHelper.showToastText(context, e.getMessage());
        }
    }
}
