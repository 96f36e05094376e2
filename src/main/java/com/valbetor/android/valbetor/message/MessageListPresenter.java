package com.valbetor.android.valbetor.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.message.view.IMessageListView;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.util.RedPointUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListPresenter {
    public static final int MSG_COUNT = 30;
    private IMessageListView view;

    public MessageListPresenter(IMessageListView view) {
        this.view = view;
    }

    /**
     * 根据消息分组清零对应的小红点，并发布更新后的红点数据
     * @param rpKey
     */
    private void KillRedPoint(int rpKey) {
        JFRedPointNumVo jfRedPointNumVo = RedPointUtil.getRedPointNum();
        if (jfRedPointNumVo == null) {
            return;
        }

        switch (rpKey) {
            case 12015:
                //交易提醒:
                jfRedPointNumVo.tradeRemindRpHolder.rpNum = 0;
                break;
            case 12014:
                //新股提醒
                jfRedPointNumVo.newStockRemindRpHolder.rpNum = 0;
                break;
            case 12012:
                //股价提醒
                jfRedPointNumVo.stkPriceReminderRpHolder.rpNum = 0;
                break;
            case 12013:
                //股票推送红点
                jfRedPointNumVo.stockPushRpHolder.rpNum = 0;
                break;
            case 12019:
                //暗盘提醒
                jfRedPointNumVo.ipoDarkRemindRpHolder.rpNum = 0;
                break;
        }
        EventBus.getDefault().postSticky(jfRedPointNumVo);
    }

    private void parseDataAndUpdateView(String json,final int rpKey) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.optInt("code") != 0) {
            view.loadFailed(jsonObject.optInt("code"), jsonObject.optString("message"));
            return;
        }
        JSONObject resultJsobObj = jsonObject.optJSONObject("result");
        KillRedPoint(rpKey);
        Gson gson = new Gson();
        List<JFMessageVo> list = gson.fromJson(resultJsobObj.optString("data"), new TypeToken<List<JFMessageVo>>() {
        }.getType());
        view.updateMsgList(resultJsobObj.optInt("unreadCount"),list);
    }
    private NSCalendarInfo nsCalendarInfo;
    public void getNSCalendar(Context context){
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        String url=APPAPIConfig.getMarketAPI("/mktinfo_api/ipo_apply");
        HttpServer.getInstance().post(url,reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    if (jsonObject.optInt("code") != 0) {
                      return;
                    }
                    nsCalendarInfo = GsonManager.getInstance().fromJson(
                            jsonObject.optJSONObject("result").toString(),
                            new TypeToken<NSCalendarInfo>(){}.getType());
                    view.toNewStockPage(nsCalendarInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
    public NSCalendarInfo getNsCalendarInfo() {
        return nsCalendarInfo;
    }
    public void getUnReadMsgList(Context context,final int messageGroup,long locateVersion) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "messageGroup", messageGroup);
        ReqParamUtils.putValue(jsonObject, "count", MSG_COUNT);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        if (locateVersion > 0)
            ReqParamUtils.putValue(jsonObject, "locateVersion", locateVersion);

        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        String url = APPAPIConfig.getCommonAPI("/common_api/get_unread_message");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    parseDataAndUpdateView(s,messageGroup);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
