/*
 * Handles the reply to a feed-delete request made through NoteCommentService. Errors reach the
 * user only as a toast with the server or display message. On a zero code the service's view gets
 * onFeedDeleted with the feed id captured at construction. Exceptions are printed without telling
 * the user.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.ToastHelper;

public class DeleteFeedCallback extends HttpResponseListener<String> {
    public final NoteCommentService presenter;
    public final Context context;
    public final long feedId;

    public DeleteFeedCallback(NoteCommentService service, Context context, long feedId) {
        this.presenter = service;
        this.context = context;
        this.feedId = feedId;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code reads as 0 and counts as a successful delete.
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");

            if (code != 0) {
                ToastHelper.showToastText(context, message);
                // 40012 gets extra handling through FeedsUtils.postEvent() after the toast.
                if (code == 40012) {
                    FeedsUtils.postEvent();
                }
                return;
            }

            NoteCommentService.getView(presenter).onFeedDeleted(feedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
