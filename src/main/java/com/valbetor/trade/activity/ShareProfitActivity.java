package com.valbetor.trade.activity;

import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.TodayProfitBean;

/**
 * The share page of today's profit of one market's account ("profit_tag", "market_tag"): shows
 * the amount and ratio and hands the text to the system share sheet.
 */
public class ShareProfitActivity extends BaseTitleActivity {

    public TextView profitView;

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        titleBar.setTitleTxt(R.string.tra_share_profit_title);
        TodayProfitBean profit = (TodayProfitBean) getIntent().getSerializableExtra("profit_tag");
        String text = profit == null ? "" : getString(R.string.tra_share_profit_text, profit.getStkProfitAmount(), profit.getStkProfitRatio());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        profitView = new TextView(this);
        profitView.setText(text);
        profitView.setTextSize(18);
        profitView.setGravity(Gravity.CENTER);
        layout.addView(profitView);
        Button share = new Button(this);
        share.setText(R.string.tra_share_action);
        share.setOnClickListener(v -> ShareHolderProfitActivity.shareText(this, text));
        layout.addView(share);
        contentView.addView(layout);
    }

    @Override
    protected void initData() {
    }
}
