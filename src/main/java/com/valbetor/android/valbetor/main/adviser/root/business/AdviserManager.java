/*
 * Builds and sends the adviser-area requests: organisation lists, weixin login and binding,
 * adviser verification, open info, media lists, Q&A and fans. Two styles of method sit side by
 * side. The first group checks the application's network state. When offline, it posts an
 * AdviserEvent carrying that method's flag, a -1 second argument and the offline text. Otherwise
 * it hands the reply to a ResponseHandler built with the same flag number, so EventBus subscribers
 * match either outcome to the call by flag. loadAdviserOrgs reads the local database on a worker
 * thread instead, and the methods from fetchSquareIndex on skip the network check and report to a
 * caller-supplied listener or callback.
 */
package com.valbetor.android.valbetor.main.adviser.root.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrgDao;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.adviser.root.view.IGetCustomerList;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviserManager {

    /**
     * Reaches the application object and string resources. Each method that calls
     * getApplicationContext() casts the result to JFApplication, so the app must run under that
     * Application class or the cast throws ClassCastException.
     */
    private Context context;

    public AdviserManager(Context context) {
        this.context = context;
    }

    /**
     * Asks the server for adviser organisations, sending the version number stored in the local
     * public database as lastVersion. The reply goes to a ResponseHandler with flag 0, the same
     * flag used for the offline event, so a subscriber sees both outcomes under flag 0.
     */
    public void fetchAdviserOrgs() {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(0);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("lastVersion", PubDBHelper.getInstance(app).getLocalAdviserOrgVersion());
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request still goes out with whatever
            // fields were added before the failure; the other try blocks of this kind behave the
            // same way.
            e.printStackTrace();
        }
        // The object returned by withCommonParams replaces params, so the request sends that
        // result rather than the object built above.
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/fetch_adviser_orgs"), params, new ResponseHandler(
                0, app, 11, true, null, null));
    }

    /**
     * Reads adviser organisations from the local database on the application's thread pool instead
     * of the caller's thread. It then posts AdviserEvent flag 1, status 0, with the rows in
     * extraOne and the requested types in payload. A null or empty orgTypes loads every row.
     */
    public void loadAdviserOrgs(final int[] orgTypes) {
        final JFApplication app = ((JFApplication) context.getApplicationContext());
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                AdviserOrgDao dao = PubDBHelper.getInstance(app).getAdviserOrgDao();
                List<AdviserOrg> list;
                if (orgTypes != null && orgTypes.length > 0) {
                    QueryBuilder<AdviserOrg> builder = dao.queryBuilder();
                    // Builds a raw SQL IN clause from the type numbers, appending each value
                    // followed by a comma.
                    StringBuilder orsb = new StringBuilder();
                    orsb.append(AdviserOrgDao.Properties.OType.columnName).append(" IN ");
                    orsb.append("(");
                    for (int type : orgTypes) {
                        orsb.append(type).append(",");
                    }
                    // Removes the comma left by the last loop pass; e.g. {2, 5} gives "... IN
                    // (2,5," and becomes "... IN (2,5" before ")" is added. This needs at least
                    // one element, which the length check above ensures.
                    orsb.deleteCharAt(orsb.length() - 1);
                    orsb.append(")");
                    builder.where(new WhereCondition.StringCondition(orsb.toString()));
                    list = builder.list();
                } else {
                    list = dao.loadAll();
                }
                AdviserEvent event = new AdviserEvent(1, 0);
                event.extraOne = list;
                // payload echoes the filter back so a subscriber can tell which orgTypes produced
                // this list; it is null when no filter was given.
                event.payload = orgTypes;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Sends openCode and token to the weixin check endpoint, each only when non-empty. Flag 2 is
     * used both for the offline event and for the ResponseHandler. Unlike the adviser calls, this
     * one uses buildTradeUrl and passes false as the fourth ResponseHandler argument.
     */
    public void checkWeixinLogin(String openCode, String token) {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(2);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            if (!TextUtils.isEmpty(openCode)) {
                params.put("openCode", openCode);
            }
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/weixin_check"), params, new ResponseHandler(
                2, app, 11, false, null, null));
    }

    /**
     * Updates the weixin binding for handleType, with optional openCode and token, under flag 3;
     * handleType is always sent.
     */
    public void updateWeixinBind(int handleType, String openCode, String token, String pwd) {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(3);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("handleType", handleType);
            if (!TextUtils.isEmpty(openCode)) {
                params.put("openCode", openCode);
            }
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            if (!TextUtils.isEmpty(pwd)) {
                // A non-empty password is never sent as given. It is encrypted through
                // JFSecurityUtils, and the map's encryptStr and key entries go out as pwd and key.
                // An empty pwd leaves both fields out.
                Map<String, String> dataMap = JFSecurityUtils.getInstance(app).encryptParamsDefault(pwd, true);
                params.put("pwd", dataMap.get("encryptStr"));
                params.put("key", dataMap.get("key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeUrl("/user_api/weixin_update_bind"), params, new ResponseHandler(
                3, app, 11, false, null, null));
    }

    /**
     * Fetches the session's verification record under flag 4. userId is not put in the request; it
     * is carried as the offline event's status, or as the ResponseHandler's fifth argument, so the
     * subscriber gets it back either way.
     */
    public void fetchAdviserVerify(String userId) {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEventWithData(4, userId);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/fetch_adviser_verify"), params,
                new ResponseHandler(4, app, 11, true, userId, null));
    }

    /**
     * Submits an adviser verification form under flag 5. For adviserType 3, licenceCode, oId and
     * dept are left out, and certText and certUrls are added when non-empty. Any other type sends
     * those three fields and never certText or certUrls.
     */
    public void uploadAdviserVerify(String nickName, String realName, int idType, String idNumber,
                                    String licenceCode, long oId, long cityId, String dept,
                                    String description, String certImgs, int adviserType,
                                    String certText, List<String> certUrls, String jobStartYear,
                                    List<String> adeptFields) {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(5);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("nickName", nickName);
            params.put("realName", realName);
            params.put("idType", idType);
            params.put("idNumber", idNumber);
            if (adviserType != 3) {
                params.put("licenceCode", licenceCode);
                params.put("oId", oId);
                params.put("dept", dept);
            }
            params.put("description", description);
            // certImgs arrives as one string and is sent as a one-element JSON array.
            JSONArray certImgsArray = new JSONArray().put(certImgs);
            params.put("certImgs", certImgsArray);
            params.put("cityId", cityId);
            params.put("adviserType", adviserType);

            if (adviserType == 3) {
                if (!TextUtils.isEmpty(certText)) {
                    params.put("certText", certText);
                }
                if (certUrls != null && certUrls.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (String url : certUrls) {
                        array.put(url);
                    }
                    params.put("certUrls", array);
                }
            }

            if (!TextUtils.isEmpty(jobStartYear)) {
                params.put("jobStartYear", jobStartYear);
            }
            // adeptFields goes out under the key adeptField. A null or empty list omits it, as an
            // empty certUrls does above.
            if (adeptFields != null && adeptFields.size() > 0) {
                JSONArray array = new JSONArray();
                for (String str : adeptFields) {
                    array.put(str);
                }
                params.put("adeptField", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/upload_adviser_verify"), params,
                new ResponseHandler(5, app, 11, true, null, null));
    }

    /**
     * Pages the user's own media list under flag 6. The ReqParamUtils helpers need no try block
     * here, and no sessionId is put directly in this method.
     */
    public void fetchMyMediaList(int count, long moreId) {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(6);
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", count);
        // A moreId above 0 is sent as a number; 0 and negatives all send an empty string instead.
        if (moreId > 0) {
            ReqParamUtils.putLong(params, "moreId", moreId);
        } else {
            ReqParamUtils.putString(params, "moreId", "");
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/fetch_my_media_list"), params,
                new ResponseHandler(6, app, 11, true, null, null));
    }

    /**
     * Reads the session's open info under flag 7; the only field added here is sessionId.
     */
    public void getOpenInfo() {
        JFApplication app = ((JFApplication) context.getApplicationContext());
        if (!app.isNetworkOnline()) {
            postOfflineEvent(7);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/get_open_info"), params,
                new ResponseHandler(7, app, 11, true, null, null));
    }

    /**
     * Saves the five open-info strings exactly as passed, empty values included, under flag 8.
     */
    public void saveOpenInfo(String switchVal, String act, String bkge, String instr,
                             String openUrl) {
        JFApplication app = (JFApplication) context.getApplicationContext();
        if (!app.isNetworkOnline()) {
            postOfflineEvent(8);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
            params.put("switchVal", switchVal);
            params.put("act", act);
            params.put("bkge", bkge);
            params.put("instr", instr);
            params.put("openUrl", openUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/save_open_info"), params,
                new ResponseHandler(8, app, 11, true, null, null));
    }

    /**
     * As in fetchAdviserVerify, orgId is not put in the request. It travels with flag 10, so the
     * subscriber receives it in the event status when offline, or through the ResponseHandler
     * otherwise.
     */
    public void getOpenUrl(String orgId) {
        JFApplication app = (JFApplication) context.getApplicationContext();
        if (!app.isNetworkOnline()) {
            postOfflineEventWithData(10, orgId);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", app.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = CommonRequestParam.withCommonParams(params);
        HttpUtils.request(app, APIConfig.buildTradeBackupUrl("/adviser/get_open_url"), params, new ResponseHandler(
                10, app, 11, true, orgId, null));
    }

    /**
     * The request methods from here on make no network check and post no offline event; the
     * outcome reaches the listener through HttpUtils. Their params are wrapped by
     * ReqParamUtils.buildRequestWithDefaultId instead of CommonRequestParam. This one adds no
     * fields of its own.
     */
    public void fetchSquareIndex(VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/square_index"), params, listener);
    }

    public void fetchAdviserIndex(VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/adviser_index"), params, listener);
    }

    /**
     * Pages the latest Q&A list. Any non-zero moreQId is sent, negatives included, while count is
     * sent only when positive.
     */
    public void fetchLatestQaList(long moreQId, int count, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            if (moreQId != 0) {
                param.put("moreQId", moreQId);
            }
            if (count > 0) {
                param.put("count", count);
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/latest_qa_list"), params, listener);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * Unlike fetchLatestQaList, targetUserId and moreQId are sent only when positive, so both 0
     * and negatives leave them out.
     */
    public void fetchAskQaList(long targetUserId, long moreQId, int count, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            if (targetUserId > 0) {
                param.put("tarUserId", targetUserId);
            }
            if (moreQId > 0) {
                param.put("moreQId", moreQId);
            }
            if (count > 0) {
                param.put("count", count);
            }

            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/ask_qa_list"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * qId is always sent, whatever its value; tarUserId only when targetUserId is positive.
     */
    public void fetchAskQaDetail(long qId, long targetUserId, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qId", qId);
            if (targetUserId > 0) {
                param.put("tarUserId", targetUserId);
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/ask_qa_detail"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    public void fetchAnswerQaDetail(long qId, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qId", qId);
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/answer_qa_detail"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * assetId is sent only for qType 1, and only when non-empty. price and position are optional
     * for every qType, and content is sent as given.
     */
    public void submitQaQuestion(int qType, String content, String assetId, String price,
                                 String position, long targetUserId, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qType", qType);
            param.put("content", content);
            if (qType == 1 && !TextUtils.isEmpty(assetId)) {
                param.put("assetId", assetId);
            }
            if (!TextUtils.isEmpty(price)) {
                param.put("price", price);
            }
            if (!TextUtils.isEmpty(position)) {
                param.put("position", position);
            }
            if (targetUserId > 0) {
                param.put("tarUserId", targetUserId);
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/qa_ask"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * content is sent only when action is exactly "answer" (case-sensitive) and the text is
     * non-empty; any other action sends just qId and action.
     */
    public void answerQaAction(long qId, String action, String content, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qId", qId);
            param.put("action", action);
            if ("answer".equals(action) && !TextUtils.isEmpty(content)) {
                param.put("content", content);
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/answer_action"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * type and reason are sent only when isSatisfy is 0, and reason also needs resType "99" with a
     * non-empty resContent. Example: isSatisfy 0, resType "99" and resContent "late" send qId,
     * aId, isSatisfy, type and reason; isSatisfy 1 sends only the first three.
     */
    public void submitQaComment(long qId, long aId, int isSatisfy, String resType,
                                String resContent, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qId", qId);
            param.put("aId", aId);
            param.put("isSatisfy", isSatisfy);
            if (isSatisfy == 0) {
                param.put("type", resType);
                if ("99".equals(resType) && !TextUtils.isEmpty(resContent)) {
                    param.put("reason", resContent);
                }
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/qa_comment"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * Sends just qId to the again_distribute endpoint.
     */
    public void redistributeQa(long qId, VolleyResponseListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("qId", qId);
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(param);
            HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/again_distribute"), params, listener);
        } catch (JSONException e) {
            Logger.error("Advisermanager", e);
            if (listener != null) {
                listener.onFailure(-1,
                        context.getResources().getString(R.string.network_offline), null);
            }
        }
    }

    /**
     * Posts the offline outcome for a flag, with second argument -1 and the network_offline string
     * in text. Success paths in this class build their events with 0 there, which is how
     * subscribers tell the two apart.
     */
    private void postOfflineEvent(int flag) {
        AdviserEvent event = new AdviserEvent(flag, -1);
        event.text = context.getResources().getString(R.string.network_offline);
        EventBus.getDefault().post(event);
    }

    /**
     * Same as postOfflineEvent, but puts the caller's data in the event's status field;
     * fetchAdviserVerify and getOpenUrl use it to return their id.
     */
    private void postOfflineEventWithData(int flag, String data) {
        AdviserEvent event = new AdviserEvent(flag, -1);
        event.text = context.getResources().getString(R.string.network_offline);
        event.status = data;
        EventBus.getDefault().post(event);
    }

    /**
     * @param rcmdUserId -1 代表该参数无效
     * @param reqSrc     建立粉丝关系的请求来源
     */
    public void buildFansRelations(Context context, final long tarUserId,
                                   String message, String reqSrc, long rcmdUserId,
                                   final IBuildFansRelation callback) {
        // The context parameter shadows the field, and it is the one used for this request. reqSrc
        // is sent only when non-empty.
        JSONObject params = new JSONObject();
        //目标用户id
        ReqParamUtils.putLong(params, "tarUserId", tarUserId);
        //验证请求附带的消息
        ReqParamUtils.putString(params, "message", message);
        if (!TextUtils.isEmpty(reqSrc)) {
            ReqParamUtils.putString(params, "reqSrc", reqSrc);
        }
        if (rcmdUserId != -1) {
            ReqParamUtils.putLong(params, "rcmdUserId", rcmdUserId);
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/build_fans_relations"), params, new VolleyResponseListener() {

            // On success the callback is told first, then AdviserEvent flag 11, status 0, is
            // posted. The event goes out even when callback is null, so EventBus subscribers are
            // notified regardless.
            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) callback.showBuilding();
                EventBus.getDefault().post(new AdviserEvent(11, 0));
            }

            @Override
            public void onFailure(int errno, String msg, JSONObject response) {
                if (callback != null) {
                    // Routes failures by errno: 1202 to showFollowError, 1203 to showBuildError,
                    // and every other value to showUnfollowError. No event is posted on failure.
                    switch (errno) {
                        case 1202:
                            callback.showFollowError(errno, msg);
                            break;
                        case 1203:
                            callback.showBuildError(errno, msg);
                            break;
                        default:
                            callback.showUnfollowError(errno, msg);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Uses the context parameter rather than the field. tarUserIds is sent as given, and the three
     * flag strings only when non-empty. type is always put, even when empty.
     */
    public void deleteFans(Context context, JSONArray userIds, String isCheck,
                           String isDelFriend,
                           String isInBlacklist, String type, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putArray(params, "tarUserIds", userIds);
        if (!TextUtils.isEmpty(isCheck)) {
            ReqParamUtils.putString(params, "isCheck", isCheck);
        }
        if (!TextUtils.isEmpty(isDelFriend)) {
            ReqParamUtils.putString(params, "isDelFriend", isDelFriend);//该好友时否要从通信录中删除
        }
        if (!TextUtils.isEmpty(isInBlacklist)) {
            ReqParamUtils.putString(params, "isInBlacklist", isInBlacklist);//该好友是否要移入黑名单
        }
        ReqParamUtils.putString(params, "type", type);

        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/del_fans"), params, listener);
    }

    /**
     * The keys are mapped as reqType to openAccType, sort to rewardType and type to sortType.
     * fetchFansCustomers instead sends type as openAccType and reqType as sortType. A userId above
     * 0 is sent as a number; otherwise an empty string is sent.
     */
    public void fetchFansList(long userId, String type, String sort, String reqType,
                              int count, final VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "openAccType", reqType);
        ReqParamUtils.putString(params, "rewardType", sort);
        ReqParamUtils.putString(params, "sortType", type);
        ReqParamUtils.putInt(params, "count", count);
        if (userId > 0L) {
            ReqParamUtils.putLong(params, "userId", userId);
        } else {
            ReqParamUtils.putString(params, "userId", "");
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/fetch_fans_list"), params, listener);
    }

    /**
     * 获取粉丝列表
     */
    public void fetchFansCustomers(String type, String sort, String reqType, int count, final long userId, final IGetCustomerList listener) {
        // userId also chooses how the reply is delivered: above 0 it is sent and the result goes
        // to showMoreCustomers; otherwise "" is sent and the result goes to showCustomerList.
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "openAccType", type);
        ReqParamUtils.putString(params, "rewardType", sort);
        ReqParamUtils.putString(params, "sortType", reqType);
        ReqParamUtils.putInt(params, "count", count);
        if (userId > 0L) {
            ReqParamUtils.putLong(params, "userId", userId);
        } else {
            ReqParamUtils.putString(params, "userId", "");
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/fetch_fans_list"), params, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    if (response != null) {
                        // The data field is read as a string and parsed by Gson into CustomerVo
                        // objects; the anonymous TypeToken subclass keeps the List element type at
                        // runtime. A missing data field yields an empty string to parse.
                        String data = response.optString("data");
                        List<CustomerVo> customerList = new Gson().fromJson(data,
                                new TypeToken<List<CustomerVo>>() {
                                }.getType());
                        // With userId above 0, the list goes to showMoreCustomers even if parsing
                        // gave null. With userId 0 or below, a null list calls neither method.
                        // Example: userId 0 and data "[]" call showCustomerList with an empty
                        // list.
                        if (userId > 0) {
                            listener.showMoreCustomers(customerList);
                        } else if (userId <= 0 && customerList != null) {
                            listener.showCustomerList(customerList);
                        }
                    } else {
                        // A null response still reaches the view, as null, through the method that
                        // userId selects.
                        if (userId > 0) {
                            listener.showMoreCustomers(null);
                        } else {
                            listener.showCustomerList(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errno, String msg, JSONObject response) {
                if (listener != null) listener.showLoadError(errno, msg);
            }
        });
    }

    /**
     * Handles the reply exactly as fetchFansCustomers does; the keyword goes out as content.
     */
    public void searchFans(long userId, String keyword, int count, final IGetCustomerList listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "content", keyword);
        ReqParamUtils.putInt(params, "count", count);
        if (userId > 0L) {
            ReqParamUtils.putLong(params, "userId", userId);
        } else {
            ReqParamUtils.putString(params, "userId", "");
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/search_fans"), params, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    if (response != null) {
                        String data = response.optString("data");
                        List<CustomerVo> customerList = new Gson().fromJson(data,
                                new TypeToken<List<CustomerVo>>() {
                                }.getType());
                        if (userId > 0) {
                            listener.showMoreCustomers(customerList);
                        } else if (userId <= 0 && customerList != null) {
                            listener.showCustomerList(customerList);
                        }
                    } else {
                        if (userId > 0) {
                            listener.showMoreCustomers(null);
                        } else {
                            listener.showCustomerList(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errno, String msg, JSONObject response) {
                if (listener != null) listener.showLoadError(errno, msg);
            }
        });
    }

    /**
     * A value of -1 leaves count or moreId out; any other value, 0 included, is sent. moreId is an
     * int here, while the other paging ids in this class are long.
     */
    public void searchMediaList(String content, int count, int moreId, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "content", content);
        if (count != -1) {
            ReqParamUtils.putInt(params, "count", count);
        }
        if (moreId != -1) {
            ReqParamUtils.putInt(params, "moreId", moreId);
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/search_media_list"), params, listener);
    }

    /**
     * -1 omits count or userId; any other value, including 0 and other negatives, is sent.
     */
    public void fetchRecommendMediaList(int count, long userId, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        if (count != -1) {
            ReqParamUtils.putInt(params, "count", count);
        }
        if (userId != -1) {
            ReqParamUtils.putLong(params, "userId", userId);
        }
        params = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/fetch_recommend_media_list"), params, listener);
    }
}
