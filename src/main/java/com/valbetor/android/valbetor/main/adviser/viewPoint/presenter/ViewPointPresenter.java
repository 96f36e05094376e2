/*
 * Presenter for adviser view points that builds JSON request bodies, wraps them with ReqParamUtils
 * and sends them through HttpUtils to the trade backup endpoints. Results go to an
 * IViewPointDetail view, a GetViewPointListListener, per-call ICommentAndLike callbacks or
 * EventBus ViewPointEvents. View point lists fetched for a user are mirrored into a local greenDAO
 * table on the application thread pool, read back when offline, and tracked by a version tag
 * holding the highest id seen. The version-tag, query and save helpers are static synchronized, so
 * they share one class lock. It also uploads images with a Volley UploadRequest, opens the share
 * dialog and forwards shared view points to chat, and release() cancels this presenter's tagged
 * requests and drops the view.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.UploadRequest;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.dbGenerator.VersionTag;
import com.valbetor.android.valbetor.dbGenerator.VersionTagDao;
import com.valbetor.android.valbetor.dbGenerator.ViewPoint;
import com.valbetor.android.valbetor.dbGenerator.ViewPointDao;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.ICommentAndLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.IViewPointDetail;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.utils.FileUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPointPresenter {

    private static final String logTag = ViewPointPresenter.class.getSimpleName();

    /**
     * Detail screen view. Every callback checks it for null, and release() clears it so that
     * responses arriving later change nothing on screen.
     */
    private IViewPointDetail detailView;
    /**
     * Used to send requests, read resources and start activities. doShare returns early unless
     * this is an Activity.
     */
    private Context context;
    /**
     * Receives results from fetchViewPointList, loadLocalViewPointList and refreshViewPointList.
     * It may stay null, in which case those results are dropped.
     */
    private GetViewPointListListener listListener;

    public ViewPointPresenter(Context context) {
        this.context = context;
    }

    /**
     * Optional. Without a view, detail, like and comment responses still arrive but are not shown.
     */
    public void setDetailView(IViewPointDetail detailView) {
        this.detailView = detailView;

    }

    // ================= Network ===============================

    public void fetchAdviserNoteList(final long pageNo, VolleyResponseListener listener){
        // Requests pages of 20 notes. The raw response goes to the caller's listener unparsed, and
        // the request is tagged with this presenter so release() can cancel it.
        JSONObject requestDataObj = new JSONObject();
        try {
            // Negative page numbers are sent as readId 0, so -1 becomes 0 while 40 is sent as 40.
            if(pageNo<0){
                requestDataObj.put("readId", 0);
            }else
                requestDataObj.put("readId", pageNo);
            requestDataObj.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_adviser_note_list");
        HttpUtils.request(context, url, params, listener, this);
    }

    /**
     * Pages like fetchAdviserNoteList, but a negative pageNo also resets viewpointId. For example,
     * pageNo -1 with viewPointId 55 sends readId 0 and viewpointId 0, while pageNo 3 sends readId
     * 3 and viewpointId 55.
     */
    public void fetchMyViewPointList(final long pageNo, final long viewPointId, VolleyResponseListener listener){
        JSONObject requestDataObj = new JSONObject();
        try {
            if(pageNo<0){
                requestDataObj.put("readId", 0);
                requestDataObj.put("viewpointId", 0);
            }else{
                requestDataObj.put("readId", pageNo);
                requestDataObj.put("viewpointId", viewPointId);
            }
            requestDataObj.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_my_viewpoint_list");
        HttpUtils.request(context, url, params, listener, this);
    }

    /**
     * Get user view points from server and save them in local database.
     */
    public void fetchViewPointList(final long userId, final long beforeId, final boolean isRefresh) {
        // readId is passed through unchanged as the id to read before, with a page size of 20.
        // Unlike the other fetches, this response is parsed here and fanned out to the database,
        // listListener and the red point counters.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("uId", userId);
            requestDataObj.put("readId", beforeId);
            requestDataObj.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_viewpoint_list");

        VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Both lists are parsed from string fields of the response, and any parse
                    // failure lands in the catch below.
                    List<ViewPointVo> list = GsonManager.getGson().fromJson(response.optString("data"), new TypeToken<List<ViewPointVo>>(){}.getType());
                    final List<Long> deleteList = GsonManager.getGson().fromJson(response.optString("deleteIds"), new TypeToken<List<Long>>(){}.getType());
                    // unReadNum defaults to 0 when absent, and only a positive count is reported
                    // through onUnreadNum.
                    long unreadNum = response.optLong("unReadNum", 0);

                    //save into database, remove deleted ones and update the version tag
                    final List<ViewPointVo> readList = list;
                    // Database writes run on the application thread pool so the response callback
                    // is not blocked. The list reaches listListener without waiting for them, so a
                    // local query made right after may not see these rows yet. Saving before
                    // deleting means an id present in both data and deleteIds ends up removed.
                    JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveViewPoints(userId, readList);
                            deleteViewPointsFromDb(deleteList);
                            updateVersionTag(readList);
                        }
                    });

                    if(listListener != null) {
                        listListener.onListLoaded(list, isRefresh);
                        if (unreadNum > 0) {
                            listListener.onUnreadNum(unreadNum);
                        }
                    }

                    // Only a refresh clears this user's unread red point. Its count is zeroed in
                    // the shared JFRedPointNumVo, and the whole object is posted on EventBus once
                    // for each matching entry.
                    if(isRefresh){
                        JFRedPointNumVo redPoints = JFApplication.getApplication().getRedPointNum();
                        List<JFApiCheckRstVo.SecRedPoint> vpList = redPoints.vpRedPointHolder.rpList;
                        if (JFUtils.isNotEmpty(vpList)) {
                            for (JFApiCheckRstVo.SecRedPoint point : vpList) {
                                if (point.userId == userId) {
                                    point.count = 0;

                                    EventBus.getDefault().post(redPoints);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // If parsing or processing throws, the listener gets onHasMore with the
                    // refresh flag rather than onError.
                    e.printStackTrace();
                    if(listListener != null) {
                        listListener.onHasMore(isRefresh);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                // Server failures pass the error code and message through together with the
                // refresh flag.
                if(listListener != null) {
                    listListener.onError(errCode, msg, isRefresh);
                }
            }
        };
        HttpUtils.request(context, url, params, listener, this);
    }

    /**
     * Stores the newest known view point id as the local view point version tag.
     * Called from a background thread.
     * @param viewPointList
     */
    private static synchronized void updateVersionTag(List<ViewPointVo> viewPointList) {
        // A null or empty list leaves the tag untouched.
        if(JFUtils.isEmpty(viewPointList)) return;

        // The first element is taken as the newest id, so the list is expected newest first. For
        // example, a first id of 120 with a stored version of 100 gives 120, while a stored 150
        // stays 150, so the tag never moves backwards.
        Long id = viewPointList.get(0).getViewpointId();

        Long version = PrivateDBHelper.getInstanceFromApp().getViewPointVersion();
        version = Math.max(id, version);

        VersionTag tag = new VersionTag("local_view_point_version", version);
        VersionTagDao dao = PrivateDBHelper.getInstanceFromApp().getVersionTagDao();
        // The existing row for this module key is removed before the new one is written, so the
        // module keeps a single tag row.
        dao.deleteByKey(tag.getModule());
        dao.insertOrReplace(tag);
    }

    /**
     * Get local view points data
     */
    public void loadLocalViewPointList(long userId, long lastId, int count, boolean isRefresh ) {
        // Reads from the database on the calling thread and hands the result, possibly empty, to
        // listListener with the caller's refresh flag.
        List<ViewPointVo> list = queryViewPoints(userId, lastId, count);

        if(listListener != null) {
            listListener.onListLoaded(list, isRefresh);
        }
    }

    /**
     * Refresh view point list: load local data when offline, otherwise fetch from the server
     */
    public void refreshViewPointList(long userId, long fromId, boolean isRefresh){
        // When offline, cached rows up to fromId are loaded and onError(-1, offline text) is also
        // sent, so the listener receives both a list and an error for the same call. The network
        // is not tried.
        if (!CommonUtils.isNetworkAvailable(context)) {
            loadLocalViewPointList(userId, fromId, 20, isRefresh);
            if(listListener != null) {
                listListener.onError(-1, context.getResources().getString(R.string.network_offline), isRefresh);
            }
            return;
        }
        fetchViewPointList(userId, fromId, isRefresh);
    }

    /**
     * Shared delete call. Type R removes a comment and P removes a view point; unlikeViewPoint
     * sends type L to the same endpoint directly. Unlike the other requests here, it is not passed
     * this presenter as a tag.
     */
    public void deleteInteraction(String type, long id, VolleyResponseListener listener){
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("type", type);
            requestDataObj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/delete_viewpoint_interaction");
        HttpUtils.request(context, url, params, listener);
    }

    /**
     * Delete selected comment
     */
    public void deleteComment(final long viewPointId, final long commentId, final ICommentAndLike callback) {

        // The server's remaining commentNum goes to the callback, keyed by the comment id, and
        // onto EventBus as event kind 2 with the count in parentId. commentViewPoint posts the
        // same kind after adding a comment.
        deleteInteraction("R", commentId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null response body produces no callback at all, neither a count nor an error.
                if(data != null) {
                    long commentNum = data.optLong("commentNum");
                    if (callback != null) {
                        callback.onCountChanged(commentId, commentNum);
                    }

                    ViewPointEvent pointEvt = new ViewPointEvent(viewPointId, 2, 0);
                    pointEvt.parentId = commentNum;
                    EventBus.getDefault().post(pointEvt);
                }

            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                if(callback != null){
                    callback.onError(errCode, msg);
                }
            }
        });
    }


    /**
     * Delete a view point
     */
    public void deleteViewPoint(final long viewPointId){
        // On success, the deletion is broadcast as event kind 1 and the row is removed from the
        // local cache so offline loads stop showing it. Failures go to JFUtils.handleError instead
        // of a callback.
        deleteInteraction("P", viewPointId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                ViewPointEvent pointEvt = new ViewPointEvent(viewPointId, 1, 0);
                EventBus.getDefault().post(pointEvt);
                List<Long> deleteList = new ArrayList<>();
                deleteList.add(viewPointId);
                deleteViewPointsFromDb(deleteList);
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
               JFUtils.handleError(context, errCode, msg);
            }
        });
    }

    /**
     * like view point
     */
    public void likeViewPoint(final long viewPointId, final ICommentAndLike callback) {
        // A like is sent to the save endpoint with type L and viewpointId. Failures are ignored,
        // so callers get no signal when a like is not recorded.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("type", "L");
            requestDataObj.put("viewpointId", viewPointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/save_viewpoint_interaction");
        HttpUtils.request(context, url, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    long likeNum = response.optLong("likeNum", 0);
                    // The like record parsed from dataObject and the server's likeNum reach the
                    // callback. Other screens learn the count from event kind 3, which carries it
                    // in parentId.
                    VpLike like = GsonManager.getGson().fromJson(response.optString("dataObject"), VpLike.class);
                    if (callback != null) {
                        callback.onLikeSuccess(likeNum, like);
                    }

                    ViewPointEvent pointEvt = new ViewPointEvent(viewPointId, 3, 0);
                    pointEvt.parentId = likeNum;
                    EventBus.getDefault().post(pointEvt);
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                // do not handle error
            }
        }, this);
    }

    /**
     * cancel like view point
     */
    public void unlikeViewPoint(final long viewPointId, final ICommentAndLike callback) {
        // Unliking uses the delete endpoint and sends the given id under the key id rather than
        // viewpointId. Like likeViewPoint, it ignores failures.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("type", "L");
            requestDataObj.put("id", viewPointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/delete_viewpoint_interaction");
        HttpUtils.request(context, url, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    long likeNum = response.optLong("likeNum", 0);
                    // id in the response identifies the removed like record and defaults to 0 when
                    // absent. The new count is broadcast as event kind 4.
                    long deleteId = response.optLong("id", 0);
                    if (callback != null) {
                        callback.onUnlikeSuccess(likeNum, deleteId);
                    }

                    ViewPointEvent pointEvt = new ViewPointEvent(viewPointId, 4, 0);
                    pointEvt.parentId = likeNum;
                    EventBus.getDefault().post(pointEvt);
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                // do not handle error
            }
        }, this);
    }


    /**
     * comment viewPoint
     */
    public void commentViewPoint(final long viewPointId, long toUserId, String content, final ICommentAndLike callback) {
        // toUId addresses the comment to a user. The response is expected to carry commentNum and
        // dataObject.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("type", "R");
            requestDataObj.put("viewpointId", viewPointId);
            requestDataObj.put("toUId", toUserId);
            requestDataObj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/save_viewpoint_interaction");

        HttpUtils.request(context, url, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try{
                        // Unlike the opt reads elsewhere, getLong and getString throw when a field
                        // is missing. That path ends in onComplete instead of onCommentAdded, and
                        // no event is posted.
                        long commentNum = response.getLong("commentNum");
                        VpComment comment = GsonManager.getGson()
                                .fromJson(response.getString("dataObject"), VpComment.class);
                        if (callback != null) {
                            callback.onCommentAdded(commentNum, comment);
                        }

                        ViewPointEvent pointEvt = new ViewPointEvent(viewPointId, 2, 0);
                        pointEvt.parentId = commentNum;
                        EventBus.getDefault().post(pointEvt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                if (callback != null) {
                    callback.onError(errCode, msg);
                }
            }
        }, this);
    }

    /**
     * load viewpoint detail from server
     */
    public void fetchViewPointDetail(long viewPointId) {
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("viewpointId", viewPointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_viewpoint_detail");

        VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The empty state is hidden before parsing, so a body that fails to parse leaves
                // neither a detail nor an error on screen.
                if(detailView != null){
                    detailView.hideEmpty();
                }

                try {
                    // The whole response object, not a nested field, is mapped onto
                    // ViewPointDetail.
                    ViewPointDetail detail = GsonManager.getGson().fromJson(response.toString(), ViewPointDetail.class);
                    if (detail != null && detailView != null) {
                        detailView.showDetail(detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                if(detailView != null){
                    detailView.showError(errCode, msg);
                }
            }
        };
        HttpUtils.request(context, url, params, listener, this);

    }

    public void fetchViewPointLikes(final boolean isRefresh, long viewPointId, long lastId){
        // Requests pages of 20 likes read from lastId. isRefresh chooses between replacing and
        // appending in the view.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("viewpointId", viewPointId);
            requestDataObj.put("count", 20);
            requestDataObj.put("readId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_viewpoint_likes");

        VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Every view update here, including the empty and end-of-list handling, is skipped
                // once release() has cleared detailView.
                if(detailView != null){
                    detailView.hideEmpty();

                    // A null body during load-more just ends the load-more state.
                    if(null == response && !isRefresh){
                        detailView.finishLoadMore();
                        return;
                    }
                    try {
                        List<VpLike> list = GsonManager.getGson()
                                .fromJson(response.optString("viewpointLikes"), new TypeToken<List<VpLike>>(){}.getType());


                        // The guest count is set before the list is checked, so it updates even
                        // when the page is empty.
                        long guestNum = response.optLong("guestNum", 0);
                        if (detailView != null) {
                            detailView.setViewCount(guestNum);
                        }

                        if (detailView != null) {
                            // An empty first page shows the empty state, while an empty later page
                            // ends paging. So a refresh returning no likes calls showEmpty, and a
                            // load-more returning none calls finishLoadMore.
                            if (isRefresh) {
                                //refresh
                                if (JFUtils.isEmpty(list)) {
                                    detailView.showEmpty();
                                    return;
                                }
                                detailView.showLikes(list);
                            }else{
                                //load more
                                if (JFUtils.isEmpty(list)) {
                                    detailView.finishLoadMore();
                                    return;
                                }
                                detailView.appendLikes(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                if(detailView != null){
                    detailView.showError(errCode, msg);
                }
            }
        };
        HttpUtils.request(context, url, params, listener, this);

    }

    public void fetchViewPointComments(final boolean isRefresh, long viewPointId, long lastId){
        // Pages comments the same way as likes: 20 per request from lastId.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("viewpointId", viewPointId);
            requestDataObj.put("count", 20);
            requestDataObj.put("readId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/fetch_viewpoint_comments");

        VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(detailView != null){
                    detailView.hideEmpty();
                    // A null body reports a load error. During load-more it also calls
                    // finishRefresh.
                    if(null == response){
                        detailView.onLoadError();
                        if(!isRefresh)
                            detailView.finishRefresh();

                        return;
                    }
                    try {
                        List<VpComment> list = GsonManager.getGson()
                                .fromJson(response.optString("comments"), new TypeToken<List<VpComment>>(){}.getType());
                        // Any non-zero isLink, such as 1 or 2, becomes showLoading(true). A
                        // missing field defaults to 0 and gives false.
                        int isLink = response.optInt("isLink",0);
                        boolean isBottom=false;
                        if(isLink!=0)
                            isBottom = true;
                        detailView.showLoading(isBottom);
                        // An empty refresh shows the content view rather than an empty state,
                        // unlike the likes list. An empty load-more calls finishRefresh.
                        if (isRefresh) {
                            //refresh
                            if (JFUtils.isEmpty(list)) {
                                detailView.showContent();
                                return;
                            }
                            detailView.showComments(list);
                        }else{
                            //load more
                            if (JFUtils.isEmpty(list)) {
                                detailView.finishRefresh();
                                return;
                            }
                            detailView.appendComments(list);
                        }
                    } catch (Exception e) {
                        // Parse failures report a load error to the view instead of being silently
                        // dropped.
                        e.printStackTrace();
                        if(detailView != null){
                            detailView.onLoadError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg, JSONObject data) {
                if(detailView != null){
                    detailView.showError(errCode, msg);
                }
            }
        };
        HttpUtils.request(context, url, params, listener, this);
    }


    // ================= Operation ===============================


    public void saveViewPoint(String title, String content, String img, String asset, VolleyResponseListener callback){
        // Field names differ from parameter names: content is sent as summary, asset as content
        // and img as firstImg. viewpointType is fixed to P. The raw response goes to the caller's
        // callback.
        JSONObject requestDataObj = new JSONObject();
        try {
            requestDataObj.put("title", title);
            requestDataObj.put("summary", content);
            requestDataObj.put("firstImg", img);
            requestDataObj.put("content", asset);
            requestDataObj.put("viewpointType", "P");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(requestDataObj);
        String url = APIConfig.buildTradeBackupUrl("/adviser/save_adviser_viewpoint");
        HttpUtils.request(context, url, params, callback, this);
    }


	// ================= query and save data from/in database ================

    /**
     *query local viewPoint record and transform them into viewPointVo list.
     */
    public synchronized static List<ViewPointVo> queryViewPoints(long userId, long fromId, int count) {
        ViewPointDao dao = PrivateDBHelper.getInstanceFromApp().getViewPointDao();
        QueryBuilder<ViewPoint> queryBuilder;
        // fromId 0 returns the newest page. Any other value keeps ids up to and including fromId,
        // so fromId 50 with count 20 returns up to 20 of the user's rows with the highest ids not
        // above 50, newest first.
        if (fromId == 0) {
            queryBuilder = dao.queryBuilder()
                    .where(ViewPointDao.Properties.ViewpointUserId.eq(userId))
                    .orderDesc(ViewPointDao.Properties.ViewpointId)
                    .limit(count);
        } else {
            queryBuilder = dao.queryBuilder()
                    .where(ViewPointDao.Properties.ViewpointUserId.eq(userId),
                            ViewPointDao.Properties.ViewpointId.le(fromId))
                    .orderDesc(ViewPointDao.Properties.ViewpointId)
                    .limit(count);
        }

        List<ViewPoint> list = queryBuilder.build().list();

        // Entities are converted to value objects before returning, so callers never hold the DAO
        // rows.
        List<ViewPointVo> vList = toViewPointVos(list);
        return vList;
    }


    /**
     * insert view point list into db
     */
    public static synchronized boolean saveViewPoints(long userId, List<ViewPointVo> viewPoints){
        // All rows are written in one transaction, replacing rows with the same key. Any exception
        // is printed and reported as false.
        boolean result = true;
        try {
            ViewPointDao viewPointDao = PrivateDBHelper.getInstanceFromApp().getViewPointDao();
            // Conversion stamps every row with the userId given here, which is the owner id
            // queryViewPoints filters on.
            List<ViewPoint> l = toViewPointEntities(userId, viewPoints);
            viewPointDao.insertOrReplaceInTx(l);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * delete the list of view point
     */
    public static boolean deleteViewPointsFromDb(List<Long> viewPoints){
        boolean result = true;
        // A null or empty list returns false without opening the DAO, the same result as a failed
        // delete.
        if (JFUtils.isEmpty(viewPoints)) {
            return false;
        }
        try {
            ViewPointDao viewPointDao = PrivateDBHelper.getInstanceFromApp().getViewPointDao();
            // The ids are used as primary keys and removed in one transaction.
            viewPointDao.deleteByKeyInTx(viewPoints);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private static List<ViewPoint> toViewPointEntities(long userId, List<ViewPointVo> viewPointList){
        // A null input gives null rather than an empty list.
        List<ViewPoint> list = null;
        if(viewPointList != null){
            list = new ArrayList<ViewPoint>();
            for (ViewPointVo vo : viewPointList)
            {
                ViewPoint viewPoint = vo.toViewPoint();
                // Whatever owner id toViewPoint set is replaced with the userId passed in.
                viewPoint.setViewpointUserId(userId);
                list.add(viewPoint);
            }
        }
        return list;
    }

    private static List<ViewPointVo> toViewPointVos(List<ViewPoint> list){
        // A null input gives null rather than an empty list.
        List<ViewPointVo> vList = null;
        if(list != null){
            vList = new ArrayList<ViewPointVo>();
            for (ViewPoint entity : list)
            {
                vList.add(new ViewPointVo(entity));
            }
        }
        return vList;
    }


    /*-------------------Upload picture function---------------------*/
    public interface UploadFileListener {
        /**
         * Called when the server code is non-zero or Volley reports an error. The server message
         * is not passed on.
         */
        public void onUploadFailed();
        /**
         * Receives the url from the result object, or an empty string when the object has none.
         */
        public void onUploadSuccess(String imageUrl);
    }

    public void uploadImage(final File file, final UploadFileListener listener) {
        // A null or missing file returns without calling the listener.
        if (null == file || !file.exists()) {
            return;
        }

        // Uses the general API base from buildApiUrl rather than the trade backup base used by the
        // other requests.
        final String url = APIConfig.buildApiUrl("/common_api/upload_image");
        UploadRequest uploadRequest = new UploadRequest(url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleUploadResult(response);
            }

            public void handleUploadResult(JSONObject res) {
                Logger.debug(logTag, "test"+res+"!!!!!!");
                // A missing code defaults to -5, so a response without a code counts as a failure.
                int errCode = res.optInt("code", -5);
                if (errCode != 0) {
                    String msg = res.optString("message", "");
                    if (listener != null) {
                        listener.onUploadFailed();
                    }
                } else {
                    JSONObject result = res.optJSONObject("result");
                    // With code 0 but no result object, neither listener method is called.
                    if (null != result) {
                        String imageUrl = result.optString("url", "");
                        if (listener != null) {
                            listener.onUploadSuccess(imageUrl);
                        }
                    }
                }
            }
        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }
        });

        // 设置文件参数的key
        String filename = System.currentTimeMillis() + FileUtils.getFileExtension(file.getName());
        // The fileName sent here is the current time in milliseconds followed by what FileUtils
        // returns for the original name's extension. module is fixed to note.
        Map<String, String> json = uploadRequest.a();
        json.put("version", "1.0");
        json.put("sessionId", JFApplication.getApplication().getSessionId());
        json.put("module", "note");
        json.put("fileName", filename);

        uploadRequest.b().put("fileData", file);
        RequestQueue queue = VolleyUtil.getRequestQueue();
        // Without a request queue the upload is never sent and the listener never hears back.
        if (queue != null) {
            queue.add(uploadRequest);
        }
    }


    /*----------------share viewpoint action---------------------*/

    /**
     *share advice writer's viewpoint
     */
    public void share(ShareViewPoint viewPoint, int requestCode, boolean isGeneralShare, String summary) {
        // Passing no fragment sends the friend picker's result to the activity.
        doShare(null, viewPoint, requestCode, isGeneralShare, summary);
    }

    public void doShare(final Fragment fragment, final ShareViewPoint viewPoint, final int requestCode, final boolean isGeneralShare, String summary) {

        // Sharing needs an Activity context. Without one, or without a view point, nothing
        // happens.
        if (viewPoint == null || !(context instanceof Activity)) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo(0);
        // The view point's content field is used as the share image path.
        shareInfo.setUrl(viewPoint.viewpointUrl)
                .setImagePath(viewPoint.viewpointContent)
                .setTitle(viewPoint.viewpointTitle);
        // An empty summary attaches the scaled share icon instead, so each share carries either
        // the icon or the summary, never both.
        if (TextUtils.isEmpty(summary)) {
            shareInfo.setImage(getShareIcon());
        } else {
            shareInfo.setSummary(summary);
        }

        final Activity activity = (Activity) context;
        ShareUtils.share(activity, shareInfo, ShareUtils.allChannels, new ShareUtils.OnShareListener() {
            @Override
            public boolean onChannelSelected(DialogInterface dialog, String channel) {
                // circle and friend are handled here and return true; any other channel returns
                // false. When JFUtils.isRestricted is true, the handled channels start nothing but
                // still return true.
                switch (channel) {
                    case "circle":
                        boolean isSelf = JFUtils.isRestricted(context);
                        if (!isSelf) {
                            Intent circleIntent = new Intent(context, NewFeedActivity.class);
                            // Opens NewFeedActivity with the view point as an extra so it can be
                            // posted to the circle.
                            circleIntent.putExtra("share_view_point", viewPoint);
                            context.startActivity(circleIntent);
                        }
                        return true;
                    case "friend":
                        isSelf = JFUtils.isRestricted(context);
                        if (!isSelf) {
                            // Opens the friend picker for a result. requestCode lets the caller
                            // match that result when it comes back.
                            startTargetActivityForResult(activity, fragment, viewPoint,
                                    requestCode, isGeneralShare);
                        }
                        return true;
                }

                return false;
            }
        });
    }

    public void forwardToChat(Intent intent, ShareViewPoint viewPoint) {

        // A null intent starts nothing. An intent without a result string only logs.
        if (intent == null) return;

        boolean isGroup = intent.getBooleanExtra("result_is_group", false);
        String result = intent.getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            Logger.debug(logTag, "result is null");
        } else {
            Intent chatIntent = new Intent(context, ChatActivity.class);
            chatIntent.putExtra("extra_from", 6);
            // result is JSON for an ImGroup when result_is_group is true, and otherwise for a
            // UserFriends. The chat target is the group id or the friend's IM id; if parsing fails
            // or the IM id is empty, the chat still opens without extra_user.
            if (isGroup) {
                ImGroup group = GsonManager.getGson().fromJson(result, ImGroup.class);
                if (group != null) {
                    chatIntent.putExtra("extra_user", group.getGroupId());
                }
            } else {
                UserFriends friend = GsonManager.getGson().fromJson(result, UserFriends.class);
                if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                    chatIntent.putExtra("extra_user", friend.getImId());
                }
            }
            chatIntent.putExtra("extra_share_viewpoint", viewPoint);
            context.startActivity(chatIntent);
        }
    }

    private static void startTargetActivityForResult(Activity activity, Fragment fragment, ShareViewPoint viewPoint,
                                                     int requestCode, boolean isGeneralShare) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        // isGeneralShare selects which share action the picker is started with.
        if (isGeneralShare) {
            intent.setAction("action.share.general");
        } else {
            intent.setAction("action.share.feed");
        }

        // Starting from the fragment, when one is given, routes the result to that fragment's
        // onActivityResult; otherwise the activity receives it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Bitmap getShareIcon(){
        // Decodes the drawable and scales it with ImageUtils to 100 by 100 for the share card.
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_viewpoint);
        Bitmap bm = ImageUtils.scaleBitmap(src, 100.0, 100.0);

        return bm;
    }


//--------------------------------method for listListener-------------------------------------------
    public interface GetViewPointListListener{
        /**
         * isRefresh echoes the caller's flag so the listener can replace or append.
         */
        void onListLoaded(List<ViewPointVo> list, boolean isRefresh);
        /**
         * Sent only by fetchViewPointList, and only for positive counts.
         */
        void onUnreadNum(long unreadNum);
        /**
         * errCode is -1 with the offline string when refreshViewPointList finds no network;
         * otherwise the server's code and message are passed.
         */
        void onError(int errCode, String msg, boolean isRefresh);
        /**
         * Called only when processing a fetched page throws.
         */
        void onHasMore(boolean isRefresh);
    }

    public void setListListener(GetViewPointListListener l){
        listListener = l;
    }

    public void release(){
        // Cancels requests sent with this presenter as tag and drops the view. deleteInteraction
        // requests carry no such tag, and listListener is kept, so list callbacks can still
        // arrive.
        HttpUtils.cancelRequests(this);
        detailView = null;
    }
}
