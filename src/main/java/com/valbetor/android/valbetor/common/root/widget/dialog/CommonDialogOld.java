package com.valbetor.android.valbetor.common.root.widget.dialog;

import androidx.appcompat.app.AlertDialog;

/**
 * Holds no state and its Builder has no members, so nothing here builds a dialog.
 */
public class CommonDialogOld extends AlertDialog {

    protected CommonDialogOld() {
        super(null);
    }

    public static class Builder{
    }
}
