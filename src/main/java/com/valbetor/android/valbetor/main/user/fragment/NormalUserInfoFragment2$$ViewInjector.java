/*
 * Binds the six view fields of NormalUserInfoFragment2 from an inflated layout and clears them
 * again. inject looks up each view by its resource ID through the Finder, passing a field
 * description for it to report when an ID is missing, then casts the view to the field's type.
 * reset nulls the same six fields, so the fragment must not touch them between reset and the next
 * inject.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;

public class NormalUserInfoFragment2$$ViewInjector<T extends com.valbetor.android.valbetor.main.user.fragment.NormalUserInfoFragment2> implements ButterKnife.Injector<T>{
  /**
   * Each pair of calls finds one view by ID in source and casts it to the declared type of the
   * matching field on target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_page_optional, "field 'userPageOptional'");
    target.userPageOptional = finder.castView(view, R.id.user_page_optional, "field 'userPageOptional'");
    view = finder.findRequiredView(source, R.id.user_page_circle, "field 'userPageCircle'");
    target.userPageCircle = finder.castView(view, R.id.user_page_circle, "field 'userPageCircle'");
    view = finder.findRequiredView(source, R.id.adviser_list_view_stub, "field 'adviserListViewStub'");
    target.adviserListViewStub = finder.castView(view, R.id.adviser_list_view_stub, "field 'adviserListViewStub'");
    view = finder.findRequiredView(source, R.id.customer_info_view_stub, "field 'customerInfoViewStub'");
    target.customerInfoViewStub = finder.castView(view, R.id.customer_info_view_stub, "field 'customerInfoViewStub'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg'");
    target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
  }

  /**
   * Sets every field that inject filled back to null, so the fragment keeps no view references
   * once its view is gone.
   */
  @Override public void reset(T target) {
    target.userPageOptional = null;
    target.userPageCircle = null;
    target.adviserListViewStub = null;
    target.customerInfoViewStub = null;
    target.btnSendMsg = null;
    target.userInfoView = null;
  }
}
