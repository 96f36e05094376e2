package com.valbetor.android.valbetor.common.root.widget;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Only a protected constructor and an empty onCreate.
 */
public class StkDetailDialog extends Dialog {

    protected StkDetailDialog() {
        super(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }
}
