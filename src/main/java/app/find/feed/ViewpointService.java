/*
 * Sends the viewpoint requests: image upload, posting and deleting replies, likes and unlikes,
 * deleting a viewpoint, loading its detail, comments and likes, and saving a new viewpoint. Apart
 * from uploadImage, each request builds a JSON body with the session id, wraps it with
 * JsonRequestUtil.wrapParams and posts it through HttpServer with a listener, usually one built
 * with this service. uploadImage posts a multipart body through EasyHttp instead. It also deletes
 * stored viewpoints by key and builds share content. The detail view is stored by setViewpointView
 * and read through the static getView.
 */
package app.find.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.valbetor.common.http.HttpServer;
import com.valbetor.find.R;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.request.PostRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.data.JsonRequestUtil;
import app.db.DbManager;
import app.draft.editor.ApiUrls;
import app.find.callback.ViewPointCallback;
import app.find.callback.ViewPointDetailCallback;
import app.multipart.MultipartBuilder;
import app.share.ui.ShareContent;
import app.ui.AppUtils;
import app.ui.FileUtils;
import app.ui.ImageFileUtils;
import app.user.UserSession;

public class ViewpointService {
    public Context context;
    public ViewPointDetailCallback viewpointView;
    public ViewpointService(Context context) {
        this.context = context;
    }

    public static ViewPointDetailCallback getView(ViewpointService service) {
        return service.viewpointView;
    }

    public void setViewpointView(ViewPointDetailCallback detailView){
        this.viewpointView = detailView;
    }

    public void uploadImage(Context context,File file, final UploadCallback callBack){
        // Returns without any callback when the file is null or missing. Otherwise the upload name
        // is the current time in milliseconds followed by whatever FileUtils.getFileExtension
        // returns for the original name.
        if (file == null||!file.exists())
            return;
        String image = FileUtils.getFileExtension(file.getName());
        String fileName = String.valueOf(System.currentTimeMillis())+image;
        MultipartBuilder builder = new MultipartBuilder();
        builder.addParam("sessionId", UserSession.getSessionId(context));
        builder.addParam("version", "1.0");
        builder.addParam("module", "note");
        builder.addParam("fileName", fileName);
        builder.addFile("fileData", file);
        MediaType mediaType = MediaType.parse(builder.getContentType());
        // The body bytes and content type both come from the same MultipartBuilder, so the
        // boundary in the header matches the payload.
        RequestBody requestBody = RequestBody.create(mediaType, builder.toByteArray());
        PostRequest postRequest = EasyHttp.post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge")).requestBody(requestBody);
        // The result goes to ImageUrlCallback, which is given this service and the caller's
        // callback. onUploadStart is not called here.
        postRequest.execute(new ImageUrlCallback(this,callBack));
    }

