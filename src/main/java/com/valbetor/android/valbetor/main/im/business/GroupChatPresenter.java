/*
 * Loads older group chat history from the account server and turns each JSON record into a
 * group-chat EMMessage for the view. fetchChatMessages sends the last stored server message id as
 * a paging cursor, with a count of 50. The response goes through parseMessage for the body, then
 * applyExtAttributes for the custom ext keys, then applyMessageFields for sender, target, time and
 * direction. messageIds grows across calls, so each load uses the newest stored id as its cursor.
 * hasMore becomes false after any non-empty response.
 */
package com.valbetor.android.valbetor.main.im.business;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.view.IChatGroupView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群聊消息业务类
 */

public class GroupChatPresenter {
    private IChatGroupView view;

    /**
     * Server message ids in the order received. Only the last entry is read, as the cursor for the
     * next request.
     */
    private List<String> messageIds = new ArrayList<>();

    private boolean hasMore = true;

    public GroupChatPresenter(IChatGroupView view) {
        this.view = view;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 拉取更早的聊天消息
     */
    public void fetchChatMessages(Context context, String chatId) {
        // The loading indicator is hidden in both the success and failure callbacks.
        view.showLoading(false);

        JSONObject data = new JSONObject();
        ReqParamUtils.putString(data, "to", chatId);
        // On the first call no id is stored, so the cursor is an empty string. After ids a, b and
        // c have been stored, the cursor is c.
        ReqParamUtils.putString(data, "imGroupMessageId", messageIds.size() < 1 ? "" : messageIds.get(messageIds.size() - 1));
        ReqParamUtils.putInt(data, "count", 50);

        final JSONObject buildRequest = ReqParamUtils.buildRequestWithDefaultId(data);

        HttpUtils.request(context , APIConfig.buildAccountUrl("/im_api/fetch_chat_msg"), buildRequest, new VolleyResponseListener2() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // hideLoading runs first. A parse exception then drops the whole batch: nothing
                // reaches the view and hasMore stays unchanged.
                try {
                    view.hideLoading();
                    handleFetchedMessages(jsonArray);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONArray array) {
                view.hideLoading();
            }
        });
    }

    private void handleFetchedMessages(JSONArray jsonArray) throws MalformedURLException, URISyntaxException {
        // A null or empty response returns early. Neither the view nor hasMore is touched.
        if (jsonArray == null || jsonArray == null || jsonArray.length() < 1){
            return;
        }

        List<EMMessage> emMessages = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++){
            JSONObject object = jsonArray.optJSONObject(i);

            EMMessage emMessage = parseMessage(object);

            // The ext attributes are applied before the push extension call and before the basic
            // fields are set.
            applyExtAttributes(object, emMessage);

            HXSDKHelper.getInstance().setPushExtension(emMessage);

            applyMessageFields(object, emMessage);

            // 保存获取的消息id
            messageIds.add(object.optString("imGroupMessageId", ""));

            emMessages.add(emMessage);
        }

        // The batch is shown in the reverse of the server's order. For example, records received
        // as X, Y, Z are shown as Z, Y, X.
        Collections.reverse(emMessages);

