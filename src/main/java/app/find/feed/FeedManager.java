/*
 * Drives a feed of notes and their comments for a FindHomeCallback view. It builds JSON requests
 * for loading and paging notes, deleting notes and comments, liking, commenting, uploading comment
 * images, and fetching and saving a per-asset isUp value, and it hands each reply to its own
 * listener class. The listeners reach back through the static accessors to read the view and
 * filter fields, replace or count the in-memory feeds list, and store the paging cursor noteId.
 * The filter fields come from the constructor or initFromBundle and go out with every note-list
 * request. parseFeedResponse decodes a page and syncs its notes and comments with the local
 * database.
 */
package app.find.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.draft.editor.ApiUrls;
import app.find.callback.FindHomeCallback;
import app.dbhelper.CircleCommentDbHelper;
import app.dbhelper.CircleNoteDbHelper;
import app.multipart.MultipartBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.JFCircleFeedVo.CircleFeed;
import com.valbetor.http.EasyHttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedManager {
    public FindHomeCallback view;

    /**
     * Stays null until ensureFeedList or setFeeds fills it; getFeedCount treats null as zero
     * items.
     */
    public List<CircleFeed> feeds;
    public long userId;

    /**
     * Sent as uType with note requests; initFromBundle falls back to "G" when the bundle has none.
     */
    public String viewType;

    public long ptfId;

    /**
     * Paging cursor for loadMoreNotes, written only through setNoteId; a value of 0 or below means
     * no cursor is sent.
     */
    public long noteId;

    public String sessionKey;

    public String assetId;

    /**
     * noteId starts at 0 and feeds at null, so the first loadMoreNotes carries no noteId until a
     * listener has called setNoteId.
     */
    public FeedManager(Context context,FindHomeCallback view, String region, long userId, String viewType, long ptfId,String assetId) {
        this.view = view;
        this.userId = userId;
        this.viewType = viewType;
        this.ptfId = ptfId;
        this.assetId = assetId;
        sessionKey = AppUtils.getSessionKey(context);
    }

    // Accessors used by the request listeners
    public static FindHomeCallback getView(FeedManager manager) {
        return manager.view;
    }

    public static void initFeedList(FeedManager manager) {
        manager.ensureFeedList();
    }

    public static List getFeeds(FeedManager manager) {
        return manager.feeds;
    }

    /**
     * Replaces the list outright and returns the same reference, so a listener can assign and use
     * it in one expression.
     */
    public static List setFeeds(FeedManager manager, List feeds) {
        manager.feeds = feeds;
        return feeds;
    }

    public static int feedCountOf(FeedManager manager) {
        return manager.getFeedCount();
    }

    public static CircleComment createCommentOf(FeedManager manager, Context context, CircleRequest.CircleRequestType type, long commentId, String replyName,
            CircleFeed feed, CircleComment targetComment, String targetName) {
        return manager.createComment(context, type, commentId, replyName, feed, targetComment, targetName);
    }

    public static JFCircleFeedVo parseFeedResponseOf(FeedManager manager, Context context, String body) throws JSONException {
        return manager.parseFeedResponse(context, body);
    }

    public static String getViewTypeOf(FeedManager manager) {
        return manager.viewType;
    }

    public static long getUserIdOf(FeedManager manager) {
        return manager.userId;
    }

    public static long getPtfIdOf(FeedManager manager) {
        return manager.ptfId;
    }

    public static long setNoteId(FeedManager manager, long noteId) {
        manager.noteId = noteId;
        return noteId;
    }

    /**
     * Values go in as strings through JsonRequestUtil, and the session id is added by the wrapper
     * rather than inside the params. FancyStockListener receives the reply.
     */
    public void fetchGuessStockUp(Context context, String assetId, int modeType) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putLongAsString(param, "sessionUserId", UserSession.getUserId2(context));
        JsonRequestUtil.putString(param, "assetId", assetId);
        JsonRequestUtil.putIntAsString(param, "countType", modeType);
        JSONObject request = JsonRequestUtil.wrapParamsWithSession(param, UserSession.getSessionId(context));
        HttpServer.getInstance()
                .postJson(ApiUrls.getPort9000AltUrl("/user_api/fetch_guess_stock_isup"), request, new FancyStockListener(this, context));
    }

    /**
     * Unlike the fetch, values keep their native JSON types and the session id sits inside the
     * params. cost is run through AppUtils.parseNumber first. If a put throws, the later puts are
     * skipped but the request is still posted with the fields already set.
     */
    public void saveGuessStockUp(Context context, String assetId, int isUp, String cost, int modeType) {
        JSONObject param = new JSONObject();

        try {
            param.put("sessionUserId", UserSession.getUserId2(context));
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("assetId", assetId);
            param.put("isUp", isUp);
            param.put("cost", AppUtils.parseNumber(cost));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/user_api/save_guess_stock_isup"), request, new ActionResultListener2(this, context, assetId, modeType));
    }

    /**
     * Requests the first page of up to 20 notes with the current filter fields; CircleFeedListener
     * receives the reply. It leaves feeds and noteId as they are.
     */
    public void loadNotes(Context context) {
        JSONObject request = new JSONObject();
        JsonRequestUtil.putString(request, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(request, "uType", viewType);
        JsonRequestUtil.putLongAsString(request, "userId", userId);
        JsonRequestUtil.putLongAsString(request, "ptfId", ptfId);
        JsonRequestUtil.putString(request, "assetId", assetId);
        JsonRequestUtil.putIntAsString(request, "action", 0);//初始
        JsonRequestUtil.putIntAsString(request, "count", 20);
        request = JsonRequestUtil.wrapParams(request);
        HttpServer.getInstance().postJsonWithFlag(ApiUrls.getPort9002Url("/ptf_api/get_ptf_note"), false, request, new CircleFeedListener(this, context));
    }

    /**
     * Uses the same filters as loadNotes but with action 1, and the reply goes to FeedListCallback
     * instead of CircleFeedListener.
     */
    public void loadMoreNotes(Context context) {
        JSONObject request = new JSONObject();
        JsonRequestUtil.putString(request, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(request, "uType", viewType);
        JsonRequestUtil.putLongAsString(request, "userId", userId);
        JsonRequestUtil.putLongAsString(request, "ptfId", ptfId);
        JsonRequestUtil.putString(request, "assetId", assetId);
        JsonRequestUtil.putIntAsString(request, "action", 1);
        JsonRequestUtil.putIntAsString(request, "count", 20);
        JsonRequestUtil.putString(request, "sessionId", UserSession.getSessionId(context));

        // With the cursor still at 0 the request carries no noteId key at all.
        if (noteId > 0) {
            JsonRequestUtil.putLongAsString(request, "noteId", noteId);
        }

        request = JsonRequestUtil.wrapParams(request);
        HttpServer.getInstance().postJsonWithFlag(ApiUrls.getPort9002Url("/ptf_api/get_ptf_note"), false, request, new FeedListCallback(this, context));
    }

    public final void ensureFeedList() {
        if (feeds == null) {
            feeds = new ArrayList<CircleFeed>();
        }
    }

    public void deleteNote(Context context, final CircleFeed feed) {
        // A null feed returns silently; below, feed.getNote() must be non-null.
        if (feed == null) return;
        // The local row is deleted before any status check, so notes of every status leave the
        // database even when the server call later fails.
        CircleNoteDbHelper.getCircleNoteDao(context).delete(feed.getNote());
        // Status-2 notes never reach the server: they are only dropped from feeds and the view is
        // updated.
        if (feed.getNote().getStatus() == 2) {
            ensureFeedList();
            feeds.remove(feed);
            view.onFeedRefreshed(feed);
            // GONE while at least one feed remains, VISIBLE at zero; for example, removing the
            // only feed passes VISIBLE.
            view.onPageChanged(getFeedCount() > 0 ? View.GONE : View.VISIBLE);

        } else {
            view.onRefreshing(false);
            new CircleRequest(this, CircleRequest.CircleRequestType.DELETE_NOTE, feed, null, null);
            JSONObject param = new JSONObject();

            try {
                param.put("sessionId", UserSession.getSessionId(context));
                param.put("type", "N");
                param.put("id", feed.getNote().getNoteId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject jsonParamJsonObject = JsonRequestUtil.wrapParams(param);
            // Other statuses are deleted on the server with type "N" and the note id, and
            // DeleteFeedListener gets the feed itself.
            HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), jsonParamJsonObject, new DeleteFeedListener(this, context, feed));
        }
    }

    public void deleteComment(Context context, final CircleFeed feed, final CircleComment comment) {
        // Unlike deleteNote, nothing is removed locally here. The comment's cmtId goes to the same
        // delete endpoint with type "C", and RemoveCommentListener receives the CircleRequest
        // rather than the feed.
        if (feed == null || comment == null) return;
        view.onRefreshing(true);
        final CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.DELETE_COMMENT, feed, comment, null);
        JSONObject param = new JSONObject();

        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", "C");
            param.put("id", comment.getCmtId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonParamJsonObject = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), jsonParamJsonObject, new RemoveCommentListener(this, context, request));
    }

    public void uploadImageAndComment(Context context, CircleFeed feed, CircleComment comment, String type, String content, String imagePath) {
        File file = new File(imagePath);
        // The server name is the current time in milliseconds plus the original extension, so
        // "a.b.png" uploads as "<millis>.png" and a name without a dot uploads with no extension.
        final String fileName = String.valueOf(System.currentTimeMillis()) + getFileExtension(file.getName());
        MultipartBuilder builder = new MultipartBuilder();
        builder.addParam("sessionId", UserSession.getSessionId(context));
        builder.addParam("version", "1.0");
        builder.addParam("module", "note");
        builder.addParam("fileName", fileName);
        builder.addFile("fileData", file);

        // The whole multipart body is built in memory through toByteArray, with the content type
        // taken from the builder.
        RequestBody body = RequestBody.create(MediaType.parse(builder.getContentType()), builder.toByteArray());
        EasyHttp.post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge")).requestBody(body)
                .execute(new ShareUrlCallback(this, context, feed, comment, type, content));
    }

    /**
     * Returns the text from the last dot onward, dot included. "a.tar.gz" gives ".gz", ".png"
     * gives ".png", "noext" gives "", and a null or empty name is returned as it is.
     */
    public final String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) return filename;

        int dotPos = filename.lastIndexOf('.');
        if (dotPos != -1) {
            return filename.substring(dotPos);
        }
        return "";//	文件无扩展名
    }

    public void likeNote(Context context, CircleFeed feed) {
        // Only status-1 notes can be liked; any other status does nothing and gives no feedback.
        // feed has no null check here, unlike deleteNote.
        if (feed.getNote().getStatus() == 1) {
            CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.LIKE, feed, null, null);
            JSONObject param = new JSONObject();

            try {
                param.put("sessionId", UserSession.getSessionId(context));
                param.put("type", "L");
                param.put("noteId", feed.getNote().getNoteId());
                param.put("uId", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonParamJsonObject = JsonRequestUtil.wrapParams(param);
            // LikeCommentListener receives both the feed and the CircleRequest built above.
            HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), jsonParamJsonObject, new LikeCommentListener(this, context, feed, request));
        }
    }

    public void removeLike(Context context, final CircleFeed feed) {
        // Also limited to status-1 notes. The note id goes to the delete endpoint as id, with type
        // "L".
        if (feed.getNote().getStatus() == 1) {
            new CircleRequest(this, CircleRequest.CircleRequestType.UNKILE, feed, null, null);
            JSONObject param = new JSONObject();

            try {
                param.put("sessionId", UserSession.getSessionId(context));
                param.put("type", "L");
                param.put("id", feed.getNote().getNoteId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonParamJsonObject = JsonRequestUtil.wrapParams(param);
            HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/delete_note"), jsonParamJsonObject, new RemoveLikeListener(this, context, feed));
        }
    }

    public final CircleComment createComment(Context context, CircleRequest.CircleRequestType type, long commentId, String replyName, CircleFeed feed, CircleComment targetComment, String targetName) {
        // All field mapping is delegated to FeedsUtils.buildComment, with the logged-in user's
        // info read from the session.
        return FeedsUtils.buildComment(type, UserSession.getUserInfo(context), commentId, replyName, feed, targetComment, targetName);
    }

    /**
     * Checks run in order: nothing to send, then over 1000 display units, then a null feed. The
     * toasts therefore still appear when feed is null. The request and the listener both carry the
     * trimmed text.
     */
    public void postComment(Context context, CircleFeed feed, CircleComment targetComment, String content, String type, String targetName) {
        String trimmedContent = StringUtils.trimBlankLines(content);
        // Empty text still passes when targetName is set; targetName is sent below as imgUrl.
        if (TextUtils.isEmpty(trimmedContent) && TextUtils.isEmpty(targetName)) {
            ToastHelper.showToastText(context, context.getResources().getString(R.string.find_note_empty_comment));
            return;
        }

        if (StringUtils.getDisplayLength(trimmedContent) > 1000) {
            ToastHelper.showToastText(context, context.getString(R.string.find_circle_comment_over_500));
            return;
        }
        if (feed == null) return;
        CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.COMMENT, feed, targetComment, trimmedContent);
        view.onRefreshing(false);
        JSONObject param = new JSONObject();

        try {
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("type", type);
            param.put("noteId", feed.getNote().getNoteId());
            if (!TextUtils.isEmpty(targetName)) {
                param.put("imgUrl", targetName);
            }
            // Replies send the target comment's fromUId and cmtId; a top-level comment sends uId 0
            // and no cmtId.
            param.put("uId", (targetComment != null) ? targetComment.getFromUId() : 0);
            if (targetComment != null) {
                param.put("cmtId", targetComment.getCmtId());
            }
            // Type "L" sends no content field; any other type sends the trimmed text, even when it
            // is empty.
            if (!"L".equals(type))
                param.put("content", trimmedContent);
        } catch (Exception e) {
            // An exception here only logs, and the request is still posted with the fields set so
            // far.
            e.printStackTrace();
        }

        JSONObject jsonParamJsonObject = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/post_comment"), jsonParamJsonObject, new AddCommentListener(this, context, request, trimmedContent, feed, targetComment, targetName));
    }

    public final int getFeedCount() {
        return feeds == null ? 0 : feeds.size();
    }

    public long getUserId() {
        return userId;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Overwrites the constructor's filter fields and needs a non-null bundle. A missing user_id
     * falls back to the logged-in user's id, a missing or empty view_type becomes "G", a missing
     * ptf_id becomes 0, and a missing asset_id leaves assetId null.
     */
    public void initFromBundle(Context context, Bundle bundle) {
        userId = bundle.getLong("user_id", UserSession.getUserId2(context));
        viewType = bundle.getString("view_type");
        assetId = bundle.getString("asset_id");
        if (TextUtils.isEmpty(viewType)) viewType = "G";
        ptfId = bundle.getLong("ptf_id", 0);
    }

    /**
     * Any non-zero code returns null. With code 0, result and its data object must both be
     * present, because both are dereferenced without a check.
     */
    public final JFCircleFeedVo parseFeedResponse(Context context, String body) throws JSONException {
        JSONObject response = new JSONObject(body);
        int code = response.optInt("code");
        response.optString("message");
        if (code != 0) {
            return null;
        } else {
            List<CircleNote> notes;
            JSONObject result = response.optJSONObject("result");
            JSONObject dataJson = result.optJSONObject("data");
            JFCircleFeedVo data = GsonHolder.getGson().fromJson(dataJson.toString(), JFCircleFeedVo.class);
            if (data == null) {
                data = new JFCircleFeedVo();//init feeds list,		prevent null reference
            }
            notes = data.getNotes();
            if (notes != null && notes.size() > 0) {
                AbstractDao entityDao = CircleNoteDbHelper.getCircleNoteDao(context);
                List<CircleNote> notesSave = new LinkedList<CircleNote>();
                List<CircleNote> notesDelete = new LinkedList<CircleNote>();

                for (CircleNote note : notes) {
                    // Status-0 entries are deleted from the database and from the returned list;
                    // every other status is inserted or replaced.
                    if (note.getStatus() == 0) {
                        notesDelete.add(note);
                    } else {
                        notesSave.add(note);
                    }
                }

                // Both cursors are read before status-0 notes are filtered out. For example, ids
                // [30, 20, 10] with 10 at status 0 give lastNoteId 10 and newestNoteId 30, even
                // though note 10 is dropped.
                data.setLastNoteId(notes.get(notes.size() - 1).getNoteId());

                data.setNewestNoteId(notes.get(0).getNoteId());

                // The upserts and the deletions run as two separate greenDAO transactions.
                entityDao.insertOrReplaceInTx(notesSave);

                entityDao.deleteInTx(notesDelete);

                data.getNotes().removeAll(notesDelete);
            }

            // Comments get the same status-0 split as notes but set no cursor.
            List<CircleComment> comments = data.getComments();
            if (comments != null && comments.size() > 0) {
                AbstractDao entityDao = CircleCommentDbHelper.getCircleCommentDao(context);
                List<CircleComment> notesSave = new LinkedList<CircleComment>();
                List<CircleComment> notesDelete = new LinkedList<CircleComment>();
                for (CircleComment note : comments) {
                    if (note.getStatus() == 0) {
                        notesDelete.add(note);
                    } else {
                        notesSave.add(note);
                    }
                }
                entityDao.insertOrReplaceInTx(notesSave);
                entityDao.deleteInTx(notesDelete);
                data.getComments().removeAll(notesDelete);
            }

            try {
                // Image URLs come from the raw JSON, not the Gson model. For each raw comment with
                // a non-empty imgUrl array, the first URL is copied to every kept comment with the
                // same cmtId, so status-0 comments removed above get nothing. Any failure in this
                // pass is ignored and the data is still returned.
                JSONArray comJsonArray = dataJson.optJSONArray("comments");
                if (comJsonArray != null && comJsonArray.length() > 0) {
                    for (int i = 0; i < comJsonArray.length(); i++) {
                        JSONObject comObject = comJsonArray.optJSONObject(i);
                        JSONArray urlJsonArray0 = comObject.optJSONArray("imgUrl");
                        if (urlJsonArray0 != null && urlJsonArray0.length() > 0) {
                            for (CircleComment comment2 : data.getComments()) {
                                if (comment2.getCmtId() == comObject.optLong("cmtId")) {
                                    comment2.setImgUrlString(urlJsonArray0.optString(0));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Runs last, so it sees only the kept notes and comments, with their image URLs
            // already set.
            data.relateNoteAndComment();
            return data;
        }
    }
}
