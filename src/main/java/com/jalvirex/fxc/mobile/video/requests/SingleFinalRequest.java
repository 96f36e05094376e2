/*
 * Scheduler callback that posts the caller's parameters to the address in their "url" entry and
 * passes the JSON reply to the listener.
 */
package com.jalvirex.fxc.mobile.video.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.base.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

public class SingleFinalRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public SingleFinalRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.get("url");

        // The map only loses "url", so every other entry the caller put in, including any funcNo,
        // is sent unchanged.
        mParameter.remove("url");

        NetWorkRequestCompat.request(url, mParameter, listener);
    }

}
