/*
 * Turns a Volley JSON response into a module-specific EventBus event. The constructor builds one
 * BaseEvent that carries the caller's status and payload. onSuccess or onFailure fills it in, and
 * dispatchEvent wraps it in UserEvent, PtfEvent, QuotEvent or another class chosen by moduleType
 * and posts it. Parsing is routed first by moduleType in parseByModule and then by methodId inside
 * each module's switch; every parser writes its result into event.extraOne, and sometimes into
 * extraTwo or eventSubType. Many parsers also sync local databases, preferences and JFApplication
 * state (session, user info, portfolio map, update flags) before the event is posted. When async
 * is set, parsing and posting run together on the application's thread pool.
 */
package com.valbetor.android.valbetor.application;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.garnobex.androidcharts.entity.DateValueEntity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.softkeyboard.vo.FiveBetData;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedDetailVo;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.GlobalAdActivity;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.OpenAccountWebView;
import com.valbetor.android.valbetor.common.root.activity.StockServiceWebView;
import com.valbetor.android.valbetor.common.root.vo.Advertisement;
import com.valbetor.android.valbetor.dbGenerator.BrkInfoDao;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleCommentDao;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.ImGroupDao;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessageDao;
import com.valbetor.android.valbetor.dbGenerator.NewFriends;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.dbGenerator.UserFriendsDao;
import com.valbetor.android.valbetor.dbGenerator.VersionTag;
import com.valbetor.android.valbetor.dbGenerator.VersionTagDao;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrgDao;
import com.valbetor.android.valbetor.dbGeneratorPub.BrokerInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfoDao;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserGroupListVo;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserOrganizationVo;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.adviser.root.model.MyAdviserListVo;
import com.valbetor.android.valbetor.main.adviser.root.model.OpenAccountInfo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.ImGroupChargeSetting;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupListVo;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.find.vo.StockFancyVO;
import com.valbetor.android.valbetor.main.market.root.model.JFCctEventListRstVo;
import com.valbetor.android.valbetor.main.market.root.model.JFGetCctRstVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFStkCctListVo;
import com.valbetor.android.valbetor.main.market.root.model.JFUpdateCctRstVo;
import com.valbetor.android.valbetor.main.market.root.model.JFUpdateStkRstVo;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFeedbackActivity;
import com.valbetor.android.valbetor.main.user.vo.JFBindingBrokersVo;
import com.valbetor.android.valbetor.main.user.vo.JFFriendsForLocalRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFGetFriendRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFGetNewFriendRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFSystemMessageListVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserBusinessCardRstVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserLoginRstVo;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.main.user.vo.PrivacyVo;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVoList;
import com.valbetor.android.valbetor.pay.vo.JFWxPayInfoVo;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.portfolio.model.JFGetAttnOrFolRstVo;
import com.valbetor.android.valbetor.portfolio.model.JFGetPtfListRstVo;
import com.valbetor.android.valbetor.portfolio.model.JFGetPtfPermRstVo;
import com.valbetor.android.valbetor.portfolio.model.JFGetStkRtInfoRstVo;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.trade.activity.ShareHoldActivity;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.transaction.vo.JFBalDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFBalRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFBrksRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFFolMsgDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFGetFolMsgRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFOpenBrokerVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumListRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfSimuWithdrawVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfWidTransRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransChkWidRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFTransITNLoginRstVo;
import com.valbetor.android.valbetor.transaction.vo.SimuHisOrdList;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler extends VolleyResponseListener {

    /**
     * Request identifier that picks the parser inside the module's switch. It is also handed to
     * the BaseEvent constructor in init, so subscribers receive it with the event.
     */
    private int      methodId;

    /**
     * Used for resources, preferences and the DB helpers. Its application context must be a
     * JFApplication, because init casts it without a check and would throw ClassCastException
     * otherwise.
     */
    private Context context;

    /**
     * Chooses both the parser family in parseByModule and the wrapper class in dispatchEvent.
     * Values 6 and 8 are accepted but parse nothing and post nothing; any value not listed in
     * either switch is only logged as unsupported.
     */
    private int moduleType;

    /**
     * When true, parse and dispatch move to JFApplication's thread pool, so the event is posted
     * from a worker thread and not from the thread that delivered the network callback.
     */
    private boolean async = false;

    /**
     * Application instance that supplies the thread pool, session state, current user info,
     * portfolio map and the busy flags that keep local table updates from overlapping.
     */
    private JFApplication app;

    /**
     * The one event for this handler. Parsers write into it and dispatchEvent wraps it. It is
     * built once in init and never rebuilt, so anything a callback sets stays on it for any later
     * callback on the same instance.
     */
    private BaseEvent    event;
    
    /**
     * Stores the request context and builds the event at once, so the caller's status and payload
     * reach subscribers even when the response has no body to parse.
     */
    public ResponseHandler(int methodId_, Context context_, int moduleType, boolean async_, String status, Object payload_) {
        init(methodId_, context_, moduleType, async_, status, payload_);
    }

    /**
     * Keeps the caller's status and payload_ on the event. parseUserInfoUpdate later reads
     * payload_ back as the request's JSONObject and expects a params object inside it, so
     * user-module callers of that method id must pass that shape.
     */
    private void init(int methodId_, Context context_, int moduleType, boolean async_, String status, Object payload_) {
        methodId = methodId_;
        context = context_;
        this.moduleType = moduleType;
        this.async = async_;
        event = new BaseEvent(methodId, -9999);
        event.status = status;
        event.payload = payload_;
        app = (JFApplication) context.getApplicationContext();
    }

    /**
     * Marks the event as successful with subtype 0 before any parsing. A parser can then override
     * this with -3, -4, -5 or -7. A null body skips parsing entirely and posts an event that
     * carries only status and payload, with no extras.
     */
    @Override
    public void onSuccess(final JSONObject object) {
        event.eventSubType = 0;
        if (object != null) {
            if (async) {
                // One Runnable holds both the parse and the dispatch, so the event is never posted
                // before parsing has finished, and both happen on the same pool thread.
                app.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(object, methodId);
                        dispatchEvent();
                    }
                });
            } else {
                handleResult(object, methodId);
                dispatchEvent();
            }
        } else {
            dispatchEvent();
        }
    }

    /**
     * Copies the server's status text and error code into the event. For most failures nothing is
     * parsed, and subscribers get only those two values plus the original status and payload.
     */
    @Override
    public void onFailure(int code, String status, final JSONObject object) {
        event.text = status;
        event.eventSubType = code;
        // Login parsing on failure needs moduleType 2 and an event.eventType of 338, 263, 262 or
        // 336. The same numbers are method ids that parseStringResultByCode sends to parseLogin,
        // parseUserSession and parseMapResult on success, but on this path parseLogin handles all
        // four.
        if (object == null) {
            dispatchEvent();
        } else if (moduleType == 2
                && (338 == event.eventType || 263 == event.eventType
                        || 262 == event.eventType || 336 == event.eventType)) {
            // login results are parsed even when the request failed
            if (async) {
                // This path calls parseLogin directly and not through handleResult, so a
                // JsonSyntaxException thrown here is not turned into subtype -3 the way it is in
                // onSuccess.
                app.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        parseLogin(object.toString(), event);
                        dispatchEvent();
                    }
                });
            } else {
                parseLogin(object.toString(), event);
                dispatchEvent();
            }
        } else {
            dispatchEvent();
        }
    }

    /**
     * Wraps the shared event in the class that matches moduleType and posts it on the default
     * EventBus. The module numbers here must stay in step with parseByModule, or a module would be
     * parsed but its result never delivered, or delivered without parsing.
     */
    private void dispatchEvent() {
        EventBus bus;

        switch (moduleType) {
        case 2:
            UserEvent userEvent = new UserEvent(event);
            bus = EventBus.getDefault();
            bus.post(userEvent);
            break;
        case 1:
            PtfEvent ptfEvent = new PtfEvent(event);
            bus = EventBus.getDefault();
            bus.post(ptfEvent);
            break;
        case 4:
            QuotEvent quotEvent = new QuotEvent(event);
            bus = EventBus.getDefault();
            bus.post(quotEvent);
            break;
        case 9:
            TransEvent transEvent = new TransEvent(event);
            bus = EventBus.getDefault();
            bus.post(transEvent);
            break;
        case 10:
            CircleEvent circleEvent = new CircleEvent(event);
            bus = EventBus.getDefault();
            bus.post(circleEvent);
            break;
        case 11:
            AdviserEvent adviserEvent = new AdviserEvent(event);
            bus = EventBus.getDefault();
            bus.post(adviserEvent);
            break;
        case 12:
            ImEvent imEvent = new ImEvent(event);
            bus = EventBus.getDefault();
            bus.post(imEvent);
            break;
        case 5:
            CommonEvent commonEvent = new CommonEvent(event);
            bus = EventBus.getDefault();
            bus.post(commonEvent);
            break;
        // Modules 6 and 8 are silent on purpose in both switches: the response is neither parsed
        // nor posted, so no subscriber hears about it.
        case 6:
        case 8:
            break;
        default:
            Logger.error("ResponseHandler", "unsupport model");
        }
    }

    /**
     * Catches only JSONException and JsonSyntaxException and turns them into subtype -3 with the
     * localized loading_fail text, so subscribers see a failed event instead of a crash. Other
     * runtime exceptions from the parsers pass through uncaught. Whatever extras a parser set
     * before it failed stay on the event.
     */
    private void handleResult(JSONObject object, int methodId) {
        try {
            // parse depends on the module type
            parseByModule(object, methodId, event);
        } catch (JSONException | JsonSyntaxException e) {
            event.eventSubType = -3;
            event.text = context.getResources().getString(R.string.loading_fail);
            e.printStackTrace();
        }

    }

    /**
     * The user, portfolio, quote and trade parsers receive the body serialized back to a string.
     * The circle, common, adviser and IM parsers receive the JSONObject itself and read fields
     * from it directly.
     */
    private void parseByModule(@NonNull JSONObject object, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {
        switch (moduleType) {
            case 2:
                parseStringResultByCode(object.toString(), methodId, event);
                break;
            case 1:
                parseByMethod(object.toString(), methodId, event);
                break;
            case 4:
                parseStringResult(object.toString(), methodId, event);
                break;
            case 9:
                parseTradeResult(object.toString(), methodId, event);
                break;
            case 10:
                handleCircleResult(object, methodId, event);
                break;
            case 5:
                parseObjectResult(object, methodId, event);
                break;
            case 11:
                parseAccountResult(object, methodId, event);
                break;
            case 12:
                parseImResult(object, methodId, event);
                break;
            case 6:
            case 8:
                break;
            default:
                Logger.error("ResponseHandler", "unsupport model");
        }
    }

    /**
     * Portfolio responses. Several method ids share one parser. An id that is not listed falls
     * into the empty default and leaves the event without extras, but it is still posted as a
     * PtfEvent.
     */
    private void parseByMethod(String jsonStr, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {
        switch (methodId) {
        case 514:
        case 529:
        case 530:
        case 534:
        case 544:
            parsePtfList(jsonStr, event);
            break;
        case 561:
        case 773:
        	parseAttnOrFol(jsonStr, event);
            break;
        case 536:
        	parsePtfPerm(jsonStr, event);
        	break;
        case 515:
        case 516:
        case 517:
        case 518:
        case 519:
        	// Ids 515 to 519 all produce a chart series from the same data array. Inside
        	// parseDateValueSeries only event type 519 takes its base from baseIdx; the others use
        	// the first point's value.
        	parseDateValueSeries(new JSONObject(jsonStr), event);
            break;
        case 548:
        	parsePtfVo(jsonStr, event);
            break;
        case 513:
        	parsePtfId(jsonStr, event);
            break;
        case 520:
        	// getInt, like getString for 772 and 774, throws JSONException when the field is
        	// missing, so the event is posted with subtype -3 and no extraOne.
        	event.extraOne = new JSONObject(jsonStr).getInt("eventId");
            break;
        case 546:
        	event.extraOne = new JSONObject(jsonStr).getInt("repeat");
            break;
        case 772:    	
        	event.extraOne = new JSONObject(jsonStr).getString("perm");
        	break;
        case 774:
        	event.extraOne = new JSONObject(jsonStr).getString("result");
        	break;
        case 537:
        	// Besides the PtfEvent that dispatchEvent posts afterwards, id 537 posts a separate
        	// AdviserEvent right away, so that event reaches its subscribers before this
        	// response's own event.
        	EventBus.getDefault().post(new AdviserEvent(13, 0));
        	break;
        default:
        }
    }

    /**
     * Quote responses. Ids 512 to 514 and 528 share the index-curve parser, and only 528 reads
     * baseIdx. Ids 770 and 258 update local tables instead of returning data, and 772 rewrites the
     * broker table.
     */
    private void parseStringResult(String jsonStr, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {
        switch (methodId) {
        case 259:
            parseStockList(new JSONObject(jsonStr), event);
            break;
        case 512:
        case 513:
        case 514:
        case 528:
            parseIndexCurve(new JSONObject(jsonStr), event);
            break;
        case 1:
        case 4:
            JSONObject jsonObjRes = new JSONObject(jsonStr.toString());
            Type listType = new TypeToken<List<JFHotLabVo>>() {
            }.getType();
            // Android's getString returns the text of the data array, and Gson reads it as a
            // JFHotLabVo list. If data is missing, JSONException is thrown and the event ends as
            // subtype -3.
            List<JFHotLabVo> hotLabs = GsonManager.getGson().fromJson(jsonObjRes.getString("data"), listType);            
            event.extraOne = hotLabs;
            break;
        case 2:
        case 3:
            JSONObject jsonStockRes = new JSONObject(jsonStr.toString());
            Type personsListType = new TypeToken<List<JFHotIndustryVo>>() {
            }.getType();
            List<JFHotIndustryVo> hotIndustrys = GsonManager.getGson().fromJson(jsonStockRes.getString("data"), personsListType);            
            event.extraOne = hotIndustrys;
            break;
        case 0:
            JSONObject jsonRes = new JSONObject(jsonStr.toString());
            Type personsListTypes = new TypeToken<List<JFHotStkVo>>() {
            }.getType();
            // Unlike the four list cases above, the hot-stock list is read from the stks field,
            // not from data.
            List<JFHotStkVo> hotStocks = GsonManager.getGson().fromJson(jsonRes.getString("stks"), personsListTypes);            
            event.extraOne = hotStocks;
            break;
        case 770:
            // The 770 and 258 updates set subtype -7 when an update of the same table is already
            // running. In that case the response is dropped and no table changes.
            updateStocksDb(jsonStr, event);
            break;
        case 771:
        	parseStocksByAssetIds(new JSONObject(jsonStr), event);
        	break;
        case 258:
            updateConceptsDb(jsonStr, event);
            break;
        case 262:
            parseCctEvents(jsonStr, event);
            break;
        case 263:
           parseStkCctList(jsonStr, event);
            break;
        case 264:
        case 273:
        	parseGetCct(jsonStr, event);
        	break;
        case 275:
        	parseStockVo(jsonStr, event);
        	break;
        case 276:
        	parseStkRtInfo(jsonStr, event);
        	break;
        case 772:
        	saveBrokerInfo(jsonStr, event);
        	break;
        }
    }
    
    /**
     * Common-module responses. Ids 258 and 264 each pass on a single string field. getString
     * throws JSONException when the field is absent, which handleResult reports as subtype -3.
     */
    private void parseObjectResult(JSONObject object, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {

        switch (methodId) {
        case 258:
        	event.extraOne = object.getString("userIcon");
            break;
        case 264:
        	event.extraOne = object.getString("url");
            break;
        }
    }

    /**
     * User-module responses. Many cases both fill the event and write local state: the session,
     * preferences, system messages or friend tables.
     */
    private void parseStringResultByCode(String jsonStr, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {
        switch (methodId) {
            case 263:
            case 338:
                parseLogin(jsonStr, event);
                break;
            case 262:
                parseUserSession(jsonStr, event);
                break;
            case 314:
                parseUserSessionGuest(jsonStr, event);
                break;
            case 259:
            	parseUserInfoUpdate(jsonStr, event);
            	break;
            case 316:
            	parseUserInfo(jsonStr, event);
            	break;
            case 315:
            	parseUserInfoPlain(jsonStr, event);
            	break;
            case 265:
            	parseUserInfoResult(jsonStr, event);
            	break;
            case 260:
            case 339:
                // These ids need a numeric eventId and 261 needs a url string. Either missing
                // field throws JSONException, and the event is posted as subtype -3.
                event.extraOne = new JSONObject(jsonStr).getLong("eventId");
                break;
            case 261:
                event.extraOne = new JSONObject(jsonStr).getString("url");
                break;
            case 294:
                parseFriendCounts(jsonStr, event);
                break;
            case 305:
                event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFBindingBrokersVo.class);
                break;
            case 302:
                // System messages are synced by version. The stored version changes only when the
                // response's version is positive, so a reply with version 0 or less leaves the
                // saved version as it was.
                JFSystemMessageListVo jfSystemMessageListVo = GsonManager.getGson().fromJson(jsonStr, JFSystemMessageListVo.class);
                if (jfSystemMessageListVo.getVersion() > 0) {
                    PreferencesUtils.putLong2(context, "sp_data", "system_msg_version", jfSystemMessageListVo.getVersion());
                }
                List<JFSystemMessage> list = jfSystemMessageListVo.getData();
                if (list != null && list.size() > 0) {
                    JFSystemMessageDao jfSystemMessageDao = PrivateDBHelper.getInstance(app).getJFSystemMessageDao();
                    List<JFSystemMessage> deleteList = new LinkedList();
                    for (JFSystemMessage jfSystemMessage : list) {
                        // Status 0 marks a message for deletion, while a null status is kept. For
                        // example, statuses [1, 0, null] keep the first and third messages and
                        // delete the second.
                        if (jfSystemMessage.getStatus() != null && jfSystemMessage.getStatus() == 0) {
                            deleteList.add(jfSystemMessage);
                        }
                    }
                    // The deletions are taken out of the list before the upsert, so
                    // insertOrReplaceInTx never writes rows that deleteInTx removes right after.
                    // Nothing is placed in extraOne for this id.
                    list.removeAll(deleteList);
                    if (jfSystemMessageDao != null) {
                        jfSystemMessageDao.insertOrReplaceInTx(list);
                        jfSystemMessageDao.deleteInTx(deleteList);
                    }
                }
                break;
            case 304: {
                parseIsReg(jsonStr, event);
                break;
            }
            case 336:
                parseMapResult(jsonStr, event);
                break;
            case 257:
                updateFriendsDb(jsonStr, event);
                break;
            case 277:
                updateNewFriendsDb(jsonStr, event);
                break;
            case 292:
                parseActiveCodeNum(jsonStr, event);
                break;
            case 293:
            	parseLocalFriends(jsonStr, event);
            	break;
            case 295:
                parseBusinessCard(jsonStr, event);
                break;
            case 296:
            	// optString returns an empty string when isGd is missing, and that compares as
            	// false. Y in any letter case counts as true.
            	event.extraOne = "Y".equalsIgnoreCase(new JSONObject(jsonStr).optString("isGd"));
            	break;
            case 291:
            	event.extraOne = new JSONObject(jsonStr).getString("url");
            	break;
            case 298:
            	parsePrivacy(jsonStr, event);
            	break;
            case 317:
            	parseSearchFriends(jsonStr, event);
            	break;
            case 306:
            	// Same rule as isGd above: a missing isRcd is false, and Y in any case is true.
            	event.extraOne = "Y".equalsIgnoreCase(new JSONObject(jsonStr).optString("isRcd"));
                break;
            case 309:
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("posCodes")) {
                    // A missing posCodes key leaves the event without extras. An empty or null
                    // list fails the isNotEmpty check and is skipped the same way.
                    List<Advertisement> advertisements = GsonManager.getGson().fromJson(jsonObject.optString("posCodes"), new TypeToken<List<Advertisement>>(){}.getType());
                    if (JFUtils.isNotEmpty(advertisements)) {
                        for (Advertisement advertisement : advertisements) {
                            // Position 1002 is handled here by opening GlobalAdActivity over the
                            // current screen. Every other advertisement is passed on in extraOne,
                            // and when there are several, the last one in the list wins.
                            if (advertisement.posCode == 1002) {
                                Activity targetActivity = ActivityManagerUtil.getInstance().getTopActivity();
                                // The pop-up is skipped whenever the top activity is one of these
                                // screens. A null top activity matches none of them, so it is
                                // caught by the null check below.
                                boolean skipThisAdvertise = targetActivity instanceof StockServiceWebView
                                        || targetActivity instanceof PersonalInfoActivity || targetActivity instanceof ChatActivity
                                        || targetActivity instanceof UserFeedbackActivity || targetActivity instanceof NewFeedActivity
                                        || targetActivity instanceof OpenAccountWebView
                                        || targetActivity instanceof JFNewWebViewActivity
                                        || targetActivity instanceof ShareHoldActivity;

                                if (!TextUtils.isEmpty(advertisement.url) && advertisement.url.startsWith("http") && !skipThisAdvertise) {
                                    Activity topActivity = ActivityManagerUtil.getInstance().getTopActivity();
                                    // Looking up the top activity again and checking for
                                    // GlobalAdActivity keeps a second pop-up from stacking on one
                                    // that is already open. A null top activity also suppresses
                                    // the pop-up.
                                    if (topActivity != null && !(topActivity instanceof GlobalAdActivity) && !ActivityManagerUtil.getInstance().isActivityOpen(GlobalAdActivity.class)) {
                                        GlobalAdActivity.start(topActivity, advertisement.url, advertisement.adId);
                                    }
                                }
                            } else {
                                event.extraOne = advertisement;
                            }
                        }
                    }
                }

                break;
            case 313:
            	syncFriendImIds(new JSONObject(jsonStr), event);
            	break;
            case 318:
            case 320:
            	// The count is forwarded as a string, unlike the numeric eventId cases above.
            	event.extraOne = new JSONObject(jsonStr).getString("count");
            	break;
            case 321:
            case 322:
            	event.extraOne = GsonManager.getGson().fromJson(jsonStr.toString(), ImGroupMemberListVo.class);            
                break;
            case 325:
            	event.extraOne = GsonManager.getGson().fromJson(jsonStr.toString(), StockFancyVO.class);
                break;
        }
    }

	/**
	 * Plain Gson mapping. Ids 315, 316 and 265 all produce a JFUserInfoVo without touching
	 * application state, unlike id 259, which can replace the current user's info.
	 */
	private void parseUserInfo(String jsonStr, BaseEvent event) {
		JFUserInfoVo userInfo = GsonManager.getGson().fromJson(jsonStr, JFUserInfoVo.class);
		event.extraOne = userInfo;
	}

	private void parseUserInfoPlain(String jsonStr, BaseEvent event) {
		JFUserInfoVo userInfo = GsonManager.getGson().fromJson(jsonStr, JFUserInfoVo.class);
		event.extraOne = userInfo;
	}

	/**
	 * Missing keys become empty strings through optString, so the map handed to subscribers always
	 * has both isReg and JFGroupUser keys.
	 */
	private void parseMapResult(String jsonStr, BaseEvent event) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        Map<String,String> map= new HashMap<>();
        map.put("isReg",object.optString("isReg"));
        map.put("JFGroupUser",object.optString("JFGroupUser"));
        event.extraOne = map;
    }

    /**
     * isReg is passed through as raw text and is empty when the key is absent. Subscribers compare
     * the string themselves.
     */
    private void parseIsReg(String jsonStr, BaseEvent event) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        String isReg = object.optString("isReg");
        event.extraOne = isReg;
    }

    private void parseUserSession(String jsonStr, BaseEvent event) throws JSONException {

        JSONObject jsonObject = new JSONObject(jsonStr);
        // optLong returns 0 when userId is absent. That differs from any logged-in user's id and
        // so triggers the reset below.
        long previousUserId = jsonObject.optLong("userId");
        String sessionId = jsonObject.optString("sessionId");
        JFUserInfoVo jfUserInfo = new JFUserInfoVo();
        // A session for another user wipes local user data and resets the application before the
        // new session is stored. This happens even when sessionId turns out to be empty, in which
        // case the app is left reset with no session.
        if (previousUserId != app.getMyInfo().getUserId()) {
            JFUtils.clearUserData(context);            
            app.reset();            
        }
        // With an empty sessionId nothing is stored, not even the session-valid preference.
        if (!TextUtils.isEmpty(sessionId)) {
            app.setSessionId(sessionId);
            app.setSessionIdValid(true, context);
            PreferencesUtils.putBoolean2(context, "sp_data", "session_id_valid", true);
            JSONObject jsonUserInfo = jsonObject.optJSONObject("userInfo");
            if (jsonUserInfo != null) {
                jfUserInfo.setNickname(jsonUserInfo.optString("nickname"));
                jfUserInfo.setUserIcon(jsonUserInfo.optString("userIcon"));
                // gender defaults to -1 when the field is missing. The other string fields default
                // to empty through optString.
                jfUserInfo.setGender(jsonUserInfo.optInt("gender", -1));
                jfUserInfo.setPhoneNum(jsonUserInfo.optString("phoneNum"));
                jfUserInfo.setImId(jsonUserInfo.optString("imId"));
                jfUserInfo.setImPwd(jsonUserInfo.optString("imPwd"));
            }
            jfUserInfo.setUserId(previousUserId);
            jfUserInfo.setuType(1);
            // targetNo defaults to -1, so only an explicit 1 clears the used-have-to-ptf flag. Any
            // other value, including a missing one, sets it.
            int targetNo = jsonObject.optInt("targetNo", -1);
            if (targetNo == 1) {
                app.setUsedHaveToPtf(false);
            } else {
                app.setUsedHaveToPtf(true);
            }
            app.setMyInfo(jfUserInfo);
            // checkMyInfo runs after setMyInfo on this path only; the guest variant below stores
            // the info without calling it.
            app.checkMyInfo();
        }
    }
    
    /**
     * Same flow as parseUserSession, but it records uType 0 and does not call checkMyInfo after
     * storing the user info.
     */
    private void parseUserSessionGuest(String jsonStr, BaseEvent event) throws JSONException {
    	JSONObject jsonObject = new JSONObject(jsonStr);
    	long previousUserId = jsonObject.optLong("userId");
    	String sessionId = jsonObject.optString("sessionId");
    	JFUserInfoVo jfUserInfo = new JFUserInfoVo();
    	if (previousUserId != app.getMyInfo().getUserId()) {
    		JFUtils.clearUserData(context);            
    		app.reset();            
    	}
    	if (!TextUtils.isEmpty(sessionId)) {
    		app.setSessionId(sessionId);
    		app.setSessionIdValid(true, context);
    		PreferencesUtils.putBoolean2(context, "sp_data", "session_id_valid", true);
    		JSONObject jsonUserInfo = jsonObject.optJSONObject("userInfo");
    		if (jsonUserInfo != null) {
    			jfUserInfo.setNickname(jsonUserInfo.optString("nickname"));
    			jfUserInfo.setUserIcon(jsonUserInfo.optString("userIcon"));
    			jfUserInfo.setGender(jsonUserInfo.optInt("gender", -1));
    			jfUserInfo.setPhoneNum(jsonUserInfo.optString("phoneNum"));
    			jfUserInfo.setImId(jsonUserInfo.optString("imId"));
    			jfUserInfo.setImPwd(jsonUserInfo.optString("imPwd"));
    		}
    		jfUserInfo.setUserId(previousUserId);
    		jfUserInfo.setuType(0);
    		int targetNo = jsonObject.optInt("targetNo", -1);
    		if (targetNo == 1) {
    			app.setUsedHaveToPtf(false);
    		} else {
    			app.setUsedHaveToPtf(true);
    		}
    		app.setMyInfo(jfUserInfo);
    	}
    }

    private void parseBusinessCard(String jsonStr, BaseEvent event) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // The body is parsed into a JSONObject first, so malformed text fails as JSONException
        // before Gson maps it to the business-card result.
        event.extraOne = GsonManager.getGson().fromJson(jsonObject.toString(), JFUserBusinessCardRstVo.class);
    }

    /**
     * Index 0 holds addFds and index 1 holds fdLim. Both are strings that default to 0, and
     * subscribers read them by position.
     */
    private void parseFriendCounts(String jsonStr, BaseEvent event) throws JSONException {
        List<String> counts = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonStr);
        counts.add(0, jsonObject.optString("addFds", "0"));
        counts.add(1, jsonObject.optString("fdLim", "0"));
        event.extraOne = counts;
    }

    private void parseLocalFriends(String jsonStr, BaseEvent event) throws JSONException {

    	JSONObject jsonObject = new JSONObject(jsonStr);
    	// get throws JSONException when tfs is missing, and the cast throws ClassCastException if
    	// tfs is not an array.
    	JSONArray jsonArray = (JSONArray)jsonObject.get("tfs");

    	@SuppressWarnings("unchecked")
		ArrayList<JFFriendsForLocalRstVo> tfsList = (ArrayList<JFFriendsForLocalRstVo>) GsonManager.getGson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<JFFriendsForLocalRstVo>>(){}.getType());
    	// A null Gson result becomes an empty list, so extraOne is never null after this line.
    	event.extraOne = tfsList == null ? new ArrayList<JFFriendsForLocalRstVo>() : tfsList;
 
    }

    /**
     * Trade responses. Most ids map the whole body with Gson into one result class. Id 2 also
     * replaces the local broker table.
     */
    private void parseTradeResult(String jsonStr, int methodId, BaseEvent event) throws JSONException, JsonSyntaxException {

        switch (methodId) {
        case 3:
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws JSONException when jfOpenId is absent, and the event then goes out
            // with subtype -3.
            String jfOpenId = jsonObject.getString("jfOpenId");
            event.extraOne = jfOpenId;
            break;
        case 4:
        	event.extraOne = GsonManager.getGson().fromJson(jsonStr, FiveBetData.class);
            break;
        case 7:
            parsePtfOrder(jsonStr, event);
            break;
        case 10:
        case 12:
        case 13:
            // Ids 10, 12 and 13 share the rebalance-check shape. Ids 16, 17, 25 and 36 share the
            // order-summary list.
            parseRebalCheck(jsonStr, event);
            break;
        case 15:
            parseBalance(jsonStr, event);
            break;
        case 34:
            parseSimuWithdraw(jsonStr, event);
            break;
        case 24:
            parseFolMsgDetail(jsonStr, event);
            break;
        case 16:
        case 17:
        case 25:
        case 36:
            parsePtfOrdSumList(jsonStr, event);
            break;
        case 26:
        case 39:
            parseTransChkWid(jsonStr, event);
            break;
        case 27:
            parsePtfWidTrans(jsonStr, event);
            break;
        case 18:
        case 19:
        case 37:
            parsePtfOrdDetail(jsonStr, event);
            break;
        case 23:
            parseGetFolMsg(jsonStr, event);
            break;
        case 20:
        case 22:
        case 35:
            parseBalDetail(jsonStr, event);
            break;
        case 32:
            // ptfTransId is required; getLong throws JSONException without it.
            event.extraOne = new JSONObject(jsonStr).getLong("ptfTransId");
            break;
        case 46:
            parseTransItnLogin(jsonStr, event);
            break;
        case 47:
        case 48:
            parseSimuHisOrders(jsonStr, event);
            break;
        case 38:
        	parseOpenBrokers(jsonStr, event);
        	break;
        case 44:
        	parseCanCreate(jsonStr, event);
        	break;
        case 2:
            // Id 2 deletes every stored broker row before writing the new list; see saveBrkInfos.
            saveBrkInfos(jsonStr, event);
            break;
        }
    }
    
	/**
	 * Catches every exception itself, so a malformed body leaves both extras unset while the
	 * subtype from onSuccess stays 0. Missing fields become empty strings through optString.
	 */
	private void parseCanCreate(String jsonStr, BaseEvent event) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String canCrt = jsonObject.optString("canCrt");
			String message = jsonObject.optString("message");
			event.extraOne = canCrt;
			event.extraTwo = message;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseSimuWithdraw(String jsonStr, BaseEvent event) {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFPtfSimuWithdrawVo.class);
    }
	
	/**
	 * Expects a data array in the body and forwards it as a list of JFOpenBrokerVo.
	 */
	private void parseOpenBrokers(String jsonStr, BaseEvent event) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
        String dataStr = json.optJSONArray("data").toString();
        Type listType = new TypeToken<ArrayList<JFOpenBrokerVo>>() {
        }.getType();
        List<JFOpenBrokerVo> openBrokers = GsonManager.getGson().fromJson(dataStr, listType);
        event.extraOne = openBrokers;
	}
	
    /**
     * Declares no checked exceptions: every field is read with opt* methods. Ids 261 and any
     * unknown id leave the event without extras; unknown ids are also logged at debug level.
     */
    private void handleCircleResult(JSONObject jsonObject, int methodId, BaseEvent event) {
        switch (methodId) {
            case 257:
            case 258:
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // A missing data object becomes an empty string. Gson maps that to null, and
                // parseCircleFeed then replaces the null with an empty feed.
                String circlesJson = jsonData != null ? jsonData.toString() : "";
                parseCircleFeed(circlesJson, event);
                break;

            case 262:
                JFCircleFeedDetailVo vo = JFCircleFeedDetailVo.parse(jsonObject);
                List<CircleComment> comments = vo.getComments();
                if (comments != null && comments.size() > 0) {
                    List<CircleComment> commentToRemove = new LinkedList<>();
                    for (CircleComment c : comments) {
                        // Comments with status 0 are removed from the list that getComments
                        // returns before the detail is converted into a feed.
                        if (c.getStatus() == 0) {
                            commentToRemove.add(c);
                        }
                    }
                    comments.removeAll(commentToRemove);
                }
                JSONObject jNote = jsonObject.optJSONObject("note");
                if (jNote != null) {
                    // extraTwo is set only when a note object exists: isLimit 1 gives true, and
                    // any other value gives false.
                    event.extraTwo = jNote.optInt("isLimit") == 1;
                }
                event.extraOne = vo.convertToCircleFeed();
                break;

            case 260:
                // optLong yields 0 when id is absent.
                event.extraOne = jsonObject.optLong("id");
                break;

            case 268:
                parseAdviserNotes(jsonObject, event);
                break;
            case 261:
                break;

            default:
                Logger.debug("ResponseHandler", String.format(Locale.getDefault(), "Unprocessed circle result of method %d", methodId));
                break;

        }
    }

    /**
     * Syncs notes and comments into the local tables, hides the ones with status 0, then links
     * them.
     */
    private void parseCircleFeed(String circleListJson, BaseEvent event) {
        JFCircleFeedVo circleFeed = GsonManager.getGson().fromJson(circleListJson, JFCircleFeedVo.class);

        if (circleFeed == null) {
            circleFeed = new JFCircleFeedVo();
        }
        event.extraOne = circleFeed;

        // When the feed has no notes, the note table is not touched and the last and newest ids
        // stay as Gson read them.
        List<CircleNote> notes = circleFeed.getNotes();
        if (notes != null && notes.size() > 0) {
            CircleNoteDao circleNoteDao = PrivateDBHelper.getInstance(context).getCircleNoteDao();
            List<CircleNote> notesToUpdate = new LinkedList<>();
            List<CircleNote> notesToDelete = new LinkedList<>();
            for (CircleNote circleNoteFromNet : notes) {
                // Notes with status 0 are deleted locally and hidden from the output. All others
                // are inserted or replaced.
                if (circleNoteFromNet.getStatus() == 0) {
                    notesToDelete.add(circleNoteFromNet);
                } else {
                    notesToUpdate.add(circleNoteFromNet);
                }
            }
            // The first note is taken as the newest and the last as the oldest, so the server list
            // is read as newest first. For example, notes with ids [30, 20, 10] give newest 30 and
            // last 10. Both ids are taken before status-0 notes are removed, so they can name a
            // hidden note.
            circleFeed.setLastNoteId(notes.get(notes.size() - 1).getNoteId());
            circleFeed.setNewestNoteId(notes.get(0).getNoteId());
            
            // update note first
            circleNoteDao.insertOrReplaceInTx(notesToUpdate);
            circleNoteDao.deleteInTx(notesToDelete);

            // exclude invisible note from the output
            circleFeed.getNotes().removeAll(notesToDelete);
            
        }

        List<CircleComment> comments = circleFeed.getComments();
        if (comments != null && comments.size() > 0) {
            CircleCommentDao circleCommentDao = PrivateDBHelper.getInstance(context).getCircleCommentDao();
            List<CircleComment> commentsToUpdate = new LinkedList<>();
            List<CircleComment> commentsToDelete = new LinkedList<>();
            for (CircleComment circleCommentFromNet : comments) {
                // Comments follow the same status-0 rule as notes: deleted and hidden, with all
                // others upserted.
                if (circleCommentFromNet.getStatus() == 0) {
                    commentsToDelete.add(circleCommentFromNet);
                } else {
                    commentsToUpdate.add(circleCommentFromNet);
                }
            }
            // then update comments
            circleCommentDao.insertOrReplaceInTx(commentsToUpdate);
            circleCommentDao.deleteInTx(commentsToDelete);

            // exclude invisible comment from the output
            circleFeed.getComments().removeAll(commentsToDelete);
        }
        // Linking runs after both filters, so hidden notes and comments are left out of the links.
        circleFeed.relateNoteAndComment();

    }

    /**
     * Full replace: every stored broker row is deleted before the new list is inserted. Brokers
     * missing from the response disappear locally, and extraOne receives the whole parsed result.
     */
    private void saveBrkInfos(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFBrksRstVo brkInfoRst = GsonManager.getGson().fromJson(jsonStr, JFBrksRstVo.class);
        BrkInfoDao brkDao = PrivateDBHelper.getInstance(app).getBrkInfoDao();
        brkDao.deleteAll();
        brkDao.insertOrReplaceInTx(brkInfoRst.getBrks());
        event.extraOne = brkInfoRst;
    }

    private void parseRebalCheck(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, PtfRebalCheck.class);
    }

    private void parseTransChkWid(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFTransChkWidRstVo.class);
    }

    private void parsePtfOrdSumList(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFPtfOrdSumListRstVo.class);
    }

    private void parseGetFolMsg(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFGetFolMsgRstVo.class);
    }

    private void parsePtfOrder(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFPtfOrdRstVo.class);
    }

    private void parsePtfWidTrans(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFPtfWidTransRstVo.class);
    }

    private void parseFolMsgDetail(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFFolMsgDtlRstVo.class);
    }

    private void parsePtfOrdDetail(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFPtfOrdDtlRstVo.class);
    }

    private void parseTransItnLogin(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFTransITNLoginRstVo resp = GsonManager.getGson().fromJson(jsonStr, JFTransITNLoginRstVo.class);
        // the login response is not written to the log
        Logger.debug("ResponseHandler", ">>>>>> trade login result parsed");
        event.extraOne = resp;
    }

    private void parseBalDetail(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFBalDtlRstVo.class);
    }

    /**
     * Writes through this.event, which is the same object handleResult passed in as event. The
     * count is also kept in preferences as a string.
     */
    private void parseActiveCodeNum(String jsonStr, BaseEvent event) throws JSONException, JsonSyntaxException {
        JSONObject json = new JSONObject(jsonStr);
        String num = json.getString("num");
        this.event.extraOne = num;
        PreferencesUtils.putString2(context, "sp_data", "active_code_num", num);
    }

    private void updateStocksDb(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        // A second stock update while one is running is dropped and marked subtype -7. The flag is
        // cleared in finally, so even a failed update releases it.
        if (app.isUpdatingStkDb()) {
            event.eventSubType = -7;
        } else {
            app.setUpdatingStkDb(true);
            try {
                JFUpdateStkRstVo stkList = GsonManager.getGson().fromJson(jsonStr, JFUpdateStkRstVo.class);
                // first sync clears the local stock list
                if (QuotManager.getInstance(context).getQuotVersion() == 0) {
                    PubDBHelper.getInstance(context).getStocksInfoDao().deleteAll();
                }

                // list1 collects updated stocks and list2 collects added ones. The two go through
                // different write paths below.
                List<StocksInfo> list1 = new LinkedList<>();
                List<StocksInfo> list2 = new LinkedList<>();
                if (stkList.getAdded() != null && stkList.getAdded().size() > 0) {
                    for (StocksInfo stk : stkList.getAdded()) {
                        list2.add(stk);
                    }

                }
                if (stkList.getUpdated() != null && stkList.getUpdated().size() > 0) {
                    for (StocksInfo stk : stkList.getUpdated()) {
                        list1.add(stk);
                    }
                }
                List<String> list_expired_ids = new LinkedList<>();
                if (stkList.getExpired() != null && stkList.getExpired().size() > 0) {
                    for (JFUpdateStkRstVo.JFExpiredStkVo stk : stkList.getExpired()) {
                        list_expired_ids.add(stk.getAssetId());
                    }
                }

                // database work is done in chunks of 999 rows
                if (list2.size() > 0) {
                    // The chunk count rounds up. For example, 2500 rows give 2 full chunks plus 1,
                    // covering [0,999), [999,1998) and [1998,2500).
                    int loops = list2.size() / 999;
                    if ((list2.size() % 999) != 0)
                        loops++;
                    for (int i = 0; i < loops; i++) {

                        int start = 999 * i;
                        int end = (999 * (i + 1));
                        if (end >= list2.size()) {
                            end = list2.size();
                        }
                        List<StocksInfo> insertStocks = list2.subList(start, end);

                        // Each chunk is deleted before it is inserted, so an added stock that
                        // already exists is replaced instead of clashing on its key during insert.
                        PubDBHelper.getInstance(context).getStocksInfoDao().deleteInTx(insertStocks);

                        PubDBHelper.getInstance(context).getStocksInfoDao().insertInTx(insertStocks);
                    }
                }

                if (list1.size() > 0) {
                    int loops = list1.size() / 999;
                    if ((list1.size() % 999) != 0)
                        loops++;
                    for (int i = 0; i < loops; i++) {
                        int start = 999 * i;
                        int end = (999 * (i + 1));
                        if (end >= list1.size()) {
                            end = list1.size();
                        }
                        List<StocksInfo> update_stocks = list1.subList(start, end);
                        // Updated stocks are written with updateInTx, which changes only rows that
                        // already exist and inserts nothing.
                        PubDBHelper.getInstance(context).getStocksInfoDao().updateInTx(update_stocks);
                    }
                }

                if (list_expired_ids.size() > 0) {
                    int loops = list_expired_ids.size() / 999;
                    if ((list_expired_ids.size() % 999) != 0)
                        loops++;
                    for (int i = 0; i < loops; i++) {
                        int start = 999 * i;
                        int end = (999 * (i + 1));
                        if (end >= list_expired_ids.size()) {
                            end = list_expired_ids.size();
                        }
                        List<String> delete_stocks = list_expired_ids.subList(start, end);
                        // Expired stocks are removed by id with an IN clause, one chunk of ids per
                        // delete. executeDeleteWithoutDetachingEntities deletes in SQL without
                        // detaching matching entities from greenDAO's identity scope.
                        PubDBHelper.getInstance(context).getStocksInfoDao().queryBuilder()
                                .where(StocksInfoDao.Properties.Id.in(delete_stocks)).buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                    }
                }

                // The version is saved only after the added, updated and expired phases have all
                // finished. An exception skips this line, so the next sync starts again from the
                // old version.
                PubDBHelper.getInstance(context).saveVersionTag("local_stock_list_version", stkList.getLastVersion());
                app.getStockPattenSafely();
             
            } catch (Exception e) {
                // Errors are only printed here, so the event still goes out with subtype 0 and no
                // extras.
                e.printStackTrace();
            } finally {
                app.setUpdatingStkDb(false);
            }
        }
    }
    
    private void saveBrokerInfo(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        try {
            BaseList<BrokerInfo> brokers = GsonManager.getGson().fromJson(jsonStr.toString(), new TypeToken<BaseList<BrokerInfo>>(){}.getType());
            List<BrokerInfo> listData = brokers.getData();
            // An empty or missing list returns before anything is cleared, so the existing broker
            // tables are kept.
            if (listData == null || listData.size() < 1) return;
            PubDBHelper pubHelper = PubDBHelper.getInstance(context);
            // Both the broker table and the broker cache are emptied before the chunked rewrite.
            pubHelper.getBrokerInfoDao().deleteAll();
            pubHelper.getBrokerCacheDao().deleteAll();
            int total = listData.size();
            int loops = total / 999;
            if (total % 999 != 0)
                loops++;
            for (int i = 0; i < loops; i++) {
                int start = 999 * i;
                int end = (999 * (i + 1));
                if (end >= total) {
                    end = total;
                }
                List<BrokerInfo> list = listData.subList(start, end);
                pubHelper.getBrokerInfoDao().deleteInTx(list);
                pubHelper.getBrokerInfoDao().insertInTx(list);
            }
            // Today's date is stored as yyyy-MM-dd in sp_config only after every chunk has been
            // written.
            String today = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd");
            PreferencesUtils.putString2(context, "sp_config", "KEY_UPDATE_BROKE_IFNO_DATE", today);

        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught here as well. Nothing is put in extraOne for this id,
            // whatever the outcome.
            e.printStackTrace();
        }
    }

    private void parseStockVo(String jsonStr, BaseEvent event) throws JSONException, JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFStockVo.class);
    }

    private void parseStkRtInfo(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFGetStkRtInfoRstVo.class);
    }

    private void parseDateValueSeries(JSONObject object, BaseEvent event) throws JSONException, JsonSyntaxException {
        List<DateValueEntity> dateValueEntities = new ArrayList<>();
        // Without data the event gets subtype -4 and no series.
        if (!object.has("data")) {
            event.eventSubType = -4;
            return;
        }
        JSONArray data = object.getJSONArray("data");
        int dataLen = data.length();

        Double base = null;
        // For event type 519 the base is the response's baseIdx. Otherwise it is the first point's
        // value, which throws JSONException on an empty array and so ends as subtype -3.
        if (event.eventType == 519) {
            base = object.getDouble("baseIdx");
        } else {
            JSONArray d0 = data.getJSONArray(0);
            base = d0.getDouble(1);
        }

        for (int i = 0; i < dataLen; i++) {
            JSONArray d = data.getJSONArray(i);
            // Points that are not exactly a [time, value] pair are skipped, but they still count
            // in dataLen.
            if (d.length() != 2) {
                continue;
            }
            long time = d.getLong(0);
            double val = d.getDouble(1);
            // For example, with base 100 a point valued 103.5 gives 0.035. The chart entity keeps
            // that as a float together with the raw time and value.
            double percentChange = calcPercentChange(val, base);
            DateValueEntity dateValueEntity = new DateValueEntity((float) percentChange, time, val);
            dateValueEntities.add(dateValueEntity);
            // extraOne and extraTwo are set for each kept point, so when no point has two elements
            // the event carries no series and no base.
            event.extraOne = dateValueEntities;
            event.extraTwo = base;

        }
    }

    private void parsePtfList(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFGetPtfListRstVo ptfListRstVo = GsonManager.getGson().fromJson(jsonStr, JFGetPtfListRstVo.class);
        event.extraOne = ptfListRstVo.getPtfs();
        if (ptfListRstVo.getPtfs() != null) {
            for (JFPtfVo ji : ptfListRstVo.getPtfs()) {
                // Portfolios are cached in the application map by id, skipping id -1. extraOne is
                // null when ptfs is absent.
                if (ji.getPtfId() != -1)
                    app.getPtfMap().put(ji.getPtfId(), ji);
            }
        }
    }
    
    private void parsePtfPerm(String jsonStr, BaseEvent event) throws JsonSyntaxException {
    	JFGetPtfPermRstVo perm = GsonManager.getGson().fromJson(jsonStr, JFGetPtfPermRstVo.class);
    	// Only the user-id list is forwarded; the other fields of the permission result are
    	// dropped.
    	event.extraOne = perm.getuIds();
    }
    
    private void parsePtfVo(String jsonStr, BaseEvent event) throws JsonSyntaxException {
    	JFPtfVo ptf = GsonManager.getGson().fromJson(jsonStr, JFPtfVo.class);
    	// The portfolio is cached in the application map before it is published, so subscribers
    	// can look it up there when the event arrives.
    	app.getPtfMap().put(ptf.getPtfId(), ptf);
    	event.extraOne = ptf;
    }

    private void parsePtfId(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFPtfVo ptf = GsonManager.getGson().fromJson(jsonStr, JFPtfVo.class);
        // Only the id is forwarded, boxed as a Long in extraOne.
        long ptfId = ptf.getPtfId();
        event.extraOne = ptfId;
    }
    
    private void parseAdviserNotes(JSONObject jsonData, BaseEvent event) {
    	JSONArray data = jsonData.optJSONArray("data");		
    	// A missing data array only logs a warning and leaves extraOne unset.
    	if (data == null) {
    		Logger.warn("ResponseHandler", "no adviser note");
    		return;
    	}
    	List<BestViewPoint> bestViewPoints = GsonManager.getGson().fromJson(data.toString(), new TypeToken<List<BestViewPoint>>(){}.getType());
    	event.extraOne = bestViewPoints;
    }

    private void parseAttnOrFol(String jsonStr, BaseEvent event) throws JsonSyntaxException {
    	event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFGetAttnOrFolRstVo.class);
 	}

    /**
     * Same series logic as parseDateValueSeries but for quote ids, where 528 reads baseIdx. There
     * is no check for data, so a missing array throws JSONException and ends as subtype -3.
     */
    private void parseIndexCurve(JSONObject object, BaseEvent event) throws JSONException, JsonSyntaxException {
        List<DateValueEntity> dateValueEntities = new ArrayList<>();
        JSONArray data = object.getJSONArray("data");
        int dataLen = data.length();
        double base = -1;
        if (event.eventType == 528) {
            base = object.getDouble("baseIdx");
        } else {
            JSONArray d0 = data.getJSONArray(0);
            base = d0.getDouble(1);
        }

        for (int i = 0; i < dataLen; i++) {
            JSONArray d = data.getJSONArray(i);
            if (d.length() != 2) {
                continue;
            }
            long time = d.getLong(0);
            double val = d.getDouble(1);
            double percentChange = calcPercentChange(val, base);
            DateValueEntity dateValueEntity = new DateValueEntity((float) percentChange, time, val);
            dateValueEntities.add(dateValueEntity);
            event.extraOne = dateValueEntities;
            event.extraTwo = base;
        }
    }

    private void parseStockList(JSONObject object, BaseEvent event) throws JSONException, JsonSyntaxException {
        List<JFStockVo> stks = new ArrayList<>();
        JSONArray stocks = object.getJSONArray("stks");
        int stocksLen = stocks.length();

        for (int i = 0; i < stocksLen; i++) {
            JSONObject d = stocks.getJSONObject(i);
            JFStockVo jfStockVo = new JFStockVo();
            // Entries without id are skipped. Missing numeric fields become -999999.99 rather than
            // 0, and status is set only when the key is present.
            if (d.has("id")) {
                jfStockVo.setAssetId(d.getString("id"));
                jfStockVo.setStkName(d.optString("name"));
                jfStockVo.setMktV(d.optDouble("mktV", -999999.99));
                jfStockVo.setPe(d.optDouble("pe", -999999.99));
                jfStockVo.setPb(d.optDouble("pb", -999999.99));
                jfStockVo.setChangePct(d.optDouble("changePct", -999999.99));
                jfStockVo.setPrice(d.optString("price"));
                jfStockVo.setRelative(d.optInt("corr"));
                jfStockVo.setStkType(d.optInt("stkType"));
                if (d.has("status"))
                    jfStockVo.setStatus(d.optInt("status"));
                stks.add(jfStockVo);
            }
        }
        event.extraOne = stks;
    }

    private void parseCctEvents(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFCctEventListRstVo rstVo = GsonManager.getGson().fromJson(jsonStr, JFCctEventListRstVo.class);
        // Only the events list is forwarded; the rest of the result object is dropped.
        event.extraOne = rstVo.getEvents();
    }
    
    private void parseStkCctList(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFStkCctListVo rstVo = GsonManager.getGson().fromJson(jsonStr, JFStkCctListVo.class);

        List<JFStockVo> list_stockVo = new ArrayList<>();
        if (rstVo.getStks() != null && rstVo.getStks().size() > 0) {
            for (JFStkCctListVo.GsonSearchStk gsonSearchStk : rstVo.getStks()) {
                JFStockVo jfStockVo = new JFStockVo();
                jfStockVo.setAssetId(gsonSearchStk.getId());
                jfStockVo.setStkName(gsonSearchStk.getName());

                // Statuses 3, 4 and 5 are copied as they are; any other status becomes 0.
                if (gsonSearchStk.getStatus() == 4) {
                    jfStockVo.setStatus(4);
                } else if (gsonSearchStk.getStatus() == 5) {
                    jfStockVo.setStatus(5);
                } else if (gsonSearchStk.getStatus() == 3) {
                    jfStockVo.setStatus(3);
                } else {
                    jfStockVo.setStatus(0);
                }

                jfStockVo.setStkType(gsonSearchStk.getStkType());
                list_stockVo.add(jfStockVo);
            }
        }
        event.extraOne = list_stockVo;
        // The concept list goes to extraTwo unchanged, alongside the converted stocks in extraOne.
        event.extraTwo = rstVo.getCcts();
    }
    
    private void parseGetCct(String jsonStr, BaseEvent event) throws JsonSyntaxException {
    	JFGetCctRstVo rstVo = GsonManager.getGson().fromJson(jsonStr, JFGetCctRstVo.class);
    	event.extraOne = rstVo.getCcts();
    	// extraTwo carries the response flag next to the concept list.
    	event.extraTwo = rstVo.getFlag();
    }

    private void updateConceptsDb(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        // handling the local concept list
        long localListVer = QuotManager.getInstance(context).getCctVersion();
        // The local version is read before the busy check. Version 0 means the concept table is
        // rebuilt from scratch below.
        if (app.isUpdatingCctDb()) {
            Logger.debug("ResponseHandler", "updating cct db, so drop this result!!");
            event.eventSubType = -7;
        } else {
            app.setUpdatingCctDb(true);
            try {
                JFUpdateCctRstVo cctList = GsonManager.getGson().fromJson(jsonStr, JFUpdateCctRstVo.class);
                if (localListVer == 0) {
                    // init the local concepts list
                    PubDBHelper.getInstance(context).getConceptsInfoDao().deleteAll();
                }
                // Added and updated concepts go through one insertOrReplaceInTx, so an added
                // concept that already exists is overwritten.
                List<ConceptsInfo> list = new LinkedList<>();
                if (cctList.getAdded() != null && cctList.getAdded().size() > 0) {
                    for (ConceptsInfo cct : cctList.getAdded()) {
                        list.add(cct);
                    }
                }
                if (cctList.getUpdated() != null && cctList.getUpdated().size() > 0) {
                    for (ConceptsInfo cct : cctList.getUpdated()) {
                        list.add(cct);
                    }
                }
                if (list.size() > 0) {
                    PubDBHelper.getInstance(context).getConceptsInfoDao().insertOrReplaceInTx(list);
                }

                // Removed keys are deleted after the upsert, so a concept listed as both updated
                // and removed ends up absent.
                PubDBHelper.getInstance(context).getConceptsInfoDao().deleteByKeyInTx(cctList.getRemoved());
                // The version tag is saved only when every step above succeeded. On failure the
                // exception is printed and the busy flag released.
                PubDBHelper.getInstance(context).saveVersionTag("local_concept_version", cctList.getVer());
                Logger.debug("ResponseHandler", ">>>>>>>>>>>update cct done! version=" + cctList.getVer());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                app.setUpdatingCctDb(false);
            }
        }
    }

    private void updateFriendsDb(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        // Works like the stock update guard: a concurrent friends sync is dropped with subtype -7,
        // and finally releases the flag.
        if (app.isUpdatingFriendsDb()) {
            Logger.debug("ResponseHandler", "updating friends db, so drop this result!!");
            event.eventSubType = -7;
        } else {
            app.setUpdatingFriendsDb(true);
            try {
                JFGetFriendRstVo fList = GsonManager.getGson().fromJson(jsonStr, JFGetFriendRstVo.class);
                List<UserFriends> list = new LinkedList<>();
                if (fList.getAdded() != null) {
                    for (UserFriends user : fList.getAdded()) {
                        // Entries without a userId are dropped. The index letter comes from the
                        // cmnt name when it is set, and otherwise from the nickname.
                        if (user.getUserId() != null) {
                            user.setFirstLetter(JFUtils.getFirstLetter(!TextUtils.isEmpty(user.getCmnt()) ? user.getCmnt() : user.getNickname()));
                            list.add(user);
                        }
                    }
                }
                if (fList.getUpdated() != null) {
                    for (UserFriends user : fList.getUpdated()) {
                        if (user.getUserId() != null) {
                            user.setFirstLetter(JFUtils.getFirstLetter(!TextUtils.isEmpty(user.getCmnt()) ? user.getCmnt() : user.getNickname()));
                            list.add(user);
                        }
                    }
                }
                UserFriendsDao friendsDao = PrivateDBHelper.getInstance(context).getUserFriendsDao();

                if (list.size() > 0) {
                    friendsDao.insertOrReplaceInTx(list);
                }

                List<Long> removedFriends = fList.getRemoved();

                // remove the conversations of removed friends
                if (HXSDKHelper.getInstance().isLoggedIn() && removedFriends != null && removedFriends.size() > 0) {
                    for (Long id : removedFriends) {
                        if (id == null) {
                            continue;
                        }
                        // Each friend is loaded before the table delete below, because the stored
                        // row is the only source of its IM id. Reversing the order would leave the
                        // conversations behind.
                        UserFriends friends = friendsDao.load(id);
                        if (friends == null || TextUtils.isEmpty(friends.getImId())) {
                            continue;
                        }

                        // The conversation and the HXUtil.removeCraftString entry for that IM id
                        // are cleared. When IM is not logged in this loop is skipped, but the rows
                        // are still deleted.
                        EMClient.getInstance().chatManager().deleteConversation(friends.getImId(), true);
                        HXUtil.removeCraftString(app, friends.getImId());
                    }
                }

                friendsDao.deleteByKeyInTx(removedFriends);

                // The friends version is stored by deleting and then reinserting the tag keyed on
                // its module name.
                VersionTag localFriendVerTag = new VersionTag("local_friends_version", fList.getLastVersion());
                VersionTagDao versionTagDao = PrivateDBHelper.getInstance(context).getVersionTagDao();
                versionTagDao.deleteByKey(localFriendVerTag.getModule());
                versionTagDao.insertOrReplace(localFriendVerTag);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                app.setUpdatingFriendsDb(false);
            }
        }
    }

    private void updateNewFriendsDb(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        if (app.isUpdatingNewFriendsStkDb()) {
            Logger.debug("ResponseHandler", "updating new friends db, so drop this result!!");
            event.eventSubType = -7;
        } else {
            app.setUpdatingNewFriendsStkDb(true);
            try {
                JFGetNewFriendRstVo fList = GsonManager.getGson().fromJson(jsonStr, JFGetNewFriendRstVo.class);
                int newCount = 0;
                // newCount is every entry received and unreadCount those with isRead 0. A null nfs
                // list throws into the catch, which leaves both extras unset.
                newCount += fList.getNfs().size();
                int unreadCount = 0;
                for (NewFriends userFriends : fList.getNfs()) {
                    if (userFriends.getIsRead() == 0) {
                        unreadCount += 1;
                    }
                    // Each entry is upserted on its own, not in one shared transaction.
                    PrivateDBHelper.getInstance(context).getNewFriendsDao().insertOrReplace(userFriends);
                }
                VersionTag newFriendVerTag = new VersionTag("local_new_friends_version", fList.getLastVersion());
                VersionTagDao versionTagDao = PrivateDBHelper.getInstance(context).getVersionTagDao();
                versionTagDao.deleteByKey(newFriendVerTag.getModule());
                versionTagDao.insertOrReplace(newFriendVerTag);
                event.extraOne = newCount;
                event.extraTwo = unreadCount;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                app.setUpdatingNewFriendsStkDb(false);
            }
        }
    }
    
    private void parseUserInfoUpdate(String jsonStr, BaseEvent event) throws JSONException, JsonSyntaxException {
    	// Reads the target user from the request payload, which must be a JSONObject with a params
    	// object. Without tarUserId the id stays -1.
    	JSONObject jPayload = (JSONObject)event.payload;
    	JSONObject jNvps = jPayload.getJSONObject("params");
    	long uId = -1;
    	if (jNvps.has("tarUserId")) {
    		uId = jNvps.getLong("tarUserId");
    	}
    	JFUserInfoVo uinfo;
    	// When the target is the current user, the response replaces the application's my-info,
    	// with the user id forced from the request.
    	if (uId == app.getMyInfo().getUserId()) {
    		uinfo = GsonManager.getGson().fromJson(jsonStr, JFUserInfoVo.class);
    		uinfo.setUserId(uId);
    		app.setMyInfo(uinfo);
            event.extraOne = uinfo;
    	} else {
    		// friend info
            uinfo = GsonManager.getGson().fromJson(jsonStr, JFUserInfoVo.class);
            uinfo.setUserId(uId);
            event.extraOne = uinfo;

            UserFriendsDao uFriendsDao = PrivateDBHelper.getInstance(app).getUserFriendsDao();
            if (uFriendsDao != null) {
                UserFriends uFriends = uFriendsDao.load(uId);
                String newImId = uinfo.getImId();
                // Only a changed IM id is written back to an existing friend row. Users not
                // already in the table are not inserted.
                if (uFriends != null && !TextUtils.equals(uFriends.getImId(), newImId)) {
                    uFriends.setImId(newImId);
                    uFriendsDao.update(uFriends);
                    Logger.debug("ResponseHandler", "update imId for user %1$d, imId = %2$s", uId, newImId);
                }
            }
        }
        // The L2 warning is only ever switched on here, never cleared.
        if (uinfo.getEf07000001VO() != null && uinfo.getEf07000001VO().isL2Warn()) {
            app.setL2Warn(true);
            app.setL2WarnMsg(uinfo.getEf07000001VO().getL2WarnMsg());
        }

    }

    private void parseLogin(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        JFUserLoginRstVo jfUserLoginRstVo = GsonManager.getGson().fromJson(jsonStr, JFUserLoginRstVo.class);
        JFUserInfoVo jfUserInfo = new JFUserInfoVo();
        // A different user id wipes local data before the new session is installed.
        if (jfUserLoginRstVo.getUserId() != app.getMyInfo().getUserId()) {
        	JFUtils.clearUserData(context);            
            app.reset();
        }
        if (!TextUtils.isEmpty(jfUserLoginRstVo.getSessionId())) {
            app.setSessionId(jfUserLoginRstVo.getSessionId());
            app.setSessionIdValid(true, context);
            PreferencesUtils.putBoolean2(context, "sp_data", "session_id_valid", true);
            jfUserInfo.setUserId(jfUserLoginRstVo.getUserId());
            JFUserInfoVo temp = jfUserLoginRstVo.getUserInfo();
            if (temp != null) {
                // Nickname, icon and signature are copied only when non-empty. The other fields
                // are copied as given, including nulls.
                if (!TextUtils.isEmpty(temp.getNickname()))
                    jfUserInfo.setNickname(temp.getNickname());
                if (!TextUtils.isEmpty(temp.getUserIcon()))
                    jfUserInfo.setUserIcon(temp.getUserIcon());
                if (!TextUtils.isEmpty(temp.getSignature())) {
                    jfUserInfo.setSignature(temp.getSignature());
                }
                jfUserInfo.setGender(temp.getGender());
                jfUserInfo.setBigUserIcon(temp.getBigUserIcon());
                jfUserInfo.setPhoneNum(temp.getPhoneNum());
                jfUserInfo.setvType(temp.getvType());
                jfUserInfo.setuType(temp.getuType());
                jfUserInfo.setImId(temp.getImId());
                jfUserInfo.setImPwd(temp.getImPwd());
                jfUserInfo.setUserCode(temp.getUserCode());
                jfUserInfo.setTrdAccount(temp.getTrdAccount());
                jfUserInfo.setInvUserId(temp.getInvUserId());
                // The ef07000001 VO is taken from the top-level login result, not from the nested
                // userInfo.
                jfUserInfo.setEf07000001VO(jfUserLoginRstVo.getEf07000001VO());
                jfUserInfo.setUserSourceChannelId(temp.getUserSourceChannelId());
                jfUserInfo.setNewForThParty(temp.isNewForThParty());
            }
            app.setMyInfo(jfUserInfo);
            // As in parseUserSession, only targetNo 1 clears the used-have-to-ptf flag.
            if (jfUserLoginRstVo.getTargetNo() == 1) {
                app.setUsedHaveToPtf(false);
            } else {
                app.setUsedHaveToPtf(true);
            }
        }
        // The raw login result goes to subscribers even when no session id came back, so they can
        // inspect it themselves.
        event.extraOne = jfUserLoginRstVo;
        if (jfUserLoginRstVo != null && jfUserLoginRstVo.getEf07000001VO() != null && jfUserLoginRstVo.getEf07000001VO().isL2Warn()) {
            app.setL2Warn(true);
            app.setL2WarnMsg(jfUserLoginRstVo.getEf07000001VO().getL2WarnMsg());
        }
    }

    private void parseUserInfoResult(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFUserInfoVo.class);
    }

    private void parseSearchFriends(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        SearchFriendsVoList voList = GsonManager.getGson().fromJson(jsonStr, SearchFriendsVoList.class);
        event.extraOne = voList;
    }
    private void parsePrivacy(String jsonStr, BaseEvent event) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        String prvy = object.optString("prvy");
        PrivacyVo privacyVo = new PrivacyVo(prvy);
        event.extraOne = privacyVo;
    }

    /**
     * Returns (in - base) / base rounded half-up to 4 decimals, and returns 0 with an error log
     * when base is 0. For example, in 101.23456 with base 100 gives 0.0123456, which rounds to
     * 0.0123.
     */
    private float calcPercentChange(double in, double base) {
        if (base == 0) {
            Log.e("ResponseHandler", "base can not be 0");
            return 0;
        }
        float r = (float) ((float) (in - base) / base);
        BigDecimal bigDecimal = new BigDecimal(r);
        bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.floatValue();
    }

    private void parseBalance(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, JFBalRstVo.class);
    }

	// ---------------------------------for advisor protocol --------- 
    private void parseAccountResult(JSONObject object, int methodId,
			BaseEvent event) throws JSONException, JsonSyntaxException {
		// Adviser-module responses. Ids 8 and 10 both map to OpenFuncVo.
		switch (methodId) {
		case 0:
			updateAdviserOrgs(object.toString(), event);
			break;
		case 2:
			parseIsStatus(object, event);
			break;
		case 4:
			parseVerifyInfo(object, event);
			break;
		case 6:
			parseMyAdviserList(object.toString(), event);
			break;
		case 7:
			 event.extraOne = GsonManager.getGson().fromJson(object.toString(), OpenAccountInfo.class);
			break;
		case 8:
			 event.extraOne = GsonManager.getGson().fromJson(object.toString(), OpenFuncVo.class);
			break;
		case 10:
			event.extraOne = GsonManager.getGson().fromJson(object.toString(), OpenFuncVo.class);
			break;
		}
	}
	
	/**
	 * Upserts updated organizations and deletes removed ids, then saves the version tag whatever
	 * happened. extraTwo is set to false only when nothing changed and is otherwise left as it
	 * was.
	 */
	private void updateAdviserOrgs(String jsonStr, BaseEvent event) {
		AdviserOrganizationVo vo = GsonManager.getGson().fromJson(jsonStr, AdviserOrganizationVo.class);
		List<AdviserOrg> update = vo.getUpdated();
		List<Long> delete = vo.getRemoved();
		AdviserOrgDao orgDao = PubDBHelper.getInstance(app).getAdviserOrgDao();
		boolean isUpdate = (update != null && update.size() > 0);
		if (isUpdate) {
			orgDao.insertOrReplaceInTx(update);
		}
		boolean isDelete = (delete != null && delete.size() > 0);
		if (isDelete) {
			orgDao.deleteByKeyInTx(delete);
		}
		PubDBHelper.getInstance(context).saveVersionTag("version_tag_adviser_org", vo.getLastVersion());
		Logger.info("ResponseHandler", "Update version tag for adviser to " + vo.getLastVersion());
		if (!isUpdate && !isDelete) {
			event.extraTwo = false;
		}
	}
	
	/**
	 * A missing isStatus yields -1 and subtype -5. extraOne carries the value either way.
	 */
	private void parseIsStatus(JSONObject object, BaseEvent event) {
		int isStatus = object.optInt("isStatus", -1);
		if (isStatus == -1) {
			event.eventSubType = -5;
		}
		event.extraOne = isStatus;
	}
	
	private void parseVerifyInfo(JSONObject object, BaseEvent event) {	
		AdviserVerifyInfo info = GsonManager.getGson().fromJson(object.toString(), AdviserVerifyInfo.class);
		event.extraOne = info;
	}

    /**
     * 批量获取好友信息并保存至本地
     */
	private void syncFriendImIds(JSONObject object, BaseEvent event) {
		
		// Without a data array only a warning is logged, and the event carries no extras.
		JSONArray jsonArray = object.optJSONArray("data");		
    	if (jsonArray == null) {
    		Logger.warn("ResponseHandler", "no data");
    		return;
    	} else {
    		List<JFUserInfoVo> list = GsonManager.getGson().fromJson(jsonArray.toString(), new TypeToken<List<JFUserInfoVo>>(){}.getType());
    		if (list != null && list.size() > 0) {
    			UserFriendsDao dao = PrivateDBHelper.getInstance(context).getUserFriendsDao();
    			if (dao != null) {
    				for (JFUserInfoVo user : list) {
    					UserFriends friend = dao.load(user.getUserId());
    					// listToUpdate is created inside the loop, so each user is written in its
    					// own transaction.
    					List<UserFriends> listToUpdate = new ArrayList<>(list.size());
    					// Known friends get their IM id, icon and nickname refreshed; the other
    					// fields of the row are kept.
    					if (friend != null) {
                            friend.setImId(user.getImId());
                            friend.setUserIcon(user.getUserIcon());
                            friend.setNickname(user.getNickname());
                            listToUpdate.add(friend);
    						Logger.debug("ResponseHandler", "update imId for user %1$d, imId = %2$s", friend.getUserId(), user.getImId());
    					} else {
                            // insert stranger
                            long userId = user.getUserId();
                            String imId = user.getImId();
                            // Unknown users are stored as status 1 rows only when they have a
                            // positive id and a non-empty IM id; otherwise nothing is written for
                            // them.
                            if (userId > 0 && !TextUtils.isEmpty(imId)) {
                                UserFriends stranger = new UserFriends(user.getUserId());
                                stranger.setNickname(user.getNickname());
                                stranger.setUserIcon(user.getUserIcon());
                                stranger.setImId(user.getImId());
                                stranger.setStatus(1);
                                listToUpdate.add(stranger);
                                Logger.debug("ResponseHandler", "insert stranger,userId %1$d, imId %2$s", user.getUserId(), user.getImId());
                            }
                        }
                        dao.insertOrReplaceInTx(listToUpdate);
    				}
    			}
    		}
    	}
     

	}
	
	private void parseMyAdviserList(String jsonStr, BaseEvent event) {
		MyAdviserListVo vo = GsonManager.getGson().fromJson(jsonStr, MyAdviserListVo.class);
		event.extraOne = vo;
	}
	
    /**
     * IM-module responses. Group-list and group-info ids sync the local group table, while ids 10
     * and 21 import a local notice into a new group.
     */
    private void parseImResult(JSONObject object, int methodId,
			BaseEvent event) throws JSONException, JsonSyntaxException {
		switch (methodId) {
		case 1:
		     ImGroupListVo imGroupListVo = GsonManager.getGson().fromJson(object.toString(), ImGroupListVo.class);

	            // A null list result returns early, so extraOne stays unset and the version is not
	            // saved.
	            if (imGroupListVo == null) {
	                return;
	            }

	            List<ImGroup> list = new LinkedList<>();
	            if (imGroupListVo.getAdd() != null) {
	                for (ImGroup imGroup : imGroupListVo.getAdd()) {
	                    list.add(imGroup);
	                }
	            }

	            if (imGroupListVo.getUpdate() != null) {
	                for (ImGroup imGroup : imGroupListVo.getUpdate()) {
	                    list.add(imGroup);
	                }
	            }

	            ImGroupDao imGroupDao = PrivateDBHelper.getInstance(app).getImGroupDao();

	            if (list.size() > 0) {
	                imGroupDao.insertOrReplaceInTx(list);
	            }

	            List<String> deleteList = imGroupListVo.getDelete();
	            if (deleteList != null && deleteList.size() > 0) {
	                // Deleted groups are removed locally, and a QuitImGroupEvent is posted for
	                // each one. Their conversations are deleted only when IM is logged in.
	                imGroupDao.deleteByKeyInTx(deleteList);

	                for (String groupId : deleteList) {
	                    EventBus.getDefault().post(new QuitImGroupEvent(groupId));
	                    if (HXSDKHelper.getInstance().isLoggedIn()) {
	                        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
	                    }
	                    HXUtil.removeCraftString(app, groupId);
	                }

	            }

	            // The group version is stored as the response's maxVersion under
	            // local_im_group_version, by deleting and then reinserting the tag.
	            VersionTag conversationListVer = new VersionTag("local_im_group_version", imGroupListVo.getMaxVersion());
	            VersionTagDao versionTagDao = PrivateDBHelper.getInstance(app).getVersionTagDao();
	            versionTagDao.deleteByKey(conversationListVer.getModule());
	            versionTagDao.insertOrReplace(conversationListVer);
	            event.extraOne = imGroupListVo;
			break;
		case 2:
			JSONObject data = object.optJSONObject("data");
            // A missing data object sets subtype -5 and returns without extras.
            if (data == null) {
                event.eventSubType = -5;
                return;
            }
            ImGroupInfo imGroupInfo = GsonManager.getGson().fromJson(data.toString(), ImGroupInfo.class);

            // An announcement without a group id inherits the group's id.
            if (imGroupInfo.getAnnouncement() != null && TextUtils.isEmpty(imGroupInfo.getAnnouncement().getGroupId())) {
                imGroupInfo.getAnnouncement().setGroupId(imGroupInfo.getGroupId());
            }

            ImGroupDao dao = PrivateDBHelper.getInstance(app).getImGroupDao();
            ImGroup imGroupFromDb = dao.load(imGroupInfo.getGroupId());

            // Only groups already stored are refreshed. A group missing from the table is not
            // inserted, though its info still goes to extraOne.
            if (imGroupFromDb != null) {
                imGroupFromDb.setIcon(imGroupInfo.getIcon());
                imGroupFromDb.setGroupName(imGroupInfo.getGroupName());
                imGroupFromDb.setIsNodisturbing(imGroupInfo.getIsNodisturbing());
                imGroupFromDb.setMemberCount(imGroupInfo.getMemberCount());
                imGroupFromDb.setOwnerId(imGroupInfo.getOwnerId());
                imGroupFromDb.setOwnerUserId(imGroupInfo.getOwnerUserId());
                imGroupFromDb.setIsCharge(imGroupInfo.getIsCharge());
                dao.insertOrReplace(imGroupFromDb);
            }
            event.extraOne = imGroupInfo;
			break;
		case 3:
			ImGroupMemberListVo imGroupMemberListVo = GsonManager.getGson().fromJson(object.toString(), ImGroupMemberListVo.class);            
            event.extraOne = imGroupMemberListVo;
			break;
		case 8:
            // Id 8 starts a fresh group-list fetch and adds no extras to this event.
            ImManager.getInstance(app).fetchGroupList();               
			break;
		case 10:
            String groupId = object.optString("groupId");
            event.extraOne = groupId;
            // create group with message
            if (event.eventSubType == 0) {
                // On this path onSuccess has already set eventSubType to 0, so the notice is
                // imported into the new group. It is marked read and sent from the current user's
                // IM id, with attributes set by HXUtil.setQnAttributes.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setFrom(app.getMyInfo().getImId());
                message.setUnread(false);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setMsgTime(System.currentTimeMillis());
                message.setTo(groupId);
                EMTextMessageBody txtBody = new EMTextMessageBody(app.getResources().getString(R.string.prompt_message_create_group_success));
                message.addBody(txtBody);
                long myUserId = app.getMyInfo().getUserId();
                String nickName = app.getMyInfo().getNickname();
                HXUtil.setQnAttributes(message, 3, myUserId + "", nickName);

                List<EMMessage> messageList = new ArrayList<>();
                messageList.add(message);
                EMClient.getInstance().chatManager().importMessages(messageList);
            }          
			break;
		case 11:
			GroupAnnouncement groupAnnouncement = GsonManager.getGson().fromJson(object.toString(), GroupAnnouncement.class);
            // The announcement is cached and flagged so that it is not requested again for its
            // group.
            ImManager.getInstance(context).saveGroupAnnouncement(context, groupAnnouncement);
            ImManager.getInstance(context).setAnnouncementShouldRequest(context, groupAnnouncement.getGroupId(), false);
            event.extraOne = groupAnnouncement;
			break;
		case 12:
			ImGroupChargeSetting charge = GsonManager.getGson().fromJson(object.toString(), ImGroupChargeSetting.class);
			// The charge settings are forwarded as parsed; nothing is stored locally.
			event.extraOne = charge;
			break;
		case 15:
			AdviserGroupListVo vo = GsonManager.getGson().fromJson(object.toString(), AdviserGroupListVo.class);
			event.extraOne = vo;
			break;
		case 16:
			JFWxPayInfoVo info = GsonManager.getGson().fromJson(object.toString(), JFWxPayInfoVo.class);
			event.extraOne = info;
			break;
		case 21:
            List<LiveRoomInfoVO> liveRoomInfoVOs = GsonManager.getGson().fromJson(object.optString("liveRoomVOList"), new TypeToken<List<LiveRoomInfoVO>>(){}.getType());
            // Only the first live room is used, so the list must hold at least one room.
            LiveRoomInfoVO liveRoomInfoVO = liveRoomInfoVOs.get(0);
            event.extraOne = liveRoomInfoVO;

          //create group with message
            if (event.eventSubType == 0) {
                // Same local notice as id 10, sent to the room's group with the live-created text.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setFrom(app.getMyInfo().getImId());
                message.setUnread(false);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setMsgTime(System.currentTimeMillis());
                message.setTo(liveRoomInfoVO.getGroupId());
                EMTextMessageBody txtBody = new EMTextMessageBody(app.getResources().getString(R.string.prompt_message_create_live_success));
                message.addBody(txtBody);
                long myUserId = app.getMyInfo().getUserId();
                String nickName = app.getMyInfo().getNickname();
                HXUtil.setQnAttributes(message, 3, myUserId + "", nickName);

                List<EMMessage> messageList = new ArrayList<>();
                messageList.add(message);
                EMClient.getInstance().chatManager().importMessages(messageList);
            }      
			break;
		default:
			break;
		}

	}

    /**
     * Builds bare JFStockVo entries that hold only assetId. Every entry must have an assetId, or
     * the whole parse fails with subtype -3.
     */
    private void parseStocksByAssetIds(JSONObject object, BaseEvent event) throws JSONException, JsonSyntaxException {
        JSONArray stocks = object.getJSONArray("stocks");
        int stocksLen = stocks.length();
        List<JFStockVo> stks = new ArrayList<>();
        for (int i = 0; i < stocksLen; i++) {
            JSONObject d = stocks.getJSONObject(i);
            JFStockVo jfStockVo = new JFStockVo();
            jfStockVo.setAssetId(d.getString("assetId"));
            stks.add(jfStockVo);
        }
        event.extraOne = stks;
    }

	/**
	 * Ids 47 and 48 share this history-order shape.
	 */
	private void parseSimuHisOrders(String jsonStr, BaseEvent event) throws JsonSyntaxException {
        event.extraOne = GsonManager.getGson().fromJson(jsonStr, SimuHisOrdList.class);
    }
}
