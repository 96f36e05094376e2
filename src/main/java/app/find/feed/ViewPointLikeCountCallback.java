/*
 * Reads a reply's likeNum and id and, on code 0, passes them to onCommentDeleted of the
 * ViewPointCallback if one is set. It then broadcasts the like count for viewpoint id as a
 * TransState with transId. Other codes and transport errors are ignored.
 */
package app.find.feed;

import app.find.callback.ViewPointCallback;
import app.model4.TransState;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ViewPointLikeCountCallback extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    public final ViewPointCallback callback;
    public final long id;

    public ViewPointLikeCountCallback(ViewpointService presenter, ViewPointCallback callback,
        long id) {
        this.presenter = presenter;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onErrorCode(ApiException e) {}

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
            // Missing fields read as 0. A missing result throws, and the catch only prints it, so
            // nothing is delivered.
            long commentId = result.optLong("id", 0);
            if (callback != null) {
                callback.onCommentDeleted(like, commentId);
            }
            TransState item = new TransState(id, 4, 0);
            item.transId = like;
            EventBus.getDefault().post(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
