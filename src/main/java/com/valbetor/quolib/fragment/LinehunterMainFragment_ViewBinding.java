/*
 * Connects a LinehunterMainFragment to the views of an inflated layout. The constructor looks up
 * each view by resource id and stores it in a field of the fragment. For eleven of those views it
 * also installs a click listener that forwards to the fragment's onClick, and unbind undoes all of
 * this. The binding keeps the fragment and the eleven clickable views in its own fields so that
 * unbind can still reach them later. The constructor must run first, on the UI thread, and unbind
 * may run only once afterwards, because a second call throws.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object keeps it and calls unbind once
 * the bound views are no longer needed.
 */
public class LinehunterMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is non-null from construction until unbind, and
   * unbind uses its being null to detect a repeated call.
   */
  private LinehunterMainFragment target;

  /**
   * Each of these click fields holds the same view that received a listener, kept apart from the
   * fragment's field so unbind can still remove the listener after it has nulled the fragment's
   * fields.
   */
  private View tvSignalQuoClick;

  private View tvSignalTimeClick;

  private View tvSignalRecentClick;

  private View tvSignalOptionlClick;

  private View tvSignalMoreClick;

  private View tvBuyBtnClick;

  private View tvBuyTextBannerClick;

  private View tvSignalAllClick;

  private View tvSignalTodayClick;

  private View tvSignalAllmktClick;

  private View rlBannerBgClick;

  /**
   * A lookup throws if an id is missing from source, or if the view's class differs from what the
   * field expects; the exception message names the field from the description string, so the
   * layout and the fragment fields must stay in step.
   */
  @UiThread
  public LinehunterMainFragment_ViewBinding(final LinehunterMainFragment target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view: it is found once as a plain View, then cast
    // for the fragment's field and kept for listener cleanup.
    View view;
    // Lookups run in this order, and the first failing one aborts the constructor, leaving earlier
    // fragment fields set and no listeners on later views.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.cardBanner = Utils.findRequiredViewAsType(source, R.id.card_banner, "field 'cardBanner'", CardView.class);
    target.tabHot = Utils.findRequiredViewAsType(source, R.id.tab_hot, "field 'tabHot'", RadioButton.class);
    target.tabAttention = Utils.findRequiredViewAsType(source, R.id.tab_attention, "field 'tabAttention'", RadioButton.class);
    target.radioForm = Utils.findRequiredViewAsType(source, R.id.radio_form, "field 'radioForm'", RadioGroup.class);
    target.tvFormCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_form_check_all, "field 'tvFormCheckAll'", TextView.class);
    // No type is given here, so attentionPoint, line1, line2 and line3 are plain View fields and
    // any widget class in the layout is accepted for them.
    target.attentionPoint = Utils.findRequiredView(source, R.id.attention_point, "field 'attentionPoint'");
    target.recFormCard = Utils.findRequiredViewAsType(source, R.id.rec_form_card, "field 'recFormCard'", ShimmerRecyclerView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tabProgress = Utils.findRequiredViewAsType(source, R.id.tab_progress, "field 'tabProgress'", RadioButton.class);
    target.tabEnd = Utils.findRequiredViewAsType(source, R.id.tab_end, "field 'tabEnd'", RadioButton.class);
    target.radioSignal = Utils.findRequiredViewAsType(source, R.id.radio_signal, "field 'radioSignal'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_quo, "field 'tvSignalQuo' and method 'onClick'");
    // castView checks the already-found view against AppCompatTextView; the description names both
    // the field and the method, so an error shows which binding failed.
    target.tvSignalQuo = Utils.castView(view, R.id.tv_signal_quo, "field 'tvSignalQuo'", AppCompatTextView.class);
    tvSignalQuoClick = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and only
    // re-enables it on a later main-thread post. Two quick taps, even on two different views here,
    // therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onClick with the tapped view, so the fragment must
        // tell them apart from v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signal_time, "field 'tvSignalTime' and method 'onClick'");
    target.tvSignalTime = Utils.castView(view, R.id.tv_signal_time, "field 'tvSignalTime'", AppCompatTextView.class);
    tvSignalTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signal_recent, "field 'tvSignalRecent' and method 'onClick'");
    target.tvSignalRecent = Utils.castView(view, R.id.tv_signal_recent, "field 'tvSignalRecent'", AppCompatTextView.class);
    tvSignalRecentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signal_optionl, "field 'tvSignalOptionl' and method 'onClick'");
    target.tvSignalOptionl = Utils.castView(view, R.id.tv_signal_optionl, "field 'tvSignalOptionl'", AppCompatTextView.class);
    tvSignalOptionlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain text views with no listener; only the views bound through the scratch variable above
    // and below get click handling.
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvSignalName = Utils.findRequiredViewAsType(source, R.id.tv_signal_name, "field 'tvSignalName'", TextView.class);
    target.tvSignalDay = Utils.findRequiredViewAsType(source, R.id.tv_signal_day, "field 'tvSignalDay'", TextView.class);
    target.tvSignalIncome = Utils.findRequiredViewAsType(source, R.id.tv_signal_income, "field 'tvSignalIncome'", TextView.class);
    target.recSignalView = Utils.findRequiredViewAsType(source, R.id.rec_signal_view, "field 'recSignalView'", ShimmerRecyclerView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvModelText = Utils.findRequiredViewAsType(source, R.id.tv_model_text, "field 'tvModelText'", TextView.class);
    target.hunterRootView = Utils.findRequiredViewAsType(source, R.id.hunter_root_view, "field 'hunterRootView'", LinearLayout.class);
    target.tvFormNull = Utils.findRequiredViewAsType(source, R.id.tv_form_null, "field 'tvFormNull'", TextView.class);
    target.viewSwitcherForm = Utils.findRequiredViewAsType(source, R.id.view_switcher_form, "field 'viewSwitcherForm'", ViewSwitcher.class);
    target.llSignalTitle = Utils.findRequiredViewAsType(source, R.id.ll_signal_title, "field 'llSignalTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_more, "field 'tvSignalMore' and method 'onClick'");
    target.tvSignalMore = Utils.castView(view, R.id.tv_signal_more, "field 'tvSignalMore'", TextView.class);
    tvSignalMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptySignal = Utils.findRequiredViewAsType(source, R.id.empty_signal, "field 'emptySignal'", EmptyTipsView.class);
    target.viewSwitcherSignal = Utils.findRequiredViewAsType(source, R.id.view_switcher_signal, "field 'viewSwitcherSignal'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_btn, "field 'tvBuyBtn' and method 'onClick'");
    target.tvBuyBtn = Utils.castView(view, R.id.tv_buy_btn, "field 'tvBuyBtn'", TextView.class);
    tvBuyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name tvBuyTextBanner differs from the id tv_buy, so renaming either side must keep
    // this mapping intact.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuyTextBanner' and method 'onClick'");
    target.tvBuyTextBanner = Utils.castView(view, R.id.tv_buy, "field 'tvBuyTextBanner'", TextView.class);
    tvBuyTextBannerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserLessNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_less_number, "field 'tvUserLessNumber'", TextView.class);
    target.tvHunterUserNumer = Utils.findRequiredViewAsType(source, R.id.tv_hunter_user_numer, "field 'tvHunterUserNumer'", TextView.class);
    target.flSignalQuo = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo, "field 'flSignalQuo'", FrameLayout.class);
    target.flSignalTime = Utils.findRequiredViewAsType(source, R.id.fl_signal_time, "field 'flSignalTime'", FrameLayout.class);
    target.flSignalRecent = Utils.findRequiredViewAsType(source, R.id.fl_signal_recent, "field 'flSignalRecent'", FrameLayout.class);
    target.flSignalOptionl = Utils.findRequiredViewAsType(source, R.id.fl_signal_optionl, "field 'flSignalOptionl'", FrameLayout.class);
    // flSignalTime and flSignalTime_2, like the other _2 frames, are separate ids, so the layout
    // must contain each of them.
    target.flSignalTime_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_time_2, "field 'flSignalTime_2'", FrameLayout.class);
    target.flSignalQuo_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo_2, "field 'flSignalQuo_2'", FrameLayout.class);
    target.viewSwitcherEmpty = Utils.findRequiredViewAsType(source, R.id.view_switcher_empty, "field 'viewSwitcherEmpty'", ViewSwitcher.class);
    target.emptyHot = Utils.findRequiredViewAsType(source, R.id.empty_hot, "field 'emptyHot'", EmptyTipsView.class);
    // bottomView is bound to ll_bottom_view, and btmLayout below is bound to rl_btm_layout; these
    // field names do not follow their ids.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_all, "field 'tvSignalAll' and method 'onClick'");
    target.tvSignalAll = Utils.castView(view, R.id.tv_signal_all, "field 'tvSignalAll'", AppCompatTextView.class);
    tvSignalAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalAll = Utils.findRequiredViewAsType(source, R.id.fl_signal_all, "field 'flSignalAll'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_today, "field 'tvSignalToday' and method 'onClick'");
    target.tvSignalToday = Utils.castView(view, R.id.tv_signal_today, "field 'tvSignalToday'", AppCompatTextView.class);
    tvSignalTodayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flSignalToday = Utils.findRequiredViewAsType(source, R.id.fl_signal_today, "field 'flSignalToday'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_allmkt, "field 'tvSignalAllmkt' and method 'onClick'");
    target.tvSignalAllmkt = Utils.castView(view, R.id.tv_signal_allmkt, "field 'tvSignalAllmkt'", AppCompatTextView.class);
    tvSignalAllmktClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This field and id spell allmtk, while the text view above uses allmkt; each spelling must
    // match its layout id exactly as written.
    target.flSignalAllmtk = Utils.findRequiredViewAsType(source, R.id.fl_signal_allmtk, "field 'flSignalAllmtk'", FrameLayout.class);
    target.flSignalOptionl_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_optionl_2, "field 'flSignalOptionl_2'", FrameLayout.class);
    target.flSignalRecent_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_recent_2, "field 'flSignalRecent_2'", FrameLayout.class);
    target.btmLayout = Utils.findRequiredViewAsType(source, R.id.rl_btm_layout, "field 'btmLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.footViewLayout = Utils.findRequiredViewAsType(source, R.id.foot_view_layout, "field 'footViewLayout'", LinearLayout.class);
    // rlBannerBg is the only layout container here that takes a click; it is cast to
    // RelativeLayout after the lookup.
    view = Utils.findRequiredView(source, R.id.rl_banner_bg, "field 'rlBannerBg' and method 'onClick'");
    target.rlBannerBg = Utils.castView(view, R.id.rl_banner_bg, "field 'rlBannerBg'", RelativeLayout.class);
    rlBannerBgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, because the rest of the method still needs
    // the fragment.
    LinehunterMainFragment target = this.target;
    // Guards against a second call: after the first unbind, target is null, so a repeat throws
    // here instead of failing later with a NullPointerException on the already-nulled click
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that fails partway cannot be repeated.
    this.target = null;

    // Nulling every bound field lets the views be collected while the fragment lives on; any
    // fragment code that reads these fields after unbind sees null.
    target.banner = null;
    target.cardBanner = null;
    target.tabHot = null;
    target.tabAttention = null;
    target.radioForm = null;
    target.tvFormCheckAll = null;
    target.attentionPoint = null;
    target.recFormCard = null;
    target.line1 = null;
    target.line3 = null;
    target.tabProgress = null;
    target.tabEnd = null;
    target.radioSignal = null;
    target.tvSignalQuo = null;
    target.tvSignalTime = null;
    target.tvSignalRecent = null;
    target.tvSignalOptionl = null;
    target.tvStockName = null;
    target.tvSignalName = null;
    target.tvSignalDay = null;
    target.tvSignalIncome = null;
    target.recSignalView = null;
    target.line2 = null;
    target.tvModelText = null;
    target.hunterRootView = null;
    target.tvFormNull = null;
    target.viewSwitcherForm = null;
    target.llSignalTitle = null;
    target.tvSignalMore = null;
    target.emptySignal = null;
    target.viewSwitcherSignal = null;
    target.tvBuyBtn = null;
    target.tvBuyTextBanner = null;
    target.tvUserLessNumber = null;
    target.tvHunterUserNumer = null;
    target.flSignalQuo = null;
    target.flSignalTime = null;
    target.flSignalRecent = null;
    target.flSignalOptionl = null;
    target.flSignalTime_2 = null;
    target.flSignalQuo_2 = null;
    target.viewSwitcherEmpty = null;
    target.emptyHot = null;
    target.bottomView = null;
    target.tvSignalAll = null;
    target.flSignalAll = null;
    target.tvSignalToday = null;
    target.flSignalToday = null;
    target.tvSignalAllmkt = null;
    target.flSignalAllmtk = null;
    target.flSignalOptionl_2 = null;
    target.flSignalRecent_2 = null;
    target.btmLayout = null;
    target.refreshLayout = null;
    target.footViewLayout = null;
    target.rlBannerBg = null;

    // Each anonymous listener captures the fragment, so removing it from its view drops the view
    // tree's reference to the fragment; the view field is then nulled as well.
    tvSignalQuoClick.setOnClickListener(null);
    tvSignalQuoClick = null;
    tvSignalTimeClick.setOnClickListener(null);
    tvSignalTimeClick = null;
    tvSignalRecentClick.setOnClickListener(null);
    tvSignalRecentClick = null;
    tvSignalOptionlClick.setOnClickListener(null);
    tvSignalOptionlClick = null;
    tvSignalMoreClick.setOnClickListener(null);
    tvSignalMoreClick = null;
    tvBuyBtnClick.setOnClickListener(null);
    tvBuyBtnClick = null;
    tvBuyTextBannerClick.setOnClickListener(null);
    tvBuyTextBannerClick = null;
    tvSignalAllClick.setOnClickListener(null);
    tvSignalAllClick = null;
    tvSignalTodayClick.setOnClickListener(null);
    tvSignalTodayClick = null;
    tvSignalAllmktClick.setOnClickListener(null);
    tvSignalAllmktClick = null;
    // Listeners are removed in the same order they were installed, one pair of lines per clickable
    // view, and this pair completes all eleven.
    rlBannerBgClick.setOnClickListener(null);
    rlBannerBgClick = null;
  }
}
