/*
 * Turns the outcome of a cancel-apply request into feedback for the user. onToast shows the server
 * text as a toast, onError and onApplyNoteLoaded do nothing, and onNoData reports back through the
 * index callback and then shows a completion toast.
 */
package app.ipo.apply;

import android.content.Context;

import ipo.callback.IndexCallback;
import ipo.callback.IpoApplyNoteCallback;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;

import app.ui.ToastHelper;

public class ApplyNoteCallback implements IpoApplyNoteCallback {

    public final ApplyNoteManager presenter;
    public final IndexCallback callback;
    public final Context context;

    public ApplyNoteCallback(ApplyNoteManager presenter, IndexCallback callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(String tipMes) {
        // do nothing
    }

    @Override
    public void onToast(String tipMes) {
        ToastHelper.showToastText(context, tipMes);
    }

    @Override
    public void onApplyNoteLoaded(IpoApplyNoteVo ipoApplyNoteVo) {
        // do nothing
    }

    @Override
    public void onNoData() {
        // The fixed code -999 goes to the caller's callback before the done message is shown.
        callback.onSelected(-999);
        ToastHelper.showToast(context, R.string.ipo_apply_note_back_done);
    }
}
