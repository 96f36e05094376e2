/*
 * Handles the result of a cancel started from the two-step dialog in
 * IpoManager.showValidApplyDialog. When the cancel succeeds, it dismisses whatever dialog1 the
 * manager holds, passes -999 to the apply view and shows the done toast. A failed cancel toasts
 * the message; loadFeild and putData do nothing.
 */
package com.valbetor.ipo.utils;

import android.content.Context;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;

class ValidApplyCancelView implements IIpoNotesView {
    final  IpoManager ipoManager;

    final IIpoVaildApply  apply;
    ValidApplyCancelView(IpoManager ipoManager, IIpoVaildApply apply, Context context) {
        this.ipoManager = ipoManager;
        this.apply = apply;
        this.context = context;
    }

    final  Context context;

    @Override
    public void loadFeild(String message) {
    }

    @Override
    public void putData(IpoApplyNoteVo data) {
    }

    @Override
    public void cancelSuccess() {
        if (ipoManager.dialog1 != null)
            ipoManager.dialog1.dismiss();
        apply.putIsApply(-999);
        ToastUtil.showToast(context, R.string.ipo_apply_note_back_done);
    }

    @Override
    public void cancelFeild(String message) {
        ToastUtil.showToast(context, message);
    }
}
