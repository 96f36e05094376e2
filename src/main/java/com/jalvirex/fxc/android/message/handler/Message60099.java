/*
 * Forwards the raw message content to the delegate stored in the static field
 * TKOpenDelegateHelper.delegate. It returns 1 once startAction returns, or shows a toast and
 * returns -1 when no delegate is set.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.Context;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.mobile.account.base.TKOpenDelegate;
import com.jalvirex.fxc.mobile.account.base.TKOpenDelegateHelper;

/**
 * 通用委托消息
 */
public class Message60099 implements IMessageHandler
{
    @Override
    public String handlerMessage(Context context, AppMessage message)
    {
        TKOpenDelegate delegate = TKOpenDelegateHelper.delegate;
        if(null!= delegate){
            // The content JSON is passed on unchecked; reading its fields is left to the delegate.
            delegate.startAction(context,message.getContent());
            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        // 代理对象为空
        Toast.makeText(context, "TKOpenDelegateHelper.delegate == null", Toast.LENGTH_SHORT).show();
        return MessageManager.getInstance(context).buildMessageReturn(-1, null, null);
    }
}
