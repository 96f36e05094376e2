/*
 * Reads and updates, through the trade API, whether a trade notice dialog should be shown for a
 * given flag. queryNoticeStatus parses the answer into a TradeNoticeVo and hands it to the view's
 * showNotice. updateNoticeStatus sends the user's accept status and calls showEmpty once the
 * server accepts it. The view is held weakly and looked up in each callback, and failures in both
 * calls are ignored.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.view.ITradeNoticeView;
import com.valbetor.android.valbetor.main.user.vo.TradeNoticeVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 交易公告
 */
public class TradeNoticePresenter {
    /**
     * Weak, so a pending request does not keep the screen alive; callbacks skip the view once it
     * has been collected.
     */
    public WeakReference<ITradeNoticeView> viewRef;

    public TradeNoticePresenter(ITradeNoticeView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 查询是否显示交易公告
     */
    public void queryNoticeStatus(Context context, String flag) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putString(map, "flag", flag);
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(map);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/get_trade_notice_dialog_status"), param,
                new VolleyResponseListener3() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response shows nothing; a non-null one is parsed even if the view
                        // is gone, and only then is the view checked.
                        if (response != null) {
                            TradeNoticeVo vo = GsonManager.getGson().fromJson(response.toString(),
                                    new TypeToken<TradeNoticeVo>() {
                                    }.getType());
                            if (viewRef.get() != null) {
                                viewRef.get().showNotice(vo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject response) {
                    }
                });

    }

    /**
     * 更新交易公告状态
     *
     * @param flag
     * @param readFlag
     */
    public void updateNoticeStatus(Context context, String flag, int readFlag) {
        JSONObject map = new JSONObject();
        ReqParamUtils.putString(map, "flag", flag);
        // readFlag is sent as acceptStatus, next to the same flag the query uses.
        ReqParamUtils.putInt(map, "acceptStatus", readFlag);
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(map);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/modify_trade_notice_dialog_status"), param,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // showEmpty runs on any success, without reading the response.
                        if (viewRef.get() != null) {
                            viewRef.get().showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject response) {
                    }
                });
    }
}
