/*
 * Turns the server's answer to a request made for an IpoApplyNotePresent into calls on that
 * presenter's callback. Code 0 becomes onNoData. Every other outcome becomes a toast message: a
 * transport error, a nonzero code or a body that cannot be parsed.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.quolib.R;

import org.json.JSONObject;

public class ApplyCancelResponseListener extends HttpResponseListener<String> {

    public final IpoApplyNotePresent presenter;

    public ApplyCancelResponseListener(IpoApplyNotePresent present) {
        this.presenter = present;
    }


    @Override
    public void onErrorCode(ApiException apiException) {
        IpoApplyNotePresent.getCallback(presenter).onToast(apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String body) {
        try {
            // A body that is not JSON throws here and ends in the catch. optInt yields 0 when
            // "code" is missing or not a number, so a body without a code takes the onNoData
            // branch.
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                IpoApplyNotePresent.getCallback(presenter).onNoData();
            } else {
                // The resource text is used only when the body has no "message" field.
                String message = jsonObject.optString("message", IpoApplyNotePresent.getContext(presenter).getString(R.string.quo_load_error));
                IpoApplyNotePresent.getCallback(presenter).onToast(message);
            }
        } catch (Exception ex) {
            ex = ApiException.handleException(ex);
            IpoApplyNotePresent.getCallback(presenter).onToast(ex.getMessage());
        }
    }
}
