/*
 * Lists rewards for one viewpoint by placing a RewardListFragment, built from the
 * "extra_viewpoint_id" and "extra_reward_type" extras, in the base activity's content container
 * under a titled navigation bar.
 */
package com.valbetor.android.valbetor.common.root.activity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.fragment.RewardListFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class RewardListActivity extends BaseNaviBarActivity {

    private String viewpointId;
    private String rewardType;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.reward_list);
        viewpointId = getIntent().getStringExtra("extra_viewpoint_id");
        rewardType = getIntent().getStringExtra("extra_reward_type");
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so the early return avoids adding a second copy.
        if (mFragmentManager.findFragmentById(getContentViewId()) != null) return;
        RewardListFragment rewardListFragment = RewardListFragment.newInstance(viewpointId, rewardType);
        // commitAllowingStateLoss lets the add go through even after state was saved; the add is
        // then missing from that saved state.
        mFragmentManager.beginTransaction().add(getContentViewId(), rewardListFragment).commitAllowingStateLoss();
    }
}