    //主贴评论
    public void sendReply(Context context, final long vpId, final long toUserId, String content, final ViewPointCallback callback){
        // A reply is saved as an interaction of type "R" on the viewpoint, addressed to toUserId.
        // A JSONException while filling the body is only printed, and the request is still sent
        // with the keys put so far.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "R");
            params.put("viewpointId", vpId);
            params.put("toUId", toUserId);
            params.put("content", content);

            params.put("sessionId",UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/save_viewpoint_interaction"), jsonObject, new ViewPointCommentListener(this,callback,vpId));
    }
    //主贴回复
    public void deleteReply(Context context, long vpId, long commentId, ViewPointCallback callback){
        // Delegates to deleteInteraction with type "R" and the comment id. CommentCountCallback
        // gets both the comment id and the viewpoint id.
        deleteInteraction(context, "R", commentId, new CommentCountCallback(this,callback,commentId,vpId));
    }
    public void deleteInteraction(Context context, String type, long id, HttpResponseListener<String> listener){
        JSONObject params = new JSONObject();
        try {
            // The type selects what is removed: deleteReply passes "R" and deleteViewpoint passes
            // "P". unlikeViewpoint builds its own body for the same endpoint with "L".
            params.put("type",type);
            params.put("id",id);
            params.put("sessionId",UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/delete_viewpoint_interaction"), jsonObject, listener);
    }
    /**
     * Returns false when AppUtils.isEmptyList reports the list empty, or when the delete throws.
     * deleteByKeyInTx runs in one transaction, so a failure leaves every row in place.
     */
    public boolean deleteViewpointsByIds(List<Long> viewpointIds){
        if (AppUtils.isEmptyList(viewpointIds)) {
            return false;
        }
        try {
            DbManager.getInstance(context).getViewpointDao().deleteByKeyInTx(viewpointIds);
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
    public void deleteViewpoint(Context context, long vpId){
        // Removes the viewpoint on the server only, as type "P". Local rows are removed separately
        // by deleteViewpointsByIds.
        deleteInteraction(context, "P", vpId, new ActionResultCallback(this,context,vpId));
    }
    public void fetchViewpointDetail(Context context, long vpId){
        JSONObject params = new JSONObject();
        try {
            params.put("viewpointId", vpId);
            params.put("sessionId", UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        // Unlike the other requests, the detail request uses postJsonWithFlag with false. The
        // listener is built with this service.
        HttpServer.getInstance().postJsonWithFlag(ApiUrls.getPort9005Url("/adviser/fetch_viewpoint_detail"),false,jsonObject, new ViewPointDetailListener(this));
    }

    public void fetchComments(Context context, final boolean isMore, long vpId,
                              long readId) {
        JSONObject param = new JSONObject();
        try {
            param.put("viewpointId", vpId);
            // Pages hold 20 items, and readId is passed through from the caller. isMore goes only
            // to the listener, not into the request.
            param.put("count", 20);
            param.put("readId", readId);
            param.put("sessionId", UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/fetch_viewpoint_comments"), jsonObject, new CommentListListener(this,isMore));
    }

    public void fetchLikes(Context context, final boolean isMore, long vpId,
                           long readId) {
        JSONObject params = new JSONObject();
        try {
            params.put("viewpointId", vpId);
            // Same paging as comments: 20 per request, readId from the caller, and isMore kept in
            // the listener.
            params.put("count", 20);
            params.put("sessionId", UserSession.getSessionId(context));
            params.put("readId", readId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/fetch_viewpoint_likes"), jsonObject, new ViewPointLikeListener(this,isMore));
    }

    public final Bitmap getShareBitmap(){
        Bitmap thumb = BitmapFactory.decodeResource (context.getResources(), R.drawable.ic_share_viewpoint);

        // The share thumbnail is the bundled icon, scaled by ImageFileUtils to 100 by 100.
        return ImageFileUtils.scaleBitmap(thumb, 100.0, 100.0);
    }
    public void shareViewpoint(Fragment fragment,final ShareViewPoint shareViewPoint, int shareType,
                               boolean isReally, String sharePic) {
        //分享的时候要区分下分享内容
        if (shareViewPoint != null && context instanceof Activity) {
            ShareContent content = new ShareContent(0)
                    .setTitle(shareViewPoint.viewpointTitle)
                    .setText(shareViewPoint.viewpointContent)//分享的内容
                    .setUrl(shareViewPoint.viewpointUrl);//分享的链接
            // A non-empty picture URL is used as the image. Otherwise the scaled bundled icon is
            // set as the thumbnail.
            if (TextUtils.isEmpty(sharePic)) {
                content.setThumbnail(getShareBitmap());//自定义的小图标
            } else {
                content.setImageUrl(sharePic); //设置自定义的动态的缩略图
            }
        }
    }

    public void shareViewpointWithoutFragment(final ShareViewPoint shareViewPoint, int shareType,
                               boolean isReally, String sharePic) {
        // Passes a null fragment and otherwise forwards every argument unchanged.
        shareViewpoint(null, shareViewPoint, shareType, isReally, sharePic);
    }

    public void likeViewpoint(Context context,long vpid, ViewPointCallback callback){
        JSONObject params = new JSONObject();
        try {
            // A like is saved as type "L" keyed by viewpointId. An unlike, below, sends type "L"
            // to the delete endpoint with the viewpoint id under "id" instead.
            params.put("type", "L");
            params.put("viewpointId",vpid);
            params.put("sessionId",UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/save_viewpoint_interaction"), jsonObject, new ViewPointLikeCallback(this,callback,vpid));
    }

    public void unlikeViewpoint(Context context, long vpid, ViewPointCallback callback){
        JSONObject params = new JSONObject();
        try {
            params.put("type", "L");
            params.put("sessionId", UserSession.getSessionId(context));
            // The viewpoint id goes under "id" here because the delete endpoint takes that key, as
            // deleteInteraction also uses.
            params.put("id", vpid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/delete_viewpoint_interaction"), jsonObject, new ViewPointLikeCountCallback(this,callback,vpid));
    }

    public void saveViewpoint(Context context, String title, String summary, String firstImg, String detail, HttpResponseListener listener){
        JSONObject params = new JSONObject();
        try {
            params.put("title", title);
            params.put("summary", summary);
            params.put("firstImg", firstImg);
            params.put("content", detail);

            params.put("sessionId",UserSession.getSessionId(context));
            // Every save is sent with viewpointType "P". The listener is supplied by the caller,
            // not built here.
            params.put("viewpointType", "P");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9005Url("/adviser/save_adviser_viewpoint"), jsonObject, listener);
    }
    /**
     * uploadImage only passes this callback on to ImageUrlCallback and never calls either method
     * itself.
     */
    public interface UploadCallback{
        void onUploadStart();
        void onUploadSuccess(String filePath);
    }
}
