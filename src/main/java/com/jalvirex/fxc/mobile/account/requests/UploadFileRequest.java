package com.jalvirex.fxc.mobile.account.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.base.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads a photo or video file of the opening flow. The map holds "url" (where to send it),
 * "filePath" (the file) and "fileUploadKey" (the part name of the file, "file_data" when absent);
 * those three are taken out and every other pair is sent as a form field.
 */
public class UploadFileRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public UploadFileRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.remove("url");
        String filePath = mParameter.remove("filePath");
        String fileKey = mParameter.remove("fileUploadKey");
        if (fileKey == null || fileKey.length() == 0) {
            fileKey = "file_data";
        }
        NetWorkRequestCompat.upload(url, mParameter, fileKey, filePath, listener);
    }
}
