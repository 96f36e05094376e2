package com.valbetor.msg.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.view.IMsgInfoView;
import com.valbetor.msg.view.IMsgReadView;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.util.RedPointUtil;

import org.json.JSONObject;

public class NoticeMsgPresenter {
    private IMsgInfoView view;
    private IMsgReadView readView;

    public NoticeMsgPresenter(IMsgInfoView view, IMsgReadView readView) {
        this.view = view;
        this.readView = readView;
    }

    public NoticeMsgPresenter() {
    }

    public NoticeMsgPresenter(IMsgInfoView view) {
        this.view = view;
    }

    public NoticeMsgPresenter(IMsgReadView readView) {
        this.readView = readView;
    }

    /**
     * 获取消息分组数据
     */
    public void getMessageGroup(Context context,HttpResponseListener<String> callback) {
        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(value, "params", param);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/common_api/get_message_group"), value, callback);
    }

    /**
     * 获取消息数据
     */
    public void getNoticeMsg(Context context, String messageGroup, int page) {

        long lastVersion = SharePreferencesUtils.getLong(context,
                "sp_data", "system_msg_version",
                0L);

        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "count", 10);
        ReqParamUtils.putValue(param, "version", lastVersion);
        ReqParamUtils.putValue(param, "page", page);
        if (!TextUtils.isEmpty(messageGroup)) {
            ReqParamUtils.putValue(param, "msgType", messageGroup);
        }
        ReqParamUtils.putValue(value, "params", param);

        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/common_api/get_notice"),
                value, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        if (view != null) view.onFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (view != null) view.onSuccess(data);
                    }
                });
    }

    public void setReadMsg(final BaseActivity activity){
        JSONObject param = new JSONObject();
        JSONObject value = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(value, "params", param);
        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/common_api/set_message_read"),
                value, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        activity.cancelProgressDialog();
                        ToastUtil.showToast(activity, e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        activity.cancelProgressDialog();
                        JFRedPointNumVo redPointNumVo = RedPointUtil.getRedPointNum();
                        redPointNumVo.stkPriceReminderRpHolder.rpNum = 0;
                        redPointNumVo.stockPushRpHolder.rpNum = 0;
                        redPointNumVo.newStockRemindRpHolder.rpNum = 0;
                        redPointNumVo.tradeRemindRpHolder.rpNum = 0;
                        redPointNumVo.subscribeRemindRpHolder.rpNum = 0;
                        redPointNumVo.likeRpHolder.rpNum = 0;
                        redPointNumVo.favRpHolder.rpNum = 0;
                        redPointNumVo.commentRpHolder.rpNum = 0;
                        if (readView != null) readView.onSuccess(data);
                    }
                });
    }

}
