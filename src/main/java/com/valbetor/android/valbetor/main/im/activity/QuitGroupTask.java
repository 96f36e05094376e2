/*
 * Leaves the group held by the given ChatActivity: first through the SDK's leaveGroup, then by
 * posting quit_imgroup with isQg 1 to the server. Server success closes the wait dialog, takes the
 * group from openChatIds and finishes the activity, and a server failure shows the error. A
 * HyphenateException from leaveGroup skips the server call and is handled on the UI thread through
 * runOnUiThread.
 */
package com.valbetor.android.valbetor.main.im.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

class QuitGroupTask implements Runnable {
    ChatActivity activity;

    @Override
    public void run() {
        try {
            // The server is told only after the SDK leave has returned without an exception.
            EMClient.getInstance().groupManager().leaveGroup(activity.chatTargetId);

            String req_url = APIConfig.buildAccountUrl("/im_api/quit_imgroup");
            JSONObject jsonObject = new JSONObject();
            ReqParamUtils.putParam(jsonObject, "groupId", activity.chatTargetId);
            ReqParamUtils.putParam(jsonObject,"isQg", 1);
            JSONObject volleyRequest = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
            HttpUtils.request(activity, req_url, volleyRequest, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    activity.dismissWaitDialog();
                    ChatActivity.openChatIds.remove(activity.chatTargetId);
                    activity.finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, JSONObject rawResponse) {
                    activity.dismissWaitDialog();
                    JFUtils.showError(activity,errorNo,strMsg);
                }
            });
        } catch (final HyphenateException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissWaitDialog();
                    // Error code 602 finishes the screen as if the leave had worked; any other
                    // code shows the exception message and keeps the screen open.
                    if(602 == e.getErrorCode()){
                        activity.finish();
                    }else{
                        e.printStackTrace();
                        CommonUtils.showToast(activity, e.getMessage());
                    }
                }
            });
        }
    }
}
