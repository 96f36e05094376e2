/*
 * Hosts a BillListFragment under the bills title, and start launches it. initViews adds the
 * fragment to the content container only when that container is empty. A recreated activity
 * therefore keeps the fragment the FragmentManager restored instead of stacking a second one.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.user.fragment.BillListFragment;

public class BillListActivity extends BaseTitleBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BillListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.my_wallet_bills);
        if (mFragmentManager.findFragmentById(getContentViewId()) != null) return;
        BillListFragment fragment = new BillListFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved, in
        // which case the add is not recorded in that saved state.
        mFragmentManager.beginTransaction().add(getContentViewId(), fragment).commitAllowingStateLoss();
    }
}
