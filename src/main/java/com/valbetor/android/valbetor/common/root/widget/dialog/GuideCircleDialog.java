/*
 * Handles the two buttons of a guide dialog: one may open the local-friends screen, the other just
 * closes the dialog.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.UserFriendsForLocalActivity;
import com.valbetor.android.valbetor.utils.DialogManager;

public class GuideCircleDialog extends Dialog implements View.OnClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_guide_who_is_here:
                // The friends screen starts only when
                // DialogManager.showContactPermissionDialog(getContext(), true) returns false;
                // either way the dialog is dismissed afterward.
                if (!DialogManager.showContactPermissionDialog(getContext(), true)) {
                    Intent intent = new Intent(getContext(), UserFriendsForLocalActivity.class);
                    getContext().startActivity(intent);
                }
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    protected GuideCircleDialog(Context context) {
        super(context);
    }
}
