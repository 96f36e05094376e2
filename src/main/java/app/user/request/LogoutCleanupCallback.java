/*
 * Finishes the user_logout request: it hides the loading that logout showed, then clears local
 * data when the server accepts the logout.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

import java.lang.ref.WeakReference;

import app.db.DbManager;
import app.model.event.NoOpEvent;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.usercenter.view.SwitchView;

public class LogoutCleanupCallback extends HttpResponseListener<String> {


    public final Context context;
    public final AccountLogoutPresenter presenter;

    public LogoutCleanupCallback(AccountLogoutPresenter presenter, Context context) {

        this.presenter = presenter;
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
            ResultDesc resultDesc = GsonHolder.getGson().fromJson(response, ResultDesc.class);
            // Codes 0 and 1006 both count as accepted and run the same cleanup. The view gets
            // onSwitchLoaded, a sticky NoOpEvent is posted, every DAO row is deleted, and
            // system_msg_version is reset to 0.
            if (resultDesc.getCode() == 0
                    ||
                    resultDesc.getCode() == 1006) {
                WeakReference<SwitchView> viewRef = presenter.viewRef;
                if (viewRef != null && viewRef.get() != null) {
                    presenter.viewRef.get().onSwitchLoaded();
                }
                EventBusUtils.postSticky(new NoOpEvent());
                DbManager.getInstance(context).getDao().deleteAll();
                SpHelper.putLong2(context, "sp_data", "system_msg_version", 0L);
            } else {
                ToastHelper.showToastText(context, resultDesc.getMessage());
            }
        } catch (Exception e) {

        }
    }
}
