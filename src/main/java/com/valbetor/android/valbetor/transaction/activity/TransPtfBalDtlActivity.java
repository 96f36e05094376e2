/*
 * Shows the holdings of one portfolio, or of the brokerage account, as a list under a summary
 * header. onContentReady reads the intent extras, sets up the list and the retry view, and asks
 * JFTransManager for the matching detail. The answer comes back as a TransEvent delivered to
 * onEventMainThread, which passes types 20, 22 and 35 to handleTransEvent. Subtype 0 carries a
 * JFBalDtlRstVo that showBalDetail puts into the header and adapter; any other subtype shows the
 * retry view. balDetailType, isReal and ptfId are set once in onContentReady and reused later by
 * the retry click and the navigation-bar click.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.BalStkItemTitleView;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.PtfBalInfo;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransPtfBalDtlAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFBalDtlRstVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

/**
 * 交易：组合中的余额
 */
public class TransPtfBalDtlActivity extends BaseNaviBarActivity {
    private BalStkItemTitleView stkTitleView;
    private ListView balList;
    private TransPtfBalDtlAdapter adapter;
    private PtfBalInfo ptfBalInfo;
    private EmptyTipsView emptyTips;

    /** 组合标题 */
    private View ptfInfoView;
    private TextView ptfNameView, userNameView;
    /** 组合类型：0表示组合，1表示经纪账户 */
    private int balDetailType;
    /**
     * Read from the intent only when balDetailType is 0; in brokerage mode it keeps its default of
     * 0.
     */
    private long ptfId;
    private TextView emptyStkView;

    private String isReal = "Y";

    @Override
    protected int getLayoutId() {
        return R.layout.trans_ptf_bal_detail;
    }

    @Override
    protected void initViews() {
        ptfInfoView = findViewById(R.id.ptf_info);
        balList = (ListView) findViewById(R.id.bal_list);
        ptfBalInfo = (PtfBalInfo) findViewById(R.id.bal_info);
        stkTitleView = (BalStkItemTitleView) findViewById(R.id.title);
        ptfNameView = (TextView) findViewById(R.id.ptf_name);
        userNameView = (TextView) findViewById(R.id.user_name);
        emptyTips = (EmptyTipsView) findViewById(R.id.empty_tips);
        emptyStkView = (TextView) findViewById(R.id.empty_stk);
    }

    @Override
    protected void onContentReady() {
        // Replaces the "Y" default. A missing extra gives null, which fails the equals check with
        // "Y" and so selects the simulated fetch, both here and on retry.
        isReal = getIntent().getStringExtra("is_real");

        balDetailType = getIntent().getIntExtra("bal_detail_type", 0);

        stkTitleView.setTexts(R.string.stk_name, R.string.avl_bal_mkt_value, R.string.price_cost, R.string
                .position, R.string.stk_inc_and_ratio);

        // Starts with no rows; showBalDetail fills it once the data arrives.
        adapter = new TransPtfBalDtlAdapter(this, null);
        balList.setAdapter(adapter);

        emptyTips.setStyle(7);
        // Retry repeats the same fetch as the first load. ptfId is already read from the intent by
        // then, because the click can only come after onContentReady has returned.
        emptyTips.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onActionClick(Button button) {
                showWaitDialog();
                switch (balDetailType) {
                    case 0:
                        if (TextUtils.equals(TransPtfBalDtlActivity.this.isReal, "Y"))
                            JFTransManager.getInstance(TransPtfBalDtlActivity.this).fetchPtfBalanceDetail(ptfId);
                        else
                            JFTransManager.getInstance(TransPtfBalDtlActivity.this).fetchSimuBalanceDetail(ptfId);
                        break;
                    case 1:
                        JFTransManager.getInstance(TransPtfBalDtlActivity.this).fetchBrkBalanceDetail();
                        break;
                }
            }
        });

        // onEventMainThread dismisses this dialog on any TransEvent, so the reply to the fetch
        // below closes it.
        showWaitDialog();
        switch (balDetailType) {
            case 0:
                // 组合持仓信息
                ptfId = getIntent().getLongExtra("ptf_id", -1);
                headNaviBar.setTvCenterText(R.string.title_ptf_bal_detail);
                headNaviBar.setTvRightText(R.string.navi_ptf_detail);
                // The portfolio name row and balance summary only apply to a portfolio, so case 1
                // hides them.
                ptfInfoView.setVisibility(View.VISIBLE);
                ptfBalInfo.setVisibility(View.VISIBLE);

                if (TextUtils.equals(isReal, "Y"))
                    JFTransManager.getInstance(this).fetchPtfBalanceDetail(ptfId);
                else
                    JFTransManager.getInstance(this).fetchSimuBalanceDetail(ptfId);
                break;
            case 1:
                // 经纪账户持仓信息
                headNaviBar.setTvCenterText(R.string.stk_in_brk);
                ptfInfoView.setVisibility(View.GONE);
                ptfBalInfo.setVisibility(View.GONE);
                JFTransManager.getInstance(this).fetchBrkBalanceDetail();
                break;
        }
        // Clears the summary right after the fetch is requested; showBalDetail sets the figures
        // later when data arrives.
        ptfBalInfo.reset();
    }

    @Override
    protected void onCenterClick(View v) {
        // Opens the portfolio detail screen for ptfId, which is 0 in brokerage mode because it was
        // never read there.
        super.onCenterClick(v);
        PtfDetailActivity.launch(this, ptfId);
    }

    private void handleTransEvent(TransEvent event) {
        // Subtype 0 is success and carries the result in extraOne. Every other subtype is passed
        // to JFUtils.handleError with event.text, and the retry view is shown.
        switch (event.eventSubType) {
            case 0:
                showBalDetail((JFBalDtlRstVo) event.extraOne);
                break;
            default:
                emptyTips.setStyle(7);
                emptyTips.setVisibility(View.VISIBLE);
                JFUtils.handleError(this, event.eventSubType, event.text);
                break;
        }
    }

    private void showBalDetail(JFBalDtlRstVo rst) {
        // A null result resets the summary and shows the empty-holdings text, but it leaves the
        // adapter's current rows as they were.
        if (rst != null) {
            emptyStkView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.GONE);

            // Name, manager and balances are set only in portfolio mode, because those views are
            // hidden for the brokerage account.
            if (balDetailType == 0) {
                ptfNameView.setText(rst.getPtfName());
                userNameView.setText(getString(R.string.ptf_manager, rst.getuName()));
                ptfBalInfo.setBalancesWithIncome(rst.getMktVal(),
                        rst.getIncBal(), rst.getTdInc());
            }

            adapter.setItems(rst.getStks());
        } else {
            ptfBalInfo.reset();
            emptyStkView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(TransEvent event) {
        // Runs on the main thread for each TransEvent. The wait dialog is dismissed for every
        // event type, but only types 20, 22 and 35 reach handleTransEvent.
        dismissWaitDialog();
        switch (event.eventType) {
            case 20:
            case 22:
            case 35:
                handleTransEvent(event);
                break;
        }
    }
}
