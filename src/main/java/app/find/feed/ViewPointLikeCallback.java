/*
 * Applies a like reply for viewpoint id. On code 0 it reads the new like count and the dataObject
 * entry, parsed with the shared Gson into a VpLike. It passes both to the ViewPointCallback if one
 * is set and broadcasts the count on the EventBus. Non-zero codes and transport errors are dropped
 * without notice.
 */
package app.find.feed;

import app.ui.GsonHolder;
import app.find.callback.ViewPointCallback;
import app.model4.TransState;

import com.valbetor.find.vo.VpLike;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ViewPointLikeCallback extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    public final ViewPointCallback callback;
    public final long id;

    public ViewPointLikeCallback(ViewpointService presenter, ViewPointCallback callback, long id) {
        this.presenter = presenter;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            int code = response.optInt("code");
            if (code != 0) {
                return;
            }
            JSONObject result = response.optJSONObject("result");
            long like = result.optLong("likeNum", 0);
            JSONObject dataEntity = result.optJSONObject("dataObject");
            // A missing result or dataObject throws before the callback or the event, and the
            // catch only prints it; a missing likeNum reads as 0.
            VpLike vpLike = GsonHolder.getGson().fromJson(dataEntity.toString(), VpLike.class);
            if (callback != null) {
                callback.onLikeChanged(like, vpLike);
            }
            TransState item = new TransState(id, 3, 0);
            item.transId = like;
            EventBus.getDefault().post(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {}
}
