/*
 * Dismiss listener that cancels all pending RequestManager requests through its activity field.
 */
package com.melnetec.plugin.certification.activity;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnDismissListener {
    BaseActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.cancelRequests();
    }
}
