/*
 * Binds the views of QuotationCheckActivity2's layout to the activity's fields, and sends clicks
 * on the four value views (HK, US, ML, Trade) to target.onClick. The constructor looks up each
 * view in source once and stores it on the target. It also keeps its own references to the four
 * clickable views so that unbind can detach their listeners later. unbind clears every field the
 * constructor set and may run only once; after that the binding object is spent.
 */
package com.valbetor.usercenter.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.usercenter.R;

public class QuotationCheckActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  public QuotationCheckActivity2 target;

  /**
   * Kept apart from target.tvHkValue so its click listener can still be removed in unbind after
   * the target field has been nulled; the other three value views are kept for the same reason.
   */
  public View hkValueView;

  public View mlValueView;

  public View usValueView;

  public View tradeValueView;

  @UiThread
  public QuotationCheckActivity2_ViewBinding(final QuotationCheckActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source. The AsType form also checks the view's class, so a layout that drops or
    // retypes a view fails here at bind time.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.checkBg = Utils.findRequiredViewAsType(source, R.id.check_bg, "field 'checkBg'", CheckBox.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", Switch.class);
    target.viewChecks = Utils.findRequiredViewAsType(source, R.id.view_checks, "field 'viewChecks'", FrameLayout.class);
    target.tvLinkText = Utils.findRequiredViewAsType(source, R.id.tv_link_text, "field 'tvLinkText'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvHkName = Utils.findRequiredViewAsType(source, R.id.tv_hk_name, "field 'tvHkName'", TextView.class);
    // Clickable views are first found untyped so the same View can be cast into the target field
    // and also given a listener. The description string names both the field and the onClick
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_hk_value, "field 'tvHkValue' and method 'onClick'");
    target.tvHkValue = Utils.castView(view, R.id.tv_hk_value, "field 'tvHkValue'", TextView.class);
    hkValueView = view;
    // doClick forwards to target.onClick. All four value views share that one onClick, so it must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvUsName = Utils.findRequiredViewAsType(source, R.id.tv_us_name, "field 'tvUsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_us_value, "field 'tvUsValue' and method 'onClick'");
    target.tvUsValue = Utils.castView(view, R.id.tv_us_value, "field 'tvUsValue'", TextView.class);
    usValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvMlName = Utils.findRequiredViewAsType(source, R.id.tv_ml_name, "field 'tvMlName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ml_value, "field 'tvMlValue' and method 'onClick'");
    target.tvMlValue = Utils.castView(view, R.id.tv_ml_value, "field 'tvMlValue'", TextView.class);
    mlValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.tvTradeName = Utils.findRequiredViewAsType(source, R.id.tv_trade_name, "field 'tvTradeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_trade_value, "field 'tvTradeValue' and method 'onClick'");
    target.tvTradeValue = Utils.castView(view, R.id.tv_trade_value, "field 'tvTradeValue'", TextView.class);
    tradeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvShitMsg = Utils.findRequiredViewAsType(source, R.id.tv_shit_msg, "field 'tvShitMsg'", TextView.class);
    target.topShitLayout = Utils.findRequiredViewAsType(source, R.id.top_shit_layout, "field 'topShitLayout'", RelativeLayout.class);
    target.tvPageName2 = Utils.findRequiredViewAsType(source, R.id.tv_page_name2, "field 'tvPageName2'", TextView.class);
    target.tradLayout = Utils.findRequiredViewAsType(source, R.id.trad_layout, "field 'tradLayout'", RelativeLayout.class);
    target.quoLayout = Utils.findRequiredViewAsType(source, R.id.quo_layout, "field 'quoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationCheckActivity2 target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer holds the activity.
    this.target = null;

    target.tvPageName = null;
    target.checkBg = null;
    target.checkView = null;
    target.viewChecks = null;
    target.tvLinkText = null;
    target.line1 = null;
    target.tvHkName = null;
    target.tvHkValue = null;
    target.line2 = null;
    target.tvUsName = null;
    target.tvUsValue = null;
    target.line3 = null;
    target.tvMlName = null;
    target.tvMlValue = null;
    target.line4 = null;
    target.tvTradeName = null;
    target.tvTradeValue = null;
    target.tvDesc = null;
    target.tvShitMsg = null;
    target.topShitLayout = null;
    target.tvPageName2 = null;
    target.tradLayout = null;
    target.quoLayout = null;

    // Listeners are removed through the kept references because the target fields are already
    // null. Each anonymous listener captures target, so leaving it on the view would keep the
    // activity reachable.
    hkValueView.setOnClickListener(null);
    hkValueView = null;
    usValueView.setOnClickListener(null);
    usValueView = null;
    mlValueView.setOnClickListener(null);
    mlValueView = null;
    tradeValueView.setOnClickListener(null);
    tradeValueView = null;
  }
}
