/*
 * Binds the cash-account screen's view fields to the views of its layout and clears them again.
 * inject looks up each id in source through the ButterKnife finder and stores the result in the
 * matching field of target; reset nulls the same fourteen fields. Both methods list the same set
 * of fields, so a field added to one belongs in the other too.
 */
package com.valbetor.android.valbetor.trade.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SegmentViewTheme;

public class CashAccount$$ViewInjector<T extends CashAccount> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call looks up one id in source; the quoted description names the field
   * in the failure ButterKnife reports when that id is absent. castView then converts the found
   * view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.asset_account, "field 'tvAssetAccount'");
    target.tvAssetAccount = finder.castView(view, R.id.asset_account, "field 'tvAssetAccount'");
    view = finder.findRequiredView(source, R.id.change_prc, "field 'tvChangePrc'");
    target.tvChangePrc = finder.castView(view, R.id.change_prc, "field 'tvChangePrc'");
    view = finder.findRequiredView(source, R.id.change_assets, "field 'tvChangeAssets'");
    target.tvChangeAssets = finder.castView(view, R.id.change_assets, "field 'tvChangeAssets'");
    view = finder.findRequiredView(source, R.id.total_buy, "field 'tvTotalBuy'");
    target.tvTotalBuy = finder.castView(view, R.id.total_buy, "field 'tvTotalBuy'");
    view = finder.findRequiredView(source, R.id.total_market_value, "field 'tvTotalMarketValue'");
    target.tvTotalMarketValue = finder.castView(view, R.id.total_market_value, "field 'tvTotalMarketValue'");
    view = finder.findRequiredView(source, R.id.net_asset, "field 'tvTotalNetAsset'");
    target.tvTotalNetAsset = finder.castView(view, R.id.net_asset, "field 'tvTotalNetAsset'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'recordsVp'");
    target.recordsVp = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'recordsVp'");
    view = finder.findRequiredView(source, R.id.segments, "field 'segments'");
    target.segments = finder.castView(view, R.id.segments, "field 'segments'");
    // root_cash_account and the four line fields are declared as plain View, so the found view is
    // stored without a castView step.
    view = finder.findRequiredView(source, R.id.root_cash_account, "field 'root_cash_account'");
    target.root_cash_account = view;
    view = finder.findRequiredView(source, R.id.profit_loss_layout, "field 'profit_loss_layout'");
    target.profit_loss_layout = finder.castView(view, R.id.profit_loss_layout, "field 'profit_loss_layout'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
  }

  /**
   * Clearing every bound field drops this injector's references to the views, leaving the same
   * fields null that were set before inject ran.
   */
  @Override public void reset(T target) {
    target.tvAssetAccount = null;
    target.tvChangePrc = null;
    target.tvChangeAssets = null;
    target.tvTotalBuy = null;
    target.tvTotalMarketValue = null;
    target.tvTotalNetAsset = null;
    target.recordsVp = null;
    target.segments = null;
    target.root_cash_account = null;
    target.profit_loss_layout = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
  }
}
