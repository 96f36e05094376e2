/*
 * Shows a fund account's stock holdings in a list with two sortable columns, market value and
 * profit/loss. The account comes from the fragment arguments in initData or later from
 * setFundAccountInfo, and both paths call loadHoldings. Its callback switches between the list and
 * a hint text, creates the adapter once, and afterwards only swaps the adapter's data. Clicking a
 * column header makes it the active sort column, advances that column's order, resorts the adapter
 * with the shared comparator and repaints the icons. Row clicks open either the stock detail
 * screen or the trade screen, and both are gated by isClickEnabled.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.activity.TradeActivity2;
import com.valbetor.android.valbetor.trade.adapter.CashAccountPositionClickAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 仓位界面
 */
public class HoldFragment extends BaseFragment implements CashAccountPositionClickAdapter.OnItemClickListener {
    @InjectView(R.id.lv)
    ScrollListView holdList;

    @InjectView(R.id.market_value)
    SortView market_value;

    @InjectView(R.id.profit_loss)
    SortView profit_loss;
    private CashAccountPositionClickAdapter mAdapter;

    /**
     * Replaced wholesale by each successful load; the adapter is built from the first list and
     * given each later one through setHoldings.
     */
    private List<StockHoldingVO> mHoldings = new ArrayList<>();
    private FundAccountInfo fundAccountInfo;
    //点击条目时是否允许跳转
    private boolean isClickEnabled = true;

    @InjectView(R.id.hint)
    TextView hint;

    @InjectView(R.id.line)
    View line;

    @InjectView(R.id.title_layout)
    LinearLayout title_layout;

    private View rootView;//根布局，用作改变背景色

    //市值排序方式
    private int mMarketValueSortOrder = 2;
    //盈亏排序方式
    private int mProfitLossSortOrder = 2;

    /**
     * Only applied to holdList inside initViews, so setScrollViewState has to be called before the
     * views are set up for it to take effect.
     */
    private IScrollViewState scrollViewState;

    @Override
    protected int getLayoutId() {
        return R.layout.asset_accout_pager_hold;
    }

