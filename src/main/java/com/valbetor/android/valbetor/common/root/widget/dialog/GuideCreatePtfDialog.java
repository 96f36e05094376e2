/*
 * Routes clicks from a guide dialog's four views: one starts ChooseStkActivity, one opens a help
 * page in WebViewActivity, one opens the local-friends screen, and one closes the dialog. Only the
 * close view always dismisses; the ChooseStkActivity path dismisses only when it launches, and the
 * other two leave the dialog open behind the new screen.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFriendsForLocalActivity;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;

public class GuideCreatePtfDialog extends Dialog implements View.OnClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_guide_create_ptf:
                // When JFUtils.isActionBlocked reports true, nothing launches and the dialog stays
                // open.
                if (!JFUtils.isActionBlocked(getContext())) {
                    ChooseStkActivity.launch(getContext(), 1, -1, -1L, "N", true, 0);
                    dismiss();
                }
                break;
            case R.id.guide_create_ptf_how:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The page address comes from APIConfig.buildNewsUrl with a fixed path and reaches
                // WebViewActivity through the web_url extra.
                intent.putExtra("web_url", APIConfig.buildNewsUrl("/webstatic/cscenter/other.html"));
                getContext().startActivity(intent);
                break;
            case R.id.guide_create_ptf_add_friend:
                // Short-circuit order matters: when the action is blocked, the permission dialog
                // is never requested; when showContactPermissionDialog returns true, the friends
                // screen is skipped.
                if (!JFUtils.isActionBlocked(getContext()) && !DialogManager.showContactPermissionDialog(getContext(), true)) {
                    Intent localfriendIntent = new Intent(getContext(), UserFriendsForLocalActivity.class);
                    getContext().startActivity(localfriendIntent);
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    protected GuideCreatePtfDialog(Context context) {
        super(context);
    }
}
