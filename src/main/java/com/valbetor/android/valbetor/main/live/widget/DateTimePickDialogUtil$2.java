package com.valbetor.android.valbetor.main.live.widget;

import android.content.DialogInterface;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DateTimePickDialogUtil$2 implements DialogInterface.OnClickListener {
    EditText editText;
    DateTimePickDialogUtil dateTimePickUtil;

    /**
     * The util holds dateTimeText, which is read when the button is clicked, not when this is
     * built.
     */
    DateTimePickDialogUtil$2(EditText editText, DateTimePickDialogUtil util) {
        this.editText = editText;
        this.dateTimePickUtil = util;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // If no picker change has fired yet, dateTimeText may still be null.
        editText.setText(dateTimePickUtil.dateTimeText);
    }
}