    @Override
    protected void initViews(View view) {
        // Kept so updateTheme can recolor the page background and look up the two title text
        // views.
        rootView = view;
        ButterKnife.inject(this, view);

        market_value.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks before the first successful load do nothing, since there is no adapter to
                // sort yet.
                if (mAdapter == null) {
                    return;
                }
                // Switching columns keeps the other column's stored order, so coming back to that
                // column continues its cycle from where it stopped.
                setSortColumn(0);
                // 排序状态循环：2 默认 -> 4 降序 -> 3 升序 -> 2 默认
                switch (mMarketValueSortOrder) {
                    case 2:
                        mMarketValueSortOrder = 4;
                        break;

                    case 3:
                        mMarketValueSortOrder = 2;
                        break;

                    case 4:
                        mMarketValueSortOrder = 3;
                        break;
                }
                // Example: from the initial 2, a first click sets 4 and sorts by market value
                // largest first, a second sets 3 for smallest first, and a third returns to 2 and
                // the order-index ordering.
                mAdapter.sort(sortComparator);
                updateSortIcons();
            }
        });

        profit_loss.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mAdapter == null) {
                    return;
                }
                setSortColumn(1);
                // Same 2 -> 4 -> 3 -> 2 cycle as the market value column, applied to the
                // profit/loss column.
                switch (mProfitLossSortOrder) {
                    case 2:
                        mProfitLossSortOrder = 4;
                        break;

                    case 3:
                        mProfitLossSortOrder = 2;
                        break;

                    case 4:
                        mProfitLossSortOrder = 3;
                        break;
                }
                mAdapter.sort(sortComparator);
                updateSortIcons();
            }
        });

        market_value.setSortName("市值/现价");

        profit_loss.setSortName("盈亏");

        holdList.setFocusable(false);

        if (scrollViewState != null) {
            holdList.setScrollViewState(scrollViewState, 6);
        }
    }

    public void setScrollViewState(IScrollViewState scrollViewState) {
        this.scrollViewState = scrollViewState;
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;

        // Reads the account stored under the "fund_account_info" key; without it nothing is loaded
        // and the list stays as laid out.
        fundAccountInfo = (FundAccountInfo) getArguments().getSerializable("fund_account_info");
        if (fundAccountInfo == null) {
            return;
        }
        loadHoldings();
    }

    public void setFundAccountInfo(FundAccountInfo fundAccountInfo) {
        // A null account only shows a toast, and the previous account and holdings stay in place.
        if (fundAccountInfo == null) {
            CommonUtils.showToast(getContext(), "交易账号为空");
            return;
        }
        this.fundAccountInfo = fundAccountInfo;
        loadHoldings();
    }

    public void setClickEnabled(boolean clickEnabled) {
        isClickEnabled = clickEnabled;
    }

    @Override
    public void onNameAreaClick(StockHoldingVO vo) {
        if (!isClickEnabled) {
            return;
        }
        String assetId = vo.getAssetId();
        // Rows without an asset id are ignored.
        if (!TextUtils.isEmpty(assetId)) {
            int length = assetId.length();
            String substring = "";
            // The local stock table is searched by code without a market suffix, so "00700.HK"
            // becomes "00700" while other ids are used unchanged; the full id still goes to the
            // detail screen.
            if (assetId.endsWith(".HK") || assetId.endsWith(".US")) {
                substring = assetId.substring(0, length - 3);
            } else {
                substring = assetId;
            }

            StocksInfo stock = PubDBHelper.getInstance(JFApplication.getApplication()).findStockByCode(substring);
            // -1 is passed when the code is not found in the table.
            int t = -1;
            if (stock != null) {
                t = stock.getT();
            }

            StockDetailFragmentActivity.startWithAsset(baseActivity, vo.getAssetId(), vo.getStockName(), t);
        }
    }

    public void setFundSwitchVisible(boolean isVisible) {
        if (mAdapter != null) {
            // Shows or hides amounts in the rows and redraws them; before the first load there is
            // no adapter and the call has no effect.
            mAdapter.setAmountVisible(isVisible);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击仓位item，跳转到买卖页面
     *
     * @param vo 所点击的持仓
     */
    @Override
    public void onDetailAreaClick(StockHoldingVO vo) {
        if (!isClickEnabled) {
            return;
        }
        if (vo == null) {
            return;
        }
        // Only the id, security type and name are copied into the trade request.
        StockTradeVo data = new StockTradeVo();
        data.setAssetId(vo.getAssetId());
        data.setType(vo.getSecSType());
        data.setStockName(vo.getStockName());
        TradeActivity2.start(baseActivity, data, false);
    }

    public void onEventMainThread(EmptyEvent event) {
        // Only events with value 3 are handled, by redrawing the rows with their current data;
        // every other value is ignored.
        switch (event.value) {
            case 3:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void loadHoldings() {
        TradeUtils.queryStockHoldings(baseActivity, fundAccountInfo, new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object resultData) {
                // When the activity is no longer usable, the result is dropped without touching
                // the list or the adapter.
                if (isActivityUnavailable()) {
                    hint.setVisibility(View.GONE);
                    return;
                }
                mHoldings = (List<StockHoldingVO>) resultData;
                // A null or empty result shows the no-data hint in place of the list, and it is
                // still handed to the adapter below.
                if (mHoldings == null || mHoldings.size() == 0) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(baseActivity.getString(R.string.quotation_nodata, baseActivity.getString(R.string.hold)));
                    holdList.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.GONE);
                    holdList.setVisibility(View.VISIBLE);
                }
                if (mAdapter == null) {
                    mAdapter = new CashAccountPositionClickAdapter(baseActivity, mHoldings);
                    mAdapter.setOnItemClickListener(HoldFragment.this);

                    // Amount visibility is read from preferences under the current user's code and
                    // defaults to visible when nothing was saved.
                    String userCode = application.getMyInfo().getUserCode();
                    boolean isAmountVisible = PreferencesUtils.getBoolean4(baseActivity, userCode,
                            "security_settings_fund_switch_visible", true);
                    mAdapter.setAmountVisible(isAmountVisible);
                    holdList.setAdapter(mAdapter);
                } else {
                    // Later loads reuse the adapter, so the item listener and the visibility set
                    // at creation stay in effect.
                    mAdapter.setHoldings(mHoldings);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors replace the list with the error message from the callback.
                hint.setVisibility(View.VISIBLE);
                hint.setText(errorMessage);
                holdList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 刷新排序icon
     */
    private void updateSortIcons() {
        // Only the active column shows its order; the other column gets the default icon while its
        // stored order is kept. While mSortColumn is still -1, nothing changes.
        if (mSortColumn == 0) {
            profit_loss.setSortIcon(R.drawable.sort_default_icon);
            market_value.setSortStatus(mMarketValueSortOrder);

        } else if (mSortColumn == 1) {
            market_value.setSortIcon(R.drawable.sort_default_icon);
            profit_loss.setSortStatus(mProfitLossSortOrder);
        }
    }

    // 0 按市值排序，1 按盈亏排序
    private int mSortColumn = -1;

    private void setSortColumn(int column) {
        if (mSortColumn != column) {
            mSortColumn = column;
        }
    }

    /**
     * Shared by both header clicks, it reads mSortColumn and the order fields at comparison time,
     * so these must be updated before mAdapter.sort is called. A column other than 0 or 1 makes
     * every pair compare equal.
     */
    private Comparator<StockHoldingVO> sortComparator = new Comparator<StockHoldingVO>() {

        @Override
        public int compare(StockHoldingVO lhs, StockHoldingVO rhs) {
            return compareSelected(lhs, rhs);
        }

        private int compareSelected(StockHoldingVO lhs, StockHoldingVO rhs) {
            int result = 0;
            switch (mSortColumn) {
                case 0:
                    result = compareByMarketValue(lhs, rhs);
                    break;
                case 1:
                    result = compareByProfitLoss(lhs, rhs);
                    break;
            }
            return result;
        }
    };

    // 比较市值
    private int compareByMarketValue(StockHoldingVO lhs, StockHoldingVO rhs) {
        int ret = 0;
        double l = 0;
        double r = 0;

        // Order 4 swaps the operands to sort descending: with lhs 100 and rhs 50,
        // Double.compare(50, 100) is negative, so the 100 row comes first. Order 3 compares in
        // natural order to sort ascending.
        if (mMarketValueSortOrder == 4) {
            l = StringUtils.toDoubleOrMinValue(rhs.getMarketValue());
            r = StringUtils.toDoubleOrMinValue(lhs.getMarketValue());

        } else if (mMarketValueSortOrder == 3) {
            l = StringUtils.toDoubleOrMinValue(lhs.getMarketValue());
            r = StringUtils.toDoubleOrMinValue(rhs.getMarketValue());

        } else {
            // Any other order falls back to the rows' order index, also swapped, so a higher index
            // sorts first.
            l = rhs.getmOrderIndex();
            r = lhs.getmOrderIndex();
        }
        ret = Double.compare(l, r);
        return ret;
    }

    // 比较盈亏
    private int compareByProfitLoss(StockHoldingVO lhs, StockHoldingVO rhs) {
        double l = 0;
        double r = 0;
        int ret = 0;
        // Same scheme as compareByMarketValue, applied to getIncomeBalance.
        if (mProfitLossSortOrder == 4) {

            l = StringUtils.toDoubleOrMinValue(rhs.getIncomeBalance());
            r = StringUtils.toDoubleOrMinValue(lhs.getIncomeBalance());
        } else if (mProfitLossSortOrder == 3) {
            l = StringUtils.toDoubleOrMinValue(lhs.getIncomeBalance());
            r = StringUtils.toDoubleOrMinValue(rhs.getIncomeBalance());

        } else {
            l = rhs.getmOrderIndex();
            r = lhs.getmOrderIndex();
        }
        ret = Double.compare(l, r);

        return ret;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Requires initViews to have run, since this uses the bound views and rootView directly.
        line.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        int color = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        hint.setTextColor(color);
        int backgroundColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        title_layout.setBackgroundColor(backgroundColor);
        hint.setBackgroundColor(backgroundColor);
        rootView.setBackgroundColor(backgroundColor);

        int color9966 = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);

        ((TextView) rootView.findViewById(R.id.stock_title1)).setTextColor(color9966);
        ((TextView) rootView.findViewById(R.id.stock_title2)).setTextColor(color9966);
        market_value.setTextColor(color9966);
        profit_loss.setTextColor(color9966);
        if (mAdapter != null) {
            // Rows are refreshed for the new theme only once an adapter exists.
            mAdapter.refresh();
        }
    }
}
