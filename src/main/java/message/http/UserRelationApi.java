/*
 * Builds JSON requests for user-relationship endpoints and posts them through the shared
 * HttpServer. Each request puts its fields, starting with the session id from UserSession, under a
 * params key in the outer body. Three methods send their responses to listener objects built with
 * this instance, and those objects can reach the RelationCallback through getListener.
 * releaseBlockedUser instead passes the response to the listener its caller supplies and sends its
 * own targetUserId argument rather than the field.
 */
package message.http;

import android.content.Context;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import user.relation.callback.RelationCallback;

import org.json.JSONObject;

public class UserRelationApi {
    public RelationCallback listener;
    /**
     * Sent as targetUserId by loadNameList and loadLatestNames. It keeps its null initializer when
     * the single-argument constructor is used.
     */
    public String targetUserId=null;

    public UserRelationApi(RelationCallback listener, String targetUserId){
        this.listener=listener;
        this.targetUserId=targetUserId;
    }

    public UserRelationApi(RelationCallback listener){
        this.listener=listener;
        this.targetUserId=targetUserId;
    }

    /**
     * Static accessor for the callback. A null api throws NullPointerException.
     */
    public static RelationCallback getListener(UserRelationApi api){
        return api.listener;
    }

    //按关系类型分页加载名单
    public void loadNameList(Context context, String relationType, final int page){
        JSONObject params=new JSONObject();
        JSONObject mainObj=new JSONObject();
        JsonRequestUtil.putString(params,"sessionId", UserSession.getSessionId(context));
        // The page size is fixed at 10 entries. The caller's page value is passed through
        // unchanged.
        JsonRequestUtil.putIntAsString(params,"count",10);
        JsonRequestUtil.putIntAsString(params,"page",page);
        JsonRequestUtil.putString(params,"relationType",relationType);
        // A null targetUserId is handed to putString as is, so what gets written then depends on
        // JsonRequestUtil.
        JsonRequestUtil.putString(params,"targetUserId",this.targetUserId);
        // Every method here nests its fields under params in the posted body.
        JsonRequestUtil.putJsonObject(mainObj,"params",params);

        // Name lists and releaseBlockedUser all go to the main server's alternate URL.
        String mainUrl= ApiUrls.buildMainServerAltUrl("/user_relationship_api/get_name_list");
        // The response goes to a MessageCountListener built with this instance, not straight to
        // the RelationCallback.
        HttpServer.getInstance().postJson(mainUrl,mainObj,new MessageCountListener(this));
    }

    //加载最新名单
    public void loadLatestNames(final Context context){
        JSONObject params=new JSONObject();
        JSONObject mainObj=new JSONObject();
        JsonRequestUtil.putString(params,"sessionId", UserSession.getSessionId(context));
        // Unlike loadNameList, this sends no page, count or relation type.
        JsonRequestUtil.putString(params,"targetUserId",this.targetUserId);
        JsonRequestUtil.putJsonObject(mainObj,"params",params);

        String mainUrl= ApiUrls.buildMainServerAltUrl("/user_relationship_api/get_latest_name_list");
        // This response is handled by MessageStatusListener rather than the listener used for
        // paged name lists.
        HttpServer.getInstance().postJson(mainUrl,mainObj,new MessageStatusListener(this));
    }


    //解除用户屏蔽
    public void releaseBlockedUser(final BaseActivity context, final String relationType, final String targetUserId, HttpResponseListener<String> listener) {

        JSONObject params=new JSONObject();
        JSONObject mainObj=new JSONObject();
        JsonRequestUtil.putString(params,"sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params,"relationType",relationType);
        JsonRequestUtil.putString(params,"targetUserId",targetUserId);
        JsonRequestUtil.putJsonObject(mainObj,"params",params);
        String mainUrl= ApiUrls.buildMainServerAltUrl("/user_relationship_api/release_user_blocked");
        // The caller's listener receives the raw response, and the listener field is not used.
        HttpServer.getInstance().postJson(mainUrl,mainObj, listener);
    }


    //get-user-list-blocked
    public void loadBlockedList(Context context, String relationType, final int page){
        JSONObject params=new JSONObject();
        JSONObject mainObj=new JSONObject();
        JsonRequestUtil.putString(params,"sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(params,"count",10);
        JsonRequestUtil.putIntAsString(params,"page",page);
        JsonRequestUtil.putString(params,"relationType",relationType);
        // The blocked list sends no targetUserId.
        JsonRequestUtil.putJsonObject(mainObj,"params",params);
        String mainUrl= ApiUrls.buildMainServerAltUrl("/user_relationship_api/get_user_list_blocked");
        // This response is handled by MessageDeleteListener, built with this instance.
        HttpServer.getInstance().postJson(mainUrl,mainObj,new MessageDeleteListener(this));
    }
}
