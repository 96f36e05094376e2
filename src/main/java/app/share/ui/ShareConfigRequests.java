/*
 * Builds and posts the request for the share-config list. Both entry points send the same body:
 * the given code, an empty sortDesc and the stored session id, all wrapped by
 * JsonRequestUtil.wrapParams. They differ in how the URL is built and in which listener receives
 * the response. The progress variant also shows the activity's progress dialog before sending.
 */
package app.share.ui;

import android.content.Context;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.share.ShareConfigBean;

import app.data.JsonRequestUtil;
import app.net.ApiUrls;
import app.ui.SpHelper;

import org.json.JSONObject;

/**
 * 分享配置请求工具类
 * 封装分享配置相关的HTTP请求
 */
public abstract class ShareConfigRequests {

    /**
     * 分享配置请求回调接口
     */
    public interface ShareConfigCallback {
        /**
         * 请求成功回调
         */
        void onShareConfigSuccess(ShareConfigBean response);

        /**
         * 请求失败回调
         */
        void onShareConfigError(String errorMessage);
    }

    /**
     * 请求分享配置列表（使用BaseActivity的进度对话框）
     * @param activity 基础Activity
     * @param code 请求码
     * @param callback 回调
     */
    public static void requestShareConfigWithProgress(BaseActivity activity, String code, ShareConfigCallback callback) {
        // The dialog is shown before the request is built, and this method never hides it. The
        // activity is passed to ShareConfigRequestListener together with the callback.
        activity.showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "code", code);
        JsonRequestUtil.putString(jsonObject, "sortDesc", "");
        JsonRequestUtil.putString(jsonObject, "sessionId", getSessionId(activity));

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        // Uses ApiUrls.buildUrl9003 for the path, whereas requestShareConfig sends the same path
        // through ApiUrls.buildApiUrl.
        HttpServer.getInstance().postJson(ApiUrls.buildUrl9003("/shareConfig/getShareConfigList"), params, new ShareConfigRequestListener(activity, callback));
    }

    /**
     * 请求分享配置列表（不使用进度对话框）
     * @param context 上下文
     * @param code 请求码
     * @param callback 回调
     */
    public static void requestShareConfig(Context context, String code, ShareConfigCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "code", code);
        JsonRequestUtil.putString(jsonObject, "sortDesc", "");
        JsonRequestUtil.putString(jsonObject, "sessionId", getSessionId(context));

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        // This variant leaves the UI unchanged and passes only the callback to
        // ShareConfigSuccessListener.
        HttpServer.getInstance().postJson(ApiUrls.buildApiUrl("/shareConfig/getShareConfigList"), params, new ShareConfigSuccessListener(callback));
    }

    /**
     * 获取 SessionId
     */
    public static String getSessionId(Context context) {
        // Reads the key session_id from the sp_data store with an empty default. With no stored
        // session, the request still carries a sessionId field set to an empty string.
        return SpHelper.getStringOrDefault(context, "sp_data", "session_id", "");
    }
}
