/*
 * Shows the cash account's stock holdings in a list that can be sorted by market value or by
 * profit and loss, with shortcuts to quote, trade and share screens. initData reads the account
 * type, source page and asset id from the arguments and calls fetchHold. The presenter's callback
 * then fills or replaces the adapter's data, switches between the list and the empty or error
 * hints, reports the holding count to a parent trade fragment and applies the user's fund
 * visibility setting. Both sort headers write to shared order state, which mStockComparator reads
 * each time the list is sorted.
 */
package com.valbetor.trade.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.ShareHolderProfitActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.adapter.CashAccountPositionClickAdapter;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.presenter.HoldPresenter;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 现金账户，持仓
 */

public class HoldFragment extends BaseFragment implements CashAccountPositionClickAdapter.ClickListener {
    /**
     * Values and argument keys read in initData; FROM_WHERE_STOCK_DETAIL makes empty and error
     * messages appear in the plain tvHint text instead of the EmptyTipsView.
     */
    public static final int FROM_WHERE_TRADE = 0;
    public static final int FROM_WHERE_STOCK_DETAIL = 1;
    public static final String FROM_WHERE = "from_where";
    public static final String ASSET_ID = "asset_id";

    private ScrollListView holdList;
    private SortView market_value;
    private SortView profit_loss;
    private ImageView hold_profit_share;

    /**
     * Replaced by each successful fetch; the share icon and onShareClick send it whole to
     * ShareHolderProfitActivity.
     */
    private ArrayList<StockHoldingVO> stockHoldingVOList = new ArrayList<>();
    private HoldPresenter presenter;

    public EmptyTipsView hint;
    /**
     * Count last sent to updateTitle, compared before each send so the parent header is only told
     * when the number changes.
     */
    private int holdCount;
    public TextView tvHint;
    private Context mContext;

    private View rootView;
    /**
     * Order codes shared by both columns: 4 sorts by value high to low, 3 low to high, and 2 falls
     * back to each item's mOrderIndex; each header click cycles 2 → 4 → 3 → 2.
     */
    private int marketOrder = 2;  //市值  2 默认降序
    private int profitLossOrder = 2;  //盈亏 2默认降序

    private int mFromWhere = FROM_WHERE_TRADE;//来源 0交易页面，1行情页面
    private String assetId = "";
    private LinearLayout title_layout;

