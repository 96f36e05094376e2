/*
 * Finishes a report request. A transport error or non-zero code goes to the CircleRepository's
 * view as onError. Success shows the R.string.report_done_done_done toast and closes the
 * activity's progress dialog. A parse failure is reported with code -1 and the find_loading_fail
 * string.
 */
package app.find.feed;

import app.ui.ToastHelper;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ReportUserCallback extends HttpResponseListener<String> {
    public final CircleRepository repo;
    public final BaseActivity activity;

    public ReportUserCallback(CircleRepository repo, BaseActivity activity) {
        this.repo = repo;
        this.activity = activity;
    }

    @Override
    public void onErrorCode(ApiException e) {
        CircleRepository.getView(repo).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            // A reply with no code field reads as 0 and so counts as success.
            int code = response.optInt("code");
            String message = response.optString("message");
            if (code != 0) {
                CircleRepository.getView(repo).onError(code, message);
                return;
            }
            ToastHelper.showToast(activity, R.string.report_done_done_done);
            activity.cancelProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            CircleRepository.getView(repo).onError(-1, activity.getString(R.string.find_loading_fail));
        }
    }
}
