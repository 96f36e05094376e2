/*
 * Shows the trade records screen by setting the title and placing a TradeListFragment in the base
 * activity's content container. The static start method launches it with a plain intent.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.fragment.TradeListFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class TradeListActivity extends BaseNaviBarActivity {

    @Override
    protected int getLayoutId() {
        // Returns 0; the content comes from the fragment added in initViews.
        return 0;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.trade_record);
        // Skips adding when the container already holds a fragment, as after recreation, so no
        // second copy is stacked on top.
        if (mFragmentManager.findFragmentById(getContentViewId()) == null) {
            TradeListFragment fragment = new TradeListFragment();
            // commitAllowingStateLoss does not throw if the state was already saved, but then the
            // add can be lost.
            mFragmentManager.beginTransaction().add(getContentViewId(), fragment).commitAllowingStateLoss();
        }
    }

    public static void start(Context context){
        Intent intent = new Intent(context, TradeListActivity.class);
        context.startActivity(intent);
    }
}
