package com.valbetor.android.valbetor.widget.dialog;

import android.content.Context;

/**
 * The main app's name for the notice pop-up (com.valbetor.common.widget.dialog.NotesPopDialog):
 * a message with one button or a left and a right button. Screens override the callback pair they
 * use: onLeftClick/onRightClick, onCancel/onConfirm or onFirstOptionClick/onSecondOptionClick.
 * The single button counts as the confirming one.
 */
public class NotesPopDialog extends com.valbetor.common.widget.dialog.NotesPopDialog {
    private final boolean oneButton;

    public NotesPopDialog(Context context, String title) {
        super(context, title);
        this.oneButton = true;
    }

    public NotesPopDialog(Context context, String title, String only) {
        super(context, title, only);
        this.oneButton = true;
    }

    public NotesPopDialog(Context context, String title, String left, String right) {
        super(context, title, left, right);
        this.oneButton = false;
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
        if (oneButton) {
            onConfirm();
        } else {
            onCancel();
            onFirstOptionClick();
        }
    }

    public void onRightClick() {
        onConfirm();
        onSecondOptionClick();
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onFirstOptionClick() {
    }

    public void onSecondOptionClick() {
    }

    public void setLeftTextColor(int color) {
        setLeftColor(color);
    }

    public void setRightTextColor(int color) {
        setRightColor(color);
    }
}
