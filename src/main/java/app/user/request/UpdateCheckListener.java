/*
 * Handles the update-check reply. It always hides the presenter's loading state first, then tells
 * the view whether an update exists. When the check was user-visible, it opens the update dialog
 * for check codes 1 to 3. Errors are toasted only in that visible mode.
 */
package app.user.request;

import android.app.Activity;

import app.ui.ToastHelper;
import app.update.AppUpdater;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;

public class UpdateCheckListener extends HttpResponseListener<UpdateInfoVo> {

    public final AppUpdatePresenter presenter;
    public final boolean showError;
    public final Activity activity;

    public UpdateCheckListener(AppUpdatePresenter p, boolean errorShowing, Activity act) {
        super();
        presenter = p;
        showError = errorShowing;
        activity = act;
    }

    @Override
    public void onSuccess(UpdateInfoVo result) {
        presenter.hideLoading();
        // A null result or missing update info skips all view and dialog work; loading has already
        // been hidden.
        if (result != null && result.getUpdateInfo() != null) {
            if (presenter.getView() != null) {
                // The second flag is true for any nonzero checkCode; for example, 0 gives false
                // and 2 gives true.
                presenter.getView().setPushFlags(showError, result.getUpdateInfo().getCheckCode() != 0);
            }
            if (showError) {
                UpdateInfo updateInfo = result.getUpdateInfo();
                int checkCode = updateInfo.getCheckCode();
                // Only codes 1, 2 and 3 open the dialog; any other nonzero code marks an update on
                // the view without showing it.
                if (checkCode == 1 || checkCode == 2 || checkCode == 3) {
                    AppUpdater.getInstance().showUpdateDialog(activity, updateInfo);
                }
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.hideLoading();
        // With showError false the check stays silent on failure.
        if (showError) {
            ToastHelper.showToastText(activity, e.getMessage());
        }
    }
}
