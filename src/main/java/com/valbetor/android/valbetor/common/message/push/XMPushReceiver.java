/*
 * Reacts to a tapped Xiaomi push notification. The parent receiver handles it first, then the
 * app's launch activity is started in a new task with a boolean extra set to true.
 */
package com.valbetor.android.valbetor.common.message.push;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMipushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 
 * 小米推送消息接收类
 */
public class XMPushReceiver extends EMMipushReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        //点击通知时打开应用的启动页，并标记需要打开消息页
        Intent intent3 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is required because the start comes from a receiver context rather than an
        // activity.
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent3.putExtra("is_open_msg_activity", true);
        context.startActivity(intent3);
    }
}
