/*
 * Hosts CashInTransitFragment under a navigation bar titled with the cash-in-transit string.
 * initViews adds the fragment only when the content container is still empty.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.fragment.CashInTransitFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class CashInTransitActivity extends BaseNaviBarActivity {

    @Override
    protected int getLayoutId() {
        // A layout id of 0 means this activity supplies no layout of its own. Its content comes
        // from the fragment added in initViews.
        return 0;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.cash_in_transit);
        // Skips the add when a fragment already fills the container, for example one restored
        // after the activity is recreated, so two copies never stack.
        if (mFragmentManager.findFragmentById(getContentViewId()) != null) return;
        mFragmentManager.beginTransaction().add(getContentViewId(), new CashInTransitFragment()).commitAllowingStateLoss();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashInTransitActivity.class));
    }
}
