/*
 * Lists the user's saved stock-selection strategies and lets them be created, modified, renamed or
 * deleted. The presenter loads the list on every resume and answers through showStrategies.
 * Adapter callbacks send delete and rename to the presenter and modify to StrategyNewActivity,
 * which the new-strategy button also opens. When opened with isOpenNewStrategy and no strategies
 * exist, it goes straight to creation and closes itself; the presenter is detached in onDestroy.
 */
package com.valbetor.strategy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.StrategyAdapter;
import com.valbetor.strategy.vo.StrategyVo;

import app.quote.support.WebViewHelper;
import simu.net.SelectPolicyListPresenter;
import simu.view.StrategyListView;

import java.util.List;

/**
 * Registered with ARouter under this path so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/strategy/StockSelectorActivity")
public class StockSelectorActivity extends BaseTitleActivity implements View.OnClickListener, StrategyListView, StrategyAdapter.OnStrategyActionListener {
    public StrategyAdapter adapter;
    public SelectPolicyListPresenter presenter;
    public EmptyTipsView emptyTips;
    public RecyclerView recyclerView;
    public View newStrategyButton;
    public boolean openNewStrategy;

    @Override
    public int getContentLayoutId() {
        return R.layout.strategy_stock_selector_activity;
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        presenter = new SelectPolicyListPresenter(this);
        newStrategyButton = findViewById(R.id.strategy_new);
        emptyTips =  findViewById(R.id.strategy_empty);

        recyclerView =  findViewById(R.id.strategy_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; showStrategies supplies the list.
        adapter = new StrategyAdapter(this, null);
        adapter.setOnStrategyActionListener(this);
        recyclerView.setAdapter(adapter);

        newStrategyButton.setOnClickListener(this);
        titleBar.setTitleTxt(R.string.strategy_stk_select);
        // Read once here; it matters only when a fetched list is empty.
        openNewStrategy = getIntent().getBooleanExtra("isOpenNewStrategy", false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.strategy_new) {
            // A new strategy is opened with id 0, an empty name and 0, where modify passes the
            // strategy's id, name and result count.
            StrategyNewActivity.launch(this, getString(R.string.strategy_new), 0, "", 0);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetched on every resume so changes made in StrategyNewActivity show on return.
        presenter.fetchSelectPolicyList(this);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showStrategies(List<StrategyVo.Strategy> strategies) {
        if (strategies.size() > 0) {
            adapter.setStrategies(strategies);
            emptyTips.setVisibility(View.GONE);
        } else {
            // With the flag set, an empty list sends the user to creation and finishes this screen
            // instead of showing the empty tip.
            if (openNewStrategy) {
                StrategyNewActivity.launch(this, getString(R.string.strategy_new), 0, "", 0);
                finish();
            } else {
                // The empty list still goes to the adapter so rows left from an earlier fetch are
                // cleared.
                adapter.setStrategies(strategies);
                emptyTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeleteStrategy(long id) {
        presenter.deleteSelectPolicy(this, id);
    }

    @Override
    public void onModifyStrategy(long id, String name, int resultNum) {
        StrategyNewActivity.launch(this, getString(R.string.strategy_modify_kpi), id, name, resultNum);
    }

    @Override
    public void onRenameStrategy(long id, String name) {
        presenter.renameSelectPolicy(this, id, name);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
        findViewById(R.id.strategy_new).setBackgroundColor(foregroundColor);
        ((TextView) findViewById(R.id.bottom_text)).setTextColor(titleColor);
        ((ImageView) findViewById(R.id.bottom_ic)).setImageResource(themeManager.getResourceId(StockSelectorActivity.this, R.attr.strategy_add_ic, WebViewHelper.getThemeStyle(themeManager)));

        emptyTips.applyTheme(themeManager);
    }
}