        view.showMessages(emMessages);
        hasMore = false;
    }

    private void applyMessageFields(JSONObject object, EMMessage emMessage) {
        String from = object.optString("from", "");
        emMessage.setFrom(from);
        emMessage.setMsgId(object.optString("msgId", ""));
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        emMessage.setTo(object.optString("to", ""));
        emMessage.setMsgTime(object.optLong("sendTime", 0));
        emMessage.setStatus(EMMessage.Status.SUCCESS);

        // A message whose sender equals the current user's IM id becomes SEND. Every other
        // message, including one with an empty sender, becomes RECEIVE.
        if (TextUtils.equals(from, JFApplication.getApplication().getMyInfo().getImId())) {
            emMessage.setDirection(EMMessage.Direct.SEND);
        } else {
            emMessage.setDirection(EMMessage.Direct.RECEIVE);
        }
    }

    private void applyExtAttributes(JSONObject json, EMMessage msg) {
        // userId is read from the top level of the record, not from ext.
        String qnUserId = json.optString("userId");
        JSONObject ext = json.optJSONObject("ext");
        if (null != ext) {
            // When qnMsgType is absent, -1 is passed.
            int qnMsgType = ext.optInt("qnMsgType", -1);
            String qnNickName = ext.optString("qnNickName", "");
            HXUtil.setQnAttributes(msg, qnMsgType, qnUserId, qnNickName);
            // Each key is stored as a string: the raw string value, or the JSON object as text, or
            // "" when the key is absent. Absent keys are therefore still set, as empty strings.
            msg.setAttribute("qnPtfInfo", optStringOrJson(ext, "qnPtfInfo"));
            msg.setAttribute("qnStockInfo", optStringOrJson(ext, "qnStockInfo"));
            msg.setAttribute("qnNewsInfo", optStringOrJson(ext, "qnNewsInfo"));
            msg.setAttribute("qnAdviserViewpointInfo", optStringOrJson(ext, "qnAdviserViewpointInfo"));
            msg.setAttribute("qnAdviserOpenServe", optStringOrJson(ext, "qnAdviserOpenServe"));
            msg.setAttribute("qnNoteInfo", optStringOrJson(ext, "qnNoteInfo"));
            msg.setAttribute("qnReward", optStringOrJson(ext, "qnReward"));
            msg.setAttribute("qnNoteToGroup", optStringOrJson(ext, "qnNoteToGroup"));
            msg.setAttribute("qnGroupInfo", optStringOrJson(ext, "qnGroupInfo"));
            msg.setAttribute("em_apns_ext", optStringOrJson(ext, "em_apns_ext"));
            msg.setAttribute("qnStockDataAnalysisInfo", optStringOrJson(ext, "qnStockDataAnalysisInfo"));
            // When the record carries any atNickName, a fixed string is stored in its place. When
            // it carries none, the attribute is not set.
            if (!TextUtils.isEmpty(optStringOrJson(ext, "atNickName"))) {
                msg.setAttribute("atNickName", "\u7287\u7287");
            }
            String atUserId = optStringOrJson(ext, "atUserId");
            // Unlike the keys above, atUserId is only set when it is non-empty.
            if (!TextUtils.isEmpty(atUserId)) {
                msg.setAttribute("atUserId", atUserId);
            }
        }
    }

    /**
     * The string form is tried first. If it is empty, the value is read as a JSON object and
     * serialized. Otherwise the result is "".
     */
    private String optStringOrJson(JSONObject json, String key) {
        String result = json.optString(key);
        if (TextUtils.isEmpty(result)) {
            JSONObject tmp = json.optJSONObject(key);
            if (null == tmp) {
                result = "";
            } else {
                result = tmp.toString();
            }
        }
        return result;
    }

    private EMMessage parseMessage(JSONObject object) throws MalformedURLException, URISyntaxException {
        JSONObject body = object.optJSONObject("body");

        EMMessage emMessage;

        // A body of type "img" becomes an image message that carries the remote and thumbnail URLs
        // with a null local URL. Any other type, including a missing one, becomes a text message
        // built from "msg".
        if (TextUtils.equals(body.optString("type"), "img")) {
            emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            String imageUrl = body.optString("url");
            String imageThumb = body.optString("thumb");

            EMImageMessageBody emImageMessageBody = new EMImageMessageBody(new File(""));
            emImageMessageBody.setThumbnailUrl(imageThumb);
            emImageMessageBody.setRemoteUrl(imageUrl);
            emImageMessageBody.setLocalUrl(null);

            emMessage.addBody(emImageMessageBody);
        } else {
            // Both kinds are created as send messages. applyMessageFields later sets the real
            // direction and the SUCCESS status.
            emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            String msg = body.optString("msg");
            emMessage.addBody(new EMTextMessageBody(msg));
        }

        return emMessage;
    }
}
