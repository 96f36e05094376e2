/*
 * Handles the first step of posting a comment with an image. It reads the upload reply and, on
 * success, posts the comment through NoteCommentService.postNoteComment with the returned image
 * URL. Every failure goes to the service's view through onError, with the exception's code, the
 * server code, or -1 for a parse error.
 */
package app.find.feed;

import android.content.Context;

import app.find.callback.CircleActionCallback;

import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ImageUploadCallback2 extends SimpleCallBack<String> {
    public final NoteCommentService owner;
    public final Context context;
    public final long noteId;
    public final String content;

    public ImageUploadCallback2(NoteCommentService owner, Context context, long noteId, String content) {

        this.owner = owner;
        this.context = context;
        this.noteId = noteId;
        this.content = content;
    }

    @Override
    public void onError(ApiException e) {
        CircleActionCallback view = NoteCommentService.getView(owner);
        view.onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            // A reply without a code field takes the default -5 and is reported as an error rather
            // than accepted.
            int code = root.optInt("code", -5);
            if (0 != code) {
                String message = root.optString("message", "");
                CircleActionCallback view = NoteCommentService.getView(owner);
                view.onError(code, message);
                return;
            }
            // A missing result or url yields an empty URL, and postComment then sends the comment
            // without imgUrl. If the content is also empty, postComment returns without any
            // request.
            String imageUrl = "";
            JSONObject result = root.optJSONObject("result");
            if (result != null) {
                imageUrl = result.optString("url", "");
            }
            owner.postNoteComment(context, noteId, content, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            CircleActionCallback view = NoteCommentService.getView(owner);
            view.onError(-1, e.getMessage());
        }
    }
}
