package app.draft.editor;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.vo.ReportTypeVo;
import com.valbetor.find.comment.FloatEditorActivity2;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

/**
 * Callback for the report-type request.
 *
 * <p>On success, parses a {@link ReportTypeVo} and forwards
 * to {@link FloatEditorActivity2} via
 * {@link FloatEditorActivity2#start}. On error, displays
 * a toast with the error message.</p>
 */
public class ReportTypeListener extends HttpResponseListener<String> {

    public final BaseActivity activity;

    public ReportTypeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The progress dialog is dismissed on both the error path and the success path, before any
        // toast or navigation.
        activity.cancelProgressDialog();
        ToastHelper.showToastText(activity, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        activity.cancelProgressDialog();
        ReportTypeVo vo = GsonHolder.getGson().fromJson(response, ReportTypeVo.class);
        // A code of 0 opens the editor, and any other code shows the server's message. Gson
        // returns null for an empty body, and then nothing is shown.
        if (vo != null && vo.getCode() == 0) {
            FloatEditorActivity2.start(activity, vo);
        } else if (vo != null) {
            ToastHelper.showToastText(activity, vo.getMessage());
        }
    }
}
