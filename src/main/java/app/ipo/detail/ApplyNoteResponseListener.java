/*
 * Parses the apply-note reply into IpoApplyNoteVo and reports the outcome to the callback of
 * IpoApplyNotePresent. A transport error passes its display message straight to onError, not a
 * generic string.
 */
package app.ipo.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;

import app.ui.GsonHolder;

public class ApplyNoteResponseListener extends HttpResponseListener<String> {

    public final IpoApplyNotePresent presenter;

    public ApplyNoteResponseListener(IpoApplyNotePresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IpoApplyNotePresent.getCallback(presenter).onError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            IpoApplyNoteVo applyNoteVo = gson.fromJson(response, IpoApplyNoteVo.class);
            // Only code 0 hands the parsed object to onApplyNoteLoaded.
            if (applyNoteVo.getCode() == 0) {
                IpoApplyNotePresent.getCallback(presenter).onApplyNoteLoaded(applyNoteVo);
            } else {
                // The server message is preferred. An empty or null message falls back to the
                // generic load-error string.
                String errMsg = !TextUtils.isEmpty(applyNoteVo.getMessage()) ? applyNoteVo.getMessage() : IpoApplyNotePresent.getContext(presenter).getString(R.string.ipo_load_error);
                IpoApplyNotePresent.getCallback(presenter).onError(errMsg);
            }
        } catch (Exception e) {
            // Parse failures land here. So does the null object that fromJson returns for an empty
            // body. Both reach onError through ApiException.handleException.
            Exception ipoException = ApiException.handleException(e);
            IpoApplyNotePresent.getCallback(presenter).onError(ipoException.getMessage());
        }
    }
}
