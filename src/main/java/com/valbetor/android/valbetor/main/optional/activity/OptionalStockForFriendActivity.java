/*
 * Shows another user's optional stock list inside an OptionalStockFragment. start() puts the
 * user's id and name in the intent; initViews titles the screen with the name, passes the id to
 * the fragment (-1 when absent), adds it to the content view, runs the transaction at once and
 * then marks the fragment visible.
 */
package com.valbetor.android.valbetor.main.optional.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.optional.fragment.OptionalStockFragment;

public class OptionalStockForFriendActivity extends BaseTitleBarActivity {
    private OptionalStockFragment stockFragment;

    public static void start(Context context,long userId,String userName){
        Intent intent = new Intent(context,OptionalStockForFriendActivity.class);
        intent.putExtra("user_id",userId);
        intent.putExtra("user_name",userName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // No layout id is given; the content is the fragment added in initViews into
        // getContentView().
        return 0;
    }

    @Override
    protected void initViews() {

        titleBar.setTitleTxt(getString(R.string.activity_title_optional_stock,getIntent().getStringExtra("user_name")));

        stockFragment = new OptionalStockFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id",getIntent().getLongExtra("user_id",-1L));
        stockFragment.setArguments(bundle);
        mFragmentManager.beginTransaction()
                .add(getContentView().getId(),stockFragment)
                .commitAllowingStateLoss();
        // Run at once so the fragment is attached before it is marked visible on the next line.
        mFragmentManager.executePendingTransactions();
        // The fragment loads lazily once it is told it is visible (a pager host tells it; this
        // screen shows it at once).
        stockFragment.setUserVisibleHint(true);
    }
}
