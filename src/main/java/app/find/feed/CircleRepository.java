/*
 * Builds and sends the circle's note and comment requests: likes, unlikes, deletions, note and
 * comment lookups, comments, reports and image uploads. The JSON requests put sessionId and their
 * own fields into a JSONObject, wrap it with JsonRequestUtil.wrapParams and post it through
 * HttpServer to a port 9002 path. Except in getCommentDetail, the reply goes to a callback built
 * with this repository, which reaches the view and upload state through the static accessors.
 * Report images go up one per round trip, with images and uploadedUrls carrying progress until
 * CommentImageUploadCallback sends the report.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import app.draft.editor.ApiUrls;
import app.find.callback.CircleFeedCallback;
import app.multipart.MultipartBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.vo.Image;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide apis for commenting, liking etc.
 *
 */
public class CircleRepository {
    /**
     * Read by callbacks through getView; the image upload and report callbacks send their errors
     * to it.
     */
    public CircleFeedCallback view;
    /**
     * Copy of the report images of the running upload chain, replaced on each uploadImages call;
     * its size is the total that needsMoreUploads compares against.
     */
    public List<Image> images;
    /**
     * URLs of the images uploaded so far in the chain, null between chains. Its size is the index
     * of the next image to upload, and callbacks set it back to null through setUploadedUrls when
     * the chain ends or fails.
     */
    public List<String> uploadedUrls;

    public CircleRepository(CircleFeedCallback view) {
        this.view = view;
    }

    public static CircleFeedCallback getView(CircleRepository repo) {
        return repo.view;
    }

    public static CircleComment buildCommentOf(CircleRepository repo, Context context, CircleRequest.CircleRequestType type,
        long id, String content, JFCircleFeedVo.CircleFeed feed, CircleComment reply) {
        return repo.buildComment(context, type, id, content, feed, reply);
    }

    /**
     * Raw List so callbacks can read and append to uploadedUrls; it may be null outside an upload
     * chain.
     */
    public static List getUploadedUrls(CircleRepository repo) {
        return repo.uploadedUrls;
    }

    public static List setUploadedUrls(CircleRepository repo, List uploadedUrls) {
        repo.uploadedUrls = uploadedUrls;
        return uploadedUrls;
    }

    public void likeNote(Context context, JFCircleFeedVo.CircleFeed feed) {
        // -1 is the marker for no comment, so the like applies to the note itself.
        likeComment(context, feed, -1);
    }

