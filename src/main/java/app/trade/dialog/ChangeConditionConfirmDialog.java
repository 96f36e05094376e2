/*
 * A second-step confirmation shown over a condition-change dialog. Cancelling closes only this
 * dialog. Confirming closes both dialogs and passes the three stored values, plus the outer
 * dialog's position, to ChangeConditionDialog.invokeConfirm.
 */
package app.trade.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.valbetor.trade.dialog.ChangeConditionDialog;
import com.valbetor.trade.dialog.ChangeConditionDialog.ChangeConditionDialogHolder;

import app.dialog2.CenterPopDialog;

public class ChangeConditionConfirmDialog extends CenterPopDialog {
    /**
     * Gives access to the outer condition-change dialog that this confirmation closes and reports
     * to.
     */
    public final ChangeConditionDialogHolder holder;
    /**
     * These values pass unchanged to invokeConfirm when the user confirms.
     */
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public ChangeConditionConfirmDialog(ChangeConditionDialogHolder holder, Context
            context, String title, SpannableStringBuilder content, int buttonType,
                                        String positiveButtonText, String negativeButtonText,
                                        boolean close, String firstValue, String secondValue,
                                        String thirdValue) {
        super(context, title, content, buttonType, positiveButtonText, negativeButtonText, close);
        this.holder = holder;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onLeftClick() {
        dismiss();
    }

    @Override
    public void onRightClick() {
        // Both dismiss calls come before invokeConfirm, and the outer dialog's position is read
        // after it has been dismissed.
        dismiss();
        holder.dialog.dismiss();
        ChangeConditionDialog.invokeConfirm(holder.dialog, firstValue, secondValue, thirdValue,
                ChangeConditionDialog.getPosition(holder.dialog));
    }
}
