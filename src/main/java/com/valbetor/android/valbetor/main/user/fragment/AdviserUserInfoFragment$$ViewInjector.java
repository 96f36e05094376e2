/*
 * Binds the eleven views of AdviserUserInfoFragment's layout to the fragment's fields, and clears
 * those fields again. The fragment calls ButterKnife.inject in initViews and ButterKnife.reset in
 * onDestroyView, and Butter Knife hands both calls to this class. inject finds each required view
 * by resource id in the given source. It casts each view to its field's declared type and then
 * assigns it. reset puts every one of those fields back to null.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;

// Generated code from Butter Knife. Do not modify!
public class AdviserUserInfoFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.user.fragment.AdviserUserInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup and cast carries a description naming its field, so a failure says which field
   * broke. findRequiredView throws when a view is missing instead of leaving the field null. After
   * injection the fragment can therefore use these fields without null checks.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused as scratch for each lookup. Each lookup is independent, so the
    // order of the pairs does not change the result.
    view = finder.findRequiredView(source, R.id.user_info_view, "field 'userInfoView'");
    target.userInfoView = (UserInfoView) finder.castView(view, R.id.user_info_view, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.qa_item, "field 'qaItem'");
    target.qaItem = (SettingsItem) finder.castView(view, R.id.qa_item, "field 'qaItem'");
    view = finder.findRequiredView(source, R.id.adviser_introduction, "field 'adviserIntroduction'");
    target.adviserIntroduction = (ExpandableTextView) finder.castView(view, R.id.adviser_introduction, "field 'adviserIntroduction'");
    view = finder.findRequiredView(source, R.id.verify_info_item, "field 'verifyInfoItem'");
    target.verifyInfoItem = (SettingsItem) finder.castView(view, R.id.verify_info_item, "field 'verifyInfoItem'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = (TextView) finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = (TextView) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.experience_tips, "field 'experienceTips'");
    target.experienceTips = (TextView) finder.castView(view, R.id.experience_tips, "field 'experienceTips'");
    view = finder.findRequiredView(source, R.id.view_point_view, "field 'view_point_view'");
    target.view_point_view = (ViewPointView) finder.castView(view, R.id.view_point_view, "field 'view_point_view'");
    view = finder.findRequiredView(source, R.id.viewpoint_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) finder.castView(view, R.id.viewpoint_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.lastest_viewpoint_ll, "field 'lastest_viewpoint_ll'");
    target.lastest_viewpoint_ll = (LinearLayout) finder.castView(view, R.id.lastest_viewpoint_ll, "field 'lastest_viewpoint_ll'");
    view = finder.findRequiredView(source, R.id.latest_viewpoint_arrow, "field 'latest_viewpoint_arrow'");
    // latest_viewpoint_arrow is declared as a plain View, so it is assigned directly without a
    // castView call.
    target.latest_viewpoint_arrow = view;
  }

  /**
   * After reset, any use of these fields before the next inject sees null. This is why the
   * fragment's event handler checks view_point_view for null before refreshing it.
   */
  @Override public void reset(T target) {
    target.userInfoView = null;
    target.qaItem = null;
    target.adviserIntroduction = null;
    target.verifyInfoItem = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.experienceTips = null;
    target.view_point_view = null;
    target.viewSwitcher = null;
    target.lastest_viewpoint_ll = null;
    target.latest_viewpoint_arrow = null;
  }
}
