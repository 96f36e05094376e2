/*
 * Reruns owner.refresh() on any message; owner must be assigned before messages are sent.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{

    MainAnswerView owner;

    public RefreshHandler(){

    }
    @Override
    public void handleMessage(Message msg) {
        owner.refresh();
    }
}
