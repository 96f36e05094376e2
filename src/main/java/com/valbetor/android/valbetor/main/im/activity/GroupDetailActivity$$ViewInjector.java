/*
 * Binds every view field of GroupDetailActivity to its view in the inflated layout and connects
 * the clickable views to the activity's click methods. inject looks up each view by resource id
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. Seven views get a DebouncingOnClickListener that forwards the click to a method on the
 * same target. reset is the counterpart: it nulls the stored fields once the views are no longer
 * needed.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

/**
 * Typed on T so the same injector serves GroupDetailActivity and any subclass of it, with target
 * keeping its concrete type inside the listeners.
 */
public class GroupDetailActivity$$ViewInjector<T extends GroupDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails if the id is absent from source; the quoted text ("field
   * 'mName'" and so on) names the field or method in that failure message, so a layout that drops
   * any of these ids breaks here and not later with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_detail_name, "field 'mName'");
    target.mName = finder.<TextView>castView(view, R.id.group_detail_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.group_detail_desc, "field 'mDesc'");
    target.mDesc = finder.<TextView>castView(view, R.id.group_detail_desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.group_detail_member, "field 'mMember' and method 'onClickMember'");
    target.mMember = finder.<SettingsItem>castView(view, R.id.group_detail_member, "field 'mMember'");
    // The listener goes on the same view that was just stored in mMember, so the field and the
    // click method share one view; the debouncing wrapper ignores a second click that arrives
    // before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickMember(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_no_disturb_divider, "field 'mNoDisturbDivider'");
    // Stored as a plain View with no cast, because the field is declared as View; only visibility
    // is changed on it.
    target.mNoDisturbDivider = view;
    view = finder.findRequiredView(source, R.id.group_detail_no_disturb, "field 'mNoDisturb'");
    target.mNoDisturb = finder.<SettingsItem>castView(view, R.id.group_detail_no_disturb, "field 'mNoDisturb'");
    view = finder.findRequiredView(source, R.id.group_detail_announcement, "field 'mAnnouncement'");
    target.mAnnouncement = finder.<TextView>castView(view, R.id.group_detail_announcement, "field 'mAnnouncement'");
    view = finder.findRequiredView(source, R.id.group_detail_announcement_arrow, "field 'mAnnouncementArrow'");
    target.mAnnouncementArrow = view;
    view = finder.findRequiredView(source, R.id.group_detail_name_arrow, "field 'mNameArrow'");
    target.mNameArrow = view;
    view = finder.findRequiredView(source, R.id.group_detail_desc_arrow, "field 'mDesrArrow'");
    target.mDesrArrow = view;
    view = finder.findRequiredView(source, R.id.group_detail_need_verify, "field 'mNeedVerifySetting'");
    target.mNeedVerifySetting = finder.<SettingsItem>castView(view, R.id.group_detail_need_verify, "field 'mNeedVerifySetting'");
    view = finder.findRequiredView(source, R.id.group_detail_charge_setting, "field 'mChargeSetting' and method 'onClickChargeSetting'");
    target.mChargeSetting = finder.<SettingsItem>castView(view, R.id.group_detail_charge_setting, "field 'mChargeSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickChargeSetting(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_service_time, "field 'mServiceTime'");
    target.mServiceTime = finder.<TextView>castView(view, R.id.group_detail_service_time, "field 'mServiceTime'");
    view = finder.findRequiredView(source, R.id.group_detail_service_time_container, "field 'mServiceTimeContainer'");
    target.mServiceTimeContainer = view;
    view = finder.findRequiredView(source, R.id.group_detail_service_time_divider, "field 'mServiceTimeDivider'");
    target.mServiceTimeDivider = view;
    view = finder.findRequiredView(source, R.id.group_detail_share, "field 'mShareGroup' and method 'onClickShare'");
    target.mShareGroup = finder.<SettingsItem>castView(view, R.id.group_detail_share, "field 'mShareGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickShare(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_enter_or_join_group_layout, "field 'mEnterJoinGroupLayout'");
    target.mEnterJoinGroupLayout = view;
    view = finder.findRequiredView(source, R.id.group_detail_enter_or_join_group_btn, "field 'mEnterJoinGroupBtn' and method 'onClickEnterJoinGroup'");
    target.mEnterJoinGroupBtn = finder.<TextView>castView(view, R.id.group_detail_enter_or_join_group_btn, "field 'mEnterJoinGroupBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickEnterJoinGroup(clickedView);
        }
      });
    // The fields from here to groupImageGrid are matched by the literal ids gap1,
    // root_group_detail, label1 to label4 and group_image_grid, so renaming one of them means
    // changing both the layout id and this line.
    view = finder.findRequiredView(source, R.id.gap1, "field 'gap1'");
    target.gap1 = view;
    view = finder.findRequiredView(source, R.id.root_group_detail, "field 'root_group_detail'");
    target.root_group_detail = view;
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.<TextView>castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.<TextView>castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.<TextView>castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.label4, "field 'label4'");
    target.label4 = finder.<TextView>castView(view, R.id.label4, "field 'label4'");
    view = finder.findRequiredView(source, R.id.group_image_grid, "field 'groupImageGrid'");
    target.groupImageGrid = finder.<GridView>castView(view, R.id.group_image_grid, "field 'groupImageGrid'");
    // These four containers (announcement, name, description, renew) are looked up only to attach
    // click handlers and are not stored in any field, which is why reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.group_detail_announcement_container, "method 'onClickAnnouncement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickAnnouncement(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_name_container, "method 'onClickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickName(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_desc_container, "method 'onClickDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickDesc(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_renew, "method 'onClickRenew'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickRenew(clickedView);
        }
      });
  }

  /**
   * Clears exactly the fields set in inject, in the same order; the click listeners stay on the
   * views, so a click that arrives afterwards still reaches the target's methods.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mDesc = null;
    target.mMember = null;
    target.mNoDisturbDivider = null;
    target.mNoDisturb = null;
    target.mAnnouncement = null;
    target.mAnnouncementArrow = null;
    target.mNameArrow = null;
    target.mDesrArrow = null;
    target.mNeedVerifySetting = null;
    target.mChargeSetting = null;
    target.mServiceTime = null;
    target.mServiceTimeContainer = null;
    target.mServiceTimeDivider = null;
    target.mShareGroup = null;
    target.mEnterJoinGroupLayout = null;
    target.mEnterJoinGroupBtn = null;
    target.gap1 = null;
    target.root_group_detail = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label4 = null;
    target.groupImageGrid = null;
  }
}
