/*
 * Follows or unfollows one portfolio for the current user. The constructor takes the portfolio's
 * JFPtfVo from the application's shared ptf map, the same map PtfListPresenter fills. If that id
 * was never cached, toggleAttention and updateFav do nothing. toggleAttention decides whether to
 * ask before sending. updateFav posts the change to update_fav and, on success, edits the cached
 * JFPtfVo in place, so other code reading that map object sees the new flag and count. detach
 * drops the view and cancels requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.portfolio.model.NeedToBuildRelation;
import com.valbetor.android.valbetor.portfolio.view.IAttentionView;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注组合
 */
public class PtfAttentionPresenter implements IBasePresenter {

    private Context context;
    private IAttentionView view;
    private JFPtfVo ptfVo;
    private long ptfId;

    public PtfAttentionPresenter(Context context, IAttentionView view, long ptfId) {
        this.context = context;
        this.view = view;
        this.ptfId = ptfId;
        // The lookup happens only once, so a portfolio cached after construction is not picked up
        // by this instance.
        ptfVo = JFApplication.getApplication().getPtfMap().get(ptfId);
    }

    /**
     * Every callback checks view for null, so a response that still arrives after detach does not
     * touch the view.
     */
    public void detach() {
        view = null;
        HttpUtils.cancelRequests(this);
    }

    // 关注/取消关注组合
    public void toggleAttention() {
        if (null != ptfVo) {
            // Only a fav of exactly "N" counts as not followed. Any other value, including null,
            // leads to the unfollow dialog.
            if (TextUtils.equals(ptfVo.getFav(), "N")) {
                // NEED_BE_FRIEND and NEED_BE_CUSTOMER each show a confirm dialog whose positive
                // button follows the portfolio. NO_NEED or any other code follows without asking.
                switch (ptfVo.needToBuildRelation.fav) {
                    case NeedToBuildRelation.NEED_BE_FRIEND:
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.need_be_friend_title)
                                .setMessage(R.string.attention_need_be_friend)
                                .setNegativeButton(R.string.btn_cancel, null)
                                .setPositiveButton(R.string.add_and_attention, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        updateFav(1);
                                    }
                                }).show();
                        break;
                    case NeedToBuildRelation.NEED_BE_CUSTOMER:
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.need_be_customer_title)
                                .setMessage(R.string.attention_need_be_customer)
                                .setNegativeButton(R.string.btn_cancel, null)
                                .setPositiveButton(R.string.add_and_attention, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        updateFav(1);
                                    }
                                }).show();
                        break;
                    default:
                        updateFav(1);
                        break;
                }
            } else {
                // Unfollowing always asks for confirmation first, and only the positive button
                // sends action 0.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.cancel_follow_tips)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                updateFav(0);
                            }
                        }).show();

            }
        }
    }

    /**
     * action 1 follows and 0 unfollows. The body lists the single ptfId in a ptfIds array.
     */
    private void updateFav(final int action) {
        if (null == ptfVo) return;
        if (this.view != null) {
            this.view.showLoading(true);
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putArray(params, "ptfIds", new JSONArray().put(ptfId));
        ReqParamUtils.putInt(params, "action", action);
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/update_fav"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                }
                // The cached object changes only after the server accepts, so a failed request
                // leaves fav and favCnt untouched. This part runs even when the view is gone.
                switch (action) {
                    // 取消关注
                    case 0:
                        ptfVo.setFav("N");
                        // For example, favCnt 12 becomes 11 and fav becomes "N".
                        ptfVo.setFavCnt(ptfVo.getFavCnt() - 1);
                        if (view != null) {
                            view.hideAttentionLoading();
                        }
                        break;
                    // 关注
                    case 1:
                        ptfVo.setFav("Y");
                        // Following raises the count by one. For example, 12 becomes 13 with fav
                        // "Y", and then an AdviserEvent is posted on the default EventBus.
                        ptfVo.setFavCnt(ptfVo.getFavCnt() + 1);
                        if (view != null) {
                            view.showAttentionLoading();
                        }

                        // EventBus 通知关注变化
                        EventBus.getDefault().post(new AdviserEvent(13, 0));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int error, String message, JSONObject data) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error, message);
                }
            }

        }, this);

    }

}
