/*
 * Shows the outcome of a submitted withdrawal. start packs the transferred money and the time
 * description into intent extras, and onContentReady reads them back into the two text views, with
 * fallbacks when an extra is absent.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class WithDrawResultActivity extends BaseNaviBarActivity {
    @InjectView(R.id.result_transferred_money) TextView mTransferredMoney;
    @InjectView(R.id.result_time_desc) TextView mTimeDesc;

    /**
     * The extra keys written here must match the ones read in onContentReady.
     */
    public static void start(Context context, String money, String time) {
        Intent intent = new Intent(context,WithDrawResultActivity.class);
        intent.putExtra("extra_transferred_money", money);
        intent.putExtra("extra_time_desc", time);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.withdraw_result);
        // A missing money extra is shown as --, and a missing description as empty text.
        String money = getStringExtraOrDefault("extra_transferred_money","--");
        String desc = getStringExtraOrDefault("extra_time_desc","");
        mTransferredMoney.setText(getString(R.string.withdraw_result_money,money));
        mTimeDesc.setText(desc);
    }

    /**
     * Only closes the screen; WithDrawActivity already finished itself before this screen opened.
     */
    @OnClick(R.id.finish_btn) void onClickFinish() {
        finish();
    }
}
