/*
 * Loads and manages a feed of notes with their comments and likes for one user, portfolio or asset
 * view, and passes the results to an IFeedsView. fetchFeeds loads the first page and replaces
 * mFeeds. It also records mLastNoteId, which fetchMoreFeeds sends as a cursor before appending the
 * next page. parseFeedsData syncs each parsed page into the local note and comment tables,
 * dropping entries the server marks with status 0. The comment, like, unlike and delete actions
 * post to the server; on code 0 they change the affected CircleFeed and refresh it in the view.
 * uploadPic uploads an image first, then calls postComment with the returned URL.
 */
package com.valbetor.find.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.db.CircleCommentDBHelper;
import com.valbetor.find.db.CircleNoteDBHelper;
import com.valbetor.find.http.UploadRequest;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IFeedsView;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.StockFancyVO;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.util.RedPointUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desction 动态列表逻辑处理
 */
public class FeedsPresenter {

    /**
     * Page size, sent as "count" by both fetchFeeds and fetchMoreFeeds.
     */
    private static final int COUNT = 20;
    /**
     * Sent as "userId" on every feed request. For view type "M" with a positive value, it also
     * restricts which local status-2 notes fetchFeeds prepends. onRestoreInstanceState defaults it
     * to the logged-in user.
     */
    private long mUserIdToView;
    private IFeedsView mView;
    private String mCaller;
    /**
     * Feed list handed to the view through setFeeds. It stays null until the first successful
     * fetch or ensureFeedList. fetchFeeds replaces it, fetchMoreFeeds appends to it, and
     * deleteNote removes from it.
     */
    private List<JFCircleFeedVo.CircleFeed> mFeeds;
    /**
     * Paging cursor, taken from the note id of the last note in the most recent page.
     * fetchMoreFeeds sends it as "noteId" only when it is positive.
     */
    private long mLastNoteId;

    /**
     * Compared against "G", "M" and "P" in this class and sent as "uType".
     */
    private String mViewType;
    /**
     * Sent as "ptfId". For view type "P" with a non-zero value, it filters the local status-2
     * notes.
     */
    private long mPtfId;
    private String assetId;

    /**
     * The view type field is filled from the findType argument. The request id is computed once
     * from the context.
     */
    public FeedsPresenter(Context context, IFeedsView view, String viewType, long uid, String findType, long ptfId, String assetId) {
        mView = view;
        mUserIdToView = uid;
        mViewType = findType;
        mPtfId = ptfId;
        this.assetId = assetId;
        mCaller = JFUtils.getRequestId(context);
    }

    /**
     * Lazily creates the list so the remove and addAll calls below never operate on null.
     */
    private void ensureFeedList() {
        if (mFeeds == null) {
            mFeeds = new ArrayList<>();
        }
    }

    /**
     * A null list counts as zero, which makes the callers show the empty view.
     */
    private int getFeedsCount() {
        return mFeeds == null ? 0 : mFeeds.size();
    }

