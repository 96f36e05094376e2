package com.valbetor.android.valbetor.main.im.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.im.interfaces.IGetGroupMsgList;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * A page above 0 sends the list to onListLoaded. Otherwise onPageLoaded also receives unreadCount,
 * or -1 with a null list when result is null. With a null callback, every result is ignored.
 */
class ImManager$1 extends VolleyResponseListener {
    IGetGroupMsgList callback;
    long page;

    @Override
    public void onSuccess(JSONObject result) {
        if(callback != null) {
            if(result != null) {
                Gson gson = new Gson();
                List<ImGroupMsgVo> list = gson.fromJson(result.optString("data"), new TypeToken<List<ImGroupMsgVo>>(){}.getType());
                if(page > 0) {
                    callback.onListLoaded(list);
                } else {
                    callback.onPageLoaded(result.optInt("unreadCount"), list);
                }
            } else if(page > 0) {
                callback.onListLoaded(null);
            } else {
                callback.onPageLoaded(-1, null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String errorData, JSONObject errorMsg) {
        if(callback != null) {
            callback.onLoadFailed(statusCode, errorData);
        }
    }
}
