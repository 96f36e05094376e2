/*
 * Connects a RecommendStkFragment to the views of its inflated layout. The constructor looks up
 * each required view in source, stores it in the matching target field, and sends clicks on the
 * jump text and the add button to target.onClick. unbind undoes this by nulling every field and
 * detaching both click listeners, and it may run only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class RecommendStkFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can clear its fields. It is set to null in unbind, which is how a
   * second unbind call is detected.
   */
  public RecommendStkFragment target;

  /**
   * Kept apart from target.tvJump so unbind can still detach the listener after the target field
   * has been nulled.
   */
  public View tvJumpView;

  public View btnAddOptionalView;

  @UiThread
  public RecommendStkFragment_ViewBinding(final RecommendStkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent. A layout
    // without tv_jump therefore fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", AppCompatTextView.class);
    tvJumpView = view;
    // The debouncing listener drops a click that arrives before its previous click has been reset,
    // so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", CheckBox.class);
    target.tvHotHk = Utils.findRequiredViewAsType(source, R.id.tv_hot_hk, "field 'tvHotHk'", AppCompatTextView.class);
    target.recHotHk = Utils.findRequiredViewAsType(source, R.id.rec_hot_hk, "field 'recHotHk'", RecyclerView.class);
    target.tvHotUs = Utils.findRequiredViewAsType(source, R.id.tv_hot_us, "field 'tvHotUs'", AppCompatTextView.class);
    target.recHotUs = Utils.findRequiredViewAsType(source, R.id.rec_hot_us, "field 'recHotUs'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    // Shares onClick with tvJump, so target.onClick must tell the two apart by the id of the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.btn_add_option, "field 'btnAddOptional' and method 'onClick'");
    target.btnAddOptional = Utils.castView(view, R.id.btn_add_option, "field 'btnAddOptional'", Button.class);
    btnAddOptionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", AppCompatTextView.class);
    target.tv_title_text_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_text_2, "field 'tv_title_text_2'", AppCompatTextView.class);
    target.recommendBg = Utils.findRequiredViewAsType(source, R.id.recommend_bg, "field 'recommendBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendStkFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJump = null;
    target.checkAll = null;
    target.tvHotHk = null;
    target.recHotHk = null;
    target.tvHotUs = null;
    target.recHotUs = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.btnAddOptional = null;
    target.tv_title_text = null;
    target.tv_title_text_2 = null;
    target.recommendBg = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the views.
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    btnAddOptionalView.setOnClickListener(null);
    btnAddOptionalView = null;
  }
}
