package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

/**
 * The share page of holding profit: the holdings in "check_tag" (one tapped holding) or else all
 * of "holding_tag", each with its profit and ratio, handed as text to the system share sheet.
 */
public class ShareHolderProfitActivity extends BaseTitleActivity {

    public TextView holdingsView;

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        titleBar.setTitleTxt(R.string.tra_share_hold_title);
        List<StockHoldingVO> holdings = (List<StockHoldingVO>) getIntent().getSerializableExtra("check_tag");
        if (holdings == null) {
            holdings = (List<StockHoldingVO>) getIntent().getSerializableExtra("holding_tag");
        }
        StringBuilder text = new StringBuilder();
        if (holdings != null) {
            for (StockHoldingVO vo : holdings) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(getString(R.string.tra_share_hold_item, vo.getStockName(), vo.getAssetId(), vo.getIncomeBalance(), vo.getIncomeRatio()));
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        holdingsView = new TextView(this);
        holdingsView.setText(text);
        layout.addView(holdingsView);
        Button share = new Button(this);
        share.setText(R.string.tra_share_action);
        share.setOnClickListener(v -> shareText(this, text.toString()));
        layout.addView(share);
        contentView.addView(layout);
    }

    @Override
    protected void initData() {
    }

    /** The system share sheet with text. */
    static void shareText(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.tra_share_action)));
    }
}
