package com.valbetor.android.valbetor.widget.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * The main app's name for the centred pop-up (com.valbetor.common.widget.dialog.CenterPopDialog).
 * Type 1 shows one button, any other type a left and a right button. Screens override the
 * callback pair they use: onLeftClick/onRightClick, onCancel/onConfirm or
 * onNegativeClick/onPositiveClick. The single button counts as the confirming one.
 */
public class CenterPopDialog extends com.valbetor.common.widget.dialog.CenterPopDialog {
    private final int buttonType;

    public CenterPopDialog(Context context, String title, String contents,
                           int type, String left, String right, boolean showClose) {
        super(context, title, contents, type, left, right, showClose);
        this.buttonType = type;
    }

    public CenterPopDialog(Context context, String title, String contents,
                           int type, String left, String right, boolean showClose, boolean showHtml) {
        super(context, title, contents, type, left, right, showClose, showHtml);
        this.buttonType = type;
    }

    public CenterPopDialog(Context context, String title, SpannableStringBuilder contentsStyle,
                           int type, String left, String right, boolean showClose) {
        super(context, title, contentsStyle, type, left, right, showClose);
        this.buttonType = type;
    }

    @Override
    public final void left() {
        onLeftClick();
    }

    @Override
    public final void right() {
        onRightClick();
    }

    /**
     * The left button, or the only button when the dialog has one.
     */
    public void onLeftClick() {
        if (buttonType == 1) {
            onConfirm();
            onPositiveClick();
        } else {
            onCancel();
            onNegativeClick();
        }
    }

    public void onRightClick() {
        onConfirm();
        onPositiveClick();
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }
}
