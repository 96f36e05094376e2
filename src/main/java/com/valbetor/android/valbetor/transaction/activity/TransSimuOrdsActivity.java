/*
 * Shows the order list of a simulated portfolio in the TransTdOrdsFragment from its layout, and
 * opens the portfolio detail screen whenever the user goes back.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.transaction.fragment.TransTdOrdsFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

/**
 * 交易：模拟账户委托列表
 */
public class TransSimuOrdsActivity extends BaseNaviBarActivity {
    public static void start(Context context, long ptfId) {
        // The id is read back in onContentReady; an intent built without this method yields -1.
        Intent intent = new Intent(context, TransSimuOrdsActivity.class);
        intent.putExtra("ptf_id", ptfId);
        context.startActivity(intent);
    }

    private TransTdOrdsFragment ordsFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.trans_simu_ords;
    }

    @Override
    protected void initViews() {
        ordsFragment = (TransTdOrdsFragment) mFragmentManager.findFragmentById(R.id.td_ords);
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.simu_ord_list);
        // The fragment was found in initViews and gets "N" as its first argument together with the
        // portfolio id.
        ordsFragment.loadOrders("N", getIntent().getLongExtra("ptf_id", -1));
    }

    @Override
    protected void onBackClick(View v) {
        backToPtfDetail();
        super.onBackClick(v);
    }

    @Override
    public void onBackPressed() {
        backToPtfDetail();
        super.onBackPressed();
    }

    private void backToPtfDetail() {
        // Passes -1 rather than the portfolio id. Both back paths call this before the base class
        // handles the back action.
        PtfDetailActivity.launch(this, -1);
    }
}
