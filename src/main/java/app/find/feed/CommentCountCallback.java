/*
 * Handles a reply carrying a note's updated comment count. Failures, whether transport errors or a
 * non-zero code, go to the ViewPointCallback's onFailed when one is set. Success hands the count
 * to the callback under id and broadcasts it on the EventBus under noteId.
 */
package app.find.feed;

import app.find.callback.ViewPointCallback;
import app.model4.TransState;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentCountCallback extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    public final ViewPointCallback callback;
    public final long id;
    public final long noteId;

    public CommentCountCallback(ViewpointService presenter, ViewPointCallback callback,
        long id, long noteId) {
        this.presenter = presenter;
        this.callback = callback;
        this.id = id;
        this.noteId = noteId;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (callback != null) {
            callback.onFailed(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            int code = response.optInt("code");
            String message = response.optString("message");
            if (code != 0) {
                if (callback != null) {
                    callback.onFailed(code, message);
                }
                return;
            }
            // A reply without result makes the next line throw; the catch only prints it, so
            // neither the callback nor the event fires.
            JSONObject content = response.optJSONObject("result");
            long commentNum = content.optLong("commentNum");
            if (callback != null) {
                callback.onLikeCountChanged(id, commentNum);
            }
            // The event is posted even when no callback was given, carrying the count in transId;
            // for example commentNum 7 yields TransState(noteId, 2, 0) with transId 7.
            TransState item = new TransState(noteId, 2, 0);
            item.transId = commentNum;
            EventBus.getDefault().post(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
