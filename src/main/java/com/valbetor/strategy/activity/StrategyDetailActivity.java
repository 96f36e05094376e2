/*
 * Lists the stocks that a strategy's selection policy returns, page by page, in a pull-to-refresh
 * list, and lets the user pick stocks to add to an optional group or to start a simulated trade.
 * selectMode drives both bottom buttons: in mode 0 the left button enters mode 1 and the right
 * button enters mode 2, while in modes 1 and 2 the left button toggles select-all and the right
 * button submits. initView reads the strategy from the intent and creates the presenter, which
 * initData then uses to request page 1. The presenter answers through showStkList, showAccount and
 * the loading callbacks, and the title's cancel button returns to mode 0.
 */
package com.valbetor.strategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.strategy.adapter.StrategyDetailAdapter;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.strategy.vo.StrategyVo;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.theme.ThemeManager;
import app.ui.ToastHelper;
import app.optional.api.OptionalGroupPresenter;
import app.quote.support.WebViewHelper;
import simu.view.SimuAccountView;
import simu.net.StrategyStkPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/strategy/StrategyDetailActivity")
public class StrategyDetailActivity extends BaseTitleActivity implements View.OnClickListener, SimuAccountView, OnRefreshLoadMoreListener, StrategyDetailAdapter.ActionStateListener {

    public View rootView;
    public View leftButton;
    public View rightButton;
    public TextView leftText;
    public TextView rightText;
    public ImageView leftImage;
    public ImageView rightImage;
    public RecyclerView stkList;
    public JFRefreshLayout refreshLayout;

    public StrategyStkPresenter presenter;

    public int page = 1;
    public int selectMode;//0:normal mode, 1:simulation mode, 2: add to optional mode
    public boolean allSelected;//all items selected

    public StrategyDetailAdapter adapter;
    /**
     * Holds every page loaded so far: page 1 replaces it and later pages are appended. Each item
     * carries its own selection flag, so every selection check reads this list.
     */
    public List<StrategyStkVo.StkVo> stocks;

    /**
     * Filled only by startSimulation and handed to SimulationActivity once showAccount receives an
     * account.
     */
    public ArrayList<StrategyStkVo.StkVo> selectedStocks = new ArrayList<>();//selected items

