/*
 * Loads a user's profile, reports users and uploads report images one at a time. fetchUserInfo
 * posts the request with a FeedLoadListener that holds the presenter, context and target id.
 * handleUserInfoResponse passes a reply to refreshUserInfo, which parses it, saves it as the
 * signed-in user's info or syncs a friend's IM id, and then notifies the view. uploadImages picks
 * the next image by the count already in uploadedImages, and hasPendingUploads compares that count
 * with imageList to tell whether images remain.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.Image;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.http.EasyHttp;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.dbhelper.UserFriendsDbHelper;
import app.draft.editor.ApiUrls;
import app.find.callback.UserInfoCallback;
import app.multipart.MultipartBuilder;
import app.ui.FileUtils;
import app.ui.GsonHolder;
import app.user.UserSession;
import com.valbetor.dblib.dbgen.UserFriendsDao;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserProfilePresenter {


    public UserInfoCallback view;
    /**
     * Its size is the index of the next image uploadImages sends from imageList; the static
     * accessors read and replace it.
     */
    public List<String> uploadedImages;
    /**
     * Replaced with a copy of the caller's list on every uploadImages call.
     */
    public List<Image> imageList;

    public UserProfilePresenter(UserInfoCallback view) {
        this.view = view;
    }

    public static UserInfoCallback getView(UserProfilePresenter presenter) {
        return presenter.view;
    }

    public static void handleUserInfoResponse(UserProfilePresenter presenter, Context context, String response, long targetUserId) throws JSONException {
        presenter.refreshUserInfo(context, response, targetUserId);
    }

    public static List getUploadedImages(UserProfilePresenter presenter) {
        return presenter.uploadedImages;
    }

    public static List setUploadedImages(UserProfilePresenter presenter, List uploadedImages) {
        presenter.uploadedImages = uploadedImages;
        return uploadedImages;
    }

    /**
     * With three images and two uploaded entries this returns true; with three of each, or with no
     * images at all, it returns false.
     */
    public boolean hasPendingUploads() {
        if (imageList == null || imageList.size() <= 0) return false;
        if (uploadedImages == null || uploadedImages.size() < imageList.size()) {
            return true;
        }
        return false;
    }

    /**
     * 拉取用户资料
     */
    public void fetchUserInfo(Context context, long targetUserId, long targetPlatformId) {
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
        // -1 leaves tarUserId out of the request; refreshUserInfo later maps -1 to the signed-in
        // user's id.
        if (targetUserId != -1) {
            JsonRequestUtil.putLongAsString(json, "tarUserId", targetUserId);
        }
        JsonRequestUtil.putLongAsString(json, "flag", targetPlatformId);
        JsonRequestUtil.putIntAsString(json, "investorStmtType", 1);
        JSONObject param = JsonRequestUtil.wrapParams(json);

        String url = ApiUrls.getPort9000AltUrl("/user_api/fetch_user_info");
        // The listener is given the original targetUserId, including -1, which
        // handleUserInfoResponse expects as its last argument.
        HttpServer.getInstance().postJsonWithFlag(url, false, param, new FeedLoadListener(this, context, targetUserId));
    }

    /**
     * 刷新个人资料
     */
    public final void refreshUserInfo(Context context, String response, long targetUserId) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A nonzero code goes to view.onError, and nothing is saved or updated.
        if (jsonObject.optInt("code") != 0) {
            view.onError(jsonObject.optInt("code"), jsonObject.optString("message"));
            return;
        }
        JSONObject resultObj = jsonObject.optJSONObject("result");
        Gson gson = GsonHolder.getGson();
        JFUserInfoVo userInfo = gson.fromJson(resultObj.toString(), JFUserInfoVo.class);
        // The requested id, or the signed-in user's id when -1 was requested, replaces whatever id
        // the response held, so the own-user check and the friend lookup below both key on it.
        if (targetUserId == -1) {
            targetUserId = UserSession.getUserId2(context);
        }
        userInfo.setUserId(targetUserId);

        // The signed-in user's info goes to UserSession. For anyone else, only an existing friend
        // row is touched, and only its IM id when it differs, so no friend row is created here.
        if (targetUserId == UserSession.getUserId2(context)) {
            UserSession.saveUserInfo(context, userInfo);
        } else {
            UserFriendsDao friendsDao = UserFriendsDbHelper.getUserFriendsDao(context);
            // A null DAO skips the friend sync, but the view is still notified below.
            if (friendsDao != null) {
                UserFriends friend = friendsDao.load(targetUserId);
                String newImId = userInfo.getImId();
                if (friend != null && !TextUtils.equals(friend.getImId(), newImId)) {
                    friend.setImId(newImId);
                    friendsDao.update(friend);
                }
            }
        }
        view.onUserInfoLoaded(userInfo);
    }

    public void reportUser(BaseActivity activity, long reportedUserId, String reportReason, int reportType, JSONArray imageList) {
        JSONObject param = new JSONObject();
        try {
            // A JSONException from put is only printed, and the request is still sent with the
            // keys added up to that point.
            param.put("sessionId", UserSession.getSessionId(activity));
            if (imageList != null && imageList.length() > 0) {
                // Images are attached only when the array is non-empty.
                param.put("imgUrl", imageList);
            }
            param.put("reportUserId", reportedUserId);
            // reportType is fixed at "U", while the int reportType argument fills reportReason and
            // the reportReason text fills reasonDetail.
            param.put("reportType", "U");
            param.put("reportReason", reportType);
            param.put("reasonDetail", reportReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject body = JsonRequestUtil.wrapParams(param);
        String url = ApiUrls.getPort9002Url("/dynamic_api/report_user");
        HttpServer.getInstance().postJson(url, body, new ReportListener(this, activity));
    }

    public void uploadImages(BaseActivity activity, long userId,
                             String suggestionText, int reportType, ArrayList<Image> images) {

        // imageList is rebuilt from images on each call while uploadedImages is kept, so a repeat
        // call with the same list continues after the images already uploaded.
        imageList = new ArrayList<>();
        imageList.addAll(images);
        if (uploadedImages == null) {
            uploadedImages = new ArrayList<>(imageList.size());
        }
        // Example: with four images and one uploaded entry, the image at index 1 is sent next.
        String fileName = imageList.get(uploadedImages.size()).getPath();
        File file = new File(fileName);

        String ext = FileUtils.getFileExtension(file.getName());
        // The server-side name is the current time in milliseconds followed by the extension
        // FileUtils.getFileExtension returns.
        String newFileName = String.valueOf(System.currentTimeMillis()) + ext;

        MultipartBuilder builder = new MultipartBuilder();
        builder.addParam("sessionId", UserSession.getSessionId(activity));
        builder.addParam("version", "1.0");
        builder.addParam("module", "note");
        builder.addParam("fileName", newFileName);
        builder.addFile("fileData", file);


        // The multipart body is built fully in memory and sent with the content type the builder
        // reports.
        RequestBody body = RequestBody.create(MediaType.parse(builder.getContentType()), builder.toByteArray());

        String url = ApiUrls.getPort9002Url("/dynamic_api/upload_iamge");
        // ImageUploadCallback receives this presenter and every argument, including the full
        // images list.
        EasyHttp.post(url).requestBody(body)
                .execute(new ImageUploadCallback(this, activity, userId, suggestionText, reportType, images));
    }
}
