/*
 * Singleton that sends IM group requests and keeps per-group announcement state on the device.
 * Requests are built by packing fields, including the current session id, into a JSONObject. The
 * object is wrapped with ReqParamUtils.getReqParam and posted to an IM API path through
 * HttpServer, and the caller's listener is handed straight to the post call. The announcement
 * methods read and write one SharedPreferences file, keying every entry as a fixed prefix plus the
 * group id. The int constants give request-type codes and group-field bit flags that can be
 * combined.
 */
package com.valbetor.chat.business;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.vo.GroupAnnouncement;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ImManager {
    public static final String PREF_NAME_ADVISER_GROUP_LIST = "adviser_group_list";
    /**
     * Announcement file; each key is a prefix plus the group id, so group "g1" gets
     * "announcement_g1", "announcement_closed_id_g1" and "announcement_should_request_g1".
     */
    public static final String PREF_NAME_ANNOUNCEMENT = "group_announcement";
    public static final String KEY_ALRL_ADVISER_ID_PREFIX = "adviser_id_";
    public static final String KEY_ANNOUNCEMENT_CONTENT_PREFIX = "announcement_";
    public static final String KEY_ANNOUNCEMENT_CLOSED_ID_PREFIX = "announcement_closed_id_";
    public static final String KEY_ANNOUNCEMENT_SHOULD_REQUEST_PREFIX = "announcement_should_request_";
    public static final String PAY_CHANNEL_WEIXIN = "W";
    public static final String PAY_CHANNEL_ALIPAY = "A";

    /**
     * Request-type codes run without gaps from 0x01 to 0x19 (1 to 25); a new code should take the
     * next free value so no two requests share one.
     */
    public static final int METHOD_FETCH_GROUP_LIST = 0x01;
    public static final int METHOD_FETCH_GROUP_INFO = 0x02;
    public static final int METHOD_FETCH_GROUP_MEMBERS = 0x03;
    public static final int METHOD_QUIT_GROUP = 0x04;
    public static final int METHOD_GROUP_DELETE_MEMBERS = 0x05;
    public static final int METHOD_GROUP_ADD_MEMBERS = 0x06;
    public static final int METHOD_GROUP_ADD_USERS = 0x07;
    public static final int METHOD_GROUP_NO_DISTURB_SETTING = 0x08;
    public static final int METHOD_DISSOLVE_GROUP = 0x09;
    public static final int METHOD_CREATE_GROUP = 0x0a;
    public static final int METHOD_FETCH_ANNOUNCEMENT = 0x0b;
    public static final int METHOD_FETCH_CHARGE_SETTING = 0x0c;
    public static final int METHOD_ANNOUNCE_SETTING = 0x0d;
    public static final int METHOD_CHARGE_SETTING = 0x0e;
    public static final int METHOD_FETCH_ADVISER_GROUP_LIST = 0x0f;

    public static final int METHOD_GROUP_ORDER = 0x10;
    public static final int METHOD_SET_GROUP_NAME = 0x11;
    public static final int METHOD_SET_GROUP_DESCRIPTION = 0x12;
    public static final int METHOD_SET_GROUP_NEED_VERIFY = 0x13;
    public static final int METHOD_SET_GROUP_ICON = 0x14;
    public static final int METHOD_CREATE_LIVE = 0x15;
    public static final int METHOD_FETCH_LIVE_LIST = 0x16;
    public static final int METHOD_CREATE_LIVE_NOTICE = 0x17;
    public static final int METHOD_FETCH_ADVISER_GLIVE_NOTICE_LIST = 0x18;
    public static final int METHOD_UPDATE_LIVE_NOTICE = 0x19;

    /**
     * Single-bit flags for group fields, bits 0 to 7, which can be OR-ed: GROUP_FLAG_NAME |
     * GROUP_FLAG_ICON is 0x02 | 0x08 = 0x0A, and a field is set when flags & its bit is non-zero.
     */
    public static final int GROUP_FLAG_ID = 0x01;
    public static final int GROUP_FLAG_NAME = 0x02;
    public static final int GROUP_FLAG_DESCRIPTION = 0x04;
    public static final int GROUP_FLAG_ICON = 0x08;
    public static final int GROUP_FLAG_MAX_USERS = 0x10;
    public static final int GROUP_FLAG_CHARGE = 0x20;
    public static final int GROUP_FLAG_NEED_VERIFY = 0x40;
    public static final int GROUP_FLAG_ANNOUNCEMENT = 0x80;

    private static final String TAG = "ImManager";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImManager INSTANCE = null;
    private BaseApplication mApp;

    private ImManager(Context context) {
        // Keeps only the application context so the singleton holds no Activity; the cast throws
        // ClassCastException unless the app's Application is a BaseApplication.
        mApp = (BaseApplication) context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the stored instance and ignore
     * their argument.
     */
    public static ImManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ImManager.class) {
                // Rechecked under the lock so two threads that both saw null do not each create an
                // instance.
                if (INSTANCE == null) {
                    INSTANCE = new ImManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取聊天群成员
     */
    public void fetchChatRoomMembers(Context context, String groupId, int version, int limitNum, HttpResponseListener httpResponseListener) {
        // Posts to the same endpoint as fetchGroupMembers but adds readVersion and limitNum; the
        // session id comes from the passed context rather than mApp.
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "groupId", groupId);
        ReqParamUtils.putValue(json, "readVersion", version);
        ReqParamUtils.putValue(json, "limitNum", limitNum);
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(json);
        String url = APIConfig.getImApiUrl("/im_api/fetch_imgroup_members");
        HttpServer.getInstance().post(url, reqParam, httpResponseListener);
    }

    public void fetchAnnouncement(String groupId) {

    }

    public void fetchChargeSetting(String groupId) {

    }

    public void createGroup(String name, boolean needApprove, boolean isSearchable,
                            String groupType, String authorization,
                            String appKey, String extension, String memberId) {

    }

    public void setAnnouncement(String groupId, int flag, String content) {

    }

    public void chargeSetting(String groupId, String isSearchable, String costMonth, String joinEveryWeek) {

    }

    public void fetchAdviserGroupList(long adviserId) {

    }

    public void fetchGroupMembers(Context context, String groupId, HttpResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "groupId", groupId);
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        String url = APIConfig.getImApiUrl("/im_api/fetch_imgroup_members");
        HttpServer.getInstance().post(url, reqParam, listener);
    }

    public void fetchGroupInfo(Context context, String groupId, HttpResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "groupId", groupId);
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        String url = APIConfig.getImApiUrl("/im_api/fetch_imgroup_info");
        HttpServer.getInstance().post(url, reqParam, listener);
    }

    public void addGroupMembersByJFId(String groupId, Long[] ids) {

    }

    public void addGroupMembersByHxId(String groupId, String[] hxIds) {

    }

    public void deleteGroupMembers(String groupId, String[] memberIds) {

    }

    public void quitGroup(String groupId) {

    }

    public void dissolveGroup(String groupId) {

    }

    public void groupNoDisturbSetting(Context context, String groupId, int isNoDisturbing, HttpResponseListener listener) {
        // An empty or null groupId returns before posting, so the listener is never called and a
        // caller waiting on it gets no answer.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "groupId", groupId);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        // Sent under the key "isNodisturbing", spelled differently from the parameter; the key
        // string is what goes over the wire.
        ReqParamUtils.putValue(params, "isNodisturbing", isNoDisturbing);
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        String url = APIConfig.getImApiUrl("/im_api/nodisturbing_setting");
        HttpServer.getInstance().post(url, reqParam, listener);
    }

    public void setGroupName(String groupId, String name) {

    }

    public void setGroupDescription(String groupId, String description) {

    }

    public void setGroupNeedVerify(String groupId, String needVerify) {

    }

    public void setGroupIcon(String groupId, String icon) {

    }

    public void fetchGroupList(HttpResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(mApp));
        // The local IM group list version is looked up on every call through the group DAO, so the
        // value sent is whatever was last stored locally.
        ReqParamUtils.putValue(params, "clientVersion",
                VersionTagManager.getInstance(mApp).getLocalImGroupListVersion(DBManager.getInstance(mApp).getImGroupDao()));
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        String url = APIConfig.getImApiUrl("/im_api/fetch_imgroup_list");
        HttpServer.getInstance().post(url, reqParam, listener);
    }

    public void createLive(JSONObject params) {

    }

    /**
     * Takes no context and reads the session id from mApp; when id is empty it logs and returns
     * without posting, leaving the listener uncalled.
     */
    public void joinGroup(String id, HttpResponseListener listener) {
        if (TextUtils.isEmpty(id)) {
            LogUtil.e(TAG, "joinGroup, invalid params");
            return;
        }
        LogUtil.d(TAG, "joinGroup, groupId = " + id);
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", UserInfoManager.getSessionId(mApp));
            params.put("groupId", id);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        String url = APIConfig.getImApiUrl("/im_api/join_imgroup");
        HttpServer.getInstance().post(url, reqParam, listener);
    }

    public void setShouldRequestAnnouncement(Context context, String groupId, boolean value) {
        SharePreferencesUtils.putBoolean(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_SHOULD_REQUEST_PREFIX + groupId, value);
    }

    public boolean shouldRequestAnnouncement(Context context, String groupId) {
        // Defaults to true, so a group with no stored flag is treated as needing a request.
        return SharePreferencesUtils.getBoolean(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_SHOULD_REQUEST_PREFIX + groupId, true);
    }

    public void setClosedAnnouncement(Context context, String groupId, long id) {
        SharePreferencesUtils.putLong(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CLOSED_ID_PREFIX + groupId, id);
    }

    public long getClosedAnnouncementId(Context context, String groupId) {
        // Returns -1L when no closed id has been stored for the group.
        return SharePreferencesUtils.getLong(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CLOSED_ID_PREFIX + groupId, -1L);
    }

    public void saveAnnouncement(Context context, GroupAnnouncement announcement) {
        // A null announcement is ignored, leaving any stored entry as it was.
        if (announcement == null) {
            return;
        }
        // An empty announcement deletes its entry instead of storing it, so a later
        // getSavedAnnouncement for that group returns null.
        if (announcement.isEmpty()) {
            SharePreferencesUtils.remove(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CONTENT_PREFIX + announcement.getGroupId());
        } else {
            SharePreferencesUtils.putString(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CONTENT_PREFIX + announcement.getGroupId(),
                    GsonManager.getInstance().toJson(announcement));
        }
    }

    public GroupAnnouncement getSavedAnnouncement(Context context, String groupId) {
        // A missing entry reads as an empty string; whether parsing that yields null or throws,
        // the method returns null.
        String json = SharePreferencesUtils.getString(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CONTENT_PREFIX + groupId, "");
        try {
            GroupAnnouncement announcement = GsonManager.getInstance().fromJson(json, GroupAnnouncement.class);
            if (announcement != null) {
                // An entry with id <= 0 or no group id is deleted under the requested groupId, not
                // the one inside it. Null is then returned, so the entry is not parsed again next
                // time.
                if (announcement.getId() <= 0L || TextUtils.isEmpty(announcement.getGroupId())) {
                    SharePreferencesUtils.remove(context, PREF_NAME_ANNOUNCEMENT, KEY_ANNOUNCEMENT_CONTENT_PREFIX + groupId);
                    return null;
                } else {
                    return announcement;
                }
            }
        } catch (Exception e) {
            // A parse failure is logged and null returned, but the stored string is left in place
            // and will fail again on the next read.
            LogUtil.e(TAG, e.toString());
            return null;
        }
        return null;
    }

    public void updateLiveNotice(Integer liveNoticeId, String title, String content, String img, String url, String startTime, String endTime, Integer status, String sessionId) {

    }

    public void groupOrder(String groupId, String orderId, int status, String sessionId) {

    }
}
