/*
 * Sets the native title of an OpenMainActivity to the message's navTitle. Every path returns code
 * 1, including a context of another type and an empty title.
 */
package com.jalvirex.fxc.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.ui.OpenMainActivity;

import org.json.JSONObject;

/**
 * 修改页面标题
 */
public class Message60097 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject object = message.getContent();
        String navTitle = object.optString("navTitle");
        if(context instanceof OpenMainActivity){
            // Only an OpenMainActivity context has a native title to set; other contexts are skipped.
            OpenMainActivity activity = (OpenMainActivity) context;
            // An empty or absent navTitle leaves the current title unchanged rather than clearing
            // it.
            if (TextUtils.isEmpty(navTitle)) return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
            activity.setNativeTitleText(navTitle);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
    }
}
