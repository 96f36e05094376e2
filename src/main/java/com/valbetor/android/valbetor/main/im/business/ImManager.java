/*
 * Sends IM group, live-room, live-notice, group-setting and group-order requests for the app, and
 * caches group announcements and adviser group lists in shared preferences. Most request methods
 * follow one sequence: optional argument checks, a connectivity check through the application, a
 * JSONObject carrying sessionId and the call's fields, wrapping by CommonRequestParam or
 * ReqParamUtils, then HttpUtils.request with a ResponseHandler tagged by a numeric id. That same
 * id is used for the ImEvent posted on EventBus when the device is offline, so one subscriber can
 * match either outcome. The join, apply, response and message-list calls instead take a caller
 * listener and skip the connectivity check. The only instance state is the application reference;
 * cached data lives under per-group or per-adviser keys in the "group_announcement" and
 * "adviser_group_list" preference files.
 */
package com.valbetor.android.valbetor.main.im.business;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserGroupListVo;
import com.valbetor.android.valbetor.main.im.interfaces.IGetGroupMsgList;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImManager {
    private static final String TAG = ImManager.class.getSimpleName();

    /**
     * Application context cast to JFApplication; it supplies the online check, the session id and
     * string resources for every request and event built here.
     */
    private JFApplication app;

    /**
     * Lazily created by getInstance and then shared for the life of the process.
     */
    private static ImManager instance;
    /**
     * Double-checked creation under the class lock. The context is only read on the first call;
     * every later call returns the existing instance and ignores its argument.
     */
    public static ImManager getInstance(Context context) {
        if(instance == null) {
            synchronized (ImManager.class) {
                if(instance == null) {
                    instance = new ImManager(context);
                }
            }
        }
        return instance;
    }

    private ImManager(Context context){
        // getApplicationContext keeps the singleton from holding an Activity; the cast throws
        // ClassCastException if the application object is not a JFApplication.
        app = (JFApplication)context.getApplicationContext();
    }


    /**
     * IM Group相关API
     */
    public void fetchGroupList() {
        Logger.log(TAG, "fetchGroupList");
        // When offline, an ImEvent with id 1 and no group id is posted and nothing is sent, so
        // callers must listen on EventBus rather than expect a return value.
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(1, null);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            // Sends the group version PrivateDBHelper has stored, so the request reports which
            // version the client already holds.
            params.put("clientVersion", PrivateDBHelper.getInstance(app).getImGroupVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object returned by withCommonParams, not params itself, is what HttpUtils sends.
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String fetchGroupListUrl = APIConfig.buildAccountUrl("/im_api/fetch_imgroup_list");
        // The handler's first argument, 1, is the same id used by the offline event above, so both
        // results reach subscribers under one id; no group id applies to this list call.
        HttpUtils.request(app, fetchGroupListUrl, param, new ResponseHandler(1, app, 12, true, null, null));
    }

    public void fetchGroupInfo(String groupId) {
        Logger.log(TAG, "fetchGroupInfo, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(2, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/fetch_imgroup_info");
        // groupId is handed to the handler so the response event can be tied back to the group it
        // was fetched for.
        HttpUtils.request(app, api, param, new ResponseHandler(2, app, 12, true, groupId, null));
    }

    public void fetchGroupMembers(String groupId) {
        Logger.log(TAG, "fetchGroupMembers, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(3, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/fetch_imgroup_members");
        HttpUtils.request(app, api, param, new ResponseHandler(3, app, 12, true, groupId, null));
    }

    /**
     * Variant of fetchGroupMembers driven by a caller-built JSON. optString returns "" for a
     * missing key, so a missing or empty groupId makes the method return with no log, event or
     * request.
     */
    public void fetchGroupMembersFromJson(JSONObject params) {
        String groupId = params.optString("groupId");
        if(TextUtils.isEmpty(groupId)) {
            return;
        }
        Logger.log(TAG, "fetchGroupMembers, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(3, groupId);
            return;
        }

        try {
            // Adds sessionId to the caller's own JSONObject, so the caller sees that key
            // afterwards; any other keys it supplied are forwarded unchanged.
            params.put("sessionId", app.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/fetch_imgroup_members");
        // Uses id 3 like fetchGroupMembers, so subscribers cannot tell which of the two member
        // fetches produced the result.
        HttpUtils.request(app, api, param, new ResponseHandler(3, app, 12, true, groupId, null));
    }

    public void quitGroup(String groupId) {
        // groupId is not checked here; it is logged, put into the request and passed to the
        // handler as given.
        Logger.log(TAG, "quitGroup, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(4, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/quit_imgroup");
        HttpUtils.request(app, api, param, new ResponseHandler(4, app, 12, true, groupId, null));
    }

    public void dissolveGroup(String groupId) {
        Logger.log(TAG, "dissolveGroup, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            // Dissolving uses id 9 and the delete_imgroup endpoint; the offline event carries the
            // group id in its status field.
            showNetworkOfflineEvent(9, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/delete_imgroup");
        HttpUtils.request(app, api, param, new ResponseHandler(9, app, 12, true, groupId, null));
    }

    public void addGroupMembers(String groupId, Long[] jf_id) {
        // A null or empty id array, or an empty groupId, is only logged; no ImEvent is posted for
        // this rejection.
        if(TextUtils.isEmpty(groupId) || jf_id == null || jf_id.length == 0) {
            Logger.e(TAG, "addGroupMembersByJFId, invalid params");
            return;
        }
        Logger.log(TAG, "addGroupMembersByJFId, groupId = %1$s, users = %2$s", groupId, Arrays.toString(jf_id));
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(7, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            JSONArray array = new JSONArray();
            // Each Long is put as a JSON number, so {3L, 7L} becomes "userIds": [3,7] in the
            // request body.
            for (Long id : jf_id) {
                array.put(id);
            }
            params.put("userIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/imgroup_add_users");
        HttpUtils.request(app, api, param, new ResponseHandler(7, app, 12, true, groupId, null));
    }

    /**
     * Unlike most calls here there is no connectivity check and no EventBus event; the outcome
     * goes only to the caller's listener, and an empty groupId returns without invoking that
     * listener at all.
     */
    public void joinGroup(String groupId, VolleyResponseListener listener) {
        if(TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "joinGroup, invalid params");
            return;
        }
        Logger.log(TAG, "joinGroup, groupId = " + groupId);

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);
        final String api = APIConfig.buildAccountUrl("/im_api/join_imgroup");

        HttpUtils.request(app, api, param, listener);
    }

    public void applyJoinGroup(String groupId, String content, VolleyResponseListener listener) {
        if(TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "applyJoinGroup, invalid params");
            return;
        }
        Logger.log(TAG, "joinGroup, applyJoinGroup = " + groupId);

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            // content is optional and left out of the request when empty or null.
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);
        final String api = APIConfig.buildAccountUrl("/im_api/apply_to_imgroup");

        HttpUtils.request(app, api, param, listener);
    }

    public void deleteGroupMembers(String groupId, String[] members) {
        // Members are strings sent under "members", while addGroupMembers sends numeric ids under
        // "userIds".
        if(TextUtils.isEmpty(groupId) || members == null || members.length == 0) {
            Logger.e(TAG, "deleteGroupMembers, invalid params");
            return;
        }
        Logger.log(TAG, "deleteGroupMembers, groupId = %1$s, members = %2$s", groupId, Arrays.toString(members));
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(5, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            JSONArray array = new JSONArray();
            for (String m : members) {
                array.put(m);
            }
            params.put("members", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/imgroup_delete_members");
        HttpUtils.request(app, api, param, new ResponseHandler(5, app, 12, true, groupId, null));
    }

    /**
     * noDisturb is forwarded as an int under "isNodisturbing" without any range check.
     */
    public void setGroupNoDisturb(String groupId, int noDisturb) {
        if(TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "groupNoDisturbSetting, invalid params");
            return;
        }
        Logger.log(TAG, "groupNoDisturbSetting, groupId = "+groupId+", noDisturb = "+noDisturb);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(8, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            params.put("isNodisturbing", noDisturb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String api = APIConfig.buildAccountUrl("/im_api/nodisturbing_setting");
        // This handler and the other group-setting and create calls pass false as the fourth
        // ResponseHandler argument, where the fetch, quit and order calls pass true.
        HttpUtils.request(app, api, param, new ResponseHandler(8, app, 12, false, groupId, null));
    }

    public void createGroup(String name, boolean needVerify, boolean needCharge, String price, String salesPrice
            , String vipPrice, String description, String groupType) {
        Logger.log(TAG, "Create group");

        //parameter check
        if(TextUtils.isEmpty(name)||(needCharge && TextUtils.isEmpty(price))) {
            Logger.d(TAG, "parameter invalid");
            // -5 is the result code this class uses for rejected parameters, alongside -1 for
            // offline.
            ImEvent event = new ImEvent(10, -5);
            event.text = app.getResources().getString(R.string.parameter_invalid);
            EventBus.getDefault().post(event);
            return;
        }

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(10, null);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupName", name);
            // Booleans travel as the strings "Y" and "N", the same encoding setGroupNeedVerify
            // accepts.
            params.put("needVerify", needVerify?"Y":"N");
            params.put("isCharge", needCharge?"Y":"N");
            // price and groupType are always put, while salesPrice, vipPrice and description are
            // added only when non-empty.
            params.put("price", price);
            if(!TextUtils.isEmpty(salesPrice)) {
                params.put("salesPrice", salesPrice);
            }
            if(!TextUtils.isEmpty(vipPrice)) {
                params.put("vipPrice", vipPrice);
            }
            if(!TextUtils.isEmpty(description)) {
                params.put("description", description);
            }
            params.put("groupType", groupType);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        // Creation calls wrap with ReqParamUtils.buildRequestWithDefaultId, whereas the fetch and
        // setting calls use CommonRequestParam.withCommonParams.
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String createGroupUrl = APIConfig.buildAccountUrl("/im_api/create_imgroup");
        HttpUtils.request(app, createGroupUrl, param, new ResponseHandler(10, app, 12, false, null, null));
    }

    /**
     * The caller's JSON is sent as built, with no sessionId added and no field checks here; only
     * connectivity is tested, under id 21.
     */
    public void createLive(JSONObject params) {
        Logger.log(TAG, "Create live");

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(21, null);
            return;
        }

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String createLiveUrl = APIConfig.buildAccountUrl("/live_api/add_liveRoom");
        HttpUtils.request(app, createLiveUrl, param, new ResponseHandler(21, app, 12, false, null, null));
    }
    /**
     * IM Group相关API
     */

    /**
     * Live Notice相关API
     */
    public void createLiveNotice(String ownerJid, String groupId, String title, String content, String startTime) {
        Logger.log(TAG, "Create live notice");
        //parameter check
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Logger.d(TAG, "parameter invalid");
            ImEvent event = new ImEvent(23, -5);
            event.text = app.getResources().getString(R.string.parameter_invalid);
            EventBus.getDefault().post(event);
            return;
        }

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(23, null);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("ownerId", ownerJid);
            params.put("groupId", groupId);
            params.put("title", title);
            params.put("content", content);
            params.put("startTime", startTime);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String createLiveNoticeUrl = APIConfig.buildAccountUrl("/live_api/create_live_notice");
        HttpUtils.request(app, createLiveNoticeUrl, param, new ResponseHandler(23, app, 12, false, null, null));
    }

    public void updateLiveNotice(Integer id, String ownerId, String groupId, String title, String content, String startTime, String createTime, Integer status, String reason) {
        Logger.log(TAG, "Update live notice");
        //parameter check
        if(id == 0 || TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Logger.d(TAG, "parameter invalid");
            ImEvent event = new ImEvent(25, -5);
            event.text = app.getResources().getString(R.string.parameter_invalid);
            EventBus.getDefault().post(event);
            return;
        }

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(25, null);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            // The update is keyed by liveNoticeId, and every field is sent again in full, not just
            // the changed ones.
            params.put("liveNoticeId", id);
            params.put("ownerId", ownerId);
            params.put("groupId", groupId);
            params.put("title", title);
            params.put("content", content);
            params.put("startTime", startTime);
            params.put("createTime", createTime);
            params.put("status", status);
            params.put("reason", reason);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String updateLiveNoticeUrl = APIConfig.buildAccountUrl("/live_api/update_live_notice");
        HttpUtils.request(app, updateLiveNoticeUrl, param, new ResponseHandler(25, app, 12, false, null, null));
    }

    /**
     * Live Notice相关API
     */

    /**
     * Group setting相关API
     */
    public void fetchAnnouncement(String groupId) {
        Logger.log(TAG, "fetchAnnouncement, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            // Announcement fetch uses id 11; the cached copy is handled separately by
            // saveGroupAnnouncement and loadGroupAnnouncement.
            showNetworkOfflineEvent(11, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String fetchAnnouncementUrl = APIConfig.buildAccountUrl("/im_api/fetch_announcement");
        HttpUtils.request(app, fetchAnnouncementUrl, param, new ResponseHandler(11, app, 12, true, groupId, null));
    }

    public void fetchChargeSetting(String groupId) {
        Logger.log(TAG, "fetchChargeSetting, groupId = %1$s", groupId);
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(12, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String fetchChargeSettingUrl = APIConfig.buildAccountUrl("/im_api/fetch_charge_setting");
        // Uses id 12, which also equals the constant third argument every ResponseHandler here
        // receives.
        HttpUtils.request(app, fetchChargeSettingUrl, param, new ResponseHandler(12, app, 12, true, groupId, null));
    }


    public void setAnnouncement(String groupId, int type, String announcement) {
        Logger.log(TAG, "setAnnouncement, groupId = %1$s", groupId);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(13, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            //bitwise, we set this bit "0x00000080" for announcement.
            params.put("flag", 0x80);

            JSONObject object = new JSONObject();
            // A negative type is left out. For example type -1 with an empty announcement still
            // sends flag 0x80 with an empty "announcement" object.
            if(type >= 0) {
                object.put("type", type);
            }
            if(!TextUtils.isEmpty(announcement)) {
                object.put("announcement", announcement);
            }
            params.put("announcement", object);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String imgroupSettingUrl = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        HttpUtils.request(app, imgroupSettingUrl, param, new ResponseHandler(13, app, 12, true, groupId, null));
    }

    public void setChargeSetting(String groupId, String price, String salesPrice, String vipPrice) {
        Logger.log(TAG, "chargeSetting, groupId = %1$s", groupId);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(14, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            // Charge fields go in a nested "charge" object; price is always put, while salesPrice
            // and vipPrice are added only when non-empty.
            JSONObject object = new JSONObject();
            object.put("price", price);
            if(!TextUtils.isEmpty(salesPrice)) {
                object.put("salesPrice", salesPrice);
            }
            if(!TextUtils.isEmpty(vipPrice)) {
                object.put("vipPrice", vipPrice);
            }
            // 0x20 is a single bit distinct from the 0x02, 0x04, 0x08, 0x40 and 0x80 flags the
            // other imgroup_setting calls send, so the same endpoint can tell which setting
            // changed.
            params.put("flag", 0x20);
            params.put("charge", object);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String imgroupSettingUrl = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        HttpUtils.request(app, imgroupSettingUrl, param, new ResponseHandler(14, app, 12, true, groupId, null));
    }
    /**
     * Group setting相关API
     */


    /**
     * Adviser group相关API
     */
    public void fetchAdviserGroupList(long user_id) {
        Logger.log(TAG, "fetchAdviserGroupList, adviserUserId = %1$d", user_id);
        if(!app.isNetworkOnline()) {
            // The adviser id is turned into a string and carried in the event's status slot where
            // other calls put a group id; the handler below receives the same string.
            showNetworkOfflineEvent(15, ""+user_id);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("adviserUserId", user_id);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String fetchAdviserGroupListUrl = APIConfig.buildAccountUrl("/im_api/fetch_adviser_group_list");
        HttpUtils.request(app, fetchAdviserGroupListUrl, param, new ResponseHandler(15, app, 12, true, ""+user_id, null));
    }
    /**
     * Adviser group相关API
     */

    /**
     * Group order相关API
     */
    public void placeGroupOrder(String groupId, String price, int qty, String payChannel) {
        Logger.log(TAG, "groupOrder, groupId = %1$s", groupId);
        // Here the connectivity check comes before parameter validation, so an offline device
        // reports -1 even for invalid arguments.
        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(16, groupId);
            return;
        }

        //参数检查
        if(TextUtils.isEmpty(groupId)||TextUtils.isEmpty(price)||qty <= 0||!"W".equals(payChannel)) {
            Logger.d(TAG, "parameter invalid");
            ImEvent event = new ImEvent(16, -5);
            event.text = app.getResources().getString(R.string.parameter_invalid);
            EventBus.getDefault().post(event);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            params.put("qty", qty);
            params.put("price", price);
            params.put("payChannel", payChannel);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String groupOrderUrl = APIConfig.buildAccountUrl("/im_api/imgroup_order");
        HttpUtils.request(app, groupOrderUrl, param, new ResponseHandler(16, app, 12, true, groupId, null));
    }
    /**
     * Group order相关API
     */


    /**
     * Group相关API
     */
    public void setGroupName(String groupId, String name) {
        // Empty groupId or name is only logged, with no ImEvent, unlike createGroup's -5 event.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(name)) {
            Logger.e(TAG, "setGroupName, invalid params");
            return;
        }
        Logger.log(TAG, "setGroupName, groupId = "+groupId+", name = "+name);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(17, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            //bitwise, we set this bit "0x00000002" for group name.
            params.put("flag", 0x02);
            params.put("groupName", name);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String modifyGroupName = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        // Group name, description, icon and need-verify all hit imgroup_setting and differ only in
        // the flag bit, the value field and the event id.
        HttpUtils.request(app, modifyGroupName, param, new ResponseHandler(17, app, 12, false, groupId, null));
    }

    public void setGroupDescription(String groupId, String description) {
        // Only groupId is checked, so an empty description passes and is sent as given.
        if(TextUtils.isEmpty(groupId)) {
            Logger.e(TAG, "setGroupDescription, invalid params");
            return;
        }
        Logger.log(TAG, "setGroupDescription, groupId = "+groupId+", description = "+description);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(18, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            //bitwise, we set this bit "0x00000004" for group description.
            params.put("flag", 0x04);
            params.put("description", description);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String modifyGroupDescription = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        HttpUtils.request(app, modifyGroupDescription, param, new ResponseHandler(18, app, 12, false, groupId, null));
    }

    public void setGroupIcon(String groupId, String icon) {
        if(TextUtils.isEmpty(groupId)||TextUtils.isEmpty(icon)) {
            Logger.e(TAG, "setGroupIcon, invalid params");
            return;
        }
        Logger.log(TAG, "setGroupIcon, groupId = "+groupId+", icon = "+icon);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(20, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            //bitwise, we set this bit "0x00000008" for group icon.
            params.put("flag", 0x08);
            params.put("icon", icon);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String modifyGroupIcon = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        // Of all the handlers here, only this one gets a non-null last argument: the icon string.
        HttpUtils.request(app, modifyGroupIcon, param, new ResponseHandler(20, app, 12, false, groupId, icon));
    }

    public void setGroupNeedVerify(String groupId, String needVerify) {
        // The comparison is case-sensitive, so "y" or "yes" is rejected with only a log entry.
        if(TextUtils.isEmpty(groupId) || !("Y".equals(needVerify) || "N".equals(needVerify))) {
            Logger.e(TAG, "setGroupNeedVerify, invalid params");
            return;
        }
        Logger.log(TAG, "setGroupNeedVerify, groupId = "+groupId+", needVerify = "+needVerify);

        if(!app.isNetworkOnline()) {
            showNetworkOfflineEvent(19, groupId);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("groupId", groupId);
            //bitwise, we set this bit "0x00000040" for need verify.
            params.put("flag", 0x40);
            params.put("needVerify", needVerify);
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        final String modifyGroupNeedVerify = APIConfig.buildAccountUrl("/im_api/imgroup_setting");
        HttpUtils.request(app, modifyGroupNeedVerify, param, new ResponseHandler(19, app, 12, false, groupId, null));
    }
    /**
     * Group相关API
     */


    public boolean isAnnouncementShouldRequest(Context context, String groupId) {
        // The key is built per group. The default true means a group that was never marked gets
        // its announcement requested.
        return PreferencesUtils.getBoolean(context, "group_announcement", "announcement_should_request_"+groupId, true);
    }

    public void setAnnouncementShouldRequest(Context context, String groupId, boolean shouldRequest) {
        PreferencesUtils.putBoolean(context, "group_announcement", "announcement_should_request_"+groupId, shouldRequest);
    }

    /**
     * Group公告栏, closed id
     */
    public long getAnnouncementClosedId(Context context, String groupId) {
        // -1L is returned for a group whose announcement has never been closed.
        return PreferencesUtils.getLong(context, "group_announcement", "announcement_closed_id_"+groupId, -1L);
    }
    public void setAnnouncementClosedId(Context context, String groupId, long id) {
        PreferencesUtils.putLong(context, "group_announcement", "announcement_closed_id_"+groupId, id);
    }

    public void saveGroupAnnouncement(Context context, GroupAnnouncement announcement) {
        // A null announcement changes nothing; an empty one deletes the stored entry instead of
        // saving it.
        if(announcement != null) {
            if(announcement.isEmpty()) {
                PreferencesUtils.remove(context, "group_announcement", "announcement_"+announcement.getGroupId());
            } else {
                // Stored as JSON text from the shared GsonManager instance under "announcement_"
                // plus the group id; loadGroupAnnouncement reads it back with the same instance.
                PreferencesUtils.putString(context, "group_announcement", "announcement_"+announcement.getGroupId(), GsonManager.getGson().toJson(announcement));
            }
        }
    }
    public GroupAnnouncement loadGroupAnnouncement(Context context, String group_id) {
        // A missing entry comes back as "", which Gson turns into null, so the method then returns
        // null.
        String str = PreferencesUtils.getString(context, "group_announcement", "announcement_"+group_id, "");
        GroupAnnouncement announcement = null;
        try {
            announcement = GsonManager.getGson().fromJson(str, GroupAnnouncement.class);
            // A stored entry with an id of zero or less, or with an empty group id, is deleted and
            // treated as absent. For example a saved id of 0 returns null and removes the key.
            if(announcement != null &&
                    (announcement.getId() <= 0 || TextUtils.isEmpty(announcement.getGroupId()))) {
                PreferencesUtils.remove(context, "group_announcement", "announcement_"+group_id);
                announcement = null;
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
            announcement = null;
        }
        return announcement;
    }

    public void saveAdviserGroupList(Context context, long adviserId, AdviserGroupListVo response) {
        // Only a non-empty data list is cached; a null response or empty list removes the key, so
        // loadAdviserGroupList then returns null.
        if(response != null && response.getData() != null
                && response.getData().size() > 0) {
            PreferencesUtils.putString(context, "adviser_group_list", "adviser_id_"+adviserId, GsonManager.getGson().toJson(response));
        } else {
            PreferencesUtils.remove(context, "adviser_group_list", "adviser_id_"+adviserId);
        }
    }
    public @Nullable AdviserGroupListVo loadAdviserGroupList(Context context, long adviserId) {
        String str = PreferencesUtils.getString(context, "adviser_group_list", "adviser_id_"+adviserId, null);
        // The null default and an empty string both skip parsing and return null.
        if(!TextUtils.isEmpty(str)) {
            try {
                AdviserGroupListVo list = GsonManager.getGson().fromJson(str, AdviserGroupListVo.class);
                return list;
            } catch (JsonSyntaxException e) {
                Logger.logException(TAG, e);
            }
        }
        return null;
    }


    private void showNetworkOfflineEvent(int api, String groupId) {
        // Result code -1 marks offline, and the group id, or null, rides in the event's status
        // field for subscribers to match.
        ImEvent event = new ImEvent(api, -1);
        event.text = app.getResources().getString(R.string.network_offline);
        event.status = groupId;
        EventBus.getDefault().post(event);
    }

    /**
     * 群消息（入群申请）列表. Page 0 reports through onPageLoaded with the unread count, later pages
     * through onListLoaded (see GroupMsgListListener). The path is not named anywhere else in the code.
     */
    public void fetchGroupMsgList(long page, IGetGroupMsgList callback) {
        // No connectivity check is made; failures reach the callback through
        // GroupMsgListListener.onFailure.
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = CommonRequestParam.withCommonParams(params);

        // A new listener is made per call, so concurrent requests for different pages keep their
        // own callback and page values.
        GroupMsgListListener listener = new GroupMsgListListener();
        listener.callback = callback;
        listener.page = page;
        final String api = APIConfig.buildAccountUrl("/im_api/fetch_imgroup_msg_list");
        HttpUtils.request(app, api, param, listener);
    }

    /**
     * 同意或者拒绝群申请
     * @param groupRequestId 群申请id
     */
    public void responseJoinGroup(long groupRequestId, String action, VolleyResponseListener listener) {

        JSONObject params = new JSONObject();
        // ReqParamUtils put helpers are used here instead of a local try/catch around
        // JSONObject.put.
        ReqParamUtils.putLong(params, "groupRequestId", groupRequestId);
        ReqParamUtils.putString(params, "action", action);
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(params);

        final String modifyGroupNeedVerify = APIConfig.buildAccountUrl("/im_api/response_join_imgroup");
        // Like joinGroup, the outcome goes only to the supplied listener; no ImEvent is posted.
        HttpUtils.request(app, modifyGroupNeedVerify, param, listener);
    }

    /**
     * Static nested listener, so it holds no reference to ImManager; callback and page are set by
     * fetchGroupMsgList right after construction and before the request is sent.
     */
    static class GroupMsgListListener extends VolleyResponseListener {
        IGetGroupMsgList callback;
        long page;

        @Override
        public void onSuccess(JSONObject result) {
            // With a null callback the response is dropped.
            if(callback != null) {
                if(result != null) {
                    Gson gson = new Gson();
                    // optString gives "" when "data" is missing, which Gson parses to a null list
                    // that is then passed on.
                    List<ImGroupMsgVo> list = gson.fromJson(result.optString("data"), new TypeToken<List<ImGroupMsgVo>>(){}.getType());
                    // Any page of zero or below follows the first-page path; a missing
                    // "unreadCount" is reported as 0 by optInt. For example page 0 with
                    // {"data":[...],"unreadCount":3} calls onPageLoaded(3, list).
                    if(page > 0) {
                        callback.onListLoaded(list);
                    } else {
                        callback.onPageLoaded(result.optInt("unreadCount"), list);
                    }
                } else if(page > 0) {
                    callback.onListLoaded(null);
                } else {
                    callback.onPageLoaded(-1, null);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String errorData, JSONObject errorMsg) {
            if(callback != null) {
                callback.onLoadFailed(statusCode, errorData);
            }
        }
    }
}
