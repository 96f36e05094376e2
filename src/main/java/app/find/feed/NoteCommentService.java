/*
 * Sends note actions to the server (image upload, comment, delete and like) and routes the replies
 * to a CircleActionCallback view through callbacks constructed with this service. A comment with
 * an image takes two requests: uploadImage posts the file as multipart, and its callback calls
 * postNoteComment with the returned URL. Comment, delete and like bodies all carry the session id
 * and share one rule: cmtId is sent only when it is positive and differs from the note id.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.request.PostRequest;

import app.draft.editor.ApiUrls;
import app.find.callback.CircleActionCallback;
import app.multipart.MultipartBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteCommentService {
    public CircleActionCallback view;

    public NoteCommentService(CircleActionCallback view) {
        this.view = view;
    }

    /**
     * Returns the text from the last dot onward, dot included. "photo.jpg" gives ".jpg", "a.b.png"
     * gives ".png", "photo" gives "", and a null or empty name is returned unchanged.
     */
    public final String getFileSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int index = fileName.lastIndexOf('.');
        if (-1 != index) {
            return fileName.substring(index);
        } else {
            return "";
        }
    }

    /**
     * The uploaded fileName is the current time in milliseconds plus the original suffix; for
     * example, a time of 1000 and "pic.png" give "1000.png". noteId and content ride along in the
     * callback for the follow-up comment post.
     */
    public void uploadImage(Context context, long noteId, String content, String imagePath, final long cmtId) {
        final File file = new File(imagePath);
        String suffix = getFileSuffix(file.getName());
        String name = String.valueOf(System.currentTimeMillis()) + suffix;
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.addParam("sessionId", UserSession.getSessionId(context));
        multipartBuilder.addParam("version", "1.0");
        multipartBuilder.addParam("module", "note");
        multipartBuilder.addParam("fileName", name);
        multipartBuilder.addFile("fileData", file);
        // MultipartBuilder serializes the fields and file to bytes, and the body is sent with the
        // content type the builder reports.
        RequestBody body = RequestBody.create(MediaType.parse(multipartBuilder.getContentType()),
                multipartBuilder.toByteArray());
        PostRequest request = EasyHttp.post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge"))
                .requestBody(body);
        request.execute(new ImageUploadCallback2(this, context, noteId, content));
    }

    public void postNoteComment(Context context, long noteId, String content, String imgUrl) {
        // -1 is not positive, so the comment request omits cmtId.
        postComment(context, noteId, content, imgUrl, -1L);
    }

    public void postComment(Context context, long noteId, String content, String imgUrl, long cmtId) {
        // Returns with no request and no view callback when noteId is 0 or there is neither text
        // nor image, so the caller hears nothing in those cases.
        if (0 == noteId) {
            return;
        }
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgUrl)) {
            return;
        }
        String trimmedContent = StringUtils.trimBlankLines(content);
        JSONObject params = new JSONObject();
        // A JSONException while filling params is only printed, and the request is still sent with
        // whatever keys were set before it.
        try {
            params.put("sessionId", UserSession.getSessionId(context));
            params.put("type", "R");
            params.put("noteId", noteId);
            if (!TextUtils.isEmpty(imgUrl)) {
                params.put("imgUrl", imgUrl);
            }
            params.put("uId", 0L);
            params.put("content", trimmedContent);
            // For example, noteId 42 with cmtId 7 sends cmtId, while cmtId 42 or -1 omits it.
            if (cmtId > 0L && cmtId != noteId) {
                params.put("cmtId", cmtId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), body,
                new ReplyCallback(this, noteId, context));
    }

    /**
     * Uses the key "id" rather than "noteId", and the reply goes to DeleteFeedCallback.
     */
    public void deleteNote(Context context, long noteId, long cmtId) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(context));
            params.put("type", "L");
            params.put("id", noteId);
            if (cmtId > 0L && cmtId != noteId) {
                params.put("cmtId", cmtId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), body,
                new DeleteFeedCallback(this, context, noteId));
    }

    /**
     * Posts to the same post_comment endpoint as postComment, with type "L" instead of "R"; the
     * reply goes to LikeCallback.
     */
    public void postLike(Context context, long noteId, long cmtId) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserSession.getSessionId(context));
            params.put("type", "L");
            params.put("noteId", noteId);
            params.put("uId", 0);
            if (cmtId > 0L && cmtId != noteId) {
                params.put("cmtId", cmtId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), body,
                new LikeCallback(this, context, noteId));
    }

    public static CircleActionCallback getView(NoteCommentService service) {
        return service.view;
    }
}
