package com.valbetor.android.valbetor.main.user.adapter;

import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

/**
 * Server join listener. On success it continues with the chat room join. On failure it shows the
 * server's message.
 */
class ChatRoomAdapter$3 extends VolleyResponseListener{
    String val$groupId;
    String val$title;
    ChatRoomAdapter val$adapter;

    @Override
    public void onSuccess(JSONObject response) {
        val$adapter.joinChatRoom2(this.val$groupId, this.val$title);
    }

    @Override
    public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
        // Only a BaseActivity has a wait dialog to dismiss.
        if(val$adapter.activity instanceof BaseActivity){
            ((BaseActivity)val$adapter.activity).dismissWaitDialog();
        }
        CommonUtils.showToast(val$adapter.activity, msg);
    }
}
