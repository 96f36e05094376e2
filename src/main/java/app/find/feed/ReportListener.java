/*
 * Finishes a report request made for UserProfilePresenter on a BaseActivity. Whatever the outcome,
 * it dismisses the activity's progress dialog and tells the user with a toast. The stored
 * presenter is not read by either callback.
 */
package app.find.feed;

import app.ui.ToastHelper;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ReportListener extends HttpResponseListener<String> {
    public final UserProfilePresenter presenter;
    public final BaseActivity activity;

    public ReportListener(UserProfilePresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * The progress dialog is cancelled in every case. A non-zero code shows the server message,
     * and a parse failure shows the loading-failed text.
     */
    @Override
    public void onSuccess(String json) {
        try {
            JSONObject result = new JSONObject(json);
            int code = result.optInt("code");
            String msg = result.optString("message");
            if (code != 0) {
                this.activity.cancelProgressDialog();
                ToastHelper.showToastText(this.activity, msg);
            } else {
                // On success the toast is shown before the dialog is cancelled, while the failure
                // branches cancel first.
                ToastHelper.showToast(this.activity, R.string.report_done_done_done);
                this.activity.cancelProgressDialog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.cancelProgressDialog();
            ToastHelper.showToastText(this.activity, this.activity.getString(R.string.find_loading_fail));
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
        // Transport errors show the ApiException's display message rather than a resource string.
        this.activity.cancelProgressDialog();
        ToastHelper.showToastText(this.activity, exe.getDisplayMessage());
    }
}
