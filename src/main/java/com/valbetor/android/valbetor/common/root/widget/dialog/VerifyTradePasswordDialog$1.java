package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

/**
 * The context must be set before a click arrives. The notice has no cancel button, and its confirm
 * text is drawn in the app main color.
 */
class VerifyTradePasswordDialog$1 implements View.OnClickListener {
    Context context;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int mainColor = ContextCompat.getColor(context, R.color.main_color);
        new CommonNewDialog.Builder(context)
                .setTitle("\u6e29\u99a8\u63d0\u793a")
                .setCancelVisible(false)
                .setConfirmTextRes(R.string.has_known2)
                .setMessageText("\u5fd8\u8bb0\u4ea4\u6613\u5bc6\u7801\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u91cd\u7f6e")
                .setConfirmBackground(-1)
                .setConfirmColor(mainColor)
                .show();
    }
}
