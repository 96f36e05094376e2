/*
 * Copies the message's copyText to the system clipboard and confirms with a toast. An empty or
 * absent copyText shows a tip instead and returns -60018.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.common.Common;

import org.json.JSONObject;

/**
 * 复制内容到剪切板
 */

public class Message60018 implements IMessageHandler
{
    @Override
    public String handlerMessage(Context context, AppMessage message)
    {
        JSONObject object = message.getContent();
        // optString returns an empty string when copyText is absent, so a missing key and an empty
        // value both reach the same check below.
        String copyText = object.optString("copyText");
        if (TextUtils.isEmpty(copyText)){
            Common.tips(context, "复制的文本内容为空");
            // resultCode = -60018, "复制的文本内容为空"
            return MessageManager.getInstance(context).buildMessageReturn(-60018, "复制的文本内容为空", null);
        }
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyText);
        Toast.makeText(context, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);// API 调用成功
    }
}
