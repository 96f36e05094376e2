/*
 * Binds the fragment's nine view fields to views of its inflated layout and clears them again.
 * `inject` finds each id in the given source and assigns the result. `reset` nulls the same
 * fields, so the fragment holds no views once its layout is gone.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class NormalUserInfoFragment$$ViewInjector<T extends NormalUserInfoFragment> implements ButterKnife.Injector<T> {

  /**
   * `findRequiredView` fails instead of returning null when the layout lacks an id, so each field
   * here is non-null after injection. `castView` converts the found `View` to the field's declared
   * widget type, which fails if the layout uses a different widget for that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_page_optional, "field 'userPageOptional'");
    target.userPageOptional = finder.castView(view, R.id.user_page_optional, "field 'userPageOptional'");
    view = finder.findRequiredView(source, R.id.user_page_circle, "field 'userPageCircle'");
    target.userPageCircle = finder.castView(view, R.id.user_page_circle, "field 'userPageCircle'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    // `root_view` is declared as a plain `View`, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = view;
    view = finder.findRequiredView(source, R.id.normal_head, "field 'normal_head'");
    target.normal_head = finder.castView(view, R.id.normal_head, "field 'normal_head'");
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'user_nick_name'");
    target.user_nick_name = finder.castView(view, R.id.user_nick_name, "field 'user_nick_name'");
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'sex_icon'");
    target.sex_icon = finder.castView(view, R.id.sex_icon, "field 'sex_icon'");
    view = finder.findRequiredView(source, R.id.sign_label, "field 'sign_label'");
    target.sign_label = finder.castView(view, R.id.sign_label, "field 'sign_label'");
    view = finder.findRequiredView(source, R.id.know_day, "field 'know_day'");
    target.know_day = finder.castView(view, R.id.know_day, "field 'know_day'");
  }

  /**
   * Nulls exactly the fields set in `inject`. The fragment calls this through `ButterKnife.reset`
   * in `onDestroyView`, and the fields stay null until the next injection.
   */
  @Override public void reset(T target) {
    target.userPageOptional = null;
    target.userPageCircle = null;
    target.btnAction = null;
    target.root_view = null;
    target.normal_head = null;
    target.user_nick_name = null;
    target.sex_icon = null;
    target.sign_label = null;
    target.know_day = null;
  }
}
