/*
 * Bottom-sheet chooser for the kind of question to ask: about a stock, about the main index, or
 * something else. The static start methods pack the target user id, origin flag and adviser name
 * into the intent, and onClick reads them back. The index and other choices go straight to
 * AskActivity with types 2 and 3; the stock choice opens ChooseStkActivity, and onActivityResult
 * turns a returned stock into a type-1 AskActivity start. Slide transitions are applied on start,
 * on back and on close.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

public class SelectAskOptionActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup rootView;
    private View containerView;

    private Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * targetId is stored only when positive; readers default to 0, so zero or a negative id means
     * no target user.
     */
    public static void start(Activity context, long targetId, int fromFlag, String adviserName) {
        Intent intent = new Intent(context, SelectAskOptionActivity.class);
        if (targetId > 0)
            intent.putExtra("target_user_id", targetId);
        intent.putExtra("from_flag", fromFlag);
        intent.putExtra("adviser_name", adviserName);
        context.startActivity(intent);
    }

    /**
     * Without from_flag and adviser_name, the readers get -1 and null for them.
     */
    public static void start(Activity context, long targetId) {
        Intent intent = new Intent(context, SelectAskOptionActivity.class);
        if (targetId > 0)
            intent.putExtra("target_user_id", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ask_option_2);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        // A tap on the root view reaches the default branch of onClick, so it is consumed and does
        // nothing.
        rootView.setOnClickListener(this);
        findViewById(R.id.select_ask_option_stock).setOnClickListener(this);
        findViewById(R.id.select_ask_option_main_index).setOnClickListener(this);
        findViewById(R.id.select_ask_option_other).setOnClickListener(this);
        findViewById(R.id.select_ask_close).setOnClickListener(this);
        containerView = findViewById(R.id.container);
    }


    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned stock opens AskActivity as type 1 with its price and this intent's extras,
        // then closes the chooser. A cancelled pick also closes it, but an OK result with no stock
        // leaves it open.
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("stock_base_bean")) {
                StockBaseBean baseBean = (StockBaseBean) data.getSerializableExtra("stock_base_bean");
                if (baseBean != null) {
                    AskActivity.start(this, 1, baseBean, data.getStringExtra("stock_cur_price"), getIntent().getLongExtra("target_user_id", 0), getIntent().getIntExtra("from_flag",-1), getIntent().getStringExtra("adviser_name"));
                    finish();
                }
            }
        } else if (resultCode == RESULT_CANCELED)
            finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Read on every click; the defaults 0, -1 and null match what the start methods leave out.
        long targetId = getIntent().getLongExtra("target_user_id", 0);
        int fromFlag = getIntent().getIntExtra("from_flag",-1);
        String adviserName = getIntent().getStringExtra("adviser_name");
        switch (v.getId()) {
            case R.id.select_ask_close:
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.out_to_bottom);
                finish();
                break;
            case R.id.select_ask_option_stock:
                // Unlike the close button, these options leave this activity open beneath the next
                // screen.
                ChooseStkActivity.launch(v.getContext(), 5, 1, -1L, "N", false, 0);
                break;
            case R.id.select_ask_option_main_index:
                AskActivity.start(v.getContext(), 2, null, null, targetId, fromFlag, adviserName);
                break;
            case R.id.select_ask_option_other:
                AskActivity.start(v.getContext(), 3, null, null, targetId, fromFlag, adviserName);
                break;
            default:
                break;
        }
    }
}
