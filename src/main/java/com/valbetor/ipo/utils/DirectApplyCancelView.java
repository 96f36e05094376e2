/*
 * Handles the result of a cancel started from the direct confirmation dialog in
 * IpoManager.showValidApplyDialog2. Only the cancel callbacks act: on success it dismisses the
 * manager's current first dialog if one is set, reports -999 to the apply view and shows the done
 * toast; on failure it toasts the given message.
 */
package com.valbetor.ipo.utils;

import android.content.Context;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;

class DirectApplyCancelView implements IIpoNotesView {
    final  IpoManager ipoManager;

    final IIpoVaildApply  apply;
    DirectApplyCancelView(IpoManager ipoManager, IIpoVaildApply apply, Context context) {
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
