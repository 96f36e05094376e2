package com.valbetor.common.widget.dialog;

import android.content.Context;

/**
 * The name used in com.valbetor.common.widget.dialog for app.dialog2.ProtocolDialog, which holds the work.
 */
public class ProtocolDialog extends app.dialog2.ProtocolDialog {
    public ProtocolDialog(Context context) {
        super(context);
    }
}
