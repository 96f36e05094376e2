/*
 * Collects IM ids and, about one second after the first request of a batch, passes the whole
 * collected list to UserManager in a single fetch call. Calls from other threads post a message
 * carrying the id, so the pending list is only read and written on the main looper. The list is
 * cleared right after each fetch call.
 */
package com.valbetor.android.valbetor.main.im.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.main.user.business.UserManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 根据IM ID获取用户信息
 */

public class FetchUserInfoByImIdHelper {
    private Context context;
    /**
     * This handler is bound to the main looper, so both message kinds run on the main thread.
     * Message 1 sends the batch and message 2 appends an id.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    UserManager
                            .getInstance(context)
                            .fetchUserInfoByImIds(pendingImIds, 41477L);
                    // Clearing here starts the next batch empty, so an id is sent at most once.
                    pendingImIds.clear();
                    return true;
                case 2:
                    // A payload that is not a String is consumed and dropped.
                    if (msg.obj instanceof String){
                        pendingImIds.add((String) msg.obj);
                    }
                    return true;
            }

            return false;
        }
    });

    private List<String> pendingImIds = new LinkedList<>();

    public FetchUserInfoByImIdHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void requestUserInfo(@NonNull String imId){
        if (Looper.myLooper() == Looper.getMainLooper()){
            pendingImIds.add(imId);
        } else {
            handler
                    .obtainMessage(2, imId)
                    .sendToTarget();
        }

        // Only one flush is scheduled at a time. For example, requests at 0 ms and 300 ms both go
        // out in the flush at about 1000 ms.
        if (!handler.hasMessages(1)){
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
