/*
 * Declares an AlertDialog subclass whose nested Builder has no members and builds nothing.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;

public class CommonDialogOld extends AlertDialog {

    protected CommonDialogOld(Context context) {
        super(context);
    }

    public static class Builder{
    }
}
