/*
 * Wires the IPO placing screen's views from a layout root onto the fields of an
 * IpoPlacingFragment, and later releases them. The constructor looks up each required view by
 * resource id, casts it to the field's type and assigns it. Three of those views also get
 * debounced click listeners, and all three forward to the fragment's single onViewClicked handler.
 * The binding keeps its own references to those three views so that unbind can detach their
 * listeners, and unbind works once; a second call throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object calls unbind when the fragment's
 * views are torn down.
 */
public class IpoPlacingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  public IpoPlacingFragment target;

  /**
   * Raw view behind tvUserApplyTitle, kept only so unbind can remove its click listener;
   * viewCheckFile and viewSearchResult play the same role for the two buttons.
   */
  public View viewUserApplyTitle;

  public View viewCheckFile;

  public View viewSearchResult;

  /**
   * Every lookup is required: if an id is missing from source, ButterKnife's Utils throws
   * IllegalStateException with the description string in its message. A layout edit that drops or
   * renames an id therefore fails here, at bind time, rather than later as a null field.
   */
  @UiThread
  public IpoPlacingFragment_ViewBinding(final IpoPlacingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the looked-up view while it is cast, remembered and
    // given a listener.
    View view;
    // The description names both the field and the method because a failed lookup here breaks the
    // field assignment and the click binding at once.
    view = Utils.findRequiredView(source, R.id.tv_user_apply_title, "field 'tvUserApplyTitle' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws IllegalStateException on a
    // mismatch.
    target.tvUserApplyTitle = Utils.castView(view, R.id.tv_user_apply_title, "field 'tvUserApplyTitle'", TextView.class);
    viewUserApplyTitle = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor parameter captured by the anonymous class, not this.target, so
        // clearing this.target in unbind does not remove this reference; only removing the
        // listener does.
        target.onViewClicked(v);
      }
    });
    // Fields typed as plain View use findRequiredView, while narrower types use
    // findRequiredViewAsType, which finds and casts in one call.
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.userInfoEmpty = Utils.findRequiredViewAsType(source, R.id.user_info_empty, "field 'userInfoEmpty'", EmptyTipsView.class);
    target.tvAccTitle = Utils.findRequiredViewAsType(source, R.id.tv_acc_title, "field 'tvAccTitle'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    target.tvApplyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_title, "field 'tvApplyTypeTitle'", TextView.class);
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_number_title, "field 'tvApplyNumberTitle'", TextView.class);
    target.tvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tvApplyNumber'", TextView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvPublicTitle = Utils.findRequiredViewAsType(source, R.id.tv_public_title, "field 'tvPublicTitle'", TextView.class);
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.tvApplyPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_people_title, "field 'tvApplyPeopleTitle'", TextView.class);
    target.tvApplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_apply_people, "field 'tvApplyPeople'", TextView.class);
    target.tvHandRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_hand_ratio_title, "field 'tvHandRatioTitle'", TextView.class);
    target.tvHandRatio = Utils.findRequiredViewAsType(source, R.id.tv_hand_ratio, "field 'tvHandRatio'", TextView.class);
    target.tvTopApplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_apply_title, "field 'tvTopApplyTitle'", TextView.class);
    target.tvTopApply = Utils.findRequiredViewAsType(source, R.id.tv_top_apply, "field 'tvTopApply'", TextView.class);
    target.tvApplyDoubleTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_double_title, "field 'tvApplyDoubleTitle'", TextView.class);
    target.tvApplyDouble = Utils.findRequiredViewAsType(source, R.id.tv_apply_double, "field 'tvApplyDouble'", TextView.class);
    target.tvWinRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_win_ratio_title, "field 'tvWinRatioTitle'", TextView.class);
    target.tvWinRatio = Utils.findRequiredViewAsType(source, R.id.tv_win_ratio, "field 'tvWinRatio'", TextView.class);
    target.tvBackRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_back_ratio_title, "field 'tvBackRatioTitle'", TextView.class);
    target.tvBackRatio = Utils.findRequiredViewAsType(source, R.id.tv_back_ratio, "field 'tvBackRatio'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvPlacingDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_placing_detail_title, "field 'tvPlacingDetailTitle'", TextView.class);
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    target.tvApplyTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_title_number, "field 'tvApplyTitleNumber'", TextView.class);
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ImageView.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.scroll_right, "field 'scrollRight'", ImageView.class);
    target.ipoPlacingTitlePeople = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_people, "field 'ipoPlacingTitlePeople'", AppCompatTextView.class);
    target.ipoPlacingTitleWinNumber = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_win_number, "field 'ipoPlacingTitleWinNumber'", AppCompatTextView.class);
    target.ipoPlacingTitleWinRatio = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_win_ratio, "field 'ipoPlacingTitleWinRatio'", AppCompatTextView.class);
    target.ipoPlacingTitleRemark = Utils.findRequiredViewAsType(source, R.id.ipo_placing_title_remark, "field 'ipoPlacingTitleRemark'", AppCompatTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SyncScrollView.class);
    target.rlSyncStkListHead = Utils.findRequiredViewAsType(source, R.id.rl_sync_stk_list_head, "field 'rlSyncStkListHead'", RelativeLayout.class);
    target.recListing = Utils.findRequiredViewAsType(source, R.id.rec_listing, "field 'recListing'", RecyclerView.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    // Second clickable view, handled with the same find, cast, remember and listen steps. Its
    // listener calls the same onViewClicked, which must tell the sources apart by the View it
    // receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.btn_check_file, "field 'btnCheckFile' and method 'onViewClicked'");
    target.btnCheckFile = Utils.castView(view, R.id.btn_check_file, "field 'btnCheckFile'", Button.class);
    viewCheckFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // Third and last clickable view, handled like btnCheckFile.
    view = Utils.findRequiredView(source, R.id.btn_search_result, "field 'btnSearchResult' and method 'onViewClicked'");
    target.btnSearchResult = Utils.castView(view, R.id.btn_search_result, "field 'btnSearchResult'", Button.class);
    viewSearchResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field this binding set, then detaches the three click listeners; CallSuper
   * requires an override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpoPlacingFragment target = this.target;
    // The first call nulls this.target just below, so calling unbind() a second time throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so even if a later step throws, a retry still hits the guard
    // above.
    this.target = null;

    // After this, fragment code that reads any of these fields sees null.
    target.tvUserApplyTitle = null;
    target.line11 = null;
    target.userInfoEmpty = null;
    target.tvAccTitle = null;
    target.tvAcc = null;
    target.tvApplyTypeTitle = null;
    target.tvApplyType = null;
    target.tvApplyNumberTitle = null;
    target.tvApplyNumber = null;
    target.viewSwitcher = null;
    target.line1 = null;
    target.tvPublicTitle = null;
    target.line22 = null;
    target.tvApplyPeopleTitle = null;
    target.tvApplyPeople = null;
    target.tvHandRatioTitle = null;
    target.tvHandRatio = null;
    target.tvTopApplyTitle = null;
    target.tvTopApply = null;
    target.tvApplyDoubleTitle = null;
    target.tvApplyDouble = null;
    target.tvWinRatioTitle = null;
    target.tvWinRatio = null;
    target.tvBackRatioTitle = null;
    target.tvBackRatio = null;
    target.rlUserInfo = null;
    target.line2 = null;
    target.tvPlacingDetailTitle = null;
    target.line33 = null;
    target.tvApplyTitleNumber = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.ipoPlacingTitlePeople = null;
    target.ipoPlacingTitleWinNumber = null;
    target.ipoPlacingTitleWinRatio = null;
    target.ipoPlacingTitleRemark = null;
    target.scrollView = null;
    target.rlSyncStkListHead = null;
    target.recListing = null;
    target.tvWarring = null;
    target.line3 = null;
    target.btnCheckFile = null;
    target.rootView = null;
    target.btnSearchResult = null;

    // Removing each listener releases the anonymous class that holds the fragment. These fields
    // are only non-null here if the constructor completed.
    viewUserApplyTitle.setOnClickListener(null);
    viewUserApplyTitle = null;
    viewCheckFile.setOnClickListener(null);
    viewCheckFile = null;
    viewSearchResult.setOnClickListener(null);
    viewSearchResult = null;
  }
}
