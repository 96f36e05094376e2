/*
 * Declares a Dialog whose onCreate override is empty, so it sets no content view of its own.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class StkDetailDialog extends Dialog {

    protected StkDetailDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }
}
