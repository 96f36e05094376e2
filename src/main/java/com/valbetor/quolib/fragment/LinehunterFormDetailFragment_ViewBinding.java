/*
 * Connects a fragment's inflated layout to that fragment's view fields and routes clicks on eleven
 * of those views to the fragment's single onClick handler. It also undoes all of this when
 * unbound. The constructor looks up each required view by resource id under the given source view
 * and casts it to the field's declared type. For each clickable view it also keeps its own
 * reference and attaches a debouncing listener that forwards to target.onClick. The unbind method
 * reverses this in two passes: first it clears every fragment field, then it detaches every
 * listener through the kept references. It may run only once per instance.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

/**
 * Implements the ButterKnife Unbinder contract, so the fragment can hold this object and release
 * its views when the view hierarchy goes away while the fragment object itself lives on.
 */
public class LinehunterFormDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how unbind detects that it has
   * already run.
   */
  private LinehunterFormDetailFragment target;

  /**
   * This and the other ...View fields duplicate references that the fragment also holds. They
   * exist because unbind nulls the fragment's fields before it removes the listeners, so it needs
   * its own copies to reach the views.
   */
  private View btnLeftAreaView;

  private View tvAttentionView;

  private View tvDetailView;

  private View tvSignalAllView;

  private View tvSignalQuoView;

  private View tvSignalSuccView;

  private View tvSignalRecentView;

  private View tvSignalOptionlView;

  private View tvSignalChangeView;

  private View tvSignalCaseView;

  private View tvSignalDoneCaseView;

  /**
   * The source is the root of the fragment's inflated layout, and every id below must be present
   * under it. Runs on the UI thread because it touches views and sets listeners.
   */
  @UiThread
  public LinehunterFormDetailFragment_ViewBinding(final LinehunterFormDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView. The
    // quoted description only goes into that error message, which names the field that failed. So
    // a layout edit that removes or retypes any of these ids fails here, at bind time.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    View view;
    // Clickable views are fetched untyped first, so the same reference can be cast for the
    // fragment field and also stored for later listener removal. The description mentions both the
    // field and the method because either may be the cause when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onClick'");
    target.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    btnLeftAreaView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread re-enables them after the first. A fast double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same target.onClick, passing the clicked view, so
        // the fragment tells the views apart by the view's id. The anonymous class captures
        // target, which is why unbind must later detach it.
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'viewShare'", FrameLayout.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTrend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'tvTrend'", TextView.class);
    target.tvInCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_in_count_title, "field 'tvInCountTitle'", TextView.class);
    target.tvInCount = Utils.findRequiredViewAsType(source, R.id.tv_in_count, "field 'tvInCount'", TextView.class);
    target.successPctTitle = Utils.findRequiredViewAsType(source, R.id.success_pct_title, "field 'successPctTitle'", TextView.class);
    target.successPct = Utils.findRequiredViewAsType(source, R.id.success_pct, "field 'successPct'", TextView.class);
    target.changePctTitle = Utils.findRequiredViewAsType(source, R.id.change_pct_title, "field 'changePctTitle'", TextView.class);
    target.changePct = Utils.findRequiredViewAsType(source, R.id.change_pct, "field 'changePct'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvModelText = Utils.findRequiredViewAsType(source, R.id.tv_model_text, "field 'tvModelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type at these ids satisfies the binding.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    // Both tabs and their RadioGroup are bound only as fields. No listener is attached here, so
    // any checked-change handling has to be set up by the fragment itself.
    target.tabProgress = Utils.findRequiredViewAsType(source, R.id.tab_progress, "field 'tabProgress'", RadioButton.class);
    target.tabEnd = Utils.findRequiredViewAsType(source, R.id.tab_end, "field 'tabEnd'", RadioButton.class);
    target.radioSignal = Utils.findRequiredViewAsType(source, R.id.radio_signal, "field 'radioSignal'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_all, "field 'tvSignalAll' and method 'onClick'");
    target.tvSignalAll = Utils.castView(view, R.id.tv_signal_all, "field 'tvSignalAll'", AppCompatTextView.class);
    tvSignalAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fl... containers get no listener, only their tv... children do. A tap inside a container
    // but outside its text view does not reach onClick.
    target.flSignalAll = Utils.findRequiredViewAsType(source, R.id.fl_signal_all, "field 'flSignalAll'", FrameLayout.class);
    target.flSignalTime = Utils.findRequiredViewAsType(source, R.id.fl_signal_time, "field 'flSignalTime'", FrameLayout.class);
    // flSignalTime_2 and flSignalQuo_2 are separate ids from flSignalTime and flSignalQuo. Each
    // must exist in the layout, or binding throws.
    target.flSignalTime_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_time_2, "field 'flSignalTime_2'", FrameLayout.class);
    // tvSignalTime is bound without a click listener, unlike the other tvSignal... views, so taps
    // on it are not forwarded to onClick.
    target.tvSignalTime = Utils.findRequiredViewAsType(source, R.id.tv_signal_time, "field 'tvSignalTime'", AppCompatTextView.class);
    target.flSignalQuo = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo, "field 'flSignalQuo'", FrameLayout.class);
    target.flSignalQuo_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo_2, "field 'flSignalQuo_2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_quo, "field 'tvSignalQuo' and method 'onClick'");
    target.tvSignalQuo = Utils.castView(view, R.id.tv_signal_quo, "field 'tvSignalQuo'", AppCompatTextView.class);
    tvSignalQuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signal_succ, "field 'tvSignalSucc' and method 'onClick'");
    target.tvSignalSucc = Utils.castView(view, R.id.tv_signal_succ, "field 'tvSignalSucc'", AppCompatTextView.class);
    tvSignalSuccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalSucc = Utils.findRequiredViewAsType(source, R.id.fl_signal_succ, "field 'flSignalSucc'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_recent, "field 'tvSignalRecent' and method 'onClick'");
    target.tvSignalRecent = Utils.castView(view, R.id.tv_signal_recent, "field 'tvSignalRecent'", AppCompatTextView.class);
    tvSignalRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalRecent = Utils.findRequiredViewAsType(source, R.id.fl_signal_recent, "field 'flSignalRecent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_optionl, "field 'tvSignalOptionl' and method 'onClick'");
    target.tvSignalOptionl = Utils.castView(view, R.id.tv_signal_optionl, "field 'tvSignalOptionl'", AppCompatTextView.class);
    tvSignalOptionlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalOptionl = Utils.findRequiredViewAsType(source, R.id.fl_signal_optionl, "field 'flSignalOptionl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_change, "field 'tvSignalChange' and method 'onClick'");
    target.tvSignalChange = Utils.castView(view, R.id.tv_signal_change, "field 'tvSignalChange'", AppCompatTextView.class);
    tvSignalChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalChange = Utils.findRequiredViewAsType(source, R.id.fl_signal_change, "field 'flSignalChange'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_case, "field 'tvSignalCase' and method 'onClick'");
    target.tvSignalCase = Utils.castView(view, R.id.tv_signal_case, "field 'tvSignalCase'", AppCompatTextView.class);
    tvSignalCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalCase = Utils.findRequiredViewAsType(source, R.id.fl_signal_case, "field 'flSignalCase'", FrameLayout.class);
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
    target.linePrice = Utils.findRequiredViewAsType(source, R.id.line_price, "field 'linePrice'", AppCompatTextView.class);
    target.lineDate = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'lineDate'", AppCompatTextView.class);
    target.lineIncome = Utils.findRequiredViewAsType(source, R.id.line_income, "field 'lineIncome'", AppCompatTextView.class);
    target.rlLineModelHead = Utils.findRequiredViewAsType(source, R.id.rl_line_model_head, "field 'rlLineModelHead'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Typed as the shimmer RecyclerView subclass. A layout that declares a plain RecyclerView at
    // this id fails the cast check in this lookup.
    target.recLineModel = Utils.findRequiredViewAsType(source, R.id.rec_line_model, "field 'recLineModel'", ShimmerRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // The container is bound before its text view here, unlike the earlier pairs. Each lookup is
    // independent, so the order does not matter.
    target.flSignalDoneCase = Utils.findRequiredViewAsType(source, R.id.fl_signal_done_case, "field 'flSignalDoneCase'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_done_case, "field 'tvSignalDoneCase' and method 'onClick'");
    target.tvSignalDoneCase = Utils.castView(view, R.id.tv_signal_done_case, "field 'tvSignalDoneCase'", AppCompatTextView.class);
    tvSignalDoneCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The CallSuper annotation means an override must call this method, or the fields and listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    LinehunterFormDetailFragment target = this.target;
    // A second call, or a call after a failed clear, throws rather than silently doing nothing.
    // Callers should invoke unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any work, so even if a later line throws, a repeat call still
    // hits the check above.
    this.target = null;

    // Nulling every field lets the destroyed view tree be garbage-collected while the fragment
    // instance survives. Any fragment code that runs after unbind sees nulls here.
    target.btnLeft = null;
    target.btnLeftArea = null;
    target.title = null;
    target.tvAttention = null;
    target.viewShare = null;
    target.viewTitle = null;
    target.titleLayout = null;
    target.tvName = null;
    target.tvTrend = null;
    target.tvInCountTitle = null;
    target.tvInCount = null;
    target.successPctTitle = null;
    target.successPct = null;
    target.changePctTitle = null;
    target.changePct = null;
    target.ivImg = null;
    target.tvModelText = null;
    target.tvDetail = null;
    target.line = null;
    target.line2 = null;
    target.toolbarLayout = null;
    target.tabProgress = null;
    target.tabEnd = null;
    target.radioSignal = null;
    target.tvSignalAll = null;
    target.flSignalAll = null;
    target.flSignalTime = null;
    target.flSignalTime_2 = null;
    target.tvSignalTime = null;
    target.flSignalQuo = null;
    target.flSignalQuo_2 = null;
    target.tvSignalQuo = null;
    target.tvSignalSucc = null;
    target.flSignalSucc = null;
    target.tvSignalRecent = null;
    target.flSignalRecent = null;
    target.tvSignalOptionl = null;
    target.flSignalOptionl = null;
    target.tvSignalChange = null;
    target.flSignalChange = null;
    target.tvSignalCase = null;
    target.flSignalCase = null;
    target.stkName = null;
    target.linePrice = null;
    target.lineDate = null;
    target.lineIncome = null;
    target.rlLineModelHead = null;
    target.appbar = null;
    target.recLineModel = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;
    target.rootView = null;
    target.flSignalDoneCase = null;
    target.tvSignalDoneCase = null;

    // The listeners are removed through this class's own references, because the fragment fields
    // were nulled above. Detaching drops the anonymous listener that holds the fragment, so the
    // views no longer keep the fragment reachable. The stored reference is then nulled as well.
    btnLeftAreaView.setOnClickListener(null);
    btnLeftAreaView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvSignalAllView.setOnClickListener(null);
    tvSignalAllView = null;
    tvSignalQuoView.setOnClickListener(null);
    tvSignalQuoView = null;
    tvSignalSuccView.setOnClickListener(null);
    tvSignalSuccView = null;
    tvSignalRecentView.setOnClickListener(null);
    tvSignalRecentView = null;
    tvSignalOptionlView.setOnClickListener(null);
    tvSignalOptionlView = null;
    tvSignalChangeView.setOnClickListener(null);
    tvSignalChangeView = null;
    tvSignalCaseView.setOnClickListener(null);
    tvSignalCaseView = null;
    tvSignalDoneCaseView.setOnClickListener(null);
    tvSignalDoneCaseView = null;
  }
}