    /**
     * Reused by each submit; it is cleared before the selected asset ids are collected again.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public StrategyVo.Strategy strategy;

    /**
     * The extra key must match the one initView reads with getSerializableExtra.
     */
    public static void launch(Context context, StrategyVo.Strategy entity) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("strategy_data", entity);
        context.startActivity(intent);
    }

    @Override
    public void updateActionState() {
        // Called by the adapter when an item's selection changes, so the submit button's enabled
        // state follows the list.
        updateButtons();
    }

    // pull to refresh: reload the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.a(false);
        // Resetting to 1 makes showStkList replace the list rather than append to it. The page
        // size of 20 matches the short-page check in showStkList.
        page = 1;
        if (strategy != null) {
            presenter.fetchSelectPolicy(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), 20, page);
        }
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request, so a page above 1 makes showStkList append the
        // result.
        page++;
        if (strategy != null) {
            presenter.fetchSelectPolicy(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), 20, page);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.strategy_detail_activity;
    }

    @Override
    public void onRightIconClick() {
        // Restores the mode-0 icons and labels, the same ones updateTheme sets for mode 0.
        selectMode = 0;
        allSelected = false;
        titleBar.setRightButtonText("");
        leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_simulation_ic, WebViewHelper.getThemeStyle(themeManager)));
        rightImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_add_ic, WebViewHelper.getThemeStyle(themeManager)));
        leftText.setText(R.string.strategy_simulation);
        rightText.setText(R.string.strategy_add_optional);

        // Selection lives on each item, so the flags are cleared here; otherwise hasSelection
        // would still see old picks the next time a mode is entered.
        if (stocks != null) {
            for (StrategyStkVo.StkVo item : stocks) {
                item.setSelect(false);
            }
        }
        adapter.setSelectMode(selectMode);
        updateButtons();
    }
    /**
     * The clicked view is not used; the same ids go on to the create-group dialog.
     */
    private void onPickerClick(OptionalGroupPresenter groupPickerUtils, List<String> ids,View view) {
        showGroupPicker(groupPickerUtils, ids);
    }

    /**
     * A missing or empty list returns silently. A list with nothing selected shows a toast.
     * Otherwise the selected asset ids open the add dialog.
     */
    public final void submitSelectedStocks() {
        if (stocks == null || stocks.size() < 1) {
            return;
        }

        selectedIds.clear();

        for (StrategyStkVo.StkVo item : stocks) {
            if (item.isSelect()) {
                selectedIds.add(item.getAssetId());
            }
        }

        if (selectedIds.size() < 1) {
            ToastHelper.showToastText(this, getString(R.string.strategy_select_stk_first));
            return;
        }

        showAddOptionalDialog(selectedIds);
    }

    /**
     * A new group presenter is made for each dialog, and the strategy's name is passed as a dialog
     * argument. The dialog's callback leads to showGroupPicker with the same ids.
     */
    public final void showAddOptionalDialog(List<String> ids) {
        OptionalGroupPresenter groupPickerUtils = new OptionalGroupPresenter(this);
        groupPickerUtils.showDialog(
                rootView,
                ids,
                strategy.getSelectPolicyName(),
                "",
                view -> onPickerClick(groupPickerUtils, ids, view));
    }

    /**
     * A null or empty result and a short page (fewer than 20 items) get the same N and a calls.
     * For example, page 3 returning 12 items is appended, and because 12 < 20 those calls follow.
     * Both branches end with d and b.
     */
    @Override
    public void showStkList(List<StrategyStkVo.StkVo> list) {

        if (list == null || list.size() < 1) {
            refreshLayout.N(true);
            refreshLayout.a(true);
        } else {
            if (page > 1) {
                // On page 1, stocks is set to the list object the presenter passed, so later pages
                // are added into that same list.
                stocks.addAll(list);
            } else {
                stocks = list;
            }
            if (list.size() < 20) {
                refreshLayout.N(true);
                refreshLayout.a(true);
            }
            adapter.setItems(stocks);
        }
        refreshLayout.d();
        refreshLayout.b();
    }

    /**
     * Appends the newly created group to the list returned by getGroups, then passes that list
     * with the ids to addStocksToGroups.
     */
    public final void saveToGroup(OptionalGroupPresenter groupPickerUtils, OptionalGroupItem group, List<String> ids) {
        List<OptionalGroupItem> groups = groupPickerUtils.getGroups();
        groups.add(group);
        groupPickerUtils.addStocksToGroups(ids, groups);
    }

    /**
     * On success the created group receives the ids through saveToGroup. On failure the message is
     * shown as a toast.
     */
    public final void showGroupPicker(OptionalGroupPresenter groupPickerUtils, List<String> ids) {

        groupPickerUtils.showCreateDialog(rootView, new OptionalGroupPresenter.GroupActionListener() {

            @Override
            public void onSuccess(OptionalGroupItem group) {
                saveToGroup(groupPickerUtils, group, ids);
            }

            @Override
            public void onFailure(int i, String msg) {
                ToastHelper.showToastText(StrategyDetailActivity.this, msg);
            }
        });
    }

    /**
     * Stops at the first selected item. A null or empty list counts as no selection.
     */
    public final boolean hasSelection() {
        if (stocks != null && stocks.size() > 0) {
            for (StrategyStkVo.StkVo item : stocks) {
                if (item.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the right button changes state here. In modes 1 and 2 it is enabled only when something
     * is selected; for example, mode 1 with nothing selected gives a disabled button, gray text
     * and simu_trade_unenable_ic. In mode 0 it is always enabled.
     */
    public final void updateButtons() {

        if (selectMode == 2 || selectMode == 1) {
            if (hasSelection()) {
                rightButton.setEnabled(true);
                rightText.setTextColor(titleColor);
                ThemeManager manager = themeManager;
                if (selectMode == 2) {
                    rightImage.setImageResource(manager.getThemeResource(this, R.attr.strategy_add_ic, WebViewHelper.getThemeStyle(manager)));
                } else {
                    rightImage.setImageResource(manager.getThemeResource(this, R.attr.strategy_trade_ic, WebViewHelper.getThemeStyle(manager)));
                }
            } else {
                rightButton.setEnabled(false);
                rightText.setTextColor(ContextCompat.getColor(this, R.color.common_gray99_color));
                if (selectMode == 2) {
                    rightImage.setImageResource(R.drawable.simu_add_unenable_ic);
                } else {
                    rightImage.setImageResource(R.drawable.simu_trade_unenable_ic);
                }
            }
        } else {
            rightButton.setEnabled(true);
            rightText.setTextColor(titleColor);
        }
    }

    /**
     * Collects the selected items, then requests accounts for the market suffix of the first
     * selected item's asset id only. The answer arrives in showAccount.
     */
    public final void startSimulation() {
        if (stocks == null || stocks.size() < 1) {
            return;
        }
        selectedStocks.clear();
        for (StrategyStkVo.StkVo item : stocks) {
            if (item.isSelect()) {
                selectedStocks.add(item);
            }
        }

        if (selectedStocks.size() < 1) {
            ToastHelper.showToastText(this, getString(R.string.strategy_select_stk_first));
            return;
        }

        // selectedStocks is known to be non-empty here, so get(0) is in range.
        presenter.fetchAccountList(this, MarketUtils.getSuffix(selectedStocks.get(0).getAssetId()));
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void initData() {
        if (strategy != null) {
            presenter.fetchSelectPolicy(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), 20, page);
        }
    }

    @Override
    public void initView() {
        // Created here, before initData uses it for the first page request.
        presenter = new StrategyStkPresenter(this);
        rootView = findViewById(R.id.root_view);
        leftButton = findViewById(R.id.left_btn);
        rightButton = findViewById(R.id.right_btn);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
        leftImage = (ImageView) findViewById(R.id.left_img);
        rightImage = (ImageView) findViewById(R.id.right_img);
        stkList = (RecyclerView) findViewById(R.id.stk_list);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.W(this);
        refreshLayout.P(false);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        stkList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StrategyDetailAdapter(this);
        adapter.setActionStateListener(this);
        stkList.setAdapter(adapter);

        // The strategy may stay null, in which case every page request is skipped.
        if (getIntent() != null) {
            strategy = (StrategyVo.Strategy) getIntent().getSerializableExtra("strategy_data");
            if (strategy != null) {
                titleBar.setTitleTxt(strategy.getSelectPolicyName());
            }
        }
    }

    @Override
    public void showAccount(SimuAccountVo.Account entity) {
        // A null account does nothing. Otherwise the stocks collected by startSimulation go to
        // SimulationActivity together with the account.
        if (entity != null) {
            SimulationActivity.launch(this, selectedStocks, entity);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            // Entering mode 1 turns the left button into select-all and the right button into
            // simulation trade.
            if (selectMode == 0) {//normal mode click to enter "simulation" mode
                selectMode = 1;
                titleBar.setRightButtonText(R.string.strategy_cancel);
                leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_circle_ic, WebViewHelper.getThemeStyle(themeManager)));
                rightImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_trade_ic, WebViewHelper.getThemeStyle(themeManager)));
                leftText.setText(R.string.strategy_select_all);
                rightText.setText(R.string.strategy_simulation_trade);
            } else {
                //toggle "Select All"
                if (allSelected) {
                    // Unchecking clears every item; checking sets every item. Both act on loaded
                    // items only.
                    allSelected = false;
                    leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_circle_ic, WebViewHelper.getThemeStyle(themeManager)));
                    leftText.setText(R.string.strategy_select_all);
                    if (stocks != null) {
                        for (StrategyStkVo.StkVo item : stocks) {
                            item.setSelect(false);
                        }
                    }
                } else {
                    allSelected = true;
                    leftImage.setImageResource(R.drawable.com_check_box_checked);
                    leftText.setText(R.string.strategy_unselect_all);
                    if (stocks != null) {
                        for (StrategyStkVo.StkVo item : stocks) {
                            item.setSelect(true);
                        }
                    }
                }
            }
            // Runs after entering mode 1 or after a select-all toggle, so the submit state and the
            // adapter's mode match the new flags.
            updateButtons();
            adapter.setSelectMode(selectMode);
        } else if (v.getId() == R.id.right_btn) {
            if (selectMode == 0) {//normal mode click to enter "Add to optional" mode
                selectMode = 2;
                titleBar.setRightButtonText(R.string.strategy_cancel);
                leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_circle_ic, WebViewHelper.getThemeStyle(themeManager)));
                rightImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_add_ic, WebViewHelper.getThemeStyle(themeManager)));
                leftText.setText(R.string.strategy_select_all);
                rightText.setText(R.string.strategy_add);
                // Nothing is selected yet after a reset, so in mode 2 this leaves the right button
                // disabled until an item is picked.
                updateButtons();
                adapter.setSelectMode(selectMode);
            } else if (selectMode == 2) {//"Add to optional" mode
                submitSelectedStocks();
            } else if (selectMode == 1) {//"simulation" mode
                startSimulation();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class is torn down.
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

        leftText.setTextColor(titleColor);
        rightText.setTextColor(titleColor);
        leftButton.setBackgroundColor(foregroundColor);
        rightButton.setBackgroundColor(foregroundColor);
        findViewById(R.id.stk_list_header).setBackgroundColor(foregroundColor);
        ((TextView) findViewById(R.id.code_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.price_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.percent_title)).setTextColor(titleColor);
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
        // In modes 1 and 2 the left icon reflects allSelected. The right icon is set by
        // updateButtons only in those modes.
        if (selectMode == 0) {
            leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_simulation_ic, WebViewHelper.getThemeStyle(themeManager)));
            rightImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_add_ic, WebViewHelper.getThemeStyle(themeManager)));
        } else if (allSelected) {
            leftImage.setImageResource(R.drawable.com_check_box_checked);
        } else {
            leftImage.setImageResource(themeManager.getThemeResource(this, R.attr.strategy_circle_ic, WebViewHelper.getThemeStyle(themeManager)));
        }
        updateButtons();
    }
}
