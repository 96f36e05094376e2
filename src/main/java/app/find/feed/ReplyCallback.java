/*
 * Handles the reply to a comment posted by NoteCommentService.postComment and reports it to the
 * service's view. Transport errors and nonzero codes go to onError with their code and message. A
 * parse failure goes to onError with -1 and the find_loading_fail string. A zero code calls
 * onBlocked with the note id the comment was posted on.
 */
package app.find.feed;

import android.content.Context;

import app.find.callback.CircleActionCallback;

import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ReplyCallback extends HttpResponseListener<String> {
    public final NoteCommentService owner;
    public final long noteId;
    public final Context context;

    public ReplyCallback(NoteCommentService owner, long noteId, Context context) {

        this.owner = owner;
        this.noteId = noteId;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        CircleActionCallback view = NoteCommentService.getView(owner);
        view.onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            // A missing code reads as 0 and is treated as success.
            int code = root.optInt("code");
            String message = root.optString("message");
            if (0 != code) {
                CircleActionCallback view = NoteCommentService.getView(owner);
                view.onError(code, message);
                return;
            }

            CircleActionCallback view = NoteCommentService.getView(owner);
            view.onBlocked(noteId);
        } catch (Exception e) {
            // Parse failures still reach the view as code -1, so a malformed body never goes
            // unreported.
            e.printStackTrace();
            CircleActionCallback view = NoteCommentService.getView(owner);
            view.onError(-1, context.getString(R.string.find_loading_fail));
        }
    }
}
