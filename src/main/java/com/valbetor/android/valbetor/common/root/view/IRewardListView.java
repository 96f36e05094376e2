/*
 * Callbacks for a reward list: first and later loads deliver user rewards along with daily
 * rewards, plus error reporting and calls to show or hide progress.
 */
package com.valbetor.android.valbetor.common.root.view;

import com.valbetor.android.valbetor.common.root.vo.DayReward;
import com.valbetor.android.valbetor.common.root.vo.UserReward;

import java.util.List;

public interface IRewardListView {

    void onError(int id, String msg);

    void onRewardsLoaded(List<UserReward> rewards, List<DayReward> days);

    void onMoreRewardsLoaded(List<UserReward> rewards, List<DayReward> days);

    void dismissProgress();

    void showProgress();


}
