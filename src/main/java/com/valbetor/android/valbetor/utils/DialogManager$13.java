package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;

/**
 * Opens a help page in WebViewActivity. The title and URL are passed under the extra keys that
 * activity reads.
 */
final class DialogManager$13
        implements android.view.View.OnClickListener
    {

        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            Intent mIntent = new Intent(val$context, WebViewActivity.class);
            mIntent.putExtra("nav_title", val$context.getResources().getString(R.string.dialog_mkt_prc_tips3));
            // The path is resolved against the reward host configured in APIConfig.
            mIntent.putExtra("web_url", APIConfig.getRewardUrl("/webstatic/page/faq_mrkorder.html"));
            val$context.startActivity(mIntent);
        }

        Context val$context;

    DialogManager$13(Context context1)
        {
            val$context = context1;
        }
}
