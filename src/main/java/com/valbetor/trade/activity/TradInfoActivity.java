package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.vo.ConditionVo;

/**
 * Hosts one trade page, picked by the "PAGE" extra (the page's fragment name), under the title
 * bar. Callers outside this module reach it through the router path below with "PAGE" and
 * "PAGEINDEX"; the static starters fill the same extras. An unknown page adds no fragment.
 */
@Route(path = "/quo/TradInfoActivity")
public class TradInfoActivity extends BaseTitleActivity {

    public static final String PAGE = "PAGE";
    public static final String PAGE_INDEX = "PAGEINDEX";

    public static final String PAGE_CONDITION_MAIN = "ConditionMainFragment";
    public static final String PAGE_CONDITION_CONFIRM = "ConditionComfirmFragment";
    public static final String PAGE_TRADE_HISTORY = "TradeHistoryFragment";
    public static final String PAGE_MARGIN_STOCK = "MarginStockListFragment";
    public static final String PAGE_SERVICE = "ServiceFragment";
    public static final String PAGE_A_OPEN = "TradAOpenFragment";

    public String pageType;
    public int pageIndex;
    public Fragment currentFragment;
    private boolean conditionListLoaded;

    /**
     * The condition-order page; the stock (null for none) is handed on as "stock_trade_vo".
     * Nothing opens without an activity.
     */
    public static void start(Activity activity, StockTradeVo stockTradeVo, int pageIndex) {
        startConditionMain(activity, stockTradeVo, pageIndex);
    }

    public static void startConditionMain(Activity activity, StockTradeVo stockTradeVo, int pageIndex) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TradInfoActivity.class);
        intent.putExtra(PAGE, PAGE_CONDITION_MAIN);
        intent.putExtra(PAGE_INDEX, pageIndex);
        if (stockTradeVo != null) {
            intent.putExtra("stock_trade_vo", stockTradeVo);
        }
        activity.startActivity(intent);
    }

    /**
     * The confirm page of one condition order, passed to ConditionComfirmFragment as "CONDITION".
     */
    public static void start(Activity activity, ConditionVo conditionVo) {
        Intent intent = new Intent(activity, TradInfoActivity.class);
        intent.putExtra(PAGE, PAGE_CONDITION_CONFIRM);
        intent.putExtra("CONDITION", conditionVo);
        activity.startActivity(intent);
    }

    /**
     * A page that lists records between two dates (yyyyMMdd) of one account type, e.g.
     * "TradeHistoryFragment", the full order history.
     */
    public static void startTradInfo(Activity activity, String page, String startDate, String endDate, int fundAccountType) {
        Intent intent = new Intent(activity, TradInfoActivity.class);
        intent.putExtra(PAGE, page);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("fund_account_type", fundAccountType);
        activity.startActivity(intent);
    }

    /** The list of stocks that can be bought on margin. */
    public static void startMarginStk(Activity activity) {
        Intent intent = new Intent(activity, TradInfoActivity.class);
        intent.putExtra(PAGE, PAGE_MARGIN_STOCK);
        activity.startActivity(intent);
    }

    /** The A-share account opening page (its state and the upload of the opening papers). */
    public static void startOpenA(Context context) {
        Intent intent = new Intent(context, TradInfoActivity.class);
        intent.putExtra(PAGE, PAGE_A_OPEN);
        context.startActivity(intent);
    }

    /** The A-share account opening page, as the lite stock detail names it. */
    public static void start(Context context) {
        startOpenA(context);
    }

    /** The more-services page of the trade account. */
    public static void startService(Activity activity) {
        Intent intent = new Intent(activity, TradInfoActivity.class);
        intent.putExtra(PAGE, PAGE_SERVICE);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        pageType = intent.getStringExtra(PAGE);
        pageIndex = intent.getIntExtra(PAGE_INDEX, 0);
        if (pageType == null) {
            return;
        }
        Bundle args = new Bundle();
        switch (pageType) {
            case PAGE_CONDITION_MAIN:
                titleBar.setTitleTxt(R.string.tra_condition_sheet);
                currentFragment = page("com.valbetor.trade.fragment.ConditionFragment");
                args.putInt(PAGE_INDEX, pageIndex);
                args.putSerializable("stock_trade_vo", intent.getSerializableExtra("stock_trade_vo"));
                break;
            case PAGE_CONDITION_CONFIRM:
                titleBar.setTitleTxt(R.string.trade_condition_confirm_title);
                currentFragment = page("com.valbetor.trade.fragment.ConditionComfirmFragment");
                args.putSerializable("CONDITION", intent.getSerializableExtra("CONDITION"));
                break;
            case PAGE_TRADE_HISTORY:
                titleBar.setTitleTxt(R.string.tra_entrust_his);
                currentFragment = page("com.valbetor.trade.fragment.TradeHistoryFragment");
                args.putString("startDate", intent.getStringExtra("startDate"));
                args.putString("endDate", intent.getStringExtra("endDate"));
                args.putInt("fund_account_type", intent.getIntExtra("fund_account_type", 0));
                break;
            case PAGE_MARGIN_STOCK:
                titleBar.setTitleTxt(R.string.tra_margin_account);
                currentFragment = page("com.valbetor.trade.fragment.MarginStockListFragment");
                break;
            case PAGE_A_OPEN:
                titleBar.setTitleTxt(R.string.open_account);
                currentFragment = page("com.valbetor.trade.fragment.TradAOpenFragment");
                break;
            default:
                return;
        }
        currentFragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(getContentView2().getId(), currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The page fragment, made by name through the fragment factory as the router makes its pages,
     * so that this screen does not tie the account pages that open it to the condition module.
     */
    private Fragment page(String className) {
        return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
    }

    /**
     * The condition-order list loads when its host shows it (as the trade tab does on selecting
     * it), so the first start of that page asks it to load.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!conditionListLoaded && PAGE_CONDITION_MAIN.equals(pageType) && currentFragment instanceof BaseFragment) {
            conditionListLoaded = true;
            ((BaseFragment) currentFragment).refresh();
        }
    }

    @Override
    public void initData() {
    }
}
