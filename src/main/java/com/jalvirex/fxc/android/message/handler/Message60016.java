/*
 * Opens a bank-card scanner activity named by a class-name string rather than a class reference,
 * reading nothing from the message.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 打开银行卡扫描页面
 */
public class Message60016 implements IMessageHandler
{
    @Override
    public String handlerMessage(final Context context, AppMessage message)
    {
        // The launch is posted to the framework handler, so the success code below is returned
        // before the activity starts and does not confirm that it opened.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(context, "com.jalvirex.mobile.account.idscaner.activity.TKBankScannerMainActivity");
                context.startActivity(intent);
            }
        });

        // API 调用成功
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