    public void likeComment(Context context, JFCircleFeedVo.CircleFeed feed, long cmtId) {
        CircleRequest circleRequest = new CircleRequest(this, CircleRequest.CircleRequestType.LIKE, feed, null, null);
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", "L");
            param.put("noteId", feed.getNote().getNoteId());
            param.put("uId", 0);
            // Only a real comment id adds cmtId; for example likeComment(ctx, feed, 42) sends
            // cmtId 42, while likeNote sends none.
            if (cmtId != -1) {
                param.put("cmtId", cmtId);
            }
        } catch (JSONException e) {
            // A failing put is only printed; the request is still sent with the keys set so far.
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), paramNew, new CircleLikeCallback(this, context, feed, cmtId, circleRequest));
    }

    public void unlikeNote(Context context, JFCircleFeedVo.CircleFeed feed) {
        unlikeComment(context, feed, -1);
    }

    public void unlikeComment(Context context, final JFCircleFeedVo.CircleFeed feed, final long id) {
        new CircleRequest(this, CircleRequest.CircleRequestType.UNKILE, feed, null, null);
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", "L");
            // Here the note id goes under id rather than noteId, and no uId is sent.
            param.put("id", feed.getNote().getNoteId());
            if (id != -1) {
                param.put("cmtId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        // DeleteFeedCallback2 gets the comment id (-1 when called from unlikeNote) and the feed.
        httpServer.postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), paramNew, new DeleteFeedCallback2(CircleRepository.this, context, id, feed));
    }

    /**
     * The caller chooses both the type sent to the server and the reasonType kept in the
     * CircleRequest, which CircleReplyCallback receives along with the feed.
     */
    public void deleteNote(Context context, long id, JFCircleFeedVo.CircleFeed feed, CircleComment comment, String type, CircleRequest.CircleRequestType reasonType) {
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", type);
            param.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        CircleRequest circleRequest = new CircleRequest(this, reasonType, feed, comment, null);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), paramNew, new CircleReplyCallback(this, circleRequest, feed, context));
    }

    public void getNoteInfo(Context context, long id) {
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("noteId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        // Same body as getCommentDetail, but sent to the note info path with FeedDetailCallback
        // handling the reply.
        httpServer.postJson(ApiUrls.getPort9002Url("/ptf_api/get_note_info"), paramNew, new FeedDetailCallback(this, context));
    }

    /**
     * The caller supplies the listener, so the reply never passes through this repository.
     */
    public void getCommentDetail(Context context, long id, HttpResponseListener<String> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("noteId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9002Url("/dynamic_api/get_comment_detail"), paramNew, callback);
    }

    /**
     * A null feed returns without a request or callback. Blank lines are trimmed. The trimmed text
     * is sent, stored in the CircleRequest and passed to AddCommentCallback.
     */
    public void postComment(Context context, JFCircleFeedVo.CircleFeed feed, CircleComment comment, String content, String type, String imgUrl) {
        // Validate inputs
        if (feed == null) {
            return;
        }

        String trimmedContent = StringUtils.trimBlankLines(content);
        CircleRequest circleRequest = new CircleRequest(this, CircleRequest.CircleRequestType.COMMENT, feed, comment, trimmedContent);
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", type);
            param.put("noteId", feed.getNote().getNoteId());
            // TextUtils.isEmpty covers both null and "", so a comment without an image sends no
            // imgUrl key.
            if (!TextUtils.isEmpty(imgUrl)) {
                param.put("imgUrl", imgUrl);
            }
            // A reply to a comment names that comment's author in uId and its id in cmtId; a
            // top-level comment sends uId 0 and no cmtId.
            param.put("uId", comment == null ? 0 : comment.getFromUId());
            if (comment != null) {
                param.put("cmtId", comment.getCmtId());
            }
            param.put("content", trimmedContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), paramNew, new AddCommentCallback(this, context, circleRequest, trimmedContent, feed, comment));
    }

    /**
     * Uploads a single image for a comment as a multipart form.
     */
    public void uploadCommentImage(Context context, JFCircleFeedVo.CircleFeed feed, CircleComment comment,
        String content, String type, String imagePath) {
        // A single upload that leaves images and uploadedUrls alone; the feed, comment, content
        // and type go only to CommentUploadCallback. The uploaded name is the current time in
        // milliseconds plus this file's extension, for example 1234 and "photo.jpg" give
        // "1234.jpg".
        File file = new File(imagePath);

        // build parts
        String fileName = System.currentTimeMillis() + getFileExtension(file.getName());
        MultipartBuilder builder = new MultipartBuilder();
        builder.addParam("sessionId", UserSession.getSessionId(context));
        builder.addParam("version", "1.0");
        builder.addParam("module", "note");
        builder.addParam("fileName", fileName);
        builder.addFile("fileData", file);

        // The whole multipart body is built into a byte array and sent with the builder's own
        // content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(builder.getContentType()), builder.toByteArray());
        EasyHttp.post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge")).requestBody(requestBody)
            .execute(new CommentUploadCallback(this, context, feed, comment, content, type));
    }

    /**
     * Uploads the next not yet uploaded report image as a multipart form;
     * the callback continues with the remaining images and then sends the report.
     */
    public void uploadImages(BaseActivity context, final JFCircleFeedVo.CircleFeed feed, final CircleComment comment,
        final String content, final int type, final ArrayList<Image> images) {
        // The passed list is copied on every call, so the callback can hand the same list back for
        // the next round.
        this.images = new ArrayList<Image>();
        this.images.addAll(images);
        // uploadedUrls survives between rounds and is only created at the start of a chain, sized
        // for all the images.
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>(this.images.size());
        }
        // The number of URLs so far picks the next image: with three images and one URL,
        // images.get(1) is uploaded. An empty images list makes get(0) throw
        // IndexOutOfBoundsException.
        Image image = this.images.get(uploadedUrls.size());
        String uploadImagePath = image.getPath();
        File file = new File(uploadImagePath);

        // build parts
        String fileName = System.currentTimeMillis() + getFileExtension(file.getName());
        MultipartBuilder builder = new MultipartBuilder();
        builder.addParam("sessionId", UserSession.getSessionId(context));
        builder.addParam("version", "1.0");
        builder.addParam("module", "note");
        builder.addParam("fileName", fileName);
        builder.addFile("fileData", file);

        RequestBody requestBody = RequestBody.create(MediaType.parse(builder.getContentType()), builder.toByteArray());
        // CommentImageUploadCallback receives the caller's original list, not this.images.
        EasyHttp.post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge")).requestBody(requestBody).execute(new CommentImageUploadCallback(CircleRepository.this, context, feed, comment,
            content, type, images));
    }

    /**
     * True while there are fewer URLs than images: with 3 images and 1 URL it is true, and with 3
     * URLs it is false. A null or empty image list gives false; a null uploadedUrls with images
     * present gives true.
     */
    public boolean needsMoreUploads() {
        int count = 0;
        if (images != null) {
            count = images.size();
        }
        if (count > 0) {
            if (uploadedUrls == null) {
                return true;
            }
            return uploadedUrls.size() < count;
        }
        return false;
    }

    /**
     * Returns the text from the last dot onward, so "a.b.png" gives ".png" and "README" gives "";
     * null or empty input is returned unchanged.
     */
    public final String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        int dotPosition = filename.lastIndexOf('.');
        if (dotPosition != -1) {
            return filename.substring(dotPosition);
        }
        return "";
    }

    /**
     * A null feed returns without a request even when a comment is given. keyArray holds uploaded
     * image URLs, as CommentImageUploadCallback passes them; a null or empty array sends no imgUrl
     * key.
     */
    public void reportFeed(final BaseActivity context, JFCircleFeedVo.CircleFeed feed, CircleComment comment, String content, int reportReason, JSONArray keyArray) {
        // Validate inputs
        if (feed == null) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", UserSession.getSessionId(context));
            if (keyArray != null && keyArray.length() > 0) {
                param.put("imgUrl", keyArray);
            }
            // With a comment, the report targets that comment as type C with the comment's author;
            // otherwise the note is reported as type B with the note's author.
            if (comment != null) {
                // busId 评论id
                param.put("busId", comment.getCmtId());
                param.put("reportUserId", comment.getFromUId());
                param.put("reportType", "C");
                param.put("reportReason", reportReason);
            } else {
                // busId 舆情id
                param.put("busId", feed.getNote().getNoteId());
                param.put("reportUserId", feed.getNote().getUId());
                param.put("reportType", "B");
                param.put("reportReason", reportReason);
            }
            param.put("reasonDetail", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9002Url("/dynamic_api/report_user"), paramNew, new ReportUserCallback(this, context));
    }

    /**
     * Fills in the current user from UserSession.getUserInfo, so callers only give the target and
     * the text.
     */
    public final CircleComment buildComment(Context context, CircleRequest.CircleRequestType type,
        long id, String content, JFCircleFeedVo.CircleFeed feed, CircleComment reply) {
        return FeedsUtils.buildComment(type, UserSession.getUserInfo(context), id,
            content, feed, reply);
    }
}
