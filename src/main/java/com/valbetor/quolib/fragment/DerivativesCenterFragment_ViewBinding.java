/*
 * Connects the views of a DerivativesCenterFragment's layout to that fragment's fields and sends
 * clicks on twelve of them to its single onViewClicked method. The constructor looks up each id
 * under the source view, casts the result to the field's declared type and stores it on the
 * target. Clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind may run only once: it clears all twenty-four view fields on the
 * fragment, then removes each stored listener.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.MarketIndexItem;
import com.valbetor.quolib.widget.MarqueTextView;

public class DerivativesCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public DerivativesCenterFragment target;

  /**
   * Each view* field holds the same object that was cast into the matching target field. It is
   * kept here so unbind can clear its click listener after the target's field has already been
   * nulled.
   */
  public View viewMenuWarrant;

  public View viewMenuBullBear;

  public View viewMenuInside;

  public View viewMenuEndWarrant;

  public View viewRlStreetClick;

  public View viewPieStreetRatio;

  public View viewRlEtfClick;

  public View viewEtfOne;

  public View viewEtfTwo;

  public View viewEtfThree;

  public View viewIvNoticeClose;

  public View viewRlNotice;

  /**
   * Runs on the UI thread, and source is the root that every lookup searches under. All lookups
   * are required, so a layout missing any of these ids makes the constructor throw instead of
   * leaving a field null.
   */
  @UiThread
  public DerivativesCenterFragment_ViewBinding(DerivativesCenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is absent. It names
    // both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.menu_warrant, "field 'menuWarrant' and method 'onViewClicked'");
    // castView checks the found view against MenuButton, so the layout must declare this id with
    // that type or a subclass of it.
    target.menuWarrant = Utils.castView(view, R.id.menu_warrant, "field 'menuWarrant'", MenuButton.class);
    viewMenuWarrant = view;
    // All twelve clickable views share one handler, which has to tell them apart by v's id. The
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the captured constructor parameter, not this.target. The handler would
        // keep reaching the fragment after unbind nulls the field, which is why unbind removes the
        // listener itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bull_bear, "field 'menuBullBear' and method 'onViewClicked'");
    target.menuBullBear = Utils.castView(view, R.id.menu_bull_bear, "field 'menuBullBear'", MenuButton.class);
    viewMenuBullBear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_inside, "field 'menuInside' and method 'onViewClicked'");
    target.menuInside = Utils.castView(view, R.id.menu_inside, "field 'menuInside'", MenuButton.class);
    viewMenuInside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_end_warrant, "field 'menuEndWarrant' and method 'onViewClicked'");
    target.menuEndWarrant = Utils.castView(view, R.id.menu_end_warrant, "field 'menuEndWarrant'", MenuButton.class);
    viewMenuEndWarrant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click method are fetched and cast in one step and are not stored on this
    // object, because unbind has no listener to remove from them.
    target.llIconLayout = Utils.findRequiredViewAsType(source, R.id.ll_icon_layout, "field 'llIconLayout'", LinearLayout.class);
    // viewPointStreet is a plain View, so no cast is needed.
    target.viewPointStreet = Utils.findRequiredView(source, R.id.view_point_street, "field 'viewPointStreet'");
    target.tvRatioText = Utils.findRequiredViewAsType(source, R.id.tv_ratio_text, "field 'tvRatioText'", TextView.class);
    target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tvUpdateDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_street_click, "field 'rlStreetClick' and method 'onViewClicked'");
    target.rlStreetClick = Utils.castView(view, R.id.rl_street_click, "field 'rlStreetClick'", RelativeLayout.class);
    viewRlStreetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pie chart is clickable in its own right and reports to the same onViewClicked as the
    // surrounding rlStreetClick.
    view = Utils.findRequiredView(source, R.id.pie_street_ratio, "field 'pieStreetRatio' and method 'onViewClicked'");
    target.pieStreetRatio = Utils.castView(view, R.id.pie_street_ratio, "field 'pieStreetRatio'", PieChart.class);
    viewPieStreetRatio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStreetLayout = Utils.findRequiredViewAsType(source, R.id.ll_street_layout, "field 'llStreetLayout'", LinearLayout.class);
    target.viewPointEtf = Utils.findRequiredView(source, R.id.view_point_etf, "field 'viewPointEtf'");
    target.tvEtfText = Utils.findRequiredViewAsType(source, R.id.tv_etf_text, "field 'tvEtfText'", TextView.class);
    target.tvEtfRight = Utils.findRequiredViewAsType(source, R.id.tv_etf_right, "field 'tvEtfRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_etf_click, "field 'rlEtfClick' and method 'onViewClicked'");
    target.rlEtfClick = Utils.castView(view, R.id.rl_etf_click, "field 'rlEtfClick'", RelativeLayout.class);
    viewRlEtfClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three ETF items all reach one handler, and the fragment can tell them apart only by view
    // id.
    view = Utils.findRequiredView(source, R.id.etf_one, "field 'etfOne' and method 'onViewClicked'");
    target.etfOne = Utils.castView(view, R.id.etf_one, "field 'etfOne'", MarketIndexItem.class);
    viewEtfOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etf_two, "field 'etfTwo' and method 'onViewClicked'");
    target.etfTwo = Utils.castView(view, R.id.etf_two, "field 'etfTwo'", MarketIndexItem.class);
    viewEtfTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.etf_three, "field 'etfThree' and method 'onViewClicked'");
    target.etfThree = Utils.castView(view, R.id.etf_three, "field 'etfThree'", MarketIndexItem.class);
    viewEtfThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEtfLayout = Utils.findRequiredViewAsType(source, R.id.ll_etf_layout, "field 'llEtfLayout'", LinearLayout.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.tvStreetNotice = Utils.findRequiredViewAsType(source, R.id.tv_street_notice, "field 'tvStreetNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onViewClicked'");
    target.ivNoticeClose = Utils.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'", ImageView.class);
    viewIvNoticeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole notice row is clickable, and so is the close icon inside it. Both call
    // onViewClicked, each with its own id.
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    viewRlNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // notice_rolltext is bound last and has no click handler.
    target.notice_rolltext = Utils.findRequiredViewAsType(source, R.id.notice_rolltext, "field 'notice_rolltext'", MarqueTextView.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must call this version, or the fields
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    DerivativesCenterFragment target = this.target;
    // A second call throws here rather than dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the rest of the work, so the local copy is what the nulling
    // below uses.
    this.target = null;

    // Dropping the fragment's references to its views lets the view tree be collected while the
    // fragment object itself lives on.
    target.menuWarrant = null;
    target.menuBullBear = null;
    target.menuInside = null;
    target.menuEndWarrant = null;
    target.llIconLayout = null;
    target.viewPointStreet = null;
    target.tvRatioText = null;
    target.tvUpdateDate = null;
    target.rlStreetClick = null;
    target.pieStreetRatio = null;
    target.llStreetLayout = null;
    target.viewPointEtf = null;
    target.tvEtfText = null;
    target.tvEtfRight = null;
    target.rlEtfClick = null;
    target.etfOne = null;
    target.etfTwo = null;
    target.etfThree = null;
    target.llEtfLayout = null;
    target.tvDisclaimer = null;
    target.tvStreetNotice = null;
    target.ivNoticeClose = null;
    target.rlNotice = null;
    target.notice_rolltext = null;

    // Each listener is removed through the view kept on this object, because the target's field
    // for it is already null.
    viewMenuWarrant.setOnClickListener(null);
    viewMenuWarrant = null;
    viewMenuBullBear.setOnClickListener(null);
    viewMenuBullBear = null;
    viewMenuInside.setOnClickListener(null);
    viewMenuInside = null;
    viewMenuEndWarrant.setOnClickListener(null);
    viewMenuEndWarrant = null;
    viewRlStreetClick.setOnClickListener(null);
    viewRlStreetClick = null;
    viewPieStreetRatio.setOnClickListener(null);
    viewPieStreetRatio = null;
    viewRlEtfClick.setOnClickListener(null);
    viewRlEtfClick = null;
    viewEtfOne.setOnClickListener(null);
    viewEtfOne = null;
    viewEtfTwo.setOnClickListener(null);
    viewEtfTwo = null;
    viewEtfThree.setOnClickListener(null);
    viewEtfThree = null;
    viewIvNoticeClose.setOnClickListener(null);
    viewIvNoticeClose = null;
    viewRlNotice.setOnClickListener(null);
    viewRlNotice = null;
  }
}
