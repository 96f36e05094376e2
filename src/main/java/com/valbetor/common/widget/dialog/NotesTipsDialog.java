package com.valbetor.common.widget.dialog;

import android.content.Context;

/**
 * The name used in com.valbetor.common.widget.dialog for app.dialog2.NotesTipsDialog, which holds the work.
 */
public abstract class NotesTipsDialog extends app.dialog2.NotesTipsDialog {
    public NotesTipsDialog(Context context,
            String title,
            String tips,
            String confirmText) {
        super(context, title, tips, confirmText);
    }
}
