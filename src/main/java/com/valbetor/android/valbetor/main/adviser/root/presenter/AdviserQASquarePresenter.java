/*
 * Backs the question square: it pages a type 1 question list, reads and writes an adviser answer
 * switch, and claims questions. fetchList works like the customer list. It uses the last held
 * getqId as a cursor, parses the "qa" array with Gson, and posts the red-point object as a sticky
 * event after zeroing squareQAAnswerRpNum. loadSwitchState and setAnswerSwitch both use flag 2
 * with "Y"/"N" values, and each posts AdviserQAStateEvent so other subscribers learn the state.
 * grabQuestion sends a "rush" action through AdviserManager and posts QAStatusChangeEvent on
 * success.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.AdviserQAStateEvent;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserQASquareView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviserQASquarePresenter {

    private IAdviserQASquareView view;
    /**
     * Accumulated square items. A refresh replaces it, even with null, and a load-more extends it.
     */
    private List<AdviserQAVo> qaList;
    private Context context;

    public AdviserQASquarePresenter(@NonNull Context context, IAdviserQASquareView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void refresh() {
        fetchList(true);
    }

    public void loadMore() {
        fetchList(false);
    }

    /**
     * refresh true replaces qaList, false appends the next page after the last held question.
     */
    private void fetchList(final boolean refresh){
        JSONObject params = new JSONObject();
        long moreQuestionId = -1;
        try {

            if (!refresh) {
                if (qaList != null && !qaList.isEmpty()) {
                    // For example, if the last held item has qId 300, the request asks for the
                    // page after 300.
                    moreQuestionId = qaList.get(qaList.size()-1).getqId();
                } else {
                    Logger.warn("AdviserQAListPresenter", "request fetch more data, but current list is empty");
                }
            }

            params.put("type", 1); //1表示广场
            // Skipped for the -1 sentinel, so a load-more on an empty list fetches the first page
            // again.
            if (moreQuestionId > 0) {
                params.put("moreQId", moreQuestionId);
            }

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(params);
            String tradeHost = APIConfig.buildTradeBackupUrl("/adviser/answer_qa_list");
            HttpUtils.request(context, tradeHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {

                    JSONArray qaJsonArray = null;
                    if (response != null) {
                        qaJsonArray = response.optJSONArray("qa");
                    }

                    List<AdviserQAVo> qaList = null;
                    if (qaJsonArray != null) {
                        // The generic list type needs a TypeToken, because Gson cannot recover
                        // List<AdviserQAVo> from a raw class.
                        qaList = GsonManager.getGson().fromJson(qaJsonArray.toString(), new TypeToken<List<AdviserQAVo>>(){}.getType());
                    }
                    //刷新一次红点， 清空红点信号量
                    JFApplication application = (JFApplication)context.getApplicationContext();
                    // The cast above requires the Application to be a JFApplication, or it throws
                    // ClassCastException. The counter is reset even when the view is null.
                    JFRedPointNumVo redPointNum = application.getRedPointNum();
                    redPointNum.squareQAAnswerRpNum = 0;
                    EventBus.getDefault().postSticky(redPointNum);

                    if(view != null){
                        int size = 0;
                        if(qaList != null)
                            size = qaList.size();

                        // A refresh always calls showRefreshing. It then hides the ask dialog when
                        // the page has items and shows it when the page is empty or null.
                        if(refresh){
                            AdviserQASquarePresenter.this.qaList = qaList;
                            view.showSquareQAList(qaList);
                            view.showRefreshing();
                            if (size > 0){
                                view.hideAskDialog();
                            } else {
                                view.showAskDialog();
                            }

                            int unreadNum = 0;
                            if (response != null) {
                                unreadNum = response.optInt("unReadNum",0);
                            }

                            if (unreadNum > 0) {
                                view.showEmpty(unreadNum);
                            }
                        }
                        else{
                            if(size > 0){
                                if (AdviserQASquarePresenter.this.qaList == null) {
                                    // The first non-empty page becomes a new list, so later
                                    // appends do not grow the parsed page object itself.
                                    AdviserQASquarePresenter.this.qaList = new ArrayList<>(qaList);
                                } else {
                                    AdviserQASquarePresenter.this.qaList.addAll(qaList);
                                }
                            }
                            // The view is called even for an empty or null page.
                            view.showMoreSquareQA(qaList);
                            view.hideRefreshing();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    if(view != null){
                        // Server failures go to showFollowError on refresh and showUnfollowError
                        // on load-more, with the server's code and message.
                        if (refresh){
                            view.showFollowError(code,message);
                            view.showRefreshing();
                            // Reads the field: items from earlier successful loads keep the ask
                            // dialog hidden after a failed refresh.
                            if (qaList != null && qaList.size() > 0) {
                                view.hideAskDialog();
                            } else {
                                view.showAskDialog();
                            }
                        }else {
                            view.showUnfollowError(code,message);
                            view.hideRefreshing();
                        }
                    }
                }
            }, this);

        } catch (JSONException je) {
            // Local JSON errors use the same view calls as onFailure, with code -1 and the offline
            // message.
            Logger.error("AdviserQAListPresenter", je);

            if(view != null){
                if (refresh) {
                    view.showFollowError(-1, context.getResources().getString(R.string.network_offline));
                    view.showRefreshing();
                    if (qaList != null && qaList.size() > 0) {
                        view.hideAskDialog();
                    } else {
                        view.showAskDialog();
                    }
                } else {
                    view.showUnfollowError(-1, context.getResources().getString(R.string.network_offline));
                    view.hideRefreshing();
                }
            }
        }
    }

    /* 从服务器查询开关状态 */
    public void loadSwitchState() {
        // flag 2 names the switch here and in setAnswerSwitch, so reads and writes target the same
        // value.
        JSONObject param = new JSONObject();
        try {
            param.put("flag", 2);

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(param);
            String tradeHost = APIConfig.buildTradeBackupUrl("/adviser/get_adviser_switch");
            HttpUtils.request(context, tradeHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (view != null) {
                        // Only exactly "Y" counts as on, and any other non-empty value as off. A
                        // missing or empty value leaves the view alone and posts no event.
                        String switchValue = response.optString("value", "");
                        if (!TextUtils.isEmpty(switchValue)) {
                            boolean answer = "Y".equals(switchValue);
                            // The second argument is false after a read and true after a
                            // successful write in setAnswerSwitch.
                            view.setRefreshState(answer, false);
                    /*...加载状态后，给其它模块广播*/
                            EventBus.getDefault().post(new AdviserQAStateEvent(answer));
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    // The failure is logged before the view check, so it is recorded even when no
                    // view is attached.
                    Logger.warn("AdviserQAListPresenter", "Request ask answer state failed, code:%1$d, msg:%2$s", code, message);

                    if (view != null) {
                        view.showLoadError(code, message);
                    }
                }
            }, this);
        } catch (JSONException e) {
            Logger.error("AdviserQAListPresenter", e);

            if (view != null) {
                view.showLoadError(-1, context.getResources().getString(R.string.network_offline));
            }
        }
    }

    public void setAnswerSwitch(final boolean answer) {
        JSONObject param = new JSONObject();
        try {
            param.put("flag", 2);
            // Written as "Y"/"N" so that loadSwitchState parses it back to the same boolean.
            param.put("value", answer ? "Y" : "N");

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(param);
            String tradeHost = APIConfig.buildTradeBackupUrl("/adviser/set_adviser_switch");
            HttpUtils.request(context, tradeHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if(view != null){
                        // The view only learns the new state after the server accepts it. The
                        // event below is posted whether or not a view exists.
                        view.setRefreshState(answer, true);
                    }
                    EventBus.getDefault().post(new AdviserQAStateEvent(answer));
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    if(view != null){
                        view.showRefreshError(-1, context.getResources().getString(R.string.network_offline));
                    }
                }
            });

        } catch (JSONException je) {
            Logger.error("AdviserQAListPresenter", je);

            if(view != null){
                view.showRefreshError(-1, context.getResources().getString(R.string.network_offline));
            }
        }
    }

    /**
     * showLoading is called before the request. Both callbacks call hideLoading, but only while a
     * view is attached.
     */
    public void grabQuestion(final long questionId) {
        if (view != null) {
            view.showLoading();
        }
        new AdviserManager(context).answerQaAction(questionId, "rush", null, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Posted before any view check, so subscribers hear about the claim with status 1
                // even without a view.
                EventBus.getDefault().post(new QAStatusChangeEvent(questionId, 1));
                CommonUtils.showToast(context, "已抢答");
                if(view != null){
                    view.hideLoading();
                    view.onQuestionDeleted(questionId);
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject response) {
                if(view != null){
                    view.hideLoading();
                    // The server's code and message are passed to showAskError unchanged.
                    view.showAskError(code, message);
                }
            }
        });
    }
}
