/*
 * Binds the views of one fragment layout onto fields of a LinehunterFormListFragment, using
 * ButterKnife's lookup helpers, and wires nine clickable views to that fragment's single onClick
 * method. The constructor resolves every view by id from the given source root, so it must run on
 * the main thread after the layout is inflated. It keeps the fragment and the nine clickable views
 * in its own fields so that unbind can later null the fragment's view fields and detach each click
 * listener. After unbind this object holds nothing, and a second unbind throws.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

/**
 * Implements ButterKnife's Unbinder, so a caller can hold this object only as an Unbinder and
 * release every binding through unbind.
 */
public class LinehunterFormListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is non-null from construction until unbind, and
   * unbind uses its null state to detect a repeated call.
   */
  private LinehunterFormListFragment target;

  /**
   * Each clickView field keeps the exact View that received a listener. Unbind clears the
   * fragment's fields first, so without these fields it would have no handle left to remove the
   * listeners from.
   */
  private View clickViewSignalAll;

  private View clickViewSignalTime;

  private View clickViewSignalQuo;

  private View clickViewSignalSucc;

  private View clickViewSignalRecent;

  private View clickViewSignalOptionl;

  private View clickViewSignalChange;

  private View clickViewSignalCase;

  private View clickViewBtnLeftArea;

  /**
   * Requires source to be the inflated root that contains every id below. A missing id, or a view
   * of the wrong class, throws IllegalStateException naming the field. A layout change that drops
   * or retypes one of these views therefore fails here at bind time, not later with a
   * NullPointerException.
   */
  @UiThread
  public LinehunterFormListFragment_ViewBinding(final LinehunterFormListFragment fragment,
      View source) {
    this.target = fragment;

    // Holds the raw view for the clickable entries, which need it twice: once to cast into the
    // typed field and once to attach the listener.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. The quoted string
    // appears only in the exception message.
    fragment.tabAll = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tabAll'", RadioButton.class);
    fragment.tabHot = Utils.findRequiredViewAsType(source, R.id.tab_hot, "field 'tabHot'", RadioButton.class);
    fragment.tabAttention = Utils.findRequiredViewAsType(source, R.id.tab_attention, "field 'tabAttention'", RadioButton.class);
    fragment.radioForm = Utils.findRequiredViewAsType(source, R.id.radio_form, "field 'radioForm'", RadioGroup.class);
    fragment.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    fragment.tabProgress = Utils.findRequiredViewAsType(source, R.id.tab_progress, "field 'tabProgress'", RadioButton.class);
    fragment.tabEnd = Utils.findRequiredViewAsType(source, R.id.tab_end, "field 'tabEnd'", RadioButton.class);
    fragment.radioSignal = Utils.findRequiredViewAsType(source, R.id.radio_signal, "field 'radioSignal'", RadioGroup.class);
    // The description names both the field and the onClick method because this one view backs both
    // bindings, and the message reports both if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_signal_all, "field 'tvSignalAll' and method 'onClick'");
    // castView only checks the type of the view already found above, so the id is looked up once
    // for both the field and the listener.
    fragment.tvSignalAll = Utils.castView(view, R.id.tv_signal_all, "field 'tvSignalAll'", AppCompatTextView.class);
    clickViewSignalAll = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click's re-enable
    // step has run on the main thread. That guard is shared by all such listeners, so a quick
    // double tap across two signal tabs calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same fragment.onClick with the clicked view, so the fragment
        // has to tell them apart by that view's id.
        fragment.onClick(p0);
      }
    });
    fragment.flSignalAll = Utils.findRequiredViewAsType(source, R.id.fl_signal_all, "field 'flSignalAll'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_time, "field 'tvSignalTime' and method 'onClick'");
    fragment.tvSignalTime = Utils.castView(view, R.id.tv_signal_time, "field 'tvSignalTime'", AppCompatTextView.class);
    clickViewSignalTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalTime = Utils.findRequiredViewAsType(source, R.id.fl_signal_time, "field 'flSignalTime'", FrameLayout.class);
    // The _2 frames are bound separately from flSignalTime and flSignalQuo and get no click
    // listener of their own.
    fragment.flSignalTime_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_time_2, "field 'flSignalTime_2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_quo, "field 'tvSignalQuo' and method 'onClick'");
    fragment.tvSignalQuo = Utils.castView(view, R.id.tv_signal_quo, "field 'tvSignalQuo'", AppCompatTextView.class);
    clickViewSignalQuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalQuo = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo, "field 'flSignalQuo'", FrameLayout.class);
    fragment.flSignalQuo_2 = Utils.findRequiredViewAsType(source, R.id.fl_signal_quo_2, "field 'flSignalQuo_2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_succ, "field 'tvSignalSucc' and method 'onClick'");
    fragment.tvSignalSucc = Utils.castView(view, R.id.tv_signal_succ, "field 'tvSignalSucc'", AppCompatTextView.class);
    clickViewSignalSucc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalSucc = Utils.findRequiredViewAsType(source, R.id.fl_signal_succ, "field 'flSignalSucc'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_recent, "field 'tvSignalRecent' and method 'onClick'");
    fragment.tvSignalRecent = Utils.castView(view, R.id.tv_signal_recent, "field 'tvSignalRecent'", AppCompatTextView.class);
    clickViewSignalRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalRecent = Utils.findRequiredViewAsType(source, R.id.fl_signal_recent, "field 'flSignalRecent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_optionl, "field 'tvSignalOptionl' and method 'onClick'");
    fragment.tvSignalOptionl = Utils.castView(view, R.id.tv_signal_optionl, "field 'tvSignalOptionl'", AppCompatTextView.class);
    clickViewSignalOptionl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalOptionl = Utils.findRequiredViewAsType(source, R.id.fl_signal_optionl, "field 'flSignalOptionl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_change, "field 'tvSignalChange' and method 'onClick'");
    fragment.tvSignalChange = Utils.castView(view, R.id.tv_signal_change, "field 'tvSignalChange'", AppCompatTextView.class);
    clickViewSignalChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalChange = Utils.findRequiredViewAsType(source, R.id.fl_signal_change, "field 'flSignalChange'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signal_case, "field 'tvSignalCase' and method 'onClick'");
    fragment.tvSignalCase = Utils.castView(view, R.id.tv_signal_case, "field 'tvSignalCase'", AppCompatTextView.class);
    clickViewSignalCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.flSignalCase = Utils.findRequiredViewAsType(source, R.id.fl_signal_case, "field 'flSignalCase'", FrameLayout.class);
    // These three are checked against their exact widget classes, so changing a layout tag to
    // another class fails the cast here.
    fragment.recFormCard = Utils.findRequiredViewAsType(source, R.id.rec_form_card, "field 'recFormCard'", ShimmerRecyclerView.class);
    fragment.tvFormNull = Utils.findRequiredViewAsType(source, R.id.tv_form_null, "field 'tvFormNull'", EmptyTipsView.class);
    fragment.viewSwitcherForm = Utils.findRequiredViewAsType(source, R.id.view_switcher_form, "field 'viewSwitcherForm'", ViewSwitcher.class);
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    fragment.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    // The listener sits on the FrameLayout btnLeftArea, not on the ImageView btnLeft bound just
    // above, so a tap anywhere in that frame reaches onClick.
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onClick'");
    fragment.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    clickViewBtnLeftArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    // None of the views from here on gets a click binding. Any listeners for cbIsLineModel,
    // checkBg or checkView must be set by the fragment itself.
    fragment.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    fragment.cbIsLineModel = Utils.findRequiredViewAsType(source, R.id.cb_is_line_model, "field 'cbIsLineModel'", ToggleButton.class);
    fragment.checkBg = Utils.findRequiredViewAsType(source, R.id.check_bg, "field 'checkBg'", CheckBox.class);
    fragment.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", Switch.class);
    fragment.viewChecks = Utils.findRequiredViewAsType(source, R.id.view_checks, "field 'viewChecks'", FrameLayout.class);
    fragment.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", RelativeLayout.class);
    fragment.titleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_title, "field 'titleLayoutTitle'", FrameLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before anything else. A second call then sees
    // null and throws, instead of nulling fields on a fragment that was already released.
    LinehunterFormListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree. Fragment
    // code that reads these fields after unbind will get null.
    target.tabAll = null;
    target.tabHot = null;
    target.tabAttention = null;
    target.radioForm = null;
    target.line1 = null;
    target.tabProgress = null;
    target.tabEnd = null;
    target.radioSignal = null;
    target.tvSignalAll = null;
    target.flSignalAll = null;
    target.tvSignalTime = null;
    target.flSignalTime = null;
    target.flSignalTime_2 = null;
    target.tvSignalQuo = null;
    target.flSignalQuo = null;
    target.flSignalQuo_2 = null;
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
    target.recFormCard = null;
    target.tvFormNull = null;
    target.viewSwitcherForm = null;
    target.rootView = null;
    target.btnLeft = null;
    target.btnLeftArea = null;
    target.title = null;
    target.cbIsLineModel = null;
    target.checkBg = null;
    target.checkView = null;
    target.viewChecks = null;
    target.viewTitle = null;
    target.titleLayoutTitle = null;
    target.refreshLayout = null;

    // Listeners are removed from the stored views because each anonymous listener captures the
    // fragment. Clearing both the listener and the stored reference leaves neither object pointing
    // at the other.
    clickViewSignalAll.setOnClickListener(null);
    clickViewSignalAll = null;
    clickViewSignalTime.setOnClickListener(null);
    clickViewSignalTime = null;
    clickViewSignalQuo.setOnClickListener(null);
    clickViewSignalQuo = null;
    clickViewSignalSucc.setOnClickListener(null);
    clickViewSignalSucc = null;
    clickViewSignalRecent.setOnClickListener(null);
    clickViewSignalRecent = null;
    clickViewSignalOptionl.setOnClickListener(null);
    clickViewSignalOptionl = null;
    clickViewSignalChange.setOnClickListener(null);
    clickViewSignalChange = null;
    clickViewSignalCase.setOnClickListener(null);
    clickViewSignalCase = null;
    // The back area follows the same pattern. Every clickView field set in the constructor is
    // cleared here, so a new clickable binding needs a matching field, a listener setup and a pair
    // of lines here.
    clickViewBtnLeftArea.setOnClickListener(null);
    clickViewBtnLeftArea = null;
  }
}
