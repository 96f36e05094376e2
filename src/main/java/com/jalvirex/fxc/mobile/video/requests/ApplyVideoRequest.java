/*
 * Scheduler callback that posts a single request for function 501301 and hands the JSON reply to
 * the listener given at construction. QueuePresenter dispatches one of these on every queue poll.
 */
package com.jalvirex.fxc.mobile.video.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.base.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

public class ApplyVideoRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public ApplyVideoRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.get("url");

        // The address is taken out of the caller's own map, which is changed in place, so it is
        // not sent as a request field.
        mParameter.remove("url");
        mParameter.put("funcNo", "501301");

        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