    /**
     * Returns the text from the last dot onward, including the dot, so "photo.jpg" gives ".jpg"
     * and "photo" gives "". A null or empty name is returned unchanged.
     */
    private String getFileNameSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int index = fileName.lastIndexOf('.');
        if (index != -1) {
            return fileName.substring(index);
        } else
            return "";
    }

    /**
     * Adds the logged-in user's info from UserInfoManager and delegates the construction to
     * FeedsUtils.
     */
    private CircleComment makeComment(Context context, CircleRequest.CircleRequestType type, long cmtId, String content, JFCircleFeedVo.CircleFeed feed,
                                      CircleComment comment, String imgUrl) {
        return FeedsUtils.makeComment(type, UserInfoManager.getUserInfo(context), cmtId, content, feed,
                comment, imgUrl);
    }

    /**
     * Parses one page response and applies it to the local database as a side effect. It returns
     * null on a non-zero code and throws JSONException when the string is not JSON; both callers
     * catch that.
     */
    private JFCircleFeedVo parseFeedsData(Context context, String string) throws JSONException {
        JSONObject json = new JSONObject(string);
        int code = json.optInt("code");
        String message = json.optString("message");
        if (code != 0) {
            return null;
        }

        // The payload sits under result.data. If either object is missing, this throws, and the
        // fetch callers handle it as a failed load.
        JSONObject jsonObject = json.optJSONObject("result").optJSONObject("data");
        JFCircleFeedVo vo = GsonManager.getInstance().fromJson(jsonObject.toString(), JFCircleFeedVo.class);
        // Falls back to an empty vo so the steps below still have an object to work on.
        if (null == vo) {
            vo = new JFCircleFeedVo();
        }

        List<CircleNote> notes = vo.getNotes();
        if (notes != null && notes.size() > 0) {
            AbstractDao dao = CircleNoteDBHelper.getDao(context);
            List<CircleNote> delNotes = new LinkedList<>();
            List<CircleNote> insertNotes = new LinkedList<>();
            // Splits the notes into server-side deletions and notes to keep, so one transaction
            // can handle each group.
            for (CircleNote note : notes) {
                if (note.getStatus() == 0) {//删除的
                    delNotes.add(note);
                } else {
                    insertNotes.add(note);
                }
            }
            // The cursor and newest id are read in server order before deleted notes are removed.
            // For ids [90, 85, 80] with 80 marked deleted, lastNoteId is 80 and newestNoteId is
            // 90.
            vo.setLastNoteId(notes.get(notes.size() - 1).getNoteId());
            vo.setNewestNoteId(notes.get(0).getNoteId());
            // Upserts the kept notes, deletes the removed notes' rows, then drops the removed
            // notes from the vo so the view never receives them.
            dao.insertOrReplaceInTx(insertNotes);
            dao.deleteInTx(delNotes);
            vo.getNotes().removeAll(delNotes);
        }

        List<CircleComment> comments = vo.getComments();
        if (comments != null && comments.size() > 0) {
            // Handles comments the same way as notes: upsert the kept ones, delete the removed
            // ones locally, and strip those from the vo.
            AbstractDao dao = CircleCommentDBHelper.getDao(context);
            List<CircleComment> delComments = new LinkedList<>();
            List<CircleComment> insertComments = new LinkedList<>();

            for (CircleComment comment : comments) {
                if (comment.getStatus() == 0) {//删除的
                    delComments.add(comment);
                } else {
                    insertComments.add(comment);
                }
            }

            dao.insertOrReplaceInTx(insertComments);
            dao.deleteInTx(delComments);
            vo.getComments().removeAll(delComments);
        }
        try {
            //处理图片
            JSONArray jsonArray = jsonObject.optJSONArray("comments");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonco = jsonArray.optJSONObject(i);
                    JSONArray jsarr = jsonco.optJSONArray("imgUrl");
                    if (jsarr != null && jsarr.length() > 0) {
                        for (CircleComment co : vo.getComments()) {
                            if (co.getCmtId() == jsonco.optLong("cmtId")) {
                                co.setImgUrlString(jsarr.optString(0));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Runs after deletions are removed and image URLs are filled in, so it works on the final
        // note and comment lists.
        vo.relateNoteAndComment();

        return vo;
    }

    /**
     * Does nothing when either argument is null. Otherwise it posts type "C" with the comment id
     * to delete_note. On success it removes that comment from its feed and refreshes only that
     * feed.
     */
    public void deleteComment(final Context context, JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
        if (feed == null || comment == null) {
            return;
        }
        mView.showWaitDialog(true);
        // The request object carries the feed and comment so the callback can read them back.
        final CircleRequest request = new CircleRequest(this,
                CircleRequest.CircleRequestType.DELETE_COMMENT, feed, comment, null);

        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", UserInfoManager.getSessionId(context));
            obj.put("type", "C");
            obj.put("id", comment.getCmtId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Payloads pass through ReqParamUtils.getReqParam before posting, as in the other ptf_api
        // calls in this class.
        JSONObject resObj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), resObj, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {
                mView.dismissWaitDialog();
                try {
                    JSONObject json = new JSONObject(string);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    // On a non-zero code the server message is shown. Code 40012 also posts an
                    // event through FeedsUtils.postEvent. The other response handlers in this
                    // class follow the same pattern.
                    if (code != 0) {
                        ToastUtil.showToast(context, message);
                        if (code == 40012) {
                            FeedsUtils.postEvent();
                        }
                        return;
                    }

                    JFCircleFeedVo.CircleFeed feed = request.getFeed();

                    if (feed == null) {
                        return;
                    }
                    // Removes the comment held by the request, which is the same comment the
                    // caller passed in.
                    feed.removeComment(request.getComment());
                    mView.notifyDataSetChanged(feed);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                mView.dismissWaitDialog();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }

    public void deleteNote(final Context context, final JFCircleFeedVo.CircleFeed feed) {
        if (feed == null) {
            return;
        }

        // The local row is deleted first for any status. A later server failure therefore does not
        // bring the note back into the local table.
        CircleNoteDBHelper.getDao(context).delete(feed.getNote());

        // Status-2 notes are removed only locally, with no server request. fetchFeeds prepends
        // status-2 notes from the local table, so once the row is deleted the note does not
        // reappear.
        if (feed.getNote().getStatus() == 2) {
            ensureFeedList();
            mFeeds.remove(feed);
            mView.onFeedRemoved(feed);
            mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE : View.VISIBLE);
            return;
        }

        mView.showWaitDialog(false);
        CircleRequest request = new CircleRequest(this,
                CircleRequest.CircleRequestType.DELETE_NOTE, feed, null, null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", UserInfoManager.getSessionId(context));
            // Type "N" with the note id tells delete_note to remove a note; the other callers use
            // "C" for a comment and "L" for a like.
            obj.put("type", "N");
            obj.put("id", feed.getNote().getNoteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject resObj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), resObj, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {
                mView.dismissWaitDialog();
                try {
                    JSONObject json = new JSONObject(string);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code != 0) {
                        ToastUtil.showToast(context, message);
                        if (code == 40012) {
                            FeedsUtils.postEvent();
                        }
                        return;
                    }

                    ensureFeedList();
                    // remove returns false when the feed is no longer in the list, for example
                    // after a refresh replaced mFeeds. In that case the view is left alone.
                    if (mFeeds.remove(feed)) {
                        mView.onFeedRemoved(feed);
                        mView.notifyDataSetChanged();
                        mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                mView.dismissWaitDialog();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }

    /**
     * Loads the first page with action 0 and replaces mFeeds, prepending local-only status-2 notes
     * ahead of the server feeds.
     */
    public void fetchFeeds(final Context context) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqParam, "uType", mViewType);
        ReqParamUtils.putValue(reqParam, "userId", mUserIdToView);
        ReqParamUtils.putValue(reqParam, "ptfId", mPtfId);
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "action", 0);
        ReqParamUtils.putValue(reqParam, "count", COUNT);
        reqParam = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/get_ptf_note"), false, reqParam,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String string) {
                        try {
                            JFCircleFeedVo vo = parseFeedsData(context, string);
                            // Runs only when parsing did not throw. On an exception the catch
                            // block reports onFetchFeedFailed instead.
                            mView.hideLoadingView();
                            if (vo != null) {
                                AbstractDao dao = CircleNoteDBHelper.getDao(context);
                                // Collects local notes with status 2. They are filtered by uid for
                                // view type "M" and by portfolio for "P"; other view types take
                                // all of them.
                                QueryBuilder queryB = dao.queryBuilder().where(CircleNoteDao.Properties.Status.eq(2));
                                if ("M".equals(mViewType) && mUserIdToView > 0) {
                                    queryB.where(CircleNoteDao.Properties.UId.eq(mUserIdToView));
                                }
                                if ("P".equals(mViewType) && mPtfId != 0) {
                                    queryB.where(CircleNoteDao.Properties.PtfId.eq(mPtfId));
                                }
                                List<CircleNote> notes = queryB.orderDesc(CircleNoteDao.Properties.Ts).list();
                                if (notes != null && notes.size() > 0) {
                                    // The list is sorted newest first and walked backwards,
                                    // inserting each note at index 0. For Ts order [t3, t2, t1],
                                    // t1 goes in first, then t2, then t3, giving [t3, t2, t1,
                                    // server feeds]. Each note's Ts is reset to the current time
                                    // and the notes are written back together.
                                    for (int i = notes.size() - 1; i >= 0; i--) {
                                        CircleNote note = notes.get(i);

                                        note.setTs(System.currentTimeMillis());
                                        JFCircleFeedVo.CircleFeed feed = new JFCircleFeedVo.CircleFeed(note);
                                        vo.getFeeds().add(0, feed);
                                    }
                                    dao.insertOrReplaceInTx(notes);
                                }
                                // vo is non-null on this branch, so mFeeds becomes vo.getFeeds().
                                // ensureFeedList covers the case where that returns null.
                                mFeeds = vo != null ? vo.getFeeds() : (new ArrayList<JFCircleFeedVo.CircleFeed>());
                                ensureFeedList();
                                mView.setFeeds(mFeeds);
                                if (getFeedsCount() == 0) {
                                    mView.setFooterState(false);
                                } else {
                                    mView.setFooterState(false);
                                }
                                // Resets the paging cursor from the new first page, ready for
                                // fetchMoreFeeds.
                                mLastNoteId = vo != null ? vo.getLastNoteId() : 0;
                                // The "G" view clears the circle message red-point count and posts
                                // the updated holder on the EventBus.
                                if (TextUtils.equals(mViewType, "G")) {
                                    //清除本地消息小红点
                                    RedPointUtil.getRedPointNum().circleMsgRpHolder.rpNum = 0;
                                    EventBusUtil.post(RedPointUtil.getRedPointNum());
                                }

                            } else {
                                mView.onFetchFeedFailed();
                            }
                            // Also runs when parsing returned null, so a failed first load with no
                            // prior feeds shows the empty view.
                            mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE : View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.onFetchFeedFailed();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        mView.onFetchFeedFailed();
                    }
                });
    }

    /**
     * Requests the next page with action 1. It includes "noteId" only when a positive cursor
     * exists; otherwise the request carries no cursor.
     */
    public void fetchMoreFeeds(final Context context) {
        JSONObject reqParam = new JSONObject();

        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqParam, "uType", mViewType);
        ReqParamUtils.putValue(reqParam, "userId", mUserIdToView);
        ReqParamUtils.putValue(reqParam, "ptfId", mPtfId);
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "action", 1);
        ReqParamUtils.putValue(reqParam, "count", COUNT);
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        if (mLastNoteId > 0) {
            ReqParamUtils.putValue(reqParam, "noteId", mLastNoteId);
        }
        reqParam = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/get_ptf_note"), false, reqParam,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String string) {
                        try {
                            JFCircleFeedVo vo = parseFeedsData(context, string);
                            mView.hideLoadingView();
                            mView.setFooterState(false);
                            if (vo != null) {
                                List<JFCircleFeedVo.CircleFeed> feeds = vo.getFeeds();
                                // An empty page tells the view there is no more data. A non-empty
                                // page is appended to mFeeds and the view is refreshed.
                                if (feeds == null || feeds.size() == 0) {
                                    mView.hasMoreData(false);
                                } else {
                                    ensureFeedList();
                                    mFeeds.addAll(feeds);
                                    mView.notifyDataSetChanged();
                                    mView.hasMoreData(true);
                                }
                                // The cursor advances only when the response supplied a positive
                                // id, so a page with no notes keeps the previous cursor.
                                if (vo.getLastNoteId() > 0) {
                                    mLastNoteId = vo.getLastNoteId();
                                }
                            } else {
                                mView.hasMoreData(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported as code -1 with an empty message.
                            mView.onFailed(-1, "");
                        }
                    }


                    @Override
                    public void onErrorCode(ApiException e) {
                        mView.onFailed(e.getCode(), e.getDisplayMessage());
                    }
                });
    }

    public long getUserIdToView() {
        return mUserIdToView;
    }

    public String getViewType() {
        return mViewType;
    }

    /**
     * Works only on notes with status 1. It posts type "L" with the note id and uId 0 to
     * post_comment, then adds the like locally when the server confirms.
     */
    public void likeFeed(final Context context, final JFCircleFeedVo.CircleFeed feed) {
        if (feed.getNote().getStatus() != 1) {
            return;
        }
        final CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.LIKE, feed, null, null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", UserInfoManager.getSessionId(context));
            obj.put("type", "L");
            obj.put("noteId", feed.getNote().getNoteId());
            obj.put("uId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqObj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), reqObj, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {

                try {
                    JSONObject json = new JSONObject(string);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code != 0) {
                        ToastUtil.showToast(context, message);
                        if (code == 40012) {
                            FeedsUtils.postEvent();
                        }
                        return;
                    }

                    JSONObject jsonObject = json.optJSONObject("result");
                    if (jsonObject == null) {
                        return;
                    }
                    // optLong returns 0 when "id" is absent, so cmtId always holds a number here.
                    Long cmtId = jsonObject.optLong("id");

                    // Adds nothing when a like with the returned id is already in the feed, which
                    // prevents duplicate likes.
                    boolean found = false;
                    List<CircleComment> likes = feed.getLikes();
                    if (cmtId != null && likes != null) {
                        for (CircleComment temp : likes) {
                            if (cmtId.equals(temp.getCmtId())) {
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        // The local like is built with the request type LIKE, null content and an
                        // empty image URL.
                        CircleComment comment = makeComment(context, request.getType(), cmtId, null, feed, request.getComment(), "");
                        feed.addLike(comment);
                        mView.notifyDataSetChanged(feed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }

    /**
     * Restores the view filters: user_id defaults to the logged-in user, view_type falls back to
     * "G" when empty, and ptf_id defaults to 0. The feed list and paging cursor are not restored
     * here.
     */
    public void onRestoreInstanceState(Context context, Bundle bundle) {
        mUserIdToView = bundle.getLong("user_id", UserInfoManager.getUserId(context));
        mViewType = bundle.getString("view_type");
        assetId = bundle.getString("asset_id");
        if (TextUtils.isEmpty(mViewType)) {
            mViewType = "G";
        }
        mPtfId = bundle.getLong("ptf_id", 0);
    }

    public void postComment(final Context context, final JFCircleFeedVo.CircleFeed feed, CircleComment comment, final String content, String type, String imgUrl) {
        // Blank lines are trimmed first, so content made only of blank lines counts as empty.
        String tContent = StringUtils.trimBlankLines(content);
        //添加照片后,content可以为空
        if (TextUtils.isEmpty(tContent) && TextUtils.isEmpty(imgUrl)) {
            //不能发空评论
            ToastUtil.showToast(context, context.getResources().getString(R.string.find_note_empty_comment));
            return;
        }
        // Rejects trimmed text whose StringUtils.length is over 1000, before any request is built.
        if (StringUtils.length(tContent) > 1000) {
            //评论已超过限制，请重新编辑
            ToastUtil.showToast(context, context.getString(R.string.find_circle_comment_over_500));
            return;
        }
        // This null check runs after validation, so the empty-comment and length toasts appear
        // even when feed is null.
        if (feed == null) {
            return;
        }
        final CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.COMMENT, feed, comment, tContent);
        mView.showWaitDialog(false);

        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", UserInfoManager.getSessionId(context));
            obj.put("type", type);
            obj.put("noteId", feed.getNote().getNoteId());
            if (!TextUtils.isEmpty(imgUrl)) {
                obj.put("imgUrl", imgUrl);
            }
            // For a reply, uId is the author of the comment being answered and cmtId is that
            // comment's id. A top-level comment sends uId 0 and no cmtId.
            obj.put("uId", comment != null ? comment.getFromUId() : 0);
            if (comment != null) {
                obj.put("cmtId", comment.getCmtId());
            }
            // Type "L" sends no content; every other type sends the trimmed text.
            if (!"L".equals(type))
                obj.put("content", tContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject resObj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), resObj, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {
                mView.dismissWaitDialog();
                mView.hideInputMethod();

                try {
                    JSONObject json = new JSONObject(string);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code != 0) {
                        ToastUtil.showToast(context, message);
                        if (code == 40012) {
                            FeedsUtils.postEvent();
                        }
                        return;
                    }

                    // If "result" is missing, the next line throws. The catch block absorbs it and
                    // no comment is added.
                    JSONObject jsonObject = json.optJSONObject("result");
                    Long cmtId = jsonObject.optLong("id");

                    // The local comment uses the content argument as passed, while the server
                    // received the trimmed tContent.
                    CircleComment vo = makeComment(context, request.getType(), cmtId,
                            content, feed, comment, imgUrl);

                    feed.addComment(vo);
                    mView.notifyDataSetChanged(feed);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                mView.dismissWaitDialog();
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }

    /**
     * 保存用户猜股点击结果
     *
     * @param context
     */
    public void saveStockFancy(Context context, String assetId, int isUp, String price, int countType) {
        // Sends the user's up or down guess and the price parsed by JFUtils.parseDouble as "cost".
        // On success it chains to stockFancy to fetch the result. The callbacks cast the context
        // to BaseActivity to close its progress dialog, so the context must be one.
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("sessionUserId", UserInfoManager.getUserId(context));
            reqParam.put("sessionId", UserInfoManager.getSessionId(context));
            reqParam.put("assetId", assetId);
            reqParam.put("isUp", isUp);
            reqParam.put("cost", JFUtils.parseDouble(price));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reqParam = ReqParamUtils.getReqParam(reqParam);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/save_guess_stock_isup"), reqParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {
                ((BaseActivity) context).cancelProgressDialog();
                // The response is parsed into ApiResult. A non-zero code shows the message and
                // skips the follow-up fetch.
                ApiResult apiResult = GsonManager.getInstance().fromJson(string, ApiResult.class);
                if (apiResult.getCode() != 0) {
                    ToastUtil.showToast(context, apiResult.getMessage());
                    return;
                }
                // Uses the method's assetId parameter, not the field of the same name, together
                // with the given countType.
                stockFancy(context, assetId, countType);
            }

            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(context, e.getDisplayMessage());
                ((BaseActivity) context).cancelProgressDialog();
            }
        });
    }

    /**
     * 获取用户猜股点击结果
     *
     * @param context
     */
    public void stockFancy(Context context, String assetId, int countType) {
        // The session id goes through the two-argument getReqParam instead of the payload. The
        // typed StockFancyVO response is handed straight to the view.
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionUserId", UserInfoManager.getUserId(context));
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "countType", countType);
        reqParam = ReqParamUtils.getReqParam(reqParam, UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/fetch_guess_stock_isup"), reqParam, new HttpResponseListener<StockFancyVO>() {

            @Override
            public void onSuccess(StockFancyVO fancyVO) {
                ((BaseActivity) context).cancelProgressDialog();
                mView.onStockFancyS(fancyVO);
            }

            @Override
            public void onErrorCode(ApiException e) {
                mView.onFailed(e.getCode(), e.getDisplayMessage());
                ((BaseActivity) context).cancelProgressDialog();
            }
        });
    }

    /**
     * Works only on notes with status 1. It posts type "L" with the note id to delete_note. On
     * success it removes the current user's like from the feed.
     */
    public void unLikeFeed(final Context context, final JFCircleFeedVo.CircleFeed feed) {
        if (feed.getNote().getStatus() != 1) {
            return;
        }
        CircleRequest request = new CircleRequest(this, CircleRequest.CircleRequestType.UNKILE, feed, null, null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("sessionId", UserInfoManager.getSessionId(context));
            obj.put("type", "L");
            obj.put("id", feed.getNote().getNoteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqObj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), reqObj, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String string) {

                try {
                    JSONObject json = new JSONObject(string);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code != 0) {
                        ToastUtil.showToast(context, message);
                        if (code == 40012) {
                            FeedsUtils.postEvent();
                        }
                        return;
                    }

                    List<CircleComment> likes = feed.getLikes();
                    // The current user's like is matched by fromUId. The loop stops at the first
                    // match, so at most one like is removed and iteration does not continue after
                    // removeLike runs.
                    long uid = UserInfoManager.getUserId(context);
                    if (likes != null) {
                        for (CircleComment temp : likes) {
                            if (temp.getFromUId() == uid) {
                                feed.removeLike(temp);
                                mView.notifyDataSetChanged(feed);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(context, e.getDisplayMessage());
            }
        });
    }

    /**
     * Uploads the picture as a multipart body, then posts the comment with the URL the server
     * returns. The stored file name is the current millisecond count plus the original suffix, so
     * "IMG_1.jpg" becomes something like "12345.jpg".
     */
    public void uploadPic(final Context context, final JFCircleFeedVo.CircleFeed feed, final CircleComment comment, final String content, final String type, String picPath) {

        File f = new File(picPath);
        String name = System.currentTimeMillis() + getFileNameSuffix(f.getName());
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.putParam("sessionId", UserInfoManager.getSessionId(context));
        uploadRequest.putParam("version", "1.0");
        uploadRequest.putParam("module", "note");
        uploadRequest.putParam("fileName", name);
        uploadRequest.putFile("fileData", f);

        // The body is built from UploadRequest's content type and bytes and is sent through
        // EasyHttp rather than HttpServer.
        RequestBody body = RequestBody.create(MediaType.parse(uploadRequest.getBodyContentType()), uploadRequest.getBody());

        EasyHttp.post(FindAPIConfig.getPtfApiUrl("/dynamic_api/upload_iamge"))
                .requestBody(body)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String string) {
                        try {
                            JSONObject json = new JSONObject(string);
                            // A response without "code" defaults to -5, so it is reported as a
                            // failure through onFailed.
                            int code = json.optInt("code", -5);
                            String message = json.optString("message", "");
                            if (code != 0) {
                                mView.onFailed(code, message);
                            } else {
                                JSONObject jsonObject = json.optJSONObject("result");
                                // The URL is an empty string when "result" is missing. postComment
                                // then goes ahead only if the trimmed text is non-empty and shows
                                // the empty-comment toast otherwise.
                                String imgUrl = jsonObject != null ? jsonObject.optString("url", "") : "";
                                // postComment repeats the content checks and shows its own wait
                                // dialog before posting.
                                postComment(context, feed, comment, content, type, imgUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.onFailed(-1, e.getMessage());
                        }

                    }


                    @Override
                    public void onError(ApiException e) {
                        mView.onFailed(e.getCode(), e.getDisplayMessage());
                    }


                });
    }

}
