/*
 * Copies views out of an inflated layout into fields of TradOrderDetailFragment, then clears those
 * fields again later. The constructor takes the layout's root view and looks up each id inside it
 * with ButterKnife's Utils helpers, giving every field a view. unbind sets the same fields back to
 * null and drops its own link to the fragment. The constructor has to run once, after the layout
 * is inflated, and unbind once, when those views go away; a second unbind throws.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

/**
 * The fragment is kept in target so that unbind reaches the same object the constructor filled; a
 * null target means the bindings are already cleared.
 */
public class TradOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a non-null value means the fragment's view
   * fields still point at the bound hierarchy.
   */
  public TradOrderDetailFragment target;

  /**
   * The annotation marks this for the UI thread, since it reads a live view tree. Each lookup
   * searches only under source and throws if the id is missing, so a layout without any one of
   * these ids fails at bind time rather than later.
   */
  @UiThread
  public TradOrderDetailFragment_ViewBinding(TradOrderDetailFragment target, View source) {
    // Assigned before the lookups, so if one throws, the fields bound before it stay set on the
    // fragment.
    this.target = target;

    // Ids come from com.valbetor.quolib.R, not the trade package's own R, so the views must be
    // declared in resources visible under that package.
    target.tvDirectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_direction_title, "field 'tvDirectionTitle'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    // Divider lines are bound as plain View with no type check, so any view type with that id is
    // accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvCodeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_name_title, "field 'tvCodeNameTitle'", TextView.class);
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvDealNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_num_title, "field 'tvDealNumTitle'", TextView.class);
    target.tvDealNum = Utils.findRequiredViewAsType(source, R.id.tv_deal_num, "field 'tvDealNum'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.tvDealPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_price_title, "field 'tvDealPriceTitle'", TextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tvDealPrice'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
    target.tvDealAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount_title, "field 'tvDealAmountTitle'", TextView.class);
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.tvHadingTitle = Utils.findRequiredViewAsType(source, R.id.tv_hading_title, "field 'tvHadingTitle'", TextView.class);
    target.tvHading = Utils.findRequiredViewAsType(source, R.id.tv_hading, "field 'tvHading'", TextView.class);
    target.line7 = Utils.findRequiredView(source, R.id.line_7, "field 'line7'");
    target.tvTraCommissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_commission_title, "field 'tvTraCommissionTitle'", TextView.class);
    target.tvTraCommission = Utils.findRequiredViewAsType(source, R.id.tv_tra_commission, "field 'tvTraCommission'", TextView.class);
    target.line8 = Utils.findRequiredView(source, R.id.line_8, "field 'line8'");
    target.tvTraActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_action_title, "field 'tvTraActionTitle'", TextView.class);
    target.tvTraAction = Utils.findRequiredViewAsType(source, R.id.tv_tra_action, "field 'tvTraAction'", TextView.class);
    target.line9 = Utils.findRequiredView(source, R.id.line_9, "field 'line9'");
    target.tvTraPlatformTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_platform_title, "field 'tvTraPlatformTitle'", TextView.class);
    target.tvTraPlatform = Utils.findRequiredViewAsType(source, R.id.tv_tra_platform, "field 'tvTraPlatform'", TextView.class);
    target.line10 = Utils.findRequiredView(source, R.id.line_10, "field 'line10'");
    target.tvTraSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_settlement_title, "field 'tvTraSettlementTitle'", TextView.class);
    target.tvTraSettlement = Utils.findRequiredViewAsType(source, R.id.tv_tra_settlement, "field 'tvTraSettlement'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
    // line13 sits between line11 and line12 here, but lookup order has no effect; only the id to
    // field pairing matters.
    target.line13 = Utils.findRequiredView(source, R.id.line_13, "field 'line13'");
    target.tvTraTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_total_title, "field 'tvTraTotalTitle'", TextView.class);
    target.tvTraTotal = Utils.findRequiredViewAsType(source, R.id.tv_tra_total, "field 'tvTraTotal'", TextView.class);
    target.line12 = Utils.findRequiredView(source, R.id.line_12, "field 'line12'");
    target.tvHisDealTitle = Utils.findRequiredViewAsType(source, R.id.tv_his_deal_title, "field 'tvHisDealTitle'", TextView.class);
    target.tvTradNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_no_title, "field 'tvTradNoTitle'", TextView.class);
    target.tvTradDealNumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num_price_title, "field 'tvTradDealNumPriceTitle'", TextView.class);
    target.tvTradDealAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount_title, "field 'tvTradDealAmountTitle'", TextView.class);
    target.tvTradDealTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_time_title, "field 'tvTradDealTimeTitle'", TextView.class);
    // The field name and the id name need not match; the quoted field string is used only in the
    // error message when the lookup fails.
    target.tvTradFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_fee_title, "field 'tvTradFeeTitle'", TextView.class);
    target.tvTraFee = Utils.findRequiredViewAsType(source, R.id.tv_tra_fee, "field 'tvTraFee'", TextView.class);
    // The AsType lookups also check the found view's class, so changing root_view to another
    // container type in the layout makes binding throw instead of giving a wrongly typed field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tradFeeLayout = Utils.findRequiredViewAsType(source, R.id.rl_trad_fee_layout, "field 'tradFeeLayout'", RelativeLayout.class);
    target.recDetailList = Utils.findRequiredViewAsType(source, R.id.rec_detail_list, "field 'recDetailList'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    // EmptyTipsView is an app widget, so the empty_view id must refer to that exact class or one
    // derived from it.
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTipsView'", EmptyTipsView.class);
  }

  /**
   * The annotation requires any subclass that overrides this to call the super version, so these
   * fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because this.target is cleared just below, while the fields still
    // have to be reached through it.
    TradOrderDetailFragment target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a second call stops
    // here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops holding the fragment even if code later
    // in this method changes.
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment keeps no references to a
    // view tree that is gone; a field added to the constructor but not to this list would keep its
    // old view.
    target.tvDirectionTitle = null;
    target.tvDirection = null;
    target.line1 = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.line2 = null;
    target.tvCodeNameTitle = null;
    target.tvCodeName = null;
    target.line3 = null;
    target.tvDealNumTitle = null;
    target.tvDealNum = null;
    target.line4 = null;
    target.tvDealPriceTitle = null;
    target.tvDealPrice = null;
    target.line5 = null;
    target.tvDealAmountTitle = null;
    target.tvDealAmount = null;
    target.line6 = null;
    target.tvHadingTitle = null;
    target.tvHading = null;
    target.line7 = null;
    target.tvTraCommissionTitle = null;
    target.tvTraCommission = null;
    target.line8 = null;
    target.tvTraActionTitle = null;
    target.tvTraAction = null;
    target.line9 = null;
    target.tvTraPlatformTitle = null;
    target.tvTraPlatform = null;
    target.line10 = null;
    target.tvTraSettlementTitle = null;
    target.tvTraSettlement = null;
    target.line11 = null;
    target.line13 = null;
    target.tvTraTotalTitle = null;
    target.tvTraTotal = null;
    target.line12 = null;
    target.tvHisDealTitle = null;
    target.tvTradNoTitle = null;
    target.tvTradDealNumPriceTitle = null;
    target.tvTradDealAmountTitle = null;
    target.tvTradDealTimeTitle = null;
    target.tvTradFeeTitle = null;
    target.tvTraFee = null;
    target.rootView = null;
    target.titleLayout = null;
    target.tradFeeLayout = null;
    target.recDetailList = null;
    target.viewSwitcher = null;
    // Last entry matches the last lookup in the constructor; both lists hold the same 50 fields.
    target.emptyTipsView = null;
  }
}
