package com.jalvirex.fxc.mobile.account.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.base.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the server to compare the uploaded head shot (img_secret_key, img_path) with the ID card
 * photo. The map holds "url" and the face service's own parameters (requestParamFace, which
 * carries its funcNo); "url" is taken out and the rest is posted as a form.
 */
public class FaceVerifyRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public FaceVerifyRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.remove("url");
        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
