/*
 * Fetches one page of group chat history from the IM HTTP endpoint and turns each JSON record into
 * an SDK message object for the view. loadGroupChatData posts the request with a page size of 50
 * and uses the last recorded group message id as the cursor. On a response with code 0 and a
 * result array, parseData builds each message in turn with getMessage, parseExt, the helper's push
 * attributes and parseMsg. It records each message id, reverses the list and hands it to
 * view.updateMsgView. groupMessageIdList persists across loads, so each request continues from the
 * last record of the previous page.
 */
package com.valbetor.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.ivew.IChatGroupView;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatPresenter {

    private IChatGroupView view;

    /**
     * Ids from every parsed record, in server order and appended across loads; the list is never
     * cleared, and its last entry becomes the cursor for the next request.
     */
    private List<String> groupMessageIdList = new ArrayList<>();

    /**
     * Stays true until a non-empty page has been fully parsed; empty, failed or non-zero-code
     * responses leave it unchanged.
     */
    private boolean isFirstLoad = true;

    private static final int PAGE_COUNT = 50;

    public GroupChatPresenter(IChatGroupView view) {
        this.view = view;
    }

    /**
     * Creates a send-type message from the record's "body": type "img" gives an image message with
     * remote and thumbnail URLs, and any other type gives a text message from "msg". A record
     * without a body object throws NullPointerException, which drops the whole page in onSuccess's
     * catch.
     */
    private EMMessage getMessage(JSONObject obj) throws MalformedURLException, URISyntaxException {
        JSONObject body = obj.optJSONObject("body");
        EMMessage emMessage;
        if (TextUtils.equals(body.optString("type"), "img")) {
            emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            String url = body.optString("url");
            String thumb = body.optString("thumb");
            // The image body is built around an empty File, then pointed at the server URLs with
            // no local path.
            EMImageMessageBody imageMessageBody = new EMImageMessageBody(new File(""));
            imageMessageBody.setThumbnailUrl(thumb);
            imageMessageBody.setRemoteUrl(url);
            imageMessageBody.setLocalUrl(null);
            emMessage.addBody(imageMessageBody);
        } else {
            emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            String msg = body.optString("msg");
            emMessage.addBody(new EMTextMessageBody(msg));
        }
        return emMessage;
    }

    /**
     * 解析拉取的群聊天消息
     */
    private void parseData(Context context, JSONArray result) throws MalformedURLException, URISyntaxException {

        // A null or empty array returns without calling the view, so isFirstLoad keeps its value.
        if (result == null) {
            return;
        }

        if (result != null && result.length() < 1) {
            return;
        }

        List<EMMessage> messageList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject obj = result.optJSONObject(i);
            // Per record, the body is built first, then the ext attributes, the helper's push
            // attributes and finally the sender, ids, time and direction.
            EMMessage emMessage = getMessage(obj);

            //增加扩展属性msgType（消息类型）
            parseExt(context, obj, emMessage);

            HXSDKHelper.getInstance().setPushMsgAtt(emMessage);

            parseMsg(context, obj, emMessage);

            // A record without an id stores "", and that "" is sent as the cursor if it is the
            // last entry.
            groupMessageIdList.add(obj.optString("imGroupMessageId", ""));

            messageList.add(emMessage);
        }

        // The view gets the reverse of the server order: a server array [c, b, a] becomes [a, b,
        // c]. The id list is not reversed, so its last entry is still the last record in server
        // order.
        Collections.reverse(messageList);

        view.updateMsgView(messageList);

        // An exception partway through the loop skips this line, leaving isFirstLoad true while
        // the ids already appended stay in the list.
        isFirstLoad = false;
    }

    /**
     * Copies the record's "ext" fields into message attributes; without "ext" the message gets
     * none of them. The sender id comes from the top-level "userId", and qnMsgType defaults to -1.
     */
    private void parseExt(Context context, JSONObject obj, EMMessage emMessage) {
        String userId = obj.optString("userId");

        JSONObject atts = obj.optJSONObject("ext");

        if (atts == null) {
            return;
        }
        int qnMsgType = atts.optInt("qnMsgType", -1);
        String qnNickName = atts.optString("qnNickName", "");
        String qnFromUserId = userId;
        HXUtil.addAttribute(emMessage, qnMsgType, qnFromUserId, qnNickName);

        // Each of these keys is set even when absent from ext, as "", so every message with an ext
        // carries all of them.
        emMessage.setAttribute("qnPtfInfo", parseExtAtt(atts, "qnPtfInfo"));

        emMessage.setAttribute("qnStockInfo", parseExtAtt(atts, "qnStockInfo"));

        emMessage.setAttribute("qnNewsInfo", parseExtAtt(atts, "qnNewsInfo"));

        emMessage.setAttribute("qnAdviserViewpointInfo", parseExtAtt(atts, "qnAdviserViewpointInfo"));

        emMessage.setAttribute("qnAdviserOpenServe", parseExtAtt(atts, "qnAdviserOpenServe"));

        emMessage.setAttribute("qnNoteInfo", parseExtAtt(atts, "qnNoteInfo"));

        emMessage.setAttribute("qnReward", parseExtAtt(atts, "qnReward"));

        emMessage.setAttribute("qnNoteToGroup", parseExtAtt(atts, "qnNoteToGroup"));

        emMessage.setAttribute("qnGroupInfo", parseExtAtt(atts, "qnGroupInfo"));

        emMessage.setAttribute("em_apns_ext", parseExtAtt(atts, "em_apns_ext"));
        emMessage.setAttribute("qnStockDataAnalysisInfo", parseExtAtt(atts, "qnStockDataAnalysisInfo"));

        //增加@人功能
        if (!TextUtils.isEmpty(parseExtAtt(atts, "atNickName"))) {
            emMessage.setAttribute("atNickName", context.getString(R.string.find_benben));
        }
        String atUserId = parseExtAtt(atts, "atUserId");
        if (!TextUtils.isEmpty(atUserId)) {
            emMessage.setAttribute("atUserId", atUserId);
        }
    }

    /**
     * Returns the key's value as text, trying optString first and then the nested object's JSON
     * text; returns "" when neither yields anything.
     */
    private String parseExtAtt(JSONObject atts, String key) {
        String retStr = atts.optString(key);
        if (!TextUtils.isEmpty(retStr)) {
            return retStr;
        }

        JSONObject obj = atts.optJSONObject(key);
        if (obj == null) {
            return "";
        }

        return obj.toString();
    }

    /**
     * Fills in routing and metadata. Status is forced to SUCCESS, and a missing sendTime gives
     * time 0. Direction is SEND only when "from" equals the current user's IM id, and RECEIVE
     * otherwise.
     */
    private void parseMsg(Context context, JSONObject obj, EMMessage emMessage) {
        String from = obj.optString("from", "");
        emMessage.setFrom(from);
        emMessage.setMsgId(obj.optString("msgId", ""));
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        emMessage.setTo(obj.optString("to", ""));
        emMessage.setMsgTime(obj.optLong("sendTime", 0));
        emMessage.setStatus(EMMessage.Status.SUCCESS);
        if (TextUtils.equals(from, UserInfoManager.getUserInfo(context).getImId())) {
            emMessage.setDirection(EMMessage.Direct.SEND);
        } else {
            emMessage.setDirection(EMMessage.Direct.RECEIVE);
        }
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    /**
     * The first call sends an empty cursor. After a page whose last server record has id "m50",
     * the next call sends imGroupMessageId "m50" with count 50. Both callbacks hide the loading
     * indicator, but only the HTTP error path shows a toast.
     */
    public void loadGroupChatData(final Context context, String to) {

        view.showLoading();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "to", to);
        String imGroupMessageId = groupMessageIdList.size() < 1 ? "" : groupMessageIdList.get(groupMessageIdList.size() - 1);
        ReqParamUtils.putValue(params, "imGroupMessageId", imGroupMessageId);
        ReqParamUtils.putValue(params, "count", PAGE_COUNT);
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject param = ReqParamUtils.getReqParam(params);

        HttpServer.getInstance().post(APIConfig.getImApiUrl("/im_api/fetch_chat_msg"), param, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                view.hideLoading();
                ToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                view.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 is parsed; any other code ends silently.
                    if (jsonObject.optInt("code") == 0) {
                        JSONArray result = jsonObject.optJSONArray("result");
                        if (result != null) {
                            parseData(context, result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
