/*
 * Attaches the views of the AdviserUserInfoFragment2 layout to the fragment's fields and wires its
 * click handlers. inject finds each required view by id in the source, casts it when the field is
 * a TextView or UserInfoView, and assigns it to the target. For four of those views it also sets a
 * DebouncingOnClickListener that calls the matching fragment method. reset sets every field that
 * inject assigned back to null. inject must therefore run before any field or handler is used, and
 * the fields are valid only until reset.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;

/**
 * The type bound lets one injector serve the fragment class and any subclass of it, since it only
 * touches fields and methods the base class declares.
 */
public class AdviserUserInfoFragment2$$ViewInjector<T extends com.valbetor.android.valbetor.main.user.fragment.AdviserUserInfoFragment2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is missing from the layout,
    // and castView reports the same text when the view's type does not match the field. Every id
    // below must exist in the inflated layout.
    target.userPagePtf = finder.castView(finder.findRequiredView(source, R.id.user_page_ptf, "field 'userPagePtf'"), R.id.user_page_ptf, "field 'userPagePtf'");
    View view;
    // The description names both the field and the click method, so a missing view points at both
    // places that depend on it.
    view = finder.findRequiredView(source, R.id.user_page_circle, "field 'userPageCircle' and method 'onCircleClick'");
    target.userPageCircle = finder.castView(view, R.id.user_page_circle, "field 'userPageCircle'");
    // The debouncing listener drops rapid repeat clicks, so the fragment handler runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onCircleClick();
      }
    });
    target.userInfoView = finder.castView(finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'"), R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onBtnLeftClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBtnLeftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onBtnRightClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBtnRightClick();
      }
    });
    target.experienceTips = finder.castView(finder.findRequiredView(source, R.id.experience_tips, "field 'experienceTips'"), R.id.experience_tips, "field 'experienceTips'");
    view = finder.findRequiredView(source, R.id.user_page_exchange, "field 'user_page_exchange' and method 'onUserPageExchangeClick'");
    target.user_page_exchange = finder.castView(view, R.id.user_page_exchange, "field 'user_page_exchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onUserPageExchangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_page_studio, "field 'user_page_studio' and method 'onUserPageStudioClick'");
    target.user_page_studio = finder.castView(view, R.id.user_page_studio, "field 'user_page_studio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onUserPageStudioClick();
      }
    });
    // These four fields are plain View, so the found view is assigned directly with no cast.
    target.menu_container = finder.findRequiredView(source, R.id.menu_container, "field 'menu_container'");
    target.root_view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.dividing_line = finder.findRequiredView(source, R.id.dividing_line, "field 'dividing_line'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Nulls the twelve fields set in inject so the fragment holds no references to a destroyed view
   * tree. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.userPagePtf = null;
    target.userPageCircle = null;
    target.userInfoView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.experienceTips = null;
    target.user_page_exchange = null;
    target.user_page_studio = null;
    target.menu_container = null;
    target.root_view = null;
    target.dividing_line = null;
    target.line = null;
  }
}
