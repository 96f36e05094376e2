/*
 * Talks to the adviser viewpoint HTTP endpoints to comment on, like, unlike and delete viewpoints,
 * fetch detail, list, comment and like pages, publish a viewpoint and upload its image, and also
 * opens the share flow. A user's viewpoint pages are cached in a local greenDAO table, and a
 * version row records the highest viewpoint id seen. Results go back three ways: to an
 * ICommentAndLike passed with each call, to the two listener fields installed through the setters,
 * and as ViewPointEvent broadcasts on the default EventBus. Install the listener fields before
 * calling the fetch methods, because each response looks the fields up when it arrives.
 */
package com.valbetor.find.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.activity.ChatActivity;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import app.ui.FileUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ImageUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NetUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.dblib.dbgen.ViewPointDao;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.entity.VersionEntity;
import com.valbetor.dblib.entity.ViewPoint;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.find.R;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.activity.SelectFriendActivity;
import com.valbetor.find.event.ViewPointEvent;
import com.valbetor.find.http.UploadRequest;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.ICommentAndLike;
import com.valbetor.find.view.IViewPointDetail;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.ViewPointVo;
import com.valbetor.userlib.bean.comm.JFApiCheckRstVo;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.util.RedPointUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request body carries the session id from UserInfoManager and is passed through
 * ReqParamUtils.getReqParam before it is posted, and every response is treated as an error unless
 * its integer "code" field is 0.
 */
public class ViewPointPresenter {
    private static final String TAG = "ViewPointPresenter";
    /**
     * Used to reach the database, resources and startActivity; the share dialog only opens when
     * this is an Activity.
     */
    private Context mContext;

    /**
     * Receives the results of the detail, comment-list and like-list requests; while it is null
     * those results are dropped.
     */
    private IViewPointDetail mIViewPointDetail;
    /**
     * Sent as the "viewpointType" field by postViewPoint.
     */
    public static final String VIEWPOINT_TYPE_DEFAULT = "P";

    /**
     * Values for the "type" field of the interaction endpoints: R is used for comments, L for
     * likes, P for deleting a whole viewpoint through deleteInteraction.
     */
    public static final String INTERACT_TYPE_COMMENT = "R";
    public static final String INTERACT_TYPE_LIKE = "L";
    public static final String INTERACT_TYPE_VIEWPOINT = "P";

    public ViewPointPresenter(Context context) {
        mContext = context;
    }

