/*
 * Wires StockTransActivity's layout to its annotated fields and click handlers, and clears those
 * fields again. `inject` looks up each view by id in `source` through the ButterKnife `Finder`. It
 * casts the view to the field's declared type, stores it on `target`, and for views that carry an
 * `@OnClick` method it installs a listener that calls that method. `reset` undoes only the field
 * assignments. The activity calls `ButterKnife.inject(this)` at the start of `initViews`, so every
 * field below is set before any other activity code touches it.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.widget.StkTransFiveDataView;

/**
 * `Injector` for `StockTransActivity` and its subclasses: the type bound lets the body write the
 * activity's package-private fields and call its package-private click handlers directly.
 */
public class StockTransActivity$$ViewInjector<T extends com.valbetor.android.valbetor.transaction.activity.StockTransActivity> implements Injector<T> {

  /**
   * Runs once per binding, in layout order, and must finish before the activity reads any bound
   * field.
   */
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each `findRequiredView` overwrites it before the next
    // field or listener is set.
    View view;
    // `findRequiredView` fails with an exception naming this description if the id is missing from
    // the layout, so a removed or renamed view shows up at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.stk_trans_stk_info, "field 'mStkInfo' and method 'onClickStkInfo'");
    // `castView` checks the found view against the field's type (`TextView` here) and reports the
    // field name on a mismatch.
    target.mStkInfo = finder.castView(view, R.id.stk_trans_stk_info, "field 'mStkInfo'");
    // `DebouncingOnClickListener` drops clicks that arrive while an earlier click is still being
    // dispatched, so a double tap on the stock label opens the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStkInfo();
      }
    });
    // Portfolio name and real-account flag are display-only, so no listener is attached.
    view = finder.findRequiredView(source, R.id.stk_trans_ptf_info, "field 'mPtfName'");
    target.mPtfName = finder.castView(view, R.id.stk_trans_ptf_info, "field 'mPtfName'");
    view = finder.findRequiredView(source, R.id.stk_trans_ptf_flag, "field 'mPtfFlag'");
    target.mPtfFlag = finder.castView(view, R.id.stk_trans_ptf_flag, "field 'mPtfFlag'");
    // The buy and sell tabs each get their own handler; both end in `setDirection` in the
    // activity.
    view = finder.findRequiredView(source, R.id.stk_trans_buy_tab_tv, "field 'mBuyTabTv' and method 'onClickBuyTab'");
    target.mBuyTabTv = finder.castView(view, R.id.stk_trans_buy_tab_tv, "field 'mBuyTabTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyTab();
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_sell_tab_tv, "field 'mSellTabTv' and method 'onClickSellTab'");
    target.mSellTabTv = finder.castView(view, R.id.stk_trans_sell_tab_tv, "field 'mSellTabTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSellTab();
      }
    });
    // Order-mode label opens the limit/market popup through `onClickOrderMode`.
    view = finder.findRequiredView(source, R.id.stk_trans_order_mode, "field 'mOrderMode' and method 'onClickOrderMode'");
    target.mOrderMode = finder.castView(view, R.id.stk_trans_order_mode, "field 'mOrderMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderMode();
      }
    });
    // Price and share inputs are bound without click listeners; the activity adds text watchers
    // and touch listeners to them itself.
    view = finder.findRequiredView(source, R.id.stk_trans_price_input, "field 'mPriceInput'");
    target.mPriceInput = finder.castView(view, R.id.stk_trans_price_input, "field 'mPriceInput'");
    // The four step buttons (price minus/plus, shares minus/plus) each map to a separate
    // no-argument handler.
    view = finder.findRequiredView(source, R.id.stk_trans_minus_unit_price, "field 'mMinusUnitPrice' and method 'onClickMinusUnitPrice'");
    target.mMinusUnitPrice = finder.castView(view, R.id.stk_trans_minus_unit_price, "field 'mMinusUnitPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinusUnitPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_add_unit_price, "field 'mAddUnitPrice' and method 'onClickAddUnitPrice'");
    target.mAddUnitPrice = finder.castView(view, R.id.stk_trans_add_unit_price, "field 'mAddUnitPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddUnitPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_shares_input, "field 'mSharesInput'");
    target.mSharesInput = finder.castView(view, R.id.stk_trans_shares_input, "field 'mSharesInput'");
    view = finder.findRequiredView(source, R.id.stk_trans_minus_unit_shares, "field 'mMinusUnitShares' and method 'onClickMinusUnitShares'");
    target.mMinusUnitShares = finder.castView(view, R.id.stk_trans_minus_unit_shares, "field 'mMinusUnitShares'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinusUnitShares();
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_add_unit_shares, "field 'mAddUnitShares' and method 'onClickAddUnitShares'");
    target.mAddUnitShares = finder.castView(view, R.id.stk_trans_add_unit_shares, "field 'mAddUnitShares'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddUnitShares();
      }
    });
    // `mMaxShares` only shows the computed maximum and takes no clicks.
    view = finder.findRequiredView(source, R.id.stk_trans_max_shares, "field 'mMaxShares'");
    target.mMaxShares = finder.castView(view, R.id.stk_trans_max_shares, "field 'mMaxShares'");
    // All, half and one-third buttons share one handler, which takes the clicked view so it can
    // choose the fraction from `getId()`.
    view = finder.findRequiredView(source, R.id.stk_trans_all_shares, "field 'mAllShares' and method 'onClickSharesBtn'");
    target.mAllShares = finder.castView(view, R.id.stk_trans_all_shares, "field 'mAllShares'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; `onClickSharesBtn` switches on its id.
        target.onClickSharesBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_half_of_shares, "field 'mHalfOfShares' and method 'onClickSharesBtn'");
    target.mHalfOfShares = finder.castView(view, R.id.stk_trans_half_of_shares, "field 'mHalfOfShares'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSharesBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_one_third_of_shares, "field 'mOneThirdOfShares' and method 'onClickSharesBtn'");
    target.mOneThirdOfShares = finder.castView(view, R.id.stk_trans_one_third_of_shares, "field 'mOneThirdOfShares'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSharesBtn(p0);
      }
    });
    // The whole bottom row, not its text or icon, receives the submit click.
    view = finder.findRequiredView(source, R.id.stk_trans_bottom_ll, "field 'mBottomLl' and method 'onClickBottomBtn'");
    target.mBottomLl = finder.castView(view, R.id.stk_trans_bottom_ll, "field 'mBottomLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_bottom_tv, "field 'mBottomTv'");
    target.mBottomTv = finder.castView(view, R.id.stk_trans_bottom_tv, "field 'mBottomTv'");
    view = finder.findRequiredView(source, R.id.stk_trans_bottom_icon, "field 'mBottomIcon'");
    target.mBottomIcon = finder.castView(view, R.id.stk_trans_bottom_icon, "field 'mBottomIcon'");
    // The custom keyboard view is bound here; the activity later attaches whichever input was
    // touched to it.
    view = finder.findRequiredView(source, R.id.stk_trans_soft_keyboard, "field 'mSoftKeyBoardView'");
    target.mSoftKeyBoardView = finder.castView(view, R.id.stk_trans_soft_keyboard, "field 'mSoftKeyBoardView'");
    // Plain `View` fields (`mPriceLayout`, `mMarketOrderDescDivider`, `mPtfLayout`) need no cast,
    // so the found view is stored directly.
    view = finder.findRequiredView(source, R.id.stk_trans_limit_order_price_layout, "field 'mPriceLayout'");
    target.mPriceLayout = view;
    view = finder.findRequiredView(source, R.id.stk_trans_market_order_desc, "field 'mMarketOrderDesc'");
    target.mMarketOrderDesc = finder.castView(view, R.id.stk_trans_market_order_desc, "field 'mMarketOrderDesc'");
    view = finder.findRequiredView(source, R.id.stk_trans_market_order_desc_divider, "field 'mMarketOrderDescDivider'");
    target.mMarketOrderDescDivider = view;
    view = finder.findRequiredView(source, R.id.stk_trans_hold_price, "field 'mHoldPrice'");
    target.mHoldPrice = finder.castView(view, R.id.stk_trans_hold_price, "field 'mHoldPrice'");
    view = finder.findRequiredView(source, R.id.stk_trans_ptf_layout, "field 'mPtfLayout'");
    target.mPtfLayout = view;
    // Limit-up and limit-down rows are both fields and click targets; tapping one copies its price
    // into the price input.
    view = finder.findRequiredView(source, R.id.stk_trans_limit_up_item, "field 'mLimitUpItem' and method 'onClickFiveDataView'");
    target.mLimitUpItem = finder.castView(view, R.id.stk_trans_limit_up_item, "field 'mLimitUpItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // `castParam` converts the clicked `View` into a `StkTransFiveDataView` for argument 0 of
        // `onClickFiveDataView`, with a descriptive error if the view is some other type.
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_limit_down_item, "field 'mLimitDownItem' and method 'onClickFiveDataView'");
    target.mLimitDownItem = finder.castView(view, R.id.stk_trans_limit_down_item, "field 'mLimitDownItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    // The ten quote rows from here on get click listeners only; their references reach the
    // activity through the two lists built at the end.
    view = finder.findRequiredView(source, R.id.stk_trans_sell1_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_sell2_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_sell3_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_sell4_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_sell5_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_buy1_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_buy2_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_buy3_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_buy4_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.stk_trans_buy5_item, "method 'onClickFiveDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFiveDataView(finder.<StkTransFiveDataView>castParam(p0, "doClick", 0, "onClickFiveDataView", 0));
      }
    });
    // Sell rows are listed from sell5 down to sell1, in the order of the `@InjectViews` ids. Index
    // 0 of `mSellViewList` is therefore the sell5 view, and `showFiveBet` fills ask level 0 into
    // it.
    target.mSellViewList = Finder.listOf(
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_sell5_item, "field 'mSellViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_sell4_item, "field 'mSellViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_sell3_item, "field 'mSellViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_sell2_item, "field 'mSellViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_sell1_item, "field 'mSellViewList'")
    );
    // Buy rows are listed buy1 to buy5, so bid level i goes to the buy(i+1) view.
    target.mBuyViewList = Finder.listOf(
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_buy1_item, "field 'mBuyViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_buy2_item, "field 'mBuyViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_buy3_item, "field 'mBuyViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_buy4_item, "field 'mBuyViewList'"), 
        finder.<StkTransFiveDataView>findRequiredView(source, R.id.stk_trans_buy5_item, "field 'mBuyViewList'")
    );
  }

  /**
   * Clears every bound field, both lists included, so the activity no longer holds its views; the
   * click listeners set in `inject` remain on the views themselves.
   */
  @Override
  public void reset(T target) {
    target.mStkInfo = null;
    target.mPtfName = null;
    target.mPtfFlag = null;
    target.mBuyTabTv = null;
    target.mSellTabTv = null;
    target.mOrderMode = null;
    target.mPriceInput = null;
    target.mMinusUnitPrice = null;
    target.mAddUnitPrice = null;
    target.mSharesInput = null;
    target.mMinusUnitShares = null;
    target.mAddUnitShares = null;
    target.mMaxShares = null;
    target.mAllShares = null;
    target.mHalfOfShares = null;
    target.mOneThirdOfShares = null;
    target.mBottomLl = null;
    target.mBottomTv = null;
    target.mBottomIcon = null;
    target.mSoftKeyBoardView = null;
    target.mPriceLayout = null;
    target.mMarketOrderDesc = null;
    target.mMarketOrderDescDivider = null;
    target.mHoldPrice = null;
    target.mPtfLayout = null;
    target.mLimitUpItem = null;
    target.mLimitDownItem = null;
    target.mSellViewList = null;
    target.mBuyViewList = null;
  }
}
