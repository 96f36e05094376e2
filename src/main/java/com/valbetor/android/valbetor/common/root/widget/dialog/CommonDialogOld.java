package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.support.v7.app.AlertDialog;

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
