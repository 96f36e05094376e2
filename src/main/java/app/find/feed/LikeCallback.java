/*
 * Handles the reply to a like posted through NoteCommentService.postLike. Transport errors and
 * nonzero codes are shown as a toast, code 40012 also calls FeedsUtils.handleTokenTimeout, and
 * parse failures are only printed. On a zero code the view is told through onFollowed, with the
 * note id the request was built for.
 */
package app.find.feed;

import android.content.Context;

import app.ui.ToastHelper;
import app.find.callback.CircleActionCallback;

import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class LikeCallback extends HttpResponseListener<String> {
    public final NoteCommentService owner;
    public final Context context;
    public final long noteId;

    public LikeCallback(NoteCommentService owner, Context context, long noteId) {

        this.owner = owner;
        this.context = context;
        this.noteId = noteId;
    }

    @Override
    public void onErrorCode(ApiException e) {

        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            // optInt returns 0 for a missing code, so such a reply still reaches onFollowed.
            int code = root.optInt("code");
            String message = root.optString("message");
            if (0 != code) {
                ToastHelper.showToastText(context, message);
                if (40012 == code) {
                    FeedsUtils.handleTokenTimeout();
                }
                return;
            }

            CircleActionCallback view = NoteCommentService.getView(owner);
            view.onFollowed(noteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
