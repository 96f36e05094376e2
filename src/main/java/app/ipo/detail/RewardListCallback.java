/*
 * Filters the reward list returned for IpoApplyPresent.loadRewardList down to the enabled rewards
 * that match the subscription type given at construction, and passes them to the view. A nonzero
 * code, a missing result, an empty list or no match each end in onRefresh. Transport errors and
 * exceptions go to onMessage.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.RewardVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.ui.GsonHolder;

public class RewardListCallback extends HttpResponseListener<String> {
    /**
     * Subscription method from loadRewardList; a reward is kept only when its subtype equals this
     * value.
     */
    public final int type;
    public final IpoApplyPresent presenter;

    public RewardListCallback(IpoApplyPresent present, int type) {
        this.presenter = present;
        this.type = type;

    }

    @Override
    public void onErrorCode(ApiException apiException) {

        if (null != IpoApplyPresent.getView(presenter)) {
            IpoApplyPresent.getView(presenter).onMessage(apiException.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.optInt("code");
            // optInt gives 0 for a missing code, so a body without one goes on to read "result".
            if (code == 0) {
                JSONObject result = jsonObject.optJSONObject("result");
                if (null != result) {
                    // The result object is turned back into text and parsed again with Gson to
                    // build the RewardVo.
                    RewardVo data = GsonHolder.getGson().fromJson(result.toString(), RewardVo.class);
                    // A list with no entries is treated like a missing one and leads to onRefresh.
                    if (null != data && data.getRewardRecordList() != null && data.getRewardRecordList().size() >= 1) {
                        List<RewardVo.RewardRecordListBean> temp = new ArrayList<RewardVo.RewardRecordListBean>();

                        // Type 2 keeps the enabled subtype-2 rewards in list order, without the
                        // sort step.
                        if (this.type == 2) {
                            for (RewardVo.RewardRecordListBean item : data.getRewardRecordList()) {
                                if (item.rewardEnable()) {
                                    if (item.getRewardSubtype() == 2) {
                                        temp.add(item);
                                    }
                                }
                            }
                        } else {
                            for (RewardVo.RewardRecordListBean item : data.getRewardRecordList()) {
                                // Example: for type 1 with rewards of subtype 1 enabled, subtype 2
                                // enabled and subtype 1 disabled, only the first is kept.
                                if (item.rewardEnable() && item.getRewardSubtype() == this.type) {
                                    temp.add(item);
                                }
                            }

                            int type = this.type;
                            Collections.sort(temp, (o1, o2) -> {

                                if (type == 1) {
                                    return String.valueOf(o2.getRewardSubtype()).compareTo(String.valueOf(o1.getRewardSubtype()));
                                } else {
                                    return String.valueOf(o1.getRewardSubtype()).compareTo(String.valueOf(o2.getRewardSubtype()));
                                }
                            });
                        }

                        if (temp.isEmpty()) {
                            IpoApplyPresent.getView(presenter).onRefresh();
                        } else {
                            IpoApplyPresent.getView(presenter).onRewardsLoaded(temp);
                        }
                    } else {
                        IpoApplyPresent.getView(presenter).onRefresh();
                    }
                } else {
                    IpoApplyPresent.getView(presenter).onRefresh();
                }
            } else {
                IpoApplyPresent.getView(presenter).onRefresh();
            }
        } catch (Exception ex) {

            // Covers malformed JSON and Gson failures; the view gets the exception's own message.
            IpoApplyPresent.getView(presenter).onMessage(ex.getMessage());
        }
    }
}
