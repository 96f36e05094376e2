package com.valbetor.android.valbetor.common.message.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMHWPushReceiver;

/**
 * 
 * 华为推送接收类
 * 
 */
public class HuaweiPushRevicer extends EMHWPushReceiver{
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if(PushReceiver.Event.NOTIFICATION_OPENED.equals(event)){
            //todo hximportant if you want to do something
        } else if(PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)){
          //todo hximportant if you want to do something
        }
    }
}
