package com.valbetor.android.valbetor.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Only the positive button, which is -1, starts the quote login. Any other button does nothing
 * beyond the click record.
 */
final class DialogManager$6
        implements android.content.DialogInterface.OnClickListener
    {

        @Override
        @Instrumented
    public void onClick(DialogInterface dialog, int  which)
    {
        VdsAgent.onClick(this, dialog, which);
        if(which == -1)
            (new QuotManager(val$activity)).loginQuote(val$activity, new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject jsonobject)
                {
                    // A null body is reported with the same failure toast as onFailure.
                    if(jsonobject == null)
                    {
                        CommonUtils.showToast(val$activity, "\u542F\u7528\u5931\u8D25");
                        return;
                    } else
                    {
                        CommonUtils.showToast(val$activity, "\u542F\u52A8\u6210\u529F");
                        // Missing flags default to false. Both are written into the cached user
                        // info and persisted, so later reads see the new market states.
                        boolean flag = jsonobject.optBoolean("hkLive", false);
                        boolean flag1 = jsonobject.optBoolean("usLive", false);
                        JFUserInfoVo jfuserinfovo = JFApplication.getApplication().getMyInfo();
                        jfuserinfovo.getEf07000001VO().setHkLive(flag);
                        jfuserinfovo.getEf07000001VO().setUsLive(flag1);
                        JFApplication.getApplication().saveMyInfo();
                        return;
                    }
                }

                @Override
                public void onFailure(int i, String s, JSONObject jsonobject)
                {
                    CommonUtils.showToast(val$activity, "\u542F\u7528\u5931\u8D25");
                }
            });
    }

        Activity val$activity;

    DialogManager$6(Activity activity1)
        {
            val$activity = activity1;
        }
}
