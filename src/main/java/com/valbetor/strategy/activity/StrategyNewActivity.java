/*
 * Edits a stock selection policy. It loads the policy detail by id, shows its range, quote KPI and
 * finance KPI options in three three-column grids, and shows the current result count. initView
 * must run before initData, which reads the launch extras and uses the presenter and result text
 * to request the detail. The presenter fills the grids through showPolicy and updates the count
 * through showPolicyCount. The title button saves the policy, and tapping the result text opens
 * StrategyDetailActivity with a Strategy built from the selected policy data.
 */
package com.valbetor.strategy.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.StrategyNewAdaptor;
import com.valbetor.strategy.vo.PolicyVo;
import com.valbetor.strategy.vo.StrategyVo;

import app.ui.AppUtils;
import app.quo.strategy.dialog.StrategyNameDialog;
import simu.net.PolicyPresenter;
import simu.view.PolicyView;

@Route(path = "/strategy/StrategyNewActivity")
public class StrategyNewActivity extends BaseTitleActivity implements PolicyView {

    public View rootView;
    public RecyclerView marketList;
    public RecyclerView quotKpiList;
    public RecyclerView financeKpiList;
    public TextView resultText;

    public PolicyPresenter presenter;

    public StrategyNewAdaptor marketAdapter;
    public StrategyNewAdaptor quotKpiAdapter;
    public StrategyNewAdaptor financeKpiAdapter;
    public PolicyVo policy;
    /**
     * Starts from the launch extra and is replaced by each showPolicyCount. It is both saved and
     * passed on as the strategy's count.
     */
    public int resultNum;

    /**
     * Stays 0 when the extra is absent, which makes the save path ask for a name.
     */
    public long policyId;
    public String policyName;

    @Override
    public int getContentLayoutId() {
        return R.layout.strategy_new_activity;
    }

    @Override
    public void showPolicyCount(int num) {
        showResultNum(num);
    }

    /**
     * A null detail is ignored, so policy stays null and both save and the result tap do nothing.
     */
    @Override
    public void showPolicy(PolicyVo entity) {
        if (entity == null) {
            return;
        }
        policy = entity;
        marketAdapter.updateItems(policy.getParentSelectPolicy().getRange());
        quotKpiAdapter.updateItems(policy.getParentSelectPolicy().getQuotKpi());
        financeKpiAdapter.updateItems(policy.getParentSelectPolicy().getFinanceKpi());
    }

    /**
     * The extra keys must match those read in initData.
     */
    public static void launch(Context context, String title, long id, String name, int num) {
        Intent intent = new Intent(context, StrategyNewActivity.class);
        intent.putExtra("title_text", title);
        intent.putExtra("select_policy_id", id);
        intent.putExtra("select_policy_name", name);
        intent.putExtra("select_result_num", num);
        context.startActivity(intent);
    }

    @Override
    public void onRightIconClick() {
        // An existing policy is saved under its current id and name. A new one first asks for a
        // name and is saved with id 0.
        // Nothing is saved until the policy detail has loaded.
        if (policy == null) {
            return;
        }
        if (policyId > 0) {
            presenter.savePolicy(this, policyId, policyName, policy.getSelectedSelectPolicy(), resultNum);
        } else {
            StrategyNameDialog dialog = new StrategyNameDialog(this, "") {
                @Override
                public void onCancel() {
                    dismiss();
                }

                @Override
                public void onConfirm(EditText editText) {
                    dismiss();
                    // The dialog is dismissed first, then the typed name is saved with id 0.
                    presenter.savePolicy(StrategyNewActivity.this, 0, editText.getEditableText().toString(), policy.getSelectedSelectPolicy(), resultNum);
                }
            };
            // Not cancelable, so only its cancel or confirm action closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public PolicyVo getPolicy() {
        return policy;
    }

    /**
     * Stores the count as well as showing it, so a later save or result tap uses the latest value.
     */
    public final void showResultNum(int num) {
        resultNum = num;
        resultText.setText(getString(R.string.strategy_result, num));
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void initData() {

        if (getIntent() != null) {
            // A missing or empty title falls back to strategy_new.
            String title = AppUtils.isEmpty(getIntent().getStringExtra("title_text")) ? getString(R.string.strategy_new) : getIntent().getStringExtra("title_text");
            titleBar.setTitleTxt(title);
            policyId = getIntent().getLongExtra("select_policy_id", 0);
            policyName = getIntent().getStringExtra("select_policy_name");
            resultNum = getIntent().getIntExtra("select_result_num", 0);
        } else {
            titleBar.setTitleTxt(R.string.strategy_new);
        }

        titleBar.setRightButtonText(R.string.strategy_save);
        // Shows the count from the launch extra before the detail request answers.
        showResultNum(resultNum);
        presenter.fetchPolicyDetail(this, policyId);
    }

    @Override
    public void initView() {
        presenter = new PolicyPresenter(this);
        marketList = (RecyclerView) findViewById(R.id.market_list);
        quotKpiList = (RecyclerView) findViewById(R.id.quotkpi_list);
        financeKpiList = (RecyclerView) findViewById(R.id.financekpi_list);
        resultText = (TextView) findViewById(R.id.result_text);

        rootView = findViewById(R.id.root_view);

        // Each of the three grids shows three options per row.
        marketList.setLayoutManager(new GridLayoutManager(this, 3));
        marketAdapter = new StrategyNewAdaptor(this);
        marketList.setAdapter(marketAdapter);

        quotKpiList.setLayoutManager(new GridLayoutManager(this, 3));
        quotKpiAdapter = new StrategyNewAdaptor(this);
        quotKpiList.setAdapter(quotKpiAdapter);

        financeKpiList.setLayoutManager(new GridLayoutManager(this, 3));
        financeKpiAdapter = new StrategyNewAdaptor(this);
        financeKpiList.setAdapter(financeKpiAdapter);

        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored until the policy detail has loaded.
                if (policy != null) {
                    // Strategy is an inner class, so it needs an enclosing StrategyVo instance.
                    StrategyVo.Strategy entity = new StrategyVo().new Strategy();
                    entity.setSelectPolicyCount(resultNum);
                    entity.setSelectPolicyId(policyId);
                    // An empty or missing name is replaced with the strategy_new string.
                    if (TextUtils.isEmpty(policyName)) {
                        entity.setSelectPolicyName(getString(R.string.strategy_new));
                    } else {
                        entity.setSelectPolicyName(policyName);
                    }
                    entity.setSelectPolicyData(policy.getSelectedSelectPolicy());
                    StrategyDetailActivity.launch(StrategyNewActivity.this, entity);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        rootView.setBackgroundColor(bgColor);
        resultText.setBackgroundColor(foregroundColor);
        ((TextView) findViewById(R.id.market_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.quotkpi_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.financekpi_title)).setTextColor(titleColor);

    }
}
