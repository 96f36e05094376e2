/*
 * Sends reward payment requests for one target and pages through the rewards that target has
 * received, reporting results to one of two view interfaces. The reward type and target id fixed
 * at construction go into every request. Each constructor fills only one view field. A presenter
 * built with an IRewardView therefore gets callbacks from sendReward, and one built with an
 * IRewardListView gets them from loadRewardList; callbacks aimed at the other, null view are
 * dropped. Both requests hand this presenter to HttpUtils.request as the last argument, and detach
 * passes the same object to HttpUtils.cancelRequests.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.WxPayEvent;
import com.valbetor.android.valbetor.common.root.view.IRewardListView;
import com.valbetor.android.valbetor.common.root.view.IRewardView;
import com.valbetor.android.valbetor.common.root.vo.DayReward;
import com.valbetor.android.valbetor.common.root.vo.UserReward;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPresenter {
    /**
     * Application context taken from the caller's context in both constructors, rather than the
     * passed context itself.
     */
    private Context appContext;
    private IRewardView rewardView;
    private IRewardListView rewardListView;
    private String rewardType;
    private String targetId;
    
    /**
     * Constructor for sending rewards; rewardListView stays null, so loadRewardList results reach
     * no view.
     */
    public RewardPresenter(@NonNull Context context, IRewardView rewardView, @NonNull String rewardType, @NonNull String targetId) {
        this.appContext = context.getApplicationContext();
        this.rewardView = rewardView;
        this.rewardType = rewardType;
        this.targetId = targetId;
    }
    
    /**
     * Constructor for the reward list; rewardView stays null, so sendReward shows no dialog and
     * notifyError reports nothing.
     */
    public RewardPresenter(@NonNull Context context, IRewardListView rewardView, @NonNull String rewardType, @NonNull String targetId) {
        this.appContext = context.getApplicationContext();
        this.rewardListView = rewardView;
        this.rewardType = rewardType;
        this.targetId = targetId;
    }

    /**
     * 发送打赏
     * @param payChannel  支付渠道，仅支持 B（微信）
     * @param price  打赏金额
     */
    public void sendReward(String payChannel, String price) {
    	
        // Only channel "B" passes; "B".equals also handles a null channel. Any other value is
        // logged and reported as error -1 with the network_offline string, and no request is sent.
        if(!"B".equals(payChannel)) {
        	String reason = "Invalid pay channel:%1$s";
        	Logger.e("RewardPresenter", reason, payChannel);
            notifyError(-1, appContext.getResources().getString(R.string.network_offline));
        	return;
        }
        
        // A null or empty amount is rejected the same way; a non-empty amount is sent as the given
        // string without numeric parsing.
        if (TextUtils.isEmpty(price)) {
            String reason = "Invalid reward amount:%1$d";
            Logger.e("RewardPresenter", reason, price);
            notifyError(-1, appContext.getResources().getString(R.string.network_offline));
            return;
        }
        JSONObject req = new JSONObject();
        try {
            req.put("rewardType",rewardType);
            req.put("targetId",targetId);
            req.put("amount",price);
            req.put("payChannel", payChannel);
            // The wrapped params returned here, not req itself, are what gets sent.
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(req);
            if (rewardView != null) {
                // The dialog is shown just before the request; both callbacks hide it again while
                // the view is still attached.
                rewardView.showRewardDialog();
            }
            HttpUtils.request(appContext, APIConfig.buildAccountUrl("/im_api/reward_request"), params, new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    // Success is handled only while rewardView is attached, so after detach
                    // nothing happens. A null response becomes error -1. Any non-null response
                    // posts WxPayEvent(0, "") on the default EventBus without reading its
                    // contents, leaving the rest of the payment flow to that event's subscribers.
                    if (rewardView != null) {
                        rewardView.hideRewardDialog();
                        if (response == null) {
                            notifyError(-1, appContext.getResources().getString(R.string.network_offline));
                        } else {
                            WxPayEvent event = new WxPayEvent(0, "");
                            EventBus.getDefault().post(event);
                        }
                    }
                }

                @Override
                public void onFailure(int status, String reason, JSONObject response) {
                    if (rewardView != null) {
                        rewardView.hideRewardDialog();
                    }
                    // Server status and reason are passed through unchanged.
                    notifyError(status, reason);
                }
                
            }, this);
            
        } catch (JSONException e) {
        	Logger.error("RewardPresenter", e);
            if (rewardView != null) {
                notifyError(-1, appContext.getResources().getString(R.string.network_offline));
            }
        }
        
    }
    
    /**
     * Errors go only to rewardView; list errors are sent straight to rewardListView in
     * loadRewardList.
     */
    private void notifyError(int status, String reason) {
        if (rewardView != null) {
            rewardView.onError(status, reason);
        }
    }
    
    /**
     * readId 0 asks for the first page and any other value for a later page; each request asks for
     * 30 entries.
     */
    public void loadRewardList(final long readId) {
        JSONObject req = new JSONObject();
        try {
            req.put("rewardType",rewardType);
            req.put("targetId",targetId);
            req.put("readId",readId);
            req.put("count", 30);
            req = ReqParamUtils.buildRequestWithDefaultId(req);
        } catch (JSONException e) {
             Logger.error("RewardPresenter", e);
        }
        HttpUtils.request(appContext, APIConfig.buildTradeBackupUrl("/adviser/fetch_reward_list"), req, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (rewardListView != null) {
                    // A null response and an empty userRewards list are treated alike:
                    // showProgress on the first page, dismissProgress on later ones. Example:
                    // readId 0 with no rewards calls showProgress; readId 120 with no rewards
                    // calls dismissProgress.
                    if (response == null) {
                        if (readId == 0) {
                            rewardListView.showProgress();
                        } else {
                            rewardListView.dismissProgress();
                        }
                    } else {
                        List<UserReward> rewardList = GsonManager.getGson().fromJson(response.optString("userRewards"), new TypeToken<List<UserReward>>(){}.getType());
                        // Only rewardList decides which callback runs; dayRewardList is passed
                        // along as parsed.
                        List<DayReward> dayRewardList = GsonManager.getGson().fromJson(response.optString("dateRewards"), new TypeToken<List<DayReward>>(){}.getType());
                        if (readId == 0) {
                            if (JFUtils.isListEmpty(rewardList)) {
                                rewardListView.showProgress();
                            } else {
                                rewardListView.onRewardsLoaded(rewardList, dayRewardList);
                            }
                        } else {
                            if (JFUtils.isListEmpty(rewardList)) {
                                rewardListView.dismissProgress();
                            } else {
                                rewardListView.onMoreRewardsLoaded(rewardList, dayRewardList);
                             }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int status, String reason, JSONObject response) {
                if (rewardListView != null) {
                    rewardListView.onError(status, reason);
                }
            }
            
        }, this);
    }
    
    /**
     * Clears only rewardView, and rewardListView keeps its reference. Running requests are
     * cancelled through HttpUtils using this presenter, the same object passed with each request.
     */
    public void detach() {
        rewardView = null;
        HttpUtils.cancelRequests(this);
    }
}