    /**
     * Decodes the bundled ic_share_viewpoint drawable and passes it to ImageUtils.zoomImage with
     * 100.0 by 100.0; this is the thumbnail used when showShareVpDialog gets no bitmap path.
     */
    private Bitmap getShareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(
            mContext.getResources(), R.drawable.ic_share_viewpoint);
        return ImageUtils.zoomImage(bitmap, 100.0, 100.0);
    }

    /**
     * 把ViewPointVo list转为ViewPoint list
     *
     * @param uId          uId
     * @param viewPointVos viewPointVos
     * @return viewPoint list
     */
    private static List<ViewPoint> toViewPointList(long uId, List<ViewPointVo> viewPointVos) {
        // A null input gives null rather than an empty list; updateViewPointToDb checks for an
        // empty list before it calls this.
        if (viewPointVos == null) {
            return null;
        }
        List<ViewPoint> list = new ArrayList<>();
        for (ViewPointVo vo : viewPointVos) {
            ViewPoint viewPoint = vo.toViewPoint();
            // Each row is stamped with the owning user id because fetchViewPointFromDb filters on
            // ViewpointUserId; without this, the cached rows would not be found again for that
            // user.
            viewPoint.setViewpointUserId(uId);
            list.add(viewPoint);
        }
        return list;
    }

    /**
     * Reverse of toViewPointList, used to turn query results back into ViewPointVo; null in gives
     * null out.
     */
    private static List<ViewPointVo> toViewPointVoList(List<ViewPoint> viewPoints) {
        if (viewPoints == null) {
            return null;
        }
        List<ViewPointVo> list = new ArrayList<>();
        for (ViewPoint viewPoint : viewPoints) {
            ViewPointVo vo = new ViewPointVo(viewPoint);
            list.add(vo);
        }
        return list;
    }

    /**
     * Stores the larger of the first element's id and the stored viewpoint version under the
     * module key "local_view_point_version"; only data.get(0) is compared, so the list head is
     * taken as the newest item. Example: head id 120 with a stored 100 writes 120, and head id 90
     * with a stored 100 writes 100 again. It shares this object's monitor with
     * fetchViewPointFromDb.
     */
    final synchronized void updateVersionId(List<ViewPointVo> data){
        if (JFUtils.isListEmpty(data)) {
            return;
        }

        Long firstId = data.get(0).getViewpointId();
        Long oldId = VersionTagManager.getInstance(mContext)
            .getViewPointVersion(DBManager.getInstance(mContext).getViewPointDao());
        Long max = Math.max(firstId, oldId);
        VersionEntity versionEntity = new VersionEntity(
            "local_view_point_version", max);
        //插入新的
        AbstractDao daoTemp = VersionTagManager.getVersionTagDao(mContext);
        // The row for this module is deleted by key and then written again, leaving one row keyed
        // by "local_view_point_version" that holds the new maximum.
        daoTemp.deleteByKey(versionEntity.getModule());
        daoTemp.insertOrReplace(versionEntity);
    }

    /**
     * 评论观点
     *
     * @param context
     * @param viewpointId
     * @param toUserId
     * @param content
     * @param listener
     */
    public void commentViewPoint(Context context,
        final long viewpointId, long toUserId,
        String content, final ICommentAndLike listener) {
        // A JSONException here is only logged and the request is still posted with whatever fields
        // were set.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", INTERACT_TYPE_COMMENT);
            jsonObj.put("viewpointId", viewpointId);
            jsonObj.put("toUId", toUserId);
            jsonObj.put("content", content);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl("/adviser/save_viewpoint_interaction");
        HttpServer.getInstance().post(urlStr, reqParam, new
            HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException exception) {
                    // Network or HTTP-layer failures reach the listener with the exception's code
                    // and display message.
                    if (listener != null) {
                        listener.onErrorCode(exception.getCode(), exception.getDisplayMessage());
                    }
                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject response = new JSONObject(body);
                        // 接口返回错误
                        if (response.optInt("code") != 0) {
                            // A non-zero business code is passed to the listener with the server's
                            // message, and nothing else happens: no event is posted.
                            if (listener != null) {
                                listener.onErrorCode(response.optInt("code"),
                                    response.optString("message"));
                            }
                            return;
                        }
                        JSONObject result = response.optJSONObject("result");
                        // getLong throws when "commentNum" is missing, and a missing "result" or
                        // "dataObject" throws too; each case lands in the catch below and reports
                        // onParseError.
                        long commentNum = result.getLong("commentNum");
                        // 返回当前用户发表评论数据
                        JSONObject commentObj = result.optJSONObject("dataObject");
                        // "dataObject" holds the comment that was just saved, deserialized with
                        // Gson into a VpComment.
                        VpComment vpComment = GsonManager.getInstance().fromJson(
                            commentObj.toString(), VpComment.class);

                        if (listener != null) {
                            listener.commentSuccess(commentNum, vpComment);
                        }

                        // 发布EventBus事件
                        ViewPointEvent event = new ViewPointEvent(viewpointId, 2, 0);
                        event.num = commentNum;
                        EventBus.getDefault().post(event);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onParseError();
                        }
                    }
                }
            });
    }

    /**
     * 删除评论
     *
     * @param context
     * @param viewpointId
     * @param commentId
     * @param listener
     */
    public void deleteComment(Context context, final long viewpointId, final long commentId,
        final ICommentAndLike listener) {
        // Delegates to deleteInteraction with type R and the comment's own id; viewpointId is used
        // only for the event below.
        deleteInteraction(context, INTERACT_TYPE_COMMENT, commentId, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                if (listener != null) {
                    listener.onErrorCode(exception.getCode(), exception.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    // 接口返回错误
                    if (code != 0) {
                        if (listener != null) {
                            listener.onErrorCode(code, message);
                        }
                        return;
                    }
                    JSONObject result = response.optJSONObject("result");
                    // optLong yields 0 when "commentNum" is absent. A missing "result" throws
                    // inside the try; it is only logged, and neither the listener nor EventBus
                    // hears about it.
                    long commentNum = result.optLong("commentNum");
                    if (listener != null) {
                        listener.deleteCommentSuccess(commentId, commentNum);
                    }

                    // 发布EventBus事件
                    ViewPointEvent event = new ViewPointEvent(viewpointId, 2, 0);
                    event.num = commentNum;
                    EventBus.getDefault().post(event);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除用户或观点交互信息
     *
     * @param context
     * @param interactType 删除交互信息类型：删除评论填R，删除观点填P，删除赞观点填L
     * @param id           删除赞、评论， id为删除此条评论或赞的id。删除观点填观点Id
     */
    public void deleteInteraction(Context context, String interactType, long id,
        HttpResponseListener<String> listener) {
        // Shared by deleteComment and deleteViewpoint; the caller's listener receives the raw
        // response body and does all of the parsing.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", interactType);
            jsonObj.put("id", id);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);
        String urlStr = FindAPIConfig.getNewAdviserApiUrl(
            "/adviser/delete_viewpoint_interaction");
        HttpServer.getInstance().post(urlStr, reqParam, listener);
    }

    /**
     * 根据ID从数据库删除观点
     *
     * @return true 删除成功 false 删除失败
     */
    /**
     * 更新ViewPointVo到数据库: the page's viewpoints, stamped with uId, replace their stored rows.
     * An empty list writes nothing.
     */
    public boolean updateViewPointToDb(long uId, List<ViewPointVo> viewPointVos) {
        // The conversion and insertOrReplaceInTx run in a single transaction; any exception is
        // logged and turns into false.
        if (JFUtils.isListEmpty(viewPointVos)) {
            return false;
        }
        try {
            DBManager.getInstance(mContext).getViewPointDao().insertOrReplaceInTx(toViewPointList(uId, viewPointVos));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * deleteByKeyInTx removes every listed primary key in a single transaction; a null or empty
     * list returns false without touching the database, and an id that is not stored is simply
     * skipped by the delete.
     */
    public boolean deleteViewPointByIds(List<Long> deleteIds) {
        if (JFUtils.isListEmpty(deleteIds)) {
            return false;
        }
        try {
            DBManager.getInstance(mContext).getViewPointDao().deleteByKeyInTx(deleteIds);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除观点
     *
     * @param context
     * @param viewpointId
     */
    public void deleteViewpoint(Context context, final long viewpointId) {
        // Errors here are shown as toasts using the context argument, not mContext, because no
        // listener is taken.
        deleteInteraction(context, INTERACT_TYPE_VIEWPOINT, viewpointId,
            new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException exception) {
                    ToastUtil.showToast(context, exception.getDisplayMessage());
                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject response = new JSONObject(body);
                        int code = response.optInt("code");
                        String errMessage = response.optString("message");
                        // 接口返回错误
                        if (code != 0) {
                            ToastUtil.showToast(context, errMessage);
                            return;
                        }
                        // 发布EventBus事件
                        ViewPointEvent event = new ViewPointEvent(viewpointId, 1, 0);
                        EventBus.getDefault().post(event);

                        List<Long> list = new ArrayList<>();
                        list.add(viewpointId);
                        ViewPointPresenter.this.deleteViewPointByIds(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * 根据观点ID获取指定观点详情
     *
     * @param context
     * @param viewpointId
     */
    public void fetchViewPointDetail(Context context, final long viewpointId) {
        // Unlike the comment and like requests, this and fetchViewPointListFromServer use the post
        // overload that takes an extra false argument.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("viewpointId", viewpointId);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);
        String urlStr = FindAPIConfig.getNewAdviserApiUrl("/adviser/fetch_viewpoint_detail");
        HttpServer.getInstance().post(urlStr, false, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                if (mIViewPointDetail != null) {
                    mIViewPointDetail.responseError(exception.getCode(),
                        exception.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    // 接口返回错误
                    if (response.optInt("code") != 0) {
                        if (mIViewPointDetail != null) {
                            mIViewPointDetail.responseError(response.optInt("code"),
                                response.optString("message"));
                        }
                        return;
                    }

                    JSONObject result = response.optJSONObject("result");

                    // responseSuccess is signalled before the result is parsed, so the view hears
                    // of the successful response even when the parse below fails and is only
                    // logged.
                    if (mIViewPointDetail != null) {
                        mIViewPointDetail.responseSuccess();
                    }
                    // If "result" was absent, toString on null throws, and the catch below only
                    // logs the exception.
                    ViewPointDetail viewPointDetail = GsonManager.getInstance()
                        .fromJson(result.toString(),
                            ViewPointDetail.class);

                    if (viewPointDetail != null) {
                        // 更新观点详情
                        if (mIViewPointDetail != null) {
                            mIViewPointDetail.updateVpDetail(viewPointDetail);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * maxId 0 asks for the newest page; any other value returns rows with id less than or equal to
     * maxId, newest first. Example: uId 7, maxId 50, count 20 returns up to 20 rows of user 7 with
     * ids 50, 49 and down; the row with id 50 is included, because the bound is inclusive.
     */
    public synchronized List<ViewPointVo> fetchViewPointFromDb(long uId, long maxId, int count) {
        QueryBuilder<ViewPoint> qb = DBManager.getInstance(mContext).getViewPointDao()
            .queryBuilder();
        if (maxId == 0) {
            qb.where(ViewPointDao.Properties.ViewpointUserId.eq(uId))
                .orderDesc(ViewPointDao.Properties.ViewpointId).limit(count);
        } else {
            qb.where(ViewPointDao.Properties.ViewpointUserId.eq(uId),
                ViewPointDao.Properties.ViewpointId.le(maxId))
                .orderDesc(ViewPointDao.Properties.ViewpointId)
                .limit(count);
        }
        List<ViewPoint> data = qb.build().list();
        return toViewPointVoList(data);
    }

    /**
     * 获取用户观点信息列表
     *
     * @param uId
     * @param readId
     */
    public void fetchViewPointList(long uId, long readId, boolean showLoading) {
        // Offline, the page comes from the local cache; online, it comes from the server. Both
        // paths use a page size of 20, with readId as the cursor.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            fetchViewPointListFromDb(uId, readId, 20, showLoading);
        } else {
            fetchViewPointListFromServer(mContext, uId, readId, showLoading);
        }
    }

    /**
     * Runs the query on the calling thread and hands the result, which may be empty, straight to
     * the list listener together with showLoading.
     */
    public void fetchViewPointListFromDb(long uId, long readId, int count, boolean showLoading) {
        List<ViewPointVo> list = fetchViewPointFromDb(uId, readId, count);
        if (mGetViewPointListListener != null) {
            mGetViewPointListListener.updateViewPointList(list, showLoading);
        }

    }

    /**
     * Asks for 20 items after readId. A successful page is sent to the list listener, and written
     * to the local cache on the main-thread executor.
     */
    public void fetchViewPointListFromServer(Context context,
        final long uId, long readId, final boolean showLoading) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uId", uId);
            jsonObj.put("readId", readId);
            jsonObj.put("count", 20);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl("/adviser/fetch_viewpoint_list");
        HttpServer.getInstance().post(urlStr, false, reqParam, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException exception) {
                if (mGetViewPointListListener != null) {
                    mGetViewPointListListener.onErrorCode(exception.getCode(),
                        exception.getDisplayMessage(), showLoading);
                }
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    // 接口返回错误
                    if (code != 0) {
                        if (mGetViewPointListListener != null) {
                            mGetViewPointListListener.onErrorCode(code, message, showLoading);
                        }
                        return;
                    }

                    JSONObject result = response.optJSONObject("result");

                    // A JSON null "data" is reported as a null list and ends the handling here, so
                    // the cache is left untouched and unReadNum is not read.
                    if (result.isNull("data")) {
                        mGetViewPointListListener.updateViewPointList(null, showLoading);
                        return;
                    }

                    List<ViewPointVo> viewPointVos = GsonManager.getInstance()
                        .fromJson(result.optString("data"),
                        new TypeToken<List<ViewPointVo>>() {
                        }.getType());

                    // "deleteIds" lists the ids the server no longer has; deleteViewPointByIds
                    // does nothing for a null or empty list.
                    final List<Long> deleteIds = GsonManager.getInstance()
                        .fromJson(result.optString("deleteIds"),
                            new TypeToken<List<Long>>() {
                            }.getType());

                    // Defaults to 0 and is only shown when positive.
                    long unReadNum = result.optLong("unReadNum", 0);

                    // The cache writes are posted to the main-thread executor and are not awaited.
                    // The order is upsert, then delete, then the version update, so an id that
                    // appears in both data and deleteIds ends up deleted. The listener below
                    // receives the parsed server list, not rows read back from the database.
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 更新ViewpointVo到数据库
                            updateViewPointToDb(uId, viewPointVos);
                            deleteViewPointByIds(deleteIds);
                            updateVersionId(viewPointVos);
                        }
                    });

                    if (mGetViewPointListListener != null) {
                        mGetViewPointListListener.updateViewPointList(viewPointVos, showLoading);

                        if (unReadNum > 0) {
                            mGetViewPointListListener.showUnReadNum(unReadNum);
                        }
                    }

                    // Only loads with showLoading set clear the red point for this user: each
                    // rpList entry whose userId matches gets its count set to 0, and the whole vo
                    // is reposted for each match.
                    if (showLoading) {
                        JFRedPointNumVo vo = RedPointUtil.getRedPointNum();
                        List<JFApiCheckRstVo.SecRedPoint> rpList =
                            vo.vpRedPointHolder.rpList;
                        if (JFUtils.isListNotEmpty(rpList)) {

                            for (JFApiCheckRstVo.SecRedPoint redPoint : rpList) {
                                if (redPoint.userId == uId) {
                                    redPoint.count = 0;
                                    EventBusUtil.post(vo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mGetViewPointListListener != null) {
                        mGetViewPointListListener.parseListError(showLoading);
                    }
                }
            }
        });
    }

    /**
     * Every callback except showUnReadNum passes back the showLoading flag of the request that
     * triggered it, so the UI can tell which kind of load finished.
     */
    public interface GetViewPointListListener {

        /**
         * Called for both HTTP-layer failures and non-zero business codes.
         */
        void onErrorCode(int code, String message, boolean showLoading);

        /**
         * Called when the success body throws during parsing or while it is being handled.
         */
        void parseListError(boolean showLoading);

        void updateViewPointList(List<ViewPointVo> data, boolean showLoading);

        void showUnReadNum(long unReadNum);

    }


    /**
     * 获取观点评论列表
     *
     * @param viewpointId
     * @param readId
     */
    public void fetchViewpointComments(Context context, final boolean isRefresh,
        long viewpointId, long readId) {
        // Pages of 20 comments, using readId as the cursor; isRefresh decides whether the page
        // replaces the list or is appended to it.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("viewpointId", viewpointId);
            jsonObj.put("count", 20);
            jsonObj.put("readId", readId);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl(
            "/adviser/fetch_viewpoint_comments");
        HttpServer.getInstance().post(urlStr, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                if (mIViewPointDetail != null) {
                    mIViewPointDetail.responseError(exception.getCode(),
                        exception.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    if (response.optInt("code") != 0) {
                        // 接口返回错误
                        if (mIViewPointDetail != null) {
                            mIViewPointDetail.responseError(response.optInt("code"),
                                response.optString("message"));
                            // On a load-more error the view is also told that loading has
                            // finished, so its load-more indicator stops.
                            if (!isRefresh) {
                                mIViewPointDetail.onLoadMoreCommentComplete();
                            }
                        }
                        return;
                    }
                    JSONObject result = response.optJSONObject("result");

                    // With no detail view attached, a successful response is ignored.
                    if (mIViewPointDetail == null) {
                        return;
                    }

                    mIViewPointDetail.responseSuccess();

                    if (result == null) {
                        mIViewPointDetail.onParseError();
                        if (!isRefresh) {
                            mIViewPointDetail.onLoadMoreCommentComplete();
                        }
                        return;
                    }
                    // 评论列表
                    List<VpComment> vpCommentList = GsonManager.getInstance()
                        .fromJson(result.optJSONArray("comments").toString(),
                            new TypeToken<List<VpComment>>() {
                            }.getType());

                    // Any non-zero "isLink" counts as true; a missing field counts as false.
                    int isLink = result.optInt("isLink", 0);
                    mIViewPointDetail.showUserLink(isLink != 0);

                    // Refresh with no comments shows the empty state. Load-more with no comments
                    // only ends loading, leaving the current list in place.
                    if (isRefresh) {
                        if (JFUtils.isListEmpty(vpCommentList)) {
                            mIViewPointDetail.showCommentListEmpty();
                        } else {
                            mIViewPointDetail.refreshCommentList(vpCommentList);
                        }
                    } else {
                        if (JFUtils.isListEmpty(vpCommentList)) {
                            mIViewPointDetail.onLoadMoreCommentComplete();
                        } else {
                            mIViewPointDetail.loadMoreCommentList(vpCommentList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIViewPointDetail != null) {
                        mIViewPointDetail.onParseError();
                    }
                }
            }
        });
    }

    /**
     * 获取指定点赞列表
     *
     * @param context
     * @param isRefresh
     * @param viewpointId
     * @param readId
     */
    public void fetchViewpointLikes(Context context, final boolean isRefresh,
        long viewpointId, long readId) {
        // Same paging as the comment list: 20 likes per page from readId, replaced or appended
        // depending on isRefresh.
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("viewpointId", viewpointId);
            jsonObj.put("count", 20);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
            jsonObj.put("readId", readId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl(
            "/adviser/fetch_viewpoint_likes");
        HttpServer.getInstance().post(urlStr, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                if (mIViewPointDetail != null) {
                    mIViewPointDetail.responseError(exception.getCode(),
                        exception.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    // 接口返回错误
                    if (response.optInt("code") != 0) {
                        if (mIViewPointDetail != null) {
                            mIViewPointDetail.responseError(response.optInt("code"),
                                response.optString("message"));
                        }
                        return;
                    }

                    JSONObject result = response.optJSONObject("result");

                    if (mIViewPointDetail == null) {
                        return;
                    }

                    mIViewPointDetail.responseSuccess();

                    // A null result is handled differently from the comment list: load-more only
                    // ends loading, while refresh reports onParseError.
                    if (result == null) {
                        if (!isRefresh) {
                            mIViewPointDetail.onLoadMoreLikeComplete();
                        } else {
                            mIViewPointDetail.onParseError();
                        }
                        return;
                    }

                    // A parse failure in this inner block is only logged, so the view gets no
                    // error callback after responseSuccess.
                    try {
                        List<VpLike> vpLikeList = GsonManager.getInstance()
                            .fromJson(result.optJSONArray("viewpointLikes").toString(),
                                new TypeToken<List<VpLike>>() {
                                }.getType());

                        // "guestNum" defaults to 0 and is sent to the view before the list,
                        // whatever the list holds.
                        long guestNum = result.optLong("guestNum", 0);

                        if (mIViewPointDetail != null) {
                            mIViewPointDetail.updateGuestLikeNum(guestNum);
                        }

                        if (mIViewPointDetail != null) {
                            if (isRefresh) {
                                if (JFUtils.isListEmpty(vpLikeList)) {
                                    mIViewPointDetail.showLikeListEmpty();
                                } else {
                                    mIViewPointDetail.refreshLikeList(vpLikeList);
                                }
                            } else {
                                if (JFUtils.isListEmpty(vpLikeList)) {
                                    mIViewPointDetail.onLoadMoreLikeComplete();
                                } else {
                                    mIViewPointDetail.loadMoreLikeList(vpLikeList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理选择联系人的结果，打开聊天页分享观点
     *
     * @param data data
     * @param viewPoint viewPoint
     */
    public void handleSelectContact(Intent data, ShareViewPoint viewPoint) {
        // Expects a "result" extra holding the chosen contact as JSON and a "result_is_group"
        // flag. Without data or a non-empty result, nothing happens.
        if (data != null) {
            boolean isGroup = data.getBooleanExtra("result_is_group", false);
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }

            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("extra_from", 6);

            if (isGroup) {
                // A group target passes its group id; a friend target passes its imId only when
                // that is non-empty. If parsing yields nothing usable, the chat screen is still
                // opened, without "extra_user".
                ImGroup group = GsonManager.getInstance().fromJson(result, ImGroup.class);
                if (group != null) {
                    intent.putExtra("extra_user", group.getGroupId());
                }
            } else {
                UserFriends friend = GsonManager.getInstance().fromJson(result,
                    UserFriends.class);
                if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                    intent.putExtra("extra_user", friend.getImId());
                }
            }
            intent.putExtra("extra_share_viewpoint", viewPoint);
            mContext.startActivity(intent);
        }
    }


    /**
     * 点赞观点
     *
     * @param context     context
     * @param viewpointId viewpointId
     * @param listener    listener
     */
    public void likeViewPoint(Context context,
        final long viewpointId, final ICommentAndLike listener) {
        // Transport errors and non-zero codes are ignored without any callback, so the listener
        // hears only about a successful like.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", INTERACT_TYPE_LIKE);
            jsonObj.put("viewpointId", viewpointId);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl(
            "/adviser/save_viewpoint_interaction");
        HttpServer.getInstance().post(urlStr, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    // 接口返回错误
                    if (response.optInt("code") != 0) {
                        return;
                    }
                    JSONObject result = response.optJSONObject("result");
                    // The new like total, defaulting to 0.
                    long likeNum = result.optLong("likeNum", 0);

                    // 返回当前用户点赞数据
                    JSONObject commentObj = result.optJSONObject("dataObject");
                    VpLike vpLike = GsonManager.getInstance().fromJson(commentObj.toString(),
                        VpLike.class);

                    if (listener != null) {
                        listener.likeSuccess(likeNum, vpLike);
                    }
                    // 发布EventBus事件
                    ViewPointEvent event = new ViewPointEvent(viewpointId, 3, 0);
                    event.num = likeNum;
                    EventBus.getDefault().post(event);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发表观点
     *
     * @param context     context
     * @param title       title
     * @param summary     summary
     * @param firstImg    firstImg
     * @param viewCont    viewCont
     * @param listener    listener
     */
    public void postViewPoint(Context context,
        final String title, final String summary,
        final String firstImg, final String viewCont, final HttpResponseListener listener) {
        // No parsing happens here: the caller's listener receives the save_adviser_viewpoint
        // response unchanged.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", title);
            jsonObj.put("summary", summary);
            jsonObj.put("firstImg", firstImg);
            jsonObj.put("content", viewCont);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
            jsonObj.put("viewpointType", VIEWPOINT_TYPE_DEFAULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);
        String urlStr = FindAPIConfig.getNewAdviserApiUrl("/adviser/save_adviser_viewpoint");
        HttpServer.getInstance().post(urlStr, reqParam, listener);
    }

    /**
     * 取消点赞
     *
     * @param context     context
     * @param viewpointId viewpointId
     * @param listener    listener
     */
    public void unLikeViewPoint(Context context,
        final long viewpointId, final ICommentAndLike listener) {
        // The viewpointId parameter is sent as the "id" field of the delete endpoint with type L.
        // The "id" in the response is what reaches unLikeSuccess.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", INTERACT_TYPE_LIKE);
            jsonObj.put("sessionId", UserInfoManager.getSessionId(context));
            jsonObj.put("id", viewpointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObj);

        String urlStr = FindAPIConfig.getNewAdviserApiUrl(
            "/adviser/delete_viewpoint_interaction");
        HttpServer.getInstance().post(urlStr, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject response = new JSONObject(body);
                    // 接口返回错误
                    if (response.optInt("code") != 0) {
                        // As with likeViewPoint, failures end silently, without a listener call or
                        // an event.
                        return;
                    }
                    JSONObject result = response.optJSONObject("result");
                    long likeNum = result.optLong("likeNum", 0);
                    long id = result.optLong("id", 0);

                    if (listener != null) {
                        listener.unLikeSuccess(likeNum, id);
                    }

                    // 发布EventBus事件
                    ViewPointEvent event = new ViewPointEvent(viewpointId, 4, 0);
                    event.num = likeNum;
                    EventBus.getDefault().post(event);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传观点图片
     *
     * @param context  context
     * @param file     file
     * @param callback callback
     */
    public void uploadFile(Context context, File file, final UploadFileListener callback) {
        // A null or missing file returns without calling either callback.
        if (file == null || !file.exists()) {
            return;
        }

        // The uploaded name is the current time in milliseconds followed by whatever
        // FileUtils.getFileExtension returns for the original name, so the original base name is
        // not sent.
        String fileName = String.valueOf(System.currentTimeMillis());
        String fileSuffix = FileUtils.getFileExtension(file.getName());
        fileName = fileName + fileSuffix;

        UploadRequest request = new UploadRequest();
        request.putParam("sessionId", UserInfoManager.getSessionId(context));
        request.putParam("version", "1.0");
        request.putParam("module", "note");
        request.putParam("fileName", fileName);
        request.putFile("fileData", file);

        // The content type is taken from the same UploadRequest that produced the body, so the
        // declared type matches the body's encoding.
        RequestBody body = RequestBody
            .create(MediaType.parse(request.getBodyContentType()), request.getBody());
        String url = FindAPIConfig.getPtfApiUrl("/dynamic_api/upload_iamge");
        EasyHttp.post(url)
            .requestBody(body)
            .execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (callback != null) {
                        callback.uploadFileFail();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing "code" falls back to -5 and therefore counts as a failure.
                        int code = jsonObject.optInt("code", -5);
                        if (code != 0) {
                            jsonObject.optString("message", "");
                            if (callback != null) {
                                callback.uploadFileFail();
                            }
                            return;
                        }

                        JSONObject result = jsonObject.optJSONObject("result");

                        // When "result" is absent on a success code, neither callback is called.
                        if (result != null) {
                            String relativeUrl = result.optString("url", "");
                            if (callback != null) {
                                callback.uploadFileSuccess(relativeUrl);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.uploadFileFail();
                        }
                    }
                }
            });
    }

    /**
     * On success, the "url" string from the upload response is passed on, or an empty string if it
     * is missing.
     */
    public interface UploadFileListener {

        void uploadFileSuccess(String objName);

        void uploadFileFail();
    }

    /**
     * The list callbacks read this field when each response arrives; set it to null to stop
     * delivery.
     */
    public void setGetViewPointListListener(
        GetViewPointListListener getViewPointListListener) {
        mGetViewPointListListener = getViewPointListListener;
    }

    /**
     * The detail, comment-list and like-list callbacks read this field when each response arrives.
     */
    public void setIViewPointDetail(IViewPointDetail iViewPointDetail) {
        mIViewPointDetail = iViewPointDetail;
    }

    /**
     * Set through setGetViewPointListListener; read by both the database and the server list
     * paths.
     */
    ViewPointPresenter.GetViewPointListListener mGetViewPointListListener;

    /**
     * 显示分享观点对话框
     */
    public void showShareVpDialog(
        final ShareViewPoint viewPoint, final int requestCode, final boolean presetMessage,
        final String bitmapPath) {
        // Without a fragment, the friend picker's result is delivered to the hosting Activity.
        showShareVpDialog(null, viewPoint, requestCode, presetMessage, bitmapPath);
    }

    /**
     * 显示分享观点对话框
     */
    public void showShareVpDialog(final Fragment targetFragment,
        final ShareViewPoint viewPoint, final int requestCode, final boolean presetMessage,
        final String bitmapPath) {

        // Returns silently unless there is a viewpoint and mContext is an Activity, because the
        // share sheet and startActivityForResult both need one.
        if (viewPoint == null || !(mContext instanceof Activity)) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo(0);
        shareInfo.setShareTitle(viewPoint.viewpointTitle)
            .setShareDescription(viewPoint.viewpointContent)
            .setShareUrl(viewPoint.viewpointUrl);
        // An empty or null bitmapPath falls back to the bundled, scaled drawable; otherwise the
        // thumbnail is loaded from that path.
        if (TextUtils.isEmpty(bitmapPath)) {
            shareInfo.setShareThumb(getShareBitmap());
        } else {
            shareInfo.setShareThumbPath(bitmapPath);
        }

        final Activity activity = (Activity) mContext;
        ShareUtils.share(activity,
            shareInfo, ShareUtils.ALL_CHANNEL, new ShareUtils.OnShareListener() {
                @Override
                public boolean onShare(DialogInterface dialog, String channelId) {
                    // Maps each channel id to a position. Only position 0, which opens the friend
                    // picker, and position 1, which opens the new-feed page, are handled here and
                    // return true; every other channel returns false.
                    int position = -1;
                    switch (channelId) {
                        case "timeline":
                            position = 3;
                            break;
                        case "clipboard":
                            position = 5;
                            break;
                        case "circle":
                            position = 1;
                            break;
                        case "friend":
                            position = 0;
                            break;
                        case "wechat":
                            position = 2;
                            break;
                        case "qq":
                            position = 4;
                            break;
                        default:
                            position = -1;
                            break;
                    }

                    if (position == 0) { // 分享给好友
                        Intent mShareInte = new Intent(mContext, SelectFriendActivity.class);
                        // presetMessage chooses which action SelectFriendActivity is started with.
                        if (presetMessage) {
                            mShareInte.setAction("action.share.general");
                        } else {
                            mShareInte.setAction("action.share.feed");
                        }
                        // With a fragment, the result goes to that fragment's onActivityResult
                        // under requestCode; otherwise it goes to the Activity.
                        if (targetFragment != null) {
                            targetFragment.startActivityForResult(mShareInte, requestCode);
                        } else {
                            activity.startActivityForResult(mShareInte, requestCode);
                        }
                        return true;
                    } else if (position == 1) { // 分享到动态
                        // Opens the new-feed screen with the viewpoint, and no result is awaited.
                        NewFeedActivity.startWithViewPoint(mContext, viewPoint);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
    }
}