    /**
     * Taken from "fund_account_type" or refresh(int) and passed to the presenter; the value 1 is
     * one of the conditions in showUsStatement.
     */
    private int currencyType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_asset_accout_pager_hold;
    }

    /**
     * 漲降序类型，0市值，1盈亏
     */
    private int mCurrentOrderColIndex = -1;

    /**
     * Created on the first successful fetch; until then the header clicks only log analytics and
     * setFundVisible does nothing.
     */
    private CashAccountPositionClickAdapter cashAccountPositionAdapter;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("fund_account_type")) {
                currencyType = arguments.getInt("fund_account_type");
            }
            if (arguments.containsKey(FROM_WHERE)) {
                mFromWhere = arguments.getInt(FROM_WHERE);
            }
            if (arguments.containsKey(ASSET_ID)) {
                assetId = arguments.getString(ASSET_ID);
            }
        }

        fetchHold();
    }

    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;
        this.rootView = rootView;
        // fetchHold also creates a presenter if this has not run yet, so the fetch works whichever
        // of the two comes first.
        presenter = new HoldPresenter();
        holdList = rootView.findViewById(R.id.lv);
        market_value = rootView.findViewById(R.id.market_value);
        profit_loss = rootView.findViewById(R.id.profit_loss);
        hold_profit_share = rootView.findViewById(R.id.hold_profit_share);
        hint = rootView.findViewById(R.id.hint);
        hint.setContent(getString(R.string.tra_loading));
        tvHint = rootView.findViewById(R.id.tvHint);
        tvHint.setText(getString(R.string.tra_loading));
        title_layout = rootView.findViewById(R.id.title_layout);

        market_value.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Before any data has arrived there is nothing to sort, so the click is only
                // tracked.
                if (cashAccountPositionAdapter == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Example: the first click on this header sets column 0 and moves marketOrder from
                // 2 to 4, so the highest market value comes first; the next click gives 3,
                // ascending.
                changeOrderIndex(0);
                switch (marketOrder) {
                    case 2:
                        marketOrder = 4;
                        break;
                    case 3:
                        marketOrder = 2;
                        break;
                    case 4:
                        marketOrder = 3;
                        break;
                }
                // The comparator reads mCurrentOrderColIndex and marketOrder when it runs, so both
                // must be updated before this call.
                cashAccountPositionAdapter.sort(mStockComparator);
                setOrderTag();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        profit_loss.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (cashAccountPositionAdapter == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                changeOrderIndex(1);
                switch (profitLossOrder) {
                    case 2:
                        profitLossOrder = 4;
                        break;
                    case 3:
                        profitLossOrder = 2;
                        break;
                    case 4:
                        profitLossOrder = 3;
                        break;
                }
                cashAccountPositionAdapter.sort(mStockComparator);
                setOrderTag();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Sends the full holding list without a selected item, unlike onShareClick.
        hold_profit_share.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ShareHolderProfitActivity.class);
            intent.putExtra("holding_tag", stockHoldingVOList);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        market_value.setSortName(getString(R.string.tra_hold_sort_price));
        profit_loss.setSortName(getString(R.string.tra_hold_sort_get));

        holdList.setFocusable(false);
    }

    /**
     * Only the active column changes; the other column keeps its order code, so switching back
     * resumes its cycle where it stopped.
     */
    private void changeOrderIndex(int index) {
        if (mCurrentOrderColIndex != index) {
            mCurrentOrderColIndex = index;
        }
    }

    /**
     * Switches the account type and fetches again with the same asset id.
     */
    public void refresh(int type) {
        this.currencyType = type;
        fetchHold();
    }

    @Override
    public void refresh() {
        super.refresh();
        fetchHold();
    }

    /**
     * Each call loads the holdings again; the callback below does all view updates, so the list
     * only changes once the presenter answers.
     */
    private void fetchHold() {
        if (presenter == null) {
            presenter = new HoldPresenter();
        }
        presenter.fetchHoldInfo(mContext, currencyType, assetId, new CallBack() {
            @Override
            public void onErrorId(String errorCode, String responseMessage) {
                // On the stock detail page the error text replaces tvHint's content; elsewhere the
                // EmptyTipsView shows it, and its content is set in both cases.
                if (mFromWhere == FROM_WHERE_STOCK_DETAIL) {
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.setText(responseMessage);
                    hint.setVisibility(View.GONE);

                } else {
                    tvHint.setVisibility(View.GONE);
                    hint.setVisibility(View.VISIBLE);
                }
                hint.setContent(responseMessage);
                holdList.setVisibility(View.GONE);
                // A failed load counts as zero holdings, so the parent header is reset unless it
                // already shows zero.
                if (holdCount != 0) {
                    holdCount = 0;
                    updateTitle(holdCount);
                }
            }

            @Override
            public void onSuccessCode(Object o) {
                // Returns before any use of mContext or the adapter, which onDetach may have left
                // without a context.
                if (isFragmentDetach()) {
                    hint.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    return;
                }
                // The presenter's result is expected to be an ArrayList of StockHoldingVO; a
                // different type would fail this cast.
                stockHoldingVOList = (ArrayList<StockHoldingVO>) o;
                //替换头部持有数量
                if (holdCount != stockHoldingVOList.size()) {
                    holdCount = stockHoldingVOList.size();
                    updateTitle(holdCount);
                }

                // The share icon is set to GONE in both branches.
                if (stockHoldingVOList == null || stockHoldingVOList.size() == 0) {
                    if (mFromWhere == FROM_WHERE_STOCK_DETAIL) {
                        hint.setVisibility(View.GONE);
                        tvHint.setVisibility(View.VISIBLE);
                        tvHint.setText(getContext().getString(R.string.quo_stock_no_entrust_hold, activity.getString(R.string.tra_hold)));
                    } else {
                        tvHint.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                        hint.setContent(mContext.getString(R.string.tra_no_data, mContext.getString(R.string.tra_hold)));
                    }
                    holdList.setVisibility(View.GONE);
                    hold_profit_share.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    holdList.setVisibility(View.VISIBLE);
                    hold_profit_share.setVisibility(View.GONE);
                }

                // The first result is shown in the order received. Later results are sorted with
                // the current comparator, which keeps that order while no header has been clicked:
                // with mCurrentOrderColIndex at -1 every comparison returns 0, and
                // Collections.sort is stable.
                if (cashAccountPositionAdapter == null) {
                    cashAccountPositionAdapter = new CashAccountPositionClickAdapter(mContext, stockHoldingVOList, mFromWhere);
                    cashAccountPositionAdapter.setClickListener(HoldFragment.this);
                    holdList.setAdapter(cashAccountPositionAdapter);
                } else {
                    Collections.sort(stockHoldingVOList, mStockComparator);
                    cashAccountPositionAdapter.setData(stockHoldingVOList);
                }

                // The fund visibility flag is stored per user code and defaults to visible when
                // the user has never set it.
                String userId = UserInfoManager.getUserInfo(mContext).getUserCode();
                boolean isSetFundVisible = SharePreferencesUtils.getBoolean(mContext,
                        userId,
                        "security_settings_fund_switch_visible", true);
                cashAccountPositionAdapter.setFundVisible(isSetFundVisible);
                cashAccountPositionAdapter.notifyDataSetChanged();

                showUsStatement();
            }
        });
    }

    /**
     * Lets a parent hide or show amounts without fetching again; it has no effect before the first
     * successful fetch.
     */
    public void setFundVisible(boolean show){
        if(cashAccountPositionAdapter == null) {
            return;
        }
        cashAccountPositionAdapter.setFundVisible(show);
        cashAccountPositionAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike onRightClicked, this also passes the stock code and calls TradeActivity.start with 1
     * as the last argument instead of 0.
     */
    private void openTradePage(boolean isBuy, StockHoldingVO stockHoldingVO) {
        StockTradeVo stockTradeVo = new StockTradeVo();
        stockTradeVo.setAssetId(stockHoldingVO.getAssetId());
        stockTradeVo.setType(stockHoldingVO.getSecSType());
        stockTradeVo.setStockName(stockHoldingVO.getStockName());
        stockTradeVo.setCode(stockHoldingVO.getStockCode());
        TradeActivity.start(mContext, stockTradeVo, isBuy, 1);
    }

    /**
     * 子页面调用父页面，切换头部
     */
    private void updateTitle(int holdNum) {
        // Only the holding count is known here, so -1 is sent for the header's other three values;
        // parents of any other type are not told.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TradeHkFragment) {
            ((TradeHkFragment) parentFragment).updateTradeTitle(holdNum, -1, -1, -1);
        }
        if (parentFragment instanceof TradeAFragment) {
            ((TradeAFragment) parentFragment).updateTradeTitle(holdNum, -1, -1, -1);
        }
    }

    /**
     * Compares by the column chosen in mCurrentOrderColIndex; any other value, including the
     * initial -1, makes all items equal.
     */
    private Comparator<StockHoldingVO> mStockComparator = new Comparator<StockHoldingVO>() {
        @Override
        public int compare(StockHoldingVO t1, StockHoldingVO t2) {
            int result = 0;
            switch (mCurrentOrderColIndex) {
                case 0:
                    result = setMarketCompare(t1, t2);
                    break;
                case 1:
                    result = setProfitLossCompare(t1, t2);
                    break;
                default:
                    break;
            }
            return result;
        }
    };

    /**
     * 市值方法 升序降序排列
     */
    private int setMarketCompare(StockHoldingVO t1, StockHoldingVO t2) {
        // Example with order 4 and values "10" for t1 and "5" for t2: data1 is 5, data2 is 10,
        // compare returns negative, so t1 (10) sorts first, giving descending order. Order 3 keeps
        // t1 first in the comparison and sorts ascending.
        double data1, data2;
        if (marketOrder == 4) {
            data1 = StringUtils.parseDoubleOrMin(t2.getMarketValue());
            data2 = StringUtils.parseDoubleOrMin(t1.getMarketValue());
        } else if (marketOrder == 3) {
            data1 = StringUtils.parseDoubleOrMin(t1.getMarketValue());
            data2 = StringUtils.parseDoubleOrMin(t2.getMarketValue());
        } else {
            // Code 2 compares mOrderIndex with t2 first, so an item with index 3 sorts ahead of
            // one with index 1.
            data1 = t2.getmOrderIndex();
            data2 = t1.getmOrderIndex();
        }
        return Double.compare(data1, data2);
    }

    /**
     * Resets the inactive column's icon to the theme's default sort icon and shows the active
     * column's order code; with no column chosen nothing changes.
     */
    private void setOrderTag() {
        if (mCurrentOrderColIndex == 0) {
            profit_loss.setSortIcon(themeManager.getThemeValueResId(mContext, com.valbetor.common.R.attr.com_ic_sort_default, UIUtils.getTheme(themeManager)));
            market_value.updateSortIcon(marketOrder);
        } else if (mCurrentOrderColIndex == 1) {
            market_value.setSortIcon(themeManager.getThemeValueResId(mContext, com.valbetor.common.R.attr.com_ic_sort_default, UIUtils.getTheme(themeManager)));
            profit_loss.updateSortIcon(profitLossOrder);
        }
    }

    /**
     * 盈亏升序降序排列
     */
    private int setProfitLossCompare(StockHoldingVO t1, StockHoldingVO t2) {
        // Same three-way scheme as setMarketCompare, applied to income balance and
        // profitLossOrder.
        double data1, data2;
        if (profitLossOrder == 4) {
            data1 = StringUtils.parseDoubleOrMin(t2.getIncomeBalance());
            data2 = StringUtils.parseDoubleOrMin(t1.getIncomeBalance());
        } else if (profitLossOrder == 3) {
            data1 = StringUtils.parseDoubleOrMin(t1.getIncomeBalance());
            data2 = StringUtils.parseDoubleOrMin(t2.getIncomeBalance());
        } else {
            data1 = t2.getmOrderIndex();
            data2 = t1.getmOrderIndex();
        }
        return Double.compare(data1, data2);
    }

    //右边
    public void onRightClicked(StockHoldingVO vo) {
        // Opens the trade screen for buying without the stock code and with 0 as the last
        // argument; a null item is ignored.
        if (vo != null) {
            // 交易
            StockTradeVo stockTradeVo = new StockTradeVo();
            stockTradeVo.setAssetId(vo.getAssetId());
            stockTradeVo.setStockName(vo.getStockName());
            stockTradeVo.setType(vo.getSecSType());
            TradeActivity.start(mContext, stockTradeVo, true, 0);
        }
    }

    //左边
    public void onLeftClicked(StockHoldingVO vo) {
        // Rows without an asset id cannot open a quote page, so the click is dropped.
        String assetId = vo.getAssetId();
        if (TextUtils.isEmpty(assetId)) {
            return;
        }
        StockDetailActivity.start(mContext, assetId, vo.getStockName(), vo.getSecSType());
    }

    @Override
    public void onShareClick(StockHoldingVO vo) {
        // The full list goes under "holding_tag" and the tapped item alone, wrapped in a
        // one-element list, goes under "check_tag".
        Intent intent = new Intent(activity, ShareHolderProfitActivity.class);
        intent.putExtra("holding_tag", stockHoldingVOList);
        ArrayList<StockHoldingVO> list = new ArrayList<>();
        list.add(vo);
        intent.putExtra("check_tag", list);
        startActivity(intent);
    }

    @Override
    public void onQuoteClick(StockHoldingVO vo) {
        StockDetailActivity.start(mContext, vo.getAssetId(), vo.getStockName(), vo.getSecSType());
    }

    @Override
    public void onBuyClick(StockHoldingVO vo) {
        openTradePage(true, vo);
    }

    @Override
    public void onSellClick(StockHoldingVO vo) {
        openTradePage(false, vo);
    }

    private void showUsStatement() {
        // Runs only when TradeFragment's static currentTab is 1, the account type is 1 and at
        // least one holding is loaded; the user must also have one of the two investor flags.
        if (TradeFragment.currentTab == 1 && currencyType == 1 && stockHoldingVOList.size() > 0) {
            if (UserInfoManager.getUserInfo(activity).isInvestorStmt()
                    || UserInfoManager.getUserInfo(activity).isInvestor()) {
                UsMarketShowUtil.getInstance().showUsQuoState(activity, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // Re-checks the statement when a dialog event with type 15 and result 2 arrives on the
        // main thread, which happens only while this fragment receives events.
        if (event.dialogType == 15
                && 2 == event.dialogResult) {
            showUsStatement();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reapplies every themed color and icon; the adapter is only themed once it exists.
        hint.updateTheme(themeManager, themeManager.getThemeValueResId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
        title_layout.setBackgroundColor(titleBg);
        rootView.setBackgroundColor(bgColor);
        tvHint.setTextColor(subColor);
        tvHint.setBackgroundColor(foregroundColor);
        ((TextView) rootView.findViewById(R.id.stock_title1)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.stock_title2)).setTextColor(subColor);

        market_value.updateTheme();
        profit_loss.updateTheme();
        market_value.setTextSize(12);
        profit_loss.setTextSize(12);
        if (cashAccountPositionAdapter != null) {
            cashAccountPositionAdapter.updateTheme();
        }

        // Despite its name, tintColor holds a drawable resource id resolved from the quote theme,
        // not a color.
        int tintColor = themeManager.getThemeValueResId(activity, R.attr.quo_ic_menu_share, QuoUtils.getTheme(themeManager));
        hold_profit_share.setImageResource(tintColor);
    }
}
