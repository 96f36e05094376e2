/*
 * Binds the views of the financial account screen to a FinancialAccountActivity and later clears
 * them. inject looks up each view by id in the given source, casts it to the field's declared type
 * and stores it on the target. reset sets the same fields back to null, so the two methods must be
 * changed together whenever a field is added or removed. ButterKnife.inject(this) in the
 * activity's initViews runs this injector, so every listed id must be in the activity's view
 * hierarchy by then.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public class FinancialAccountActivity$$ViewInjector<T extends FinancialAccountActivity>
    implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView, which throws when the id is not found, with the
     * quoted field description in the exception message. Because of this, every id listed here
     * must exist in the inflated layout.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each value is stored on the target right after
        // it is found.
        View view;
        // castView throws if the found view is not the field's type. For example, it throws if
        // account_refresh_view is not a RefreshAndLoadView.
        view = finder.findRequiredView(source, R.id.account_refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.account_refresh_view, "field 'mRefreshView'");
        view = finder.findRequiredView(source, R.id.account_total_balance, "field 'mAccountTotalBalance'");
        target.mAccountTotalBalance = finder.castView(view, R.id.account_total_balance, "field 'mAccountTotalBalance'");
        view = finder.findRequiredView(source, R.id.today_interest_rate_ll, "field 'mTodayInterestRateLl'");
        target.mTodayInterestRateLl = finder.castView(view, R.id.today_interest_rate_ll, "field 'mTodayInterestRateLl'");
        view = finder.findRequiredView(source, R.id.today_interest_rate, "field 'mTodayInterestRate'");
        target.mTodayInterestRate = finder.castView(view, R.id.today_interest_rate, "field 'mTodayInterestRate'");
        view = finder.findRequiredView(source, R.id.accelerate_rate, "field 'mAccelerateRate'");
        target.mAccelerateRate = finder.castView(view, R.id.accelerate_rate, "field 'mAccelerateRate'");
        view = finder.findRequiredView(source, R.id.yesterday_profit, "field 'mYesterdayProfit'");
        target.mYesterdayProfit = finder.castView(view, R.id.yesterday_profit, "field 'mYesterdayProfit'");
        view = finder.findRequiredView(source, R.id.total_profit, "field 'mTotalProfit'");
        target.mTotalProfit = finder.castView(view, R.id.total_profit, "field 'mTotalProfit'");
        view = finder.findRequiredView(source, R.id.transition_view_switcher, "field 'mTransitionViewSwitcher'");
        target.mTransitionViewSwitcher = finder.castView(view, R.id.transition_view_switcher, "field 'mTransitionViewSwitcher'");
        // mGoTransition and transitionDivideLine are declared as plain View, so the found view is
        // stored without castView.
        view = finder.findRequiredView(source, R.id.go_transition_rl, "field 'mGoTransition'");
        target.mGoTransition = view;
        view = finder.findRequiredView(source, R.id.transition_divide_line, "field 'transitionDivideLine'");
        target.transitionDivideLine = view;
        view = finder.findRequiredView(source, R.id.transition_amount, "field 'mTransitionAmount'");
        target.mTransitionAmount = finder.castView(view, R.id.transition_amount, "field 'mTransitionAmount'");
        view = finder.findRequiredView(source, R.id.tips_for_more, "field 'mTipsForMore'");
        target.mTipsForMore = finder.castView(view, R.id.tips_for_more, "field 'mTipsForMore'");
        view = finder.findRequiredView(source, R.id.account_withdraw, "field 'mAccountWithdraw'");
        target.mAccountWithdraw = finder.castView(view, R.id.account_withdraw, "field 'mAccountWithdraw'");
        view = finder.findRequiredView(source, R.id.account_buy, "field 'mAccountBuy'");
        target.mAccountBuy = finder.castView(view, R.id.account_buy, "field 'mAccountBuy'");
        view = finder.findRequiredView(source, R.id.go_interest_rate_coupon, "field 'mGoInterestRateCoupon'");
        target.mGoInterestRateCoupon = finder.castView(view, R.id.go_interest_rate_coupon, "field 'mGoInterestRateCoupon'");
        view = finder.findRequiredView(source, R.id.coupon_count, "field 'mCouponCount'");
        target.mCouponCount = finder.castView(view, R.id.coupon_count, "field 'mCouponCount'");
        view = finder.findRequiredView(source, R.id.coupon_count_label, "field 'mCouponCountLabel'");
        target.mCouponCountLabel = finder.castView(view, R.id.coupon_count_label, "field 'mCouponCountLabel'");
        view = finder.findRequiredView(source, R.id.go_trade_record, "field 'mGoTradeRecord'");
        target.mGoTradeRecord = finder.castView(view, R.id.go_trade_record, "field 'mGoTradeRecord'");
        view = finder.findRequiredView(source, R.id.my_financial_asset, "field 'mMyFinancialAsset'");
        target.mMyFinancialAsset = finder.castView(view, R.id.my_financial_asset, "field 'mMyFinancialAsset'");
    }

    /**
     * Drops every reference that inject set, covering the same nineteen fields in the same order,
     * so the target no longer holds its views.
     */
    @Override
    public void reset(T target) {
        target.mRefreshView = null;
        target.mAccountTotalBalance = null;
        target.mTodayInterestRateLl = null;
        target.mTodayInterestRate = null;
        target.mAccelerateRate = null;
        target.mYesterdayProfit = null;
        target.mTotalProfit = null;
        target.mTransitionViewSwitcher = null;
        target.mGoTransition = null;
        target.transitionDivideLine = null;
        target.mTransitionAmount = null;
        target.mTipsForMore = null;
        target.mAccountWithdraw = null;
        target.mAccountBuy = null;
        target.mGoInterestRateCoupon = null;
        target.mCouponCount = null;
        target.mCouponCountLabel = null;
        target.mGoTradeRecord = null;
        target.mMyFinancialAsset = null;
    }
}
